/*
 * Wires the message box's text field and its attach and send buttons to a Listener, and lists the
 * picked images and documents as rows that can be opened or removed. onFinishInflate looks up the
 * children once inflation is done. setImages and setDocuments use picked, so they must not be
 * called before that. The box never edits its own lists: removing a row only tells the listener,
 * and the rows change only when the owner passes new lists in.
 */
package com.branelor.rooms.message_thread.ui.sender_box

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.attachments.Attachment
import com.branelor.newhope.R
import com.branelor.rooms.message_thread.ui.models.MessageUI

/**
 * The box a message is written in: its text field, attach and send buttons (children given in the
 * layout), and the images and documents picked for the message, each of which can be opened or
 * removed.
 */
class SenderCenterBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the thread screen does for the box and the messages of the thread. */
    interface Listener {
        fun onSendMessage(message: String)
        fun onRemoveImage(attachment: Attachment)
        fun onRemoveDocument(attachment: Attachment)
        fun openExistingThread()
        fun openAttachmentPicker()
        fun onOpenAttachment(attachment: Attachment)
        fun onMessageAction(messageUI: MessageUI, message: Attachment)
        fun onDownloadAttachment(attachment: Attachment)
    }

    private var listener: Listener? = null
    private var images: List<Attachment> = emptyList()
    private var documents: List<Attachment> = emptyList()
    private lateinit var picked: LinearLayout

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each lookup uses !!, so the inflated layout must contain all four ids or inflation fails
        // here.
        picked = findViewById<LinearLayout>(R.id.picked_attachments)!!
        val message = findViewById<EditText>(R.id.message)!!
        findViewById<View>(R.id.attach)!!.setOnClickListener { listener?.openAttachmentPicker() }
        findViewById<View>(R.id.send)!!.setOnClickListener {
            val text = message.text.toString().trim()
            // Whitespace-only text with no attachments sends nothing; with any attachment the
            // listener still gets the trimmed text, e.g. "  " plus one image sends "".
            if (text.isNotEmpty() || images.isNotEmpty() || documents.isNotEmpty()) {
                listener?.onSendMessage(text)
                // The field is cleared only after a send, so text left by a skipped send stays in
                // place.
                message.setText("")
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setImages(items: List<Attachment>?) {
        images = items.orEmpty()
        showPicked()
    }

    fun setDocuments(items: List<Attachment>?) {
        documents = items.orEmpty()
        showPicked()
    }

    private fun showPicked() {
        // Rebuilds every row from both lists, images first, so a row's click handlers always point
        // at the current items.
        picked.removeAllViews()
        images.forEach { addRow(it, true) }
        documents.forEach { addRow(it, false) }
        // Hides the container when both lists are empty, e.g. after setImages(null) with no
        // documents.
        picked.visibility = if (picked.childCount == 0) GONE else VISIBLE
    }

    private fun addRow(item: Attachment, image: Boolean) {
        // No parent is given, so the layout params in the row's XML root aren't applied; addView
        // then gives the row the container's defaults.
        val row = inflate(context, R.layout.sender_box_attachment_item, null)
        row.findViewById<TextView>(R.id.attachment_title)!!.apply {
            text = item.title
            setOnClickListener { listener?.onOpenAttachment(item) }
        }
        row.findViewById<ImageButton>(R.id.remove_attachment)!!.setOnClickListener {
            // The flag chosen at build time picks the listener call, so the same Attachment gets a
            // different callback in each list.
            if (image) listener?.onRemoveImage(item) else listener?.onRemoveDocument(item)
        }
        picked.addView(row)
    }
}
