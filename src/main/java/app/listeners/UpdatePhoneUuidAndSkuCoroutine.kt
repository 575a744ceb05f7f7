/*
 * Passes sku and the view model's phoneUuid to the repository's updatePhoneUuidAndSku when
 * invoked.
 */
package app.listeners

class UpdatePhoneUuidAndSkuCoroutine(
    private val viewModel: MainActivityViewModel,
    val sku: String
) {
    suspend operator fun invoke() {
        viewModel.schoolAppRepository.updatePhoneUuidAndSku(sku, viewModel.phoneUuid)
    }
}
