/*
 * Binds one MessageUI and a MessagesThreadViewModel onto the views of a message-thread row using
 * data binding's dirty-flag scheme. setMessage, setViewModel and invalidateAll OR bits 1, 2 and 4
 * into a shared Long under the instance lock, then request a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views they cover, adding bits 8/16/32/64 locally to
 * pick the flagged or unflagged branch. A tap on the status line reaches onClick, which asks the
 * current view model to resend the message.
 */
package app.messagethread

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import android.transition.TransitionManager
import app.extensions.ImageViewBindingsKt as ViewBindings
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI
import app.binding.TextViewBindings
import app.ui.listeners.UiUtils
import app.rooms.thread.MessagesThreadViewModel
import app.callback.BindingClickListener as ClickListener
import w5.Item

/**
 * The mapped array is positional: slot 0 is the root layout, 1 the attachments list, 2 the card, 4
 * and 6 the two text views, 7 the time view; the base class takes them in its own order.
 */
open class MessageItemBinding2 private constructor(
    bindingComponent: DataBindingComponent,
    view: android.view.View,
    os: Array<Any?>,
) : MessageThreadBaseBinding(
    bindingComponent,
    view,
    0,
    os[4] as AppCompatTextView,
    os[2] as androidx.cardview.widget.CardView,
    os[3] as android.widget.ImageView,
    os[5] as android.widget.ImageView,
    os[0] as androidx.constraintlayout.widget.ConstraintLayout,
    os[1] as androidx.recyclerview.widget.RecyclerView,
    os[7] as com.branelor.core_ui.customviews.TimeAgo,
    os[6] as AppCompatTextView,
), ClickListener.Listener {

    /**
     * Maps 8 views under the root; the two null arguments mean no included layouts and no extra
     * view ids.
     */
    constructor(bindingComponent: DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            8,
            null,
            null
        )
    )

    /**
     * Starts with every bit set; init replaces it with 4 through invalidateAll.
     */
    private var _dirtyFlags = -1L
    var dirtyFlags: Long
        get() = _dirtyFlags
        set(value) {
            _dirtyFlags = value
        }

    val _androidDataBindingOnClickListener: View.OnClickListener = ClickListener(this, 1)

    /**
     * Clears the view tags used during mapping, tags the root with this binding, then forces a
     * full first bind.
     */
    init {
        this.headerText.setTag(null)
        this.contentCard.setTag(null)
        this.flaggedLabel.setTag(null)
        this.flaggedIcon.setTag(null)
        this.rootLayout.setTag(null)
        this.attachmentsList.setTag(null)
        this.timeAgo.setTag(null)
        this.contentText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * Reads message and viewModel at tap time, so a later setViewModel takes effect without
     * rebinding the listener; nothing happens while viewModel is null.
     */
    final override fun onClick(i: Int, view: android.view.View) {
        val ui = this.message
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.resendMessage(ui)
        }
    }

    override fun setMessage(ui: MessageUI?) {
        this.message = ui
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 1L
        }
        notifyPropertyChanged(18)
        requestRebind()
    }

    override fun setViewModel(viewModel: MessagesThreadViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 2L
        }
        notifyPropertyChanged(43)
        requestRebind()
    }

    override fun executeBindings() {
        var stage1: Long
        // Takes and clears the pending bits together, so a setter running after this point ORs
        // fresh bits and schedules another pass.
        synchronized(this) {
            stage1 = _dirtyFlags
            _dirtyFlags = 0
        }

        val ui = this.message

        // Bit 1 (message) or 4 (full invalidate) means message-derived views must refresh; bit 2
        // alone changes no view here.
        val stage2 = stage1 and 5L
        var createdAt: String? = null
        var flagged = false
        var rInactive: Boolean
        var status = 0

        if ((stage1 and 5L) != 0L) {
            val messageAttachments: List<Item>?
            if (ui != null) {
                messageAttachments = ui.messageAttachments
                createdAt = ui.createdAt
                flagged = ui.isFlagged
                status = ui.status
            } else {
                messageAttachments = null
            }

            // Flagged messages skip the content branch (16/64), others evaluate it (8/32)
            if ((stage2) != 0L) {
                // Example: invalidateAll gives 4; unflagged becomes 4|8|32 = 44, and 44 and 40 is
                // nonzero; flagged becomes 4|16|64 = 84, and 84 and 40 is 0.
                val it = stage1 or if (flagged) 16L else 8L
                stage1 = it or if (flagged) 64L else 32L
            }

            // Attachments show only for an unflagged message whose list is null or non-empty; an
            // empty list hides them.
            rInactive = messageAttachments?.isEmpty() ?: false
            rInactive = !rInactive and !flagged
        } else {
            rInactive = false
        }

        var text: String? = null
        var isBlankContent = false

        if ((stage1 and 40L) != 0L) {
            text = ui?.content
            if ((stage1 and 8L) != 0L) {
                // True unless the trimmed content is empty; null content also gives true because
                // the elvis yields false.
                isBlankContent = !(text?.trim { it <= ' ' }?.isEmpty() ?: false)
            }
        }

        if ((stage2) != 0L) {
            // A flagged message always shows the card and puts the flagged notice in the header
            // text.
            isBlankContent = isBlankContent or flagged
            if (flagged) {
                text = headerText.resources.getString(R.string.flagged_msg)
            }
        } else {
            text = null
            isBlankContent = false
        }

        if ((stage2) != 0L) {
            TextViewBindings.setTextIfChanged(this.headerText, text)

            ViewBindings.setVisible(contentCard, isBlankContent)
            ViewBindings.setVisible(flaggedLabel, flagged)

            val view = flaggedIcon
            // Animates the icon's visibility change within its parent, which must be a ViewGroup.
            TransitionManager.beginDelayedTransition(view.parent as ViewGroup)

            // 0 and 8 are View.VISIBLE and View.GONE; the icon appears only for status 2.
            view.visibility = if (status == 2) 0 else 8

            ViewBindings.setVisible(attachmentsList, rInactive)
            TextViewBindings.setTextIfChanged(this.timeAgo, createdAt)

            val textView = contentText
            // Status 1 shows the sending label in the surface color; status 2 shows the retry
            // label in the error color with a leading warning icon; any other status hides this
            // line.
            if (status == 1 || status == 2) {
                val context = textView.getContext()
                textView.visibility = 0

                val color: Int
                if (status == 2) {
                    color = UiUtils.getThemeColor(context, R.attr.colorError)
                } else {
                    color = UiUtils.getThemeColor(context, R.attr.colorOnSurface)
                }

                textView.setTextColor(color)

                val ids = if (status == 2) R.string.tap_to_send_again_label else R.string.sending

                val string = textView.getContext().getString(ids)

                textView.setText(string)

                val drawable: Drawable? = if (status == 2) {
                    androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_warning_16)
                } else null

                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } else {
                textView.visibility = 8
            }
        }

        // Only a full invalidate (bit 4) attaches the listener, so setMessage alone never
        // reattaches it.
        if ((stage1 and 4L) != 0L) {
            this.contentText.setOnClickListener(_androidDataBindingOnClickListener)
        }
    }

    /**
     * Returns false for an unknown variable id so the caller knows the value was not taken.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            com.branelor.newhope.BR.message -> setMessage(value as MessageUI?)
            com.branelor.newhope.BR.viewModel -> setViewModel(value as MessagesThreadViewModel?)
            else -> return false
        }
        return true
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return _dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(i: Int, obj: Any?, i2: Int): Boolean {
        return false
    }
}
