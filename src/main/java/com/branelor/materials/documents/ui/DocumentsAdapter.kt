/*
 * Shows ListItem rows in the form_list_item layout through FormsAdapter.ViewHolder. Submitted
 * lists are diffed first by id, then by equals.
 */
package com.branelor.materials.documents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.branelor.newhope.R
import f1.FormsAdapter
import l8.ListItem

/** Rows of the items list; a tap on a row hands its item to onClick, a placeholder reads "creating". */
class DocumentsAdapter(private val onClick: (ListItem) -> Unit) : ListAdapter<ListItem, FormsAdapter.ViewHolder>(diff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FormsAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.form_list_item, parent, false))

    override fun onBindViewHolder(holder: FormsAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // An item with ListItem.PLACEHOLDER_ID shows the documents_creating string instead of its
        // own subtitle.
        holder.subtitle.text = if (item.id == ListItem.PLACEHOLDER_ID) holder.itemView.context.getString(R.string.documents_creating) else item.subtitle
        // The listener captures the item at bind time, and each rebind after a list change
        // replaces it.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private companion object {
        val diff = object : DiffUtil.ItemCallback<ListItem>() {
            // Matching ids count as the same row, so an item whose fields change is updated in
            // place instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
        }
    }
}
