/*
 * Lists FormItems with ListAdapter, which diffs each new list against the old one. Rows match by
 * id and redraw only when the items differ by data-class equality. Each row shows the title and
 * hides the subtitle view when the subtitle is null or empty. onClick is optional; without it,
 * taps do nothing.
 */
package f1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.newhope.R

/**
 * Shows FormItems as rows of a title and a line under it; a tap on a row hands its item to onClick.
 */
class FormsAdapter(private val onClick: ((FormItem) -> Unit)? = null) :
    ListAdapter<FormItem, FormsAdapter.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.form_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        // Visibility is set both ways, so a recycled row that was hidden shows again for an item
        // that has a subtitle.
        holder.subtitle.isVisible = !item.subtitle.isNullOrEmpty()
        // The listener captures this position's item, so each bind replaces it.
        holder.itemView.setOnClickListener { onClick?.invoke(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.formItemTitle)
        val subtitle: TextView = view.findViewById(R.id.formItemSubtitle)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FormItem>() {
            // Items left with the default empty id all count as the same row here.
            override fun areItemsTheSame(oldItem: FormItem, newItem: FormItem) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: FormItem, newItem: FormItem) = oldItem == newItem
        }
    }
}
