package app.listeners

import organization.OrganizationError
import utils.orFalse

class InitSchoolAppErrorCoroutine(private val viewModel: MainActivityViewModel) {
    suspend operator fun invoke(organizationError: OrganizationError?) {
        // Fires only for a non-null error with an empty name. Null at any step counts as false.
        if (organizationError?.name?.isEmpty().orFalse) {
            viewModel.emptyNameEvent.postValue(Any())
        }
    }
}
