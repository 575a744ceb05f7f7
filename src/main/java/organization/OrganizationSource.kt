package organization

import calendar.CalendarEvent2
import kotlinx.coroutines.flow.Flow
import results.Result

/**
 * The organization's calendars as they load.
 */
class OrganizationSource(repository: OrganizationRepository) {
    @JvmField
    val flow: Flow<Result<List<CalendarEvent2?>>> = repository.calendars
}
