/*
 * Handles a calendar list result. On success it selects the stored calendar and that calendar's
 * notifications filter in the organization repository, then clears loading. On error it sets the
 * splash-screen error message. Any other result sets loading to true.
 */
package app.listeners

import calendars.CalendarEvent2
import calendars.CalendarFilterType
import com.branelor.newhope.R
import results.Result
import extensions.isValid
import extensions.orEmpty

class InitSchoolAppCoroutine(private val viewModel: MainActivityViewModel) : suspend (Result<List<CalendarEvent2?>>) -> Unit {
    override suspend operator fun invoke(result: Result<List<CalendarEvent2?>>) {
        if (result is Result.Success) {
            val list: List<CalendarEvent2> = result.data as List<CalendarEvent2>
            if (viewModel.selectedCalendarId.isValid()) {
                val calendar = list.firstOrNull {
                    it.id == viewModel.selectedCalendarId
                }
                // A missing calendar or notifications filter leaves filter null, and orEmpty
                // supplies the id passed on.
                val filter = calendar?.filters?.firstOrNull {
                    it.type == CalendarFilterType.NOTIFICATIONS
                }
                with(viewModel.organizationRepository) {
                    selectCalendar(viewModel.selectedCalendarId)
                    selectCalendarFilter(filter?.id.orEmpty())
                }
            }
            viewModel.isLoading.value = false
        }
        if (result is Result.Error) {
            viewModel.errorMessage.setValue(R.string.error_splashscreen)
        }
        // Success and Error both stop here, so only other Result cases reach the loading flag
        // below.
        if (result is Result.Error || result is Result.Success) {
            return
        }
        viewModel.isLoading.value = true
    }
}
