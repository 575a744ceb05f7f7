/*
 * Shows FiltersDialogFragment over a plain AppCompatActivity with three filters and a preselected
 * id, and checks which chip is checked and what the sheet reports. Each pick from onFilterSelected
 * is recorded in picked and each onDismissed raises dismissed. The main looper is idled after
 * showing and after each action, because Robolectric runs posted work only when told to.
 */
package app.filters

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.branelor.newhope.R
import com.google.android.material.chip.Chip
import models.IdName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FiltersDialogFragmentTest {
    private val filters = arrayOf(IdName(1, "All week"), IdName(2, "Sports"), IdName(3, "Music"))
    /**
     * Null stands for a pick of no filter.
     */
    private val picked = mutableListOf<Long?>()
    private var dismissed = 0

    private fun show(selectedId: Long): FiltersDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The filters and the selected id reach the sheet only through its arguments, set before
        // it is shown.
        val sheet = FiltersDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("filters", filters)
                putLong("selected_filter_id", selectedId)
            }
            onFilterSelected = { picked += it }
            onDismissed = { dismissed++ }
        }
        sheet.show(activity.supportFragmentManager, "filters")
        idle()
        return sheet
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Chips appear in the order of the filters array, which the first test checks.
     */
    private fun FiltersDialogFragment.chip(index: Int) = binding.cgFilters.getChildAt(index) as Chip

    private fun FiltersDialogFragment.tapDone() {
        // The Done button is looked up on the dialog; !! fails the test if it is not there.
        requireDialog().findViewById<View>(R.id.done_button)!!.performClick()
        idle()
    }

    @Test
    fun thePreselectedFilterIsCheckedAndAnotherPickIsApplied() {
        val sheet = show(selectedId = 2)
        assertEquals(listOf("All week", "Sports", "Music"), (0..2).map { sheet.chip(it).text.toString() })
        assertTrue(sheet.chip(1).isChecked)

        sheet.chip(2).performClick()
        sheet.tapDone()
        // Tapping Music (id 3) and then Done reports 3 once, removes the sheet and calls
        // onDismissed once.
        assertEquals(listOf<Long?>(3), picked)
        assertFalse(sheet.isAdded)
        assertEquals(1, dismissed)
    }

    @Test
    fun resetAppliesNoFilter() {
        val sheet = show(selectedId = 1)
        sheet.binding.resetButton.performClick()
        idle()
        // Reset unchecks the preselected "All week" chip, so Done then reports null.
        assertFalse(sheet.chip(0).isChecked)
        sheet.tapDone()
        assertEquals(listOf<Long?>(null), picked)
    }

    @Test
    fun dismissingTheSheetPicksNothing() {
        val sheet = show(selectedId = 0)
        // Id 0 matches none of the filters, so no chip starts checked.
        assertTrue((0..2).none { sheet.chip(it).isChecked })
        sheet.requireDialog().cancel()
        idle()
        assertTrue(picked.isEmpty())
        assertEquals(1, dismissed)
        // Cancelling the dialog dismisses it without picking, and applyEvent stays unset.
        assertNull(sheet.viewModel.applyEvent.value)
    }
}
