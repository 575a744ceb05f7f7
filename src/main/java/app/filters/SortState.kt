package app.filters

/**
 * The class list's sort; a new one keeps the list's own order.
 */
class SortState
