package organization

import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts loading the organization when its source is first collected.
 */
class OrganizationFetch(private val repository: OrganizationRepository) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        repository.fetch()
    }
}
