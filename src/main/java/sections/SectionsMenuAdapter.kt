package sections

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.branelor.newhope.R
import databinding.SectionsMenuItemBinding
import icons.SectionIcon
import calendar.CalendarFilter

class SectionsMenuAdapter(private val viewModel: SectionsMenuViewModel) :
    ListAdapter<CalendarFilter, SectionsMenuViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SectionsMenuViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.setItem(item)

        // Falls back to the default icon when no icon matches the item's icon name
        holder.binding.sectionIcon.setImageResource(
            (SectionIcon.values()
                .firstOrNull { menuItem: SectionIcon ->
                    menuItem.names.contains(item.icon)
                } ?: SectionIcon.DEFAULT).iconRes
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionsMenuViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The cast holds because the sections_menu_item layout generates SectionsMenuItemBinding.
        val dataBinding =
            DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.sections_menu_item, parent, false) as SectionsMenuItemBinding
        // The view model is the same for every row, so it is set once here and only the item is
        // set per bind.
        dataBinding.setViewModel(viewModel)
        return SectionsMenuViewHolder(dataBinding)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarFilter>() {
            // This relies on CalendarFilter equality, so any changed field rebinds the row.
            override fun areContentsTheSame(oldItem: CalendarFilter, newItem: CalendarFilter) = oldItem == newItem
            override fun areItemsTheSame(oldItem: CalendarFilter, newItem: CalendarFilter): Boolean {
                // Rows are matched by id, so an item that keeps its id but changes fields is
                // rebound in place instead of being removed and inserted.
                return oldItem.id == newItem.id
            }
        }
    }
}
