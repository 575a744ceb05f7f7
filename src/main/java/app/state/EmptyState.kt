package app.state

/**
 * Nothing selected.
 */
object EmptyState
