package sections

import calendar.CalendarFilter
import models.Organization

/**
 * What the sections menu shows: the organization (null until loaded) and whether the school has v2
 * forms (null while unknown or when the request failed).
 */
data class SectionsMenuState(val organization: Organization?, val schoolHasForms: Boolean?) {
    /** The menu's content: the organization's sections, FORMSV2 ones included. */
    val content: Content get() = Content(organization?.sections.orEmpty())

    /** The FORMSV2 sections are listed only when the school has v2 forms. */
    val showFormsV2: Boolean get() = schoolHasForms == true

    data class Content(val filters: List<CalendarFilter>)
}
