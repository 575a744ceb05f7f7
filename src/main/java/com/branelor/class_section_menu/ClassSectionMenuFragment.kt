/*
 * Fragment that lists the user's classes in a two-line row per class, showing title and subtitle.
 * It shares MainActivityViewModel with the activity, so a tap's selectClass(id) is seen there. The
 * list reaches the adapter by handing classList to CallbackObserver kind 4. createAdapter has to
 * run before setupViews, because setupViews reads the lateinit adapter.
 */
package com.branelor.class_section_menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MainActivityViewModel
import app.ui.listeners.BaseFragment
import classesmodel.ClassItem
import com.branelor.newhope.R
import databinding.ClassSectionMenuFragmentBinding

/**
 * The class menu: the user's classes; a tap selects the class in the activity's view model.
 */
class ClassSectionMenuFragment : BaseFragment<ClassSectionMenuFragmentBinding>() {
    /**
     * Activity-scoped, so this view model is the same instance that the activity and its other
     * fragments get.
     */
    val viewModel: MainActivityViewModel by activityViewModels { getViewModelFactory() }

    /** Fed the classes by CallbackObserver kind 4. */
    lateinit var adapter: ListAdapter<ClassItem, ClassViewHolder>

    override fun getLayoutId() = R.layout.class_section_menu_fragment

    override fun createAdapter() {
        adapter = ClassesAdapter { viewModel.selectClass(it.id) }
    }

    override fun setupViews() {
        // Reading adapter before createAdapter has run throws
        // UninitializedPropertyAccessException.
        binding.classesList.adapter = adapter
        viewModel.classList.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 4))
    }

    class ClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These are the two TextView ids of the platform's simple_list_item_2 row that
         * onCreateViewHolder inflates.
         */
        val title = view.findViewById<TextView>(android.R.id.text1)!!
        val subtitle = view.findViewById<TextView>(android.R.id.text2)!!
    }

    private class ClassesAdapter(private val onSelected: (ClassItem) -> Unit) :
        ListAdapter<ClassItem, ClassViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ClassViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )

        override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
            val item = getItem(position)
            holder.title.text = item.title
            holder.subtitle.text = item.subtitle
            // The listener is replaced on each bind, so a recycled row always reports the item it
            // currently shows.
            holder.itemView.setOnClickListener { onSelected(item) }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Rows with the same id count as the same class, and a row is rebound only when its
         * ClassItem no longer equals the old one.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClassItem>() {
            override fun areItemsTheSame(oldItem: ClassItem, newItem: ClassItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ClassItem, newItem: ClassItem) = oldItem == newItem
        }
    }
}
