package models

/** The same class under the name this package's callers use. */
typealias CalendarFilter = calendar.CalendarFilter
