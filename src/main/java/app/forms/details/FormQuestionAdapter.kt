/*
 * Drives a form list in which each QuestionUI in the submitted list gets a row. The question's
 * subtype picks the holder and layout, and one trailing empty row is counted beyond the list.
 * Holders attach their text watchers and key handlers once, when created. onBindViewHolder redoes
 * per-question wiring on every bind, clearing the filters, radio buttons and slider listeners left
 * by the row's previous question. Edits flow from watchers and click listeners back through
 * getQuestion and the shared viewModel. The single-option row expands or collapses through a
 * Boolean payload, which the three-argument onBindViewHolder handles.
 */
package app.forms.details

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import com.branelor.newhope.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import databinding.FormEmptyItemBinding
import databinding.FormQuestionDateTimeItemBinding
import databinding.FormQuestionEmailItemBinding
import databinding.FormQuestionMultipleOptionItemBinding
import databinding.FormQuestionMultipleSelectItemBinding
import databinding.FormQuestionPhoneItemBinding
import databinding.FormQuestionScaleOptionItemBinding
import databinding.FormQuestionSingleOptionItemBinding
import databinding.FormQuestionSingleSelectItemBinding
import databinding.FormQuestionTextItemBinding
import databinding.SingleOptionListItemBinding
import databinding.SingleSelectionItemBinding
import extensions.isValid
import app.recycler2.LifecycleListAdapter
import app.recycler2.LifecycleViewHolder
import app.forms.details.DateSelectionListener as DateSelectedListener
import app.forms.details.RadioOptionClickListener as SingleOptionClickListener
import app.forms.details.OptionToggleAction as SelectionListener
import app.forms.details.SelectionToggleAction as MultipleOptionSelectionListener
import app.forms.details.NestedTouchInterceptor.INSTANCE as TextTouchInterceptor
import app.forms.details.ScrollTouchInterceptor.INSTANCE as PhoneTouchInterceptor
import app.forms.details.ParentTouchInterceptor.INSTANCE as EmailTouchInterceptor

/**
 * viewModel is public so the watchers and listeners built around this adapter can report
 * selections and loading state to it.
 */
class FormQuestionAdapter(
    val viewModel: FormV2DetailsViewModel,
) : LifecycleListAdapter<QuestionUI, LifecycleViewHolder>(diffCallback) {

    /**
     * Indexes currentList directly, so a position must fall inside the submitted list. The
     * trailing empty row has no question behind it.
     */
    fun getQuestion(position: Int) = currentList[position]

    /**
     * Adds one row past the list when the super count passes isValid. With 5 questions this gives
     * 6 rows: positions 0 to 4 hold questions and 5 is the empty row.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount().isValid()) super.getItemCount() + 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int) : Int {
        // The last row is checked first, so getQuestion is never asked for the empty row's
        // position.
        if (position == itemCount - 1) return VIEW_TYPE_EMPTY

        // A QuestionUI subtype not listed here throws. A new subtype needs a view type constant, a
        // holder and a bind branch.
        return when (getQuestion(position)) {
            is QuestionUI.TextQuestion -> VIEW_TYPE_TEXT
            is QuestionUI.SingleSelectionQuestion -> VIEW_TYPE_SINGLE_SELECT
            is QuestionUI.SingleOptionQuestion -> VIEW_TYPE_SINGLE_OPTION
            is QuestionUI.MultipleSelectionQuestion -> VIEW_TYPE_MULTIPLE_SELECT
            is QuestionUI.MultipleOptionQuestion -> VIEW_TYPE_MULTIPLE_OPTION
            is QuestionUI.ScaleQuestion -> VIEW_TYPE_SCALE
            is QuestionUI.PhoneNumberQuestion -> VIEW_TYPE_PHONE
            is QuestionUI.EmailQuestion -> VIEW_TYPE_EMAIL
            is QuestionUI.DateTimeQuestion -> VIEW_TYPE_DATE_TIME
            else -> throw IllegalStateException()
        }
    }

    /**
     * Each view type gets its holder with a freshly inflated binding that is not attached to
     * parent. An unknown view type falls back to a single-select holder.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): LifecycleViewHolder {
        return when (viewType) {
            VIEW_TYPE_TEXT -> TextQuestionViewHolder(
                FormQuestionTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ).apply {
                // Only the text row gets the viewModel set on its binding here; the other rows
                // reach it through the adapter.
                binding.viewModel = this@FormQuestionAdapter.viewModel
            }

            VIEW_TYPE_PHONE -> PhoneQuestionViewHolder(
                FormQuestionPhoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_EMAIL -> EmailQuestionViewHolder(
                FormQuestionEmailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_DATE_TIME -> DateTimeQuestionViewHolder(
                FormQuestionDateTimeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_SCALE -> ScaleQuestionViewHolder(
                FormQuestionScaleOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_SINGLE_OPTION -> SingleOptionViewHolder(
                FormQuestionSingleOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_MULTIPLE_OPTION -> MultipleOptionViewHolder(
                FormQuestionMultipleOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_SINGLE_SELECT -> SingleSelectViewHolder(
                FormQuestionSingleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_MULTIPLE_SELECT -> MultipleSelectViewHolder(
                FormQuestionMultipleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            VIEW_TYPE_EMPTY -> EmptyViewHolder(
                FormEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> SingleSelectViewHolder(
                FormQuestionSingleSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Passes the attach event to the holder's onAttached; the detach override below mirrors it
     * with onDetached.
     */
    override fun onViewAttachedToWindow(holder: LifecycleViewHolder) {
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: LifecycleViewHolder) {
        holder.onDetached()
    }

    /**
     * Each branch casts the question at this position to the subtype its holder was made for. It
     * then refreshes the counter and sets the binding's question before redoing its own wiring. An
     * EmptyViewHolder matches no branch and stays as inflated.
     */
    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        when (holder) {
            is TextQuestionViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.TextQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                // A rebound row drops the length filter of its previous question
                holder.binding.etAnswerResponse.filters = arrayOf()
                // With maxLength 20 the field accepts at most 20 characters. Without a valid
                // maxLength, no filter is set.
                if (question.maxLength.isValid()) {
                    holder.binding.etAnswerResponse.filters = arrayOf(InputFilter.LengthFilter(question.maxLength))
                }
            }
            is PhoneQuestionViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.PhoneNumberQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                // Same reset as the text row, so a phone row reused from a question with a limit
                // does not keep that limit.
                holder.binding.etAnswerResponse.filters = arrayOf()
                if (question.maxLength.isValid()) {
                    holder.binding.etAnswerResponse.filters = arrayOf(InputFilter.LengthFilter(question.maxLength))
                }
            }
            is EmailQuestionViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.EmailQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                // Same filter reset for email rows.
                holder.binding.etAnswerResponse.filters = arrayOf()
                if (question.maxLength.isValid()) {
                    holder.binding.etAnswerResponse.filters = arrayOf(InputFilter.LengthFilter(question.maxLength))
                }
            }
            is DateTimeQuestionViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.DateTimeQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                // New date and time pickers are built on every bind. setOnClickListener replaces
                // the previous listeners, so only the latest pickers are reachable from the row.
                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText(holder.binding.root.context.getString(R.string.date_picker_title))
                    .build()
                // Confirming a date goes to DateSelectedListener together with this holder.
                datePicker.addOnPositiveButtonClickListener(DateSelectedListener(holder))
                holder.binding.btnDate.setOnClickListener(
                    DatePickerClickListener(datePicker, holder)
                )

                val timePicker = MaterialTimePicker.Builder()
                    .setTitleText(holder.binding.root.context.getString(R.string.time_picker_title))
                    .build()
                // The same time picker instance is handed to both the confirm listener and the
                // time field's click listener.
                timePicker.addOnPositiveButtonClickListener(TimeClickListener(timePicker, holder))
                holder.binding.etTime.setOnClickListener(
                    DialogClickListener(timePicker, holder)
                )
            }

            is ScaleQuestionViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.ScaleQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                // The listeners of the previous bind are let go, so they do not pile up
                holder.layoutListener?.let { holder.binding.slider.removeOnLayoutChangeListener(it) }
                // clearOnChangeListeners drops every change listener on the slider, not only one
                // added by this adapter.
                holder.binding.slider.clearOnChangeListeners()
                // The new layout listener is kept in the holder so the next bind can remove
                // exactly it.
                holder.binding.slider.addOnLayoutChangeListener(
                    LayoutChangeListener(holder, question).also { holder.layoutListener = it }
                )
                with(holder.binding.slider) {
                    // Added after the clear above, so the slider holds only this question's change
                    // listener.
                    addOnChangeListener(
                        SliderChangeListener(this@FormQuestionAdapter, question, holder)
                    )
                }
            }

            is SingleOptionViewHolder -> {
                val question = getQuestion(position) as QuestionUI.SingleOptionQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                with(holder.binding) {
                    // Tapping either the text view or the end icon flips expanded through
                    // toggleExpanded. That triggers a payload bind, not a full one.
                    autoCompleteTextView.setOnClickListener {
                        holder.toggleExpanded(question)
                    }
                    textInputLayout.setEndIconOnClickListener {
                        holder.toggleExpanded(question)
                    }

                    // Shows the label of the first option marked selected, or clears the text when
                    // none is.
                    autoCompleteTextView.setText(question.options.find {
                        it.selected
                    }?.label)

                    // A rebound row drops the radio buttons of its previous bind
                    radioGroup.removeAllViews()
                    question.options.forEach { option ->
                        val radioButtonBinding = SingleOptionListItemBinding.inflate(
                            LayoutInflater.from(holder.binding.radioGroup.context),
                            holder.binding.radioGroup, false
                        ).also { binding ->
                            binding.root.id = View.generateViewId()
                            // Each button's root got a generated id just above, so the RadioGroup
                            // sees distinct ids. The click listener carries the question, the
                            // option and the holder.
                            binding.option = option
                            binding.radioButton.text = option.label
                            binding.radioButton.setOnClickListener(
                                SingleOptionClickListener(this@FormQuestionAdapter, question, option, holder)
                            )
                        }
                        holder.binding.radioGroup.addView(radioButtonBinding.root)
                    }

                    // Full binds take visibility from expanded; payload binds take it from the
                    // Boolean instead.
                    holder.binding.radioGroup.isGone = !question.expanded
                }
            }

            is MultipleSelectViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.MultipleSelectionQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question

                // A fresh OptionsAdapter replaces the nested list's adapter on every bind and is
                // loaded with this question's options.
                with(holder.binding.recyclerView) {
                    adapter =
                        OptionsAdapter(
                            3, question, viewModel, SelectionListener(this@FormQuestionAdapter, question)
                        ).apply {
                            this.submitList(question.options)
                        }
                }
            }

            is MultipleOptionViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.MultipleOptionQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question
                // The chosen options of this question, not of the one the holder showed before
                holder.selectedOptions.clear()
                holder.selectedOptions.addAll(question.selection().options)

                // Flips expanded and reports it through setLoading without notifying the adapter,
                // unlike the single-option row.
                holder.binding.autoCompleteTextView.setOnClickListener {
                    question.expanded = question.expanded.not()
                    viewModel.setLoading(question.expanded)
                }
                // The end icon reuses the text view's click, so both paths run the same toggle.
                holder.binding.textInputLayout.setEndIconOnClickListener(
                    { holder.binding.autoCompleteTextView.performClick() }
                )

                with(holder.binding.recyclerView) {
                    // Each bind gives the nested list a new adapter whose listener holds this
                    // question and holder.
                    adapter = OptionsAdapter(
                        1, question, viewModel,
                        MultipleOptionSelectionListener(this@FormQuestionAdapter, question, holder)
                    ).apply {
                        this.submitList(question.options)
                    }
                }
            }

            is SingleSelectViewHolder -> {
                val question = getQuestion(position)

                as QuestionUI.SingleSelectionQuestion
                holder.updateQuestionCounter()
                holder.binding.question = question
                with(holder.binding.radioGroup) {
                    // A rebound row drops the radio buttons of its previous bind
                    removeAllViews()
                    question.selectedId()?.let { check(it) } ?: clearCheck()
                    // One button is inflated per option, each with a generated id and a listener
                    // carrying the question, option, adapter and holder.
                    question.options.forEach { option ->
                        val radioButtonBinding = SingleSelectionItemBinding.inflate(
                            LayoutInflater.from(holder.binding.radioGroup.context),
                            holder.binding.radioGroup, false
                        ).also { binding ->
                            binding.root.id = View.generateViewId()
                            binding.option = option
                            binding.radioButton.text = option.label
                            binding.radioButton.setOnClickListener(
                                SingleSelectionItemClickListener(question, option, this@FormQuestionAdapter, holder)
                            )
                        }
                        holder.binding.radioGroup.addView(radioButtonBinding.root)
                    }
                }
            }
        }
    }

    /**
     * With no payload this falls back to the full bind. A Boolean first payload on a single-option
     * row only toggles its radio group. Any other payload is dropped.
     */
    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else if (payloads.first() is Boolean && holder is SingleOptionViewHolder) {
            // The payload carries the new expanded state of the option list
            holder.binding.radioGroup.isVisible = payloads.first() as Boolean
            // Loading is set opposite to visibility: opening the list with payload true calls
            // setLoading(false).
            viewModel.setLoading(!holder.binding.radioGroup.isVisible)
        }
    }

    /**
     * selectedOptions holds the options chosen in the question bound now; each bind refills it
     * from question.selection().
     */
    inner class MultipleOptionViewHolder(val binding: FormQuestionMultipleOptionItemBinding) : QuestionViewHolder(binding) {

        val selectedOptions = mutableListOf<Option>()
    }

    inner class SingleSelectViewHolder(val binding: FormQuestionSingleSelectItemBinding) : QuestionViewHolder(binding)

    inner class MultipleSelectViewHolder(val binding: FormQuestionMultipleSelectItemBinding) : QuestionViewHolder(binding)

    inner class SingleOptionViewHolder(val binding : FormQuestionSingleOptionItemBinding) : QuestionViewHolder(binding) {

        /**
         * Flips expanded and notifies this row with the new value as payload. A false-to-true
         * toggle sends true, and the payload bind shows the radio group.
         */
        fun toggleExpanded(question: QuestionUI.SingleOptionQuestion) {
            question.expanded = question.expanded.not()
            notifyItemChanged(bindingAdapterPosition, question.expanded)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    inner class TextQuestionViewHolder(val binding: FormQuestionTextItemBinding): QuestionViewHolder(binding) {

        /**
         * These listeners are attached once, when the holder is created, and stay through rebinds.
         * That is why the watcher looks up its question by position on every change.
         */
        init {
            binding.etAnswerResponse.addTextChangedListener(
                TextTextWatcher(this@FormQuestionAdapter, this)
            )

            binding.etAnswerResponse.setOnTouchListener(
                TextTouchInterceptor
            )

            // ScrollingMovementMethod lets the field scroll its own text when it is longer than
            // the view.
            binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()


            // IME done, or a released back key, clears focus and consumes the event. Any other
            // action returns false, so default handling goes on.
            binding.etAnswerResponse.setOnEditorActionListener { v, actionId, event ->
                val imeDone = EditorInfo.IME_ACTION_DONE

                val keyUp = KeyEvent.ACTION_UP
                val backKeyCode = KeyEvent.KEYCODE_BACK

                if (actionId == imeDone) {
                    binding.etAnswerResponse.clearFocus()
                    true

                } else if (event != null && event.keyCode == backKeyCode && event.action == keyUp) {
                    binding.etAnswerResponse.clearFocus()
                    true
                } else {
                    false
                }

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class PhoneQuestionViewHolder(val binding: FormQuestionPhoneItemBinding) : QuestionViewHolder(binding) {


        /**
         * Same one-time setup as the text row, with the phone watcher and its touch interceptor.
         */
        init {
            binding.etAnswerResponse.addTextChangedListener(
                PhoneTextWatcher(this@FormQuestionAdapter, this)
            )

            binding.etAnswerResponse.setOnTouchListener(
                PhoneTouchInterceptor
            )

            binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()


            // Done and back-release clear focus as in the text row.
            binding.etAnswerResponse.setOnEditorActionListener { v, actionId, event ->
                val imeDone = EditorInfo.IME_ACTION_DONE

                val keyUp = KeyEvent.ACTION_UP
                val backKeyCode = KeyEvent.KEYCODE_BACK

                if (actionId == imeDone) {
                    binding.etAnswerResponse.clearFocus()
                    true

                } else if (event != null && event.keyCode == backKeyCode && event.action == keyUp) {
                    binding.etAnswerResponse.clearFocus()
                    true
                } else {
                    false
                }

            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    inner class EmailQuestionViewHolder(val binding: FormQuestionEmailItemBinding) : QuestionViewHolder(binding) {

        /**
         * Same one-time setup as the text row, with the email watcher and its touch interceptor.
         */
        init {
            binding.etAnswerResponse.addTextChangedListener(
                EmailTextWatcher(this@FormQuestionAdapter, this)
            )

            binding.etAnswerResponse.setOnTouchListener(
                EmailTouchInterceptor
            )

            binding.etAnswerResponse.movementMethod = ScrollingMovementMethod()


            // Done and back-release clear focus as in the text row.
            binding.etAnswerResponse.setOnEditorActionListener { v, actionId, event ->
                val imeDone = EditorInfo.IME_ACTION_DONE

                val keyUp = KeyEvent.ACTION_UP
                val backKeyCode = KeyEvent.KEYCODE_BACK

                if (actionId == imeDone) {
                    binding.etAnswerResponse.clearFocus()
                    true

                } else if (event != null && event.keyCode == backKeyCode && event.action == keyUp) {
                    binding.etAnswerResponse.clearFocus()
                    true
                } else {
                    false
                }

            }
        }
    }


    /**
     * Has no listeners of its own; the pickers are wired on each bind.
     */
    @SuppressLint("ClickableViewAccessibility")
    inner class DateTimeQuestionViewHolder(val binding: FormQuestionDateTimeItemBinding) : QuestionViewHolder(binding)

    inner class ScaleQuestionViewHolder(val binding: FormQuestionScaleOptionItemBinding) : QuestionViewHolder(binding) {

        // The layout listener added by the last bind
        var layoutListener: View.OnLayoutChangeListener? = null

        /**
         * Marks the question selected, stores the value truncated to Int and places the label over
         * the thumb. With valueFrom 0, valueTo 10 and value 5, the fraction is 0.5. The label's x
         * is then trackSidePadding plus half of trackWidth minus half the label's width. Value 2
         * gives 0.2, or 0.8 in a right-to-left layout.
         */
        fun updateSliderValue(question: QuestionUI.ScaleQuestion, value: Float) {
            viewModel.selectQuestion(question)
            with(binding) {
                // The binding's question is nullable; with none set, only the view updates take
                // effect.
                this.question?.value = value.toInt()
                valueText.text = value.toInt().toString()
                val offset = slider.trackSidePadding
                val fraction = (value - slider.valueFrom) / (slider.valueTo - slider.valueFrom)
                // Right-to-left layouts run the track from the other end, so the fraction is
                // mirrored.
                val percent = if (ViewCompat.getLayoutDirection(binding.root) == View.LAYOUT_DIRECTION_RTL) {
                    1 - fraction
                } else {
                    fraction
                }
                with(binding.valueText) {
                    x = (offset + (percent * binding.slider.trackWidth).toInt() - width / 2).toFloat()
                }
                // End labels hide when the thumb sits on them: at value 0 with valueFrom 0, only
                // the upper label shows.
                binding.valueFrom.isVisible = value != slider.valueFrom
                binding.valueTo.isVisible = value != slider.valueTo
            }
        }
    }


    /**
     * Holder for the trailing row; no bind branch touches it.
     */
    inner class EmptyViewHolder(binding: FormEmptyItemBinding) : LifecycleViewHolder(binding)

    /**
     * Base for all question rows. Every question layout must contain views with ids content and
     * questionsCounter, because a null from findViewById cannot go into these non-null properties.
     */
    abstract inner class QuestionViewHolder(binding: ViewDataBinding) : LifecycleViewHolder(binding) {

        private val contentView: View = binding.root.findViewById(R.id.content)
        val counterView: AppCompatTextView = binding.root.findViewById(R.id.questionsCounter)

        /**
         * Formats the counter with the 1-based position and the question count, which is itemCount
         * minus the empty row. The third question of five gets 3 and 5.
         */
        fun updateQuestionCounter() {
            counterView.text =
                itemView.resources.getString(R.string.question_counter).format(
                    bindingAdapterPosition + 1, (itemCount - 1)
                )
        }
    }

    companion object {
        /**
         * Distinct view type ids; each must map to one holder in createHolder and one subtype in
         * getItemViewType.
         */
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_SINGLE_OPTION = 1
        private const val VIEW_TYPE_MULTIPLE_OPTION = 2
        private const val VIEW_TYPE_SINGLE_SELECT = 3
        private const val VIEW_TYPE_MULTIPLE_SELECT = 4
        private const val VIEW_TYPE_SCALE = 5
        private const val VIEW_TYPE_EMPTY = 6
        private const val VIEW_TYPE_PHONE = 7
        private const val VIEW_TYPE_EMAIL = 8
        private const val VIEW_TYPE_DATE_TIME = 9

        /**
         * Rows match on id, and count as unchanged when the two QuestionUI objects are equal by
         * ==.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<QuestionUI>() {
            override fun areItemsTheSame(oldItem: QuestionUI, newItem: QuestionUI) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: QuestionUI, newItem: QuestionUI) =
                oldItem == newItem
        }
    }
}
