package search

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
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

    private fun show(): Pair<SearchFragment, MutableList<List<FilterOption>>> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = SearchFragment.newInstance(options)
        sheet.show(activity.supportFragmentManager, "search")
        shadowOf(Looper.getMainLooper()).idle()
        val selections = mutableListOf<List<FilterOption>>()
        sheet.selection.observeForever { selections += it }
        return sheet to selections
    }

    private fun SearchFragment.chip(index: Int) = binding.options.getChildAt(index) as Chip

    @Test
    fun doneHandsOnNoneOneOrSeveralCheckedOptions() {
        val (sheet, selections) = show()
        sheet.binding.doneButton.performClick()
        sheet.chip(1).performClick()
        sheet.binding.doneButton.performClick()
        sheet.chip(0).performClick()
        sheet.chip(2).performClick()
        sheet.binding.doneButton.performClick()
        assertEquals(listOf(emptyList(), listOf(options[1]), options), selections)
    }

    @Test
    fun searchingShowsTheMatchingOptionsOnly() {
        val (sheet, _) = show()
        sheet.binding.searchView.isIconified = false
        assertEquals(View.GONE, sheet.binding.searchBar.visibility)
        assertEquals(View.VISIBLE, sheet.binding.clearButton.visibility)
        sheet.binding.searchView.setQuery("mu", false)
        assertEquals(listOf(false, true, false), (0..2).map { sheet.chip(it).visibility == View.VISIBLE })
    }
}
