/*
 * A vertical panel with a header text, a question box and a row holding the dismiss and send
 * buttons; the box and both buttons show only while expanded is true. handleClick flips expanded,
 * and onDismiss clears the text and collapses the panel. Both end in show(), the one place that
 * sets the three views' visibility from expanded. getQuestionText returns the typed text trimmed,
 * so a box holding only spaces yields an empty string.
 */
package com.branelor.core_ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.branelor.newhope.R

/**
 * "Have a question?": a tap on the header opens the question box (ViewClickHandler case 2); send
 * hands the question to sendListener (ActionClickListener mode 0); dismiss empties and closes it
 * (ModeClickListener2 mode 0).
 */
class HaveQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    fun interface OnSendMessageListener {
        fun onSend(text: String)
    }

    @JvmField
    var sendListener: OnSendMessageListener? = null

    @JvmField
    val header = TextView(context).apply { setText(R.string.have_question) }

    @JvmField
    val questionInput = EditText(context).apply { setHint(R.string.have_question_hint) }

    @JvmField
    val sendButton = Button(context).apply { setText(R.string.send) }

    @JvmField
    val dismissButton = Button(context).apply { setText(R.string.cancel) }

    /**
     * Starts false and is changed only by handleClick and onDismiss, each of which calls show(),
     * so the flag and the visibility stay in step.
     */
    var expanded = false
        private set

    init {
        orientation = VERTICAL
        addView(header)
        addView(questionInput)
        addView(LinearLayout(context).apply {
            addView(dismissButton)
            addView(sendButton)
        })
        // Runs before the listeners are attached, so the panel first appears collapsed, with only
        // the header visible.
        show()
        header.setOnClickListener(app.ui.click.ViewClickHandler(this, 2))
        sendButton.setOnClickListener(app.ui.listeners.ActionClickListener(this, 0))
        dismissButton.setOnClickListener(app.ui.listeners.ModeClickListener2(this, 0))
    }

    fun getQuestionText(): String = questionInput.text.toString().trim()

    fun handleClick() {
        expanded = !expanded
        show()
    }

    fun onDismiss() {
        // Cleared before collapsing, so reopening the panel starts with an empty box.
        questionInput.text.clear()
        expanded = false
        show()
    }

    private fun show() {
        questionInput.isVisible = expanded
        sendButton.isVisible = expanded
        dismissButton.isVisible = expanded
    }
}
