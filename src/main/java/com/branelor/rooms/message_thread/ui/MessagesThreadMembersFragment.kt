/*
 * Shows the members of the thread whose room id arrives in the navigation arguments. The room id
 * is stored in the view model's data before the members are loaded, and ViewStateObserver passes
 * the members to MembersAdapter. The toolbar's navigation button goes back.
 */
package com.branelor.rooms.message_thread.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.branelor.newhope.R
import members.MembersAdapter
import thread.ThreadArgs
import thread.ThreadViewModel

/**
 * The members of a thread (ViewStateObserver fills the list).
 */
class MessagesThreadMembersFragment : Fragment() {
    private val args by navArgs<ThreadArgs>()
    /**
     * Scoped to this fragment and built by the fragment's default factory.
     */
    val viewModel: ThreadViewModel by viewModels { defaultViewModelProviderFactory }
    val adapter = MembersAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.messages_thread_members_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.members_list)!!.adapter = adapter
        view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { findNavController().popBackStack() }
        // Stored first so that it is already in place when loadMembers runs below.
        viewModel.viewModelData.currentRoomId = args.roomID
        viewModel.members.observe(viewLifecycleOwner, app.listeners.ViewStateObserver(adapter, 6))
        // Runs on every view creation, so the members load again each time the view is rebuilt.
        viewModel.viewModelData.loadMembers()
    }
}
