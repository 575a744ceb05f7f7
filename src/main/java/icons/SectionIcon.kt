package icons

import androidx.annotation.DrawableRes
import com.branelor.newhope.R

/**
 * The icon of a section of the sections menu, chosen by the icon name the platform gives it.
 */
enum class SectionIcon(val names: List<String>, @DrawableRes val iconRes: Int) {
    LIVE_FEED(listOf("feed", "live_feed"), R.drawable.ic_section_feed),
    EVENTS(listOf("events", "calendar"), R.drawable.ic_section_events),
    DINING(listOf("dining"), R.drawable.ic_section_dining),
    NEWS(listOf("news"), R.drawable.ic_section_news),
    ATHLETICS(listOf("athletics"), R.drawable.ic_section_athletics),
    FORMS(listOf("forms"), R.drawable.ic_section_forms),
    DOCUMENTS(listOf("documents"), R.drawable.ic_section_documents),
    NOTIFICATIONS(listOf("notifications"), R.drawable.ic_section_notifications),
    STAFF(listOf("staff"), R.drawable.ic_section_staff),
    DEFAULT(emptyList(), R.drawable.ic_section_default),
}
