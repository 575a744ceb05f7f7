package app.events

/** The same class under the name this package's callers use. */
typealias CalendarEvent = calendar.CalendarEvent
