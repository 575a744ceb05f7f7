/*
 * Posts emptyNameEvent only when the organization error carries an empty name; postValue allows
 * calling off the main thread.
 */
package app.listeners

import organization.OrganizationError
import extensions.orFalse

class InitSchoolAppErrorCoroutine(private val viewModel: MainActivityViewModel) : suspend (OrganizationError?) -> Unit {
    override suspend operator fun invoke(organizationError: OrganizationError?) {
        if (organizationError?.name?.isEmpty().orFalse()) {
            viewModel.emptyNameEvent.postValue(Any())
        }
    }
}
