/*
 * Robolectric tests of the filter sheet. show() puts a SearchFragment holding three options on a
 * fresh activity and records every callback it fires into one list, in order. done() checks chips
 * by index, presses the done button and reports those calls together with whether the sheet was
 * removed. The last test instead drives the running app to the dining screen and opens the same
 * sheet from its toolbar.
 */
package search

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.RunningApp
import com.branelor.app.home.ui.HomeFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.newhope.R
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import selection.FilterOption

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private val options = listOf(FilterOption(1, "Math"), FilterOption(2, "Music"), FilterOption(3, "History"))

    private fun show(): Pair<SearchFragment, MutableList<Any>> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<Any>()
        val sheet = SearchFragment.newInstance(options).apply {
            onSingleSelection = { calls.add(it) }
            onNoFilterSelected = { calls.add("none") }
            onMultiSelection = { calls.add(it) }
        }
        sheet.show(activity.supportFragmentManager, "search")
        // Showing the sheet is a fragment transaction posted to the main looper. Its view, and so
        // the chips, exist only after the looper has run it.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet to calls
    }

    /**
     * Chips sit in the options group in the order the options were given, so index 1 is Music.
     */
    private fun SearchFragment.chip(index: Int) = binding.options.getChildAt(index) as Chip

    /** Done with the given chips checked: the callbacks called, and whether the sheet went. */
    private fun done(vararg checked: Int): Pair<List<Any>, Boolean> {
        val (sheet, calls) = show()
        checked.forEach { sheet.chip(it).performClick() }
        sheet.binding.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling first lets the dismiss transaction run. The sheet counts as gone once it is no
        // longer added to its fragment manager.
        return calls to !sheet.isAdded
    }

    @Test
    fun doneHandsOnNoneOneOrSeveralCheckedOptions() {
        // The order of calls matters here. With no chip checked, the no-filter callback comes
        // first, then an empty multi-selection. With chips 0 and 2 checked, the single-selection
        // callback gets the first checked option, options[0], and the multi-selection gets both.
        assertEquals(listOf<Any>("none", emptyList<FilterOption>()) to true, done())
        assertEquals(listOf<Any>(options[1], listOf(options[1])) to true, done(1))
        assertEquals(listOf<Any>(options[0], listOf(options[0], options[2])) to true, done(0, 2))
    }

    @Test
    fun searchingShowsTheMatchingOptionsOnly() {
        val (sheet, _) = show()
        sheet.binding.searchView.isIconified = false
        assertEquals(View.GONE, sheet.binding.searchBar.visibility)
        assertEquals(View.VISIBLE, sheet.binding.clearButton.visibility)
        sheet.binding.searchView.setQuery("mu", false)
        // The query "mu" keeps Music but hides Math and History, so matching ignores case, since
        // Music starts with a capital M.
        assertEquals(listOf(false, true, false), (0..2).map { sheet.chip(it).visibility == View.VISIBLE })
    }

    @Test
    fun aDiningCategoryPickedInTheSheetNarrowsTheMenuAndNonePickedShowsItWhole() = RunningApp().use { app ->
        app.awaitScreen<HomeFragment>()
        app.openSection("Dining")
        val dining = app.awaitScreen<DiningFragment>()
        fun shown() = dining.adapter.items.orEmpty().map { it.name }
        fun pick(vararg names: String) {
            dining.binding.toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
            // The sheet is added to the dining screen's child fragment manager under the tag
            // "search". The wait covers the time until its view exists and its binding can be
            // clicked.
            app.waitUntil { dining.childFragmentManager.findFragmentByTag("search")?.view != null }
            val sheet = dining.childFragmentManager.findFragmentByTag("search") as SearchFragment
            names.forEach { app.click(sheet.binding.options, it) }
            sheet.binding.doneButton.performClick()
        }
        app.waitUntil { shown().size == 4 }
        pick("Lunch")
        // Picking Lunch narrows the four dishes to these two.
        app.waitUntil { shown() == listOf("Chicken wrap", "Garden salad") }
        pick()
        app.waitUntil { shown().size == 4 }
    }
}
