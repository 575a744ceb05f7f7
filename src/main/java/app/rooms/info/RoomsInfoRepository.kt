package app.rooms.info

/** The same class under the name this package's callers use. */
typealias RoomsInfoRepository = app.rooms.RoomsInfoRepository
