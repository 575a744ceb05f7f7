package app.ui.input

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.branelor.newhope.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A text field that clear() empties of its error and focus as well. */
class InputField(context: Context) : TextInputLayout(context) {
    init {
        addView(TextInputEditText(getContext()))
    }

    fun clear() {
        error = null
        editText?.clearFocus()
    }
}

/**
 * A text field with a submit button (ModeClickListener's default mode submits): a typed web
 * address shows in previewView, and a shown attachment or preview may be submitted without text.
 */
class InputLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    @JvmField
    val attachmentsView = TextView(context).apply { isVisible = false }

    @JvmField
    val previewView = TextView(context).apply { isVisible = false }

    @JvmField
    val inputLayout = InputField(context)

    @JvmField
    val submitButton = Button(context).apply { setText(R.string.input_submit) }

    @JvmField
    var onSubmit: @JvmSuppressWildcards (String) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(attachmentsView)
        addView(previewView)
        addView(LinearLayout(context).apply {
            addView(inputLayout, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(submitButton)
        })
        inputLayout.editText?.doAfterTextChanged { text ->
            val link = text?.toString().orEmpty().trim()
            previewView.isVisible = Patterns.WEB_URL.matcher(link).matches()
            previewView.text = context.getString(R.string.input_link_preview, link)
        }
        submitButton.setOnClickListener(app.ui.listeners.ModeClickListener(this, 3))
    }
}
