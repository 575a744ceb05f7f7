/*
 * Full-screen dialog that pages through a list of attachments. onCreate reads the list and start
 * index from the arguments, and onViewCreated wires close, previous and next to show. show is the
 * only place that changes position and updates the image, title and button states. The index is
 * saved in onSaveInstanceState so a re-created dialog returns to the same attachment.
 */
package com.branelor.attachments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.attachments.Attachment
import app.icons.AttachmentIconBindings
import com.branelor.newhope.R
import com.bumptech.glide.Glide
import media.AttachmentUiModel

/**
 * Shows attachments one at a time, starting at "position" of "attachments": an image as itself,
 * another file as its icon and title. Previous and next step through them.
 */
class AttachmentViewerFragment : DialogFragment() {
    private lateinit var attachments: List<Attachment>
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Branelor)
        val args = requireArguments()
        // Setting the class loader lets the bundle unmarshal Attachment parcelables, and entries
        // of any other type are dropped by filterIsInstance.
        args.classLoader = Attachment::class.java.classLoader
        @Suppress("DEPRECATION")
        attachments = args.getParcelableArray(ARG_ATTACHMENTS).orEmpty().filterIsInstance<Attachment>()
        // A saved index wins over the argument, and a missing one reads as 0.
        position = savedInstanceState?.getInt(ARG_POSITION) ?: args.getInt(ARG_POSITION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.attachment_viewer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.close_button)!!.setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.previous_button)!!.setOnClickListener { show(position - 1) }
        view.findViewById<View>(R.id.next_button)!!.setOnClickListener { show(position + 1) }
        show(position)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_POSITION, position)
    }

    private fun show(index: Int) {
        // The early returns leave position unchanged, so tapping previous on the first item or
        // next on the last does nothing. With an empty list, show(0) returns before anything is
        // filled.
        val view = view ?: return
        if (index !in attachments.indices) return
        position = index
        val attachment = attachments[index]
        val image = view.findViewById<ImageView>(R.id.attachment_image)!!
        view.findViewById<TextView>(R.id.attachment_title)!!.text = attachment.title
        // Only an image type is loaded from its url through Glide, and every other type gets the
        // attachment's icon in the same ImageView.
        if (AttachmentUiModel.getMediaItemType(attachment.contentType) == AttachmentUiModel.IMAGE) {
            Glide.with(image).load(attachment.url).into(image)
        } else {
            AttachmentIconBindings.setAttachmentIcon(image, attachment)
        }
        view.findViewById<View>(R.id.previous_button)!!.isEnabled = index > 0
        // For example, with 3 attachments at index 2, 2 < 2 is false, so next is disabled while
        // previous stays enabled.
        view.findViewById<View>(R.id.next_button)!!.isEnabled = index < attachments.size - 1
    }

    companion object {
        const val ARG_ATTACHMENTS = "attachments"
        const val ARG_POSITION = "position"

        fun show(fragmentManager: FragmentManager, attachments: List<*>, index: Int) {
            AttachmentViewerFragment().apply {
                arguments = bundleOf(
                    ARG_ATTACHMENTS to attachments.filterIsInstance<Parcelable>().toTypedArray(),
                    ARG_POSITION to index
                )
            }.show(fragmentManager, AttachmentViewerFragment::class.java.simpleName)
        }
    }
}
