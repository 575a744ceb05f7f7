/*
 * Shows the selected class's posts in a list, and their count, both taken from StreamsViewModel's
 * LiveData. setupViews attaches a LinearLayoutManager and the adapter to the list. setupObservers
 * feeds each new posts list to the adapter, which diffs it against the previous one by post id and
 * equality.
 */
package com.branelor.rooms.streams.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.BaseFragment
import com.branelor.newhope.R
import posts.Post
import streams.StreamsBinding

/**
 * The stream of the selected class: its posts under their count.
 */
class StreamsFragment : BaseFragment<StreamsBinding>() {
    val viewModel: StreamsViewModel by viewModels { getViewModelFactory() }
    /**
     * Created once with the fragment rather than with each view, and attached to the list in
     * setupViews.
     */
    private val adapter = PostsAdapter()

    override fun getLayoutId() = R.layout.streams_fragment

    override fun getBaseViewModel() = viewModel

    override fun setupViews() {
        binding.postsList.layoutManager = LinearLayoutManager(requireContext())
        binding.postsList.adapter = adapter
    }

    override fun setupObservers() {
        // submitList works out the diff with DIFF off the main thread, then updates only the rows
        // that changed.
        viewModel.posts.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.postCount.observe(viewLifecycleOwner, app.listeners.ViewObserver(this, 7))
    }

    private class PostsAdapter : ListAdapter<Post, PostsAdapter.Holder>(DIFF) {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Ids of the platform's two-line list item that onCreateViewHolder inflates: the
             * author goes on the first line and the text on the second.
             */
            val author = view.findViewById<TextView>(android.R.id.text1)!!
            val text = view.findViewById<TextView>(android.R.id.text2)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val post = getItem(position)
            holder.author.text = post.author
            holder.text.text = post.text
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Post>() {
            // Rows are matched by id; a post with the same id but unequal fields is rebound in
            // place rather than removed and inserted.
            override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem == newItem
        }
    }
}
