/*
 * Lists the current conversations as a paged list. ConversationsAdapter binds the rows and hands a
 * tapped item to open, which navigates to the thread screen with that item's id and title. The
 * toolbar menu opens the thread screen with default arguments to start a new thread. The view
 * model is refreshed on every resume, and the empty text follows the size of the list.
 */
package com.branelor.rooms.conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.di2.ApplicationComponent
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.ThreadUI
import model.ConversationItem
import thread.MessagesThreadFragmentArgs

/**
 * The conversations of the selected class: a tap opens one in the thread screen, "New message"
 * starts a thread.
 */
class ConversationsFragment : Fragment() {
    val viewModel: ConversationsViewModel by viewModels { ApplicationComponent.of(requireContext()).viewModelFactory }
    /**
     * Created along with the fragment, so the same adapter outlives view recreation. A tapped
     * item's id and title become the ThreadUI passed to the thread screen.
     */
    val adapter = ConversationsAdapter { open(MessagesThreadFragmentArgs(ThreadUI(it.id, it.title))) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.conversations_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.conversations_list)!!.adapter = adapter
        val empty = view.findViewById<TextView>(R.id.empty_text)!!
        // Every menu item, whatever its id, opens a new thread with default arguments.
        view.findViewById<Toolbar>(R.id.toolbar)!!.setOnMenuItemClickListener {
            open(MessagesThreadFragmentArgs())
            true
        }
        viewModel.conversations.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            // The empty text appears only when the paged list has size zero.
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume reloads the list when the user comes back from a thread.
        viewModel.refresh()
    }

    /**
     * Navigates by destination id and passes the arguments as a bundle.
     */
    private fun open(args: MessagesThreadFragmentArgs) = findNavController().navigate(R.id.messagesThreadFragment, args.toBundle())

    class ConversationsAdapter(private val onOpen: (ConversationItem) -> Unit) :
        PagedListAdapter<ConversationItem, ConversationsAdapter.Holder>(DIFF) {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.conversation_title)!!
            val lastMessage: TextView = view.findViewById(R.id.conversation_last_message)!!
            val unread: TextView = view.findViewById(R.id.conversation_unread)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.conversation_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Positions that have not loaded yet return null, and the row is then left unbound.
            val item = getItem(position) ?: return
            holder.title.text = item.title
            holder.lastMessage.text = item.lastMessage
            holder.unread.text = item.unreadCount.toString()
            // An unread count of 0 hides the badge, while 3 shows "3".
            holder.unread.visibility = if (item.unreadCount > 0) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { onOpen(item) }
        }

        private companion object {
            val DIFF = object : DiffUtil.ItemCallback<ConversationItem>() {
                // Rows match by id, and equality decides whether their contents changed.
                override fun areItemsTheSame(oldItem: ConversationItem, newItem: ConversationItem) = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: ConversationItem, newItem: ConversationItem) = oldItem == newItem
            }
        }
    }
}
