package app.filters

/**
 * The class list's filters; a new one filters nothing.
 */
class ClassFilterState
