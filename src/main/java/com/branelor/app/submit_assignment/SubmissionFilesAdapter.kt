/*
 * Adapter that lists a submission's files as plain text rows showing each item's title.
 * ListAdapter diffs each new list against the old one on a background thread, using Diff. Rows
 * with the same id are treated as the same row, and a row is rebound only when its Item no longer
 * equals the old one.
 */
package com.branelor.app.submit_assignment

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.Item

/** The files of a submission, by title. */
class SubmissionFilesAdapter : ListAdapter<Item, SubmissionFilesAdapter.Holder>(Diff) {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        /**
         * setPadding takes pixels, so the 8 here is eight pixels and does not scale with screen
         * density.
         */
        setPadding(0, 8, 0, 8)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = getItem(position).title
    }

    private object Diff : DiffUtil.ItemCallback<Item>() {
        /**
         * Matching ids let DiffUtil treat a row as moved or changed rather than removed and
         * re-inserted.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
}
