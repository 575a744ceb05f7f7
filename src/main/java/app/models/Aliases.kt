package app.models

/** The same class under the name this package's callers use. */
typealias CalendarEvent = calendar.CalendarEvent

typealias CalendarEvent2 = calendar.CalendarEvent2

typealias CalendarFilter = calendar.CalendarFilter
