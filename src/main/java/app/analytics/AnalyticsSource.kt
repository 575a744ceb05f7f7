package app.analytics

import app.filters.ClassFilterState
import app.filters.SortState
import app.state.EmptyState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The class list's filter, selection and sort, kept while the app runs; logout puts them back to
 * their starting states.
 */
class AnalyticsSource {
    @JvmField
    val classFilter = MutableStateFlow(ClassFilterState())

    /** The selected entry, or EmptyState. */
    @JvmField
    val stateC = MutableStateFlow<Any>(EmptyState)

    @JvmField
    val sort = MutableStateFlow(SortState())
}
