package app.forms.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.newhope.BR
import formsv2binding.MultipleOptionListItemBinding
import formsv2binding.MultipleSelectionItemBinding

/**
 * The options of a multiple-choice question, one check box each: type 1 for the dropdown question
 * (multiple_option_list_item), 3 for the question listed in the row (multiple_selection_item). A
 * tap hands the option to listener, which changes its choice.
 */
class OptionListAdapter(
    private val type: Int,
    val question: QuestionUI,
    val viewModel: FormV2DetailsViewModel,
    action: (Option) -> Unit,
) : ListAdapter<Option, OptionListAdapter.OptionViewHolder>(diffCallback) {
    /** Changes a tapped option's choice, then redraws its row. */
    @JvmField
    val listener = OptionListener { option ->
        action(option)
        notifyItemChanged(currentList.indexOf(option))
    }

    override fun getItemViewType(position: Int) = type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_DROPDOWN) {
            MultipleOptionListItemBinding.inflate(inflater, parent, false).let { OptionViewHolder(it, it.checkBox) }
        } else {
            MultipleSelectionItemBinding.inflate(inflater, parent, false).let { OptionViewHolder(it, it.checkBox) }
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = getItem(position)
        holder.binding.setVariable(BR.option, option)
        holder.binding.executePendingBindings()
        holder.checkBox.setOnClickListener(ItemClickListener(this, option))
    }

    class OptionViewHolder(val binding: ViewDataBinding, val checkBox: CompoundButton) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TYPE_DROPDOWN = 1
        const val TYPE_LIST = 3

        private val diffCallback = object : DiffUtil.ItemCallback<Option>() {
            override fun areItemsTheSame(oldItem: Option, newItem: Option) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Option, newItem: Option) = oldItem == newItem
        }
    }
}

/** What a tap on an option of the list does. */
fun interface OptionListener {
    fun onOptionClicked(option: Option)
}

/** The option list under the name the question adapter uses. */
typealias OptionsAdapter = OptionListAdapter
