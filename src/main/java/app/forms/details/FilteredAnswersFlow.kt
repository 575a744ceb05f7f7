package app.forms.details

import models.Organization
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import util.ValidationUtils

// Passes on only the organizations whose id passes the check
class FilteredAnswersFlow(private val upstream: Flow<Organization>) :
    Flow<Organization> {

    class FilteredAnswersCollector(private val downstream: FlowCollector<Organization>) :
        FlowCollector<Organization> {
        /**
         * Values that fail the id check are dropped, not buffered, and the ones passed on keep
         * their order.
         */
        override suspend fun emit(value: Organization) {
            if (ValidationUtils.isValid(value.id)) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Organization>) {
        upstream.collect(FilteredAnswersCollector(collector))
    }
}
