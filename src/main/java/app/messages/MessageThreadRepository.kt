package app.messages

/** The same class under the name this package's callers use. */
typealias MessageThreadRepository = app.sync.MessagesThreadRepository
