/*
 * Parcelable form of a message row. writeToParcel and CREATOR read and write the same nine fields
 * in the same order, and any change to one has to be made in the other.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable
import app.attachments.Attachment

/**
 * One message of a thread as its row shows it. status: 0 sent, 1 sending, 2 failed to send.
 * flagId is the id of the message's flag while it is flagged.
 */
data class MessageUI(
    val id: String,
    val content: String?,
    val createdAt: String?,
    val createdBy: RecipientUI?,
    val messageAttachments: List<Attachment> = emptyList(),
    val isFlagged: Boolean = false,
    val status: Int = 0,
    val flagId: String? = null,
    val threadId: String = ""
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order written here is the order createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(content)
        dest.writeString(createdAt)
        dest.writeParcelable(createdBy, flags)
        dest.writeTypedList(messageAttachments)
        // The flag is stored as an int, 1 or 0, and read back as `== 1`.
        dest.writeInt(if (isFlagged) 1 else 0)
        dest.writeInt(status)
        dest.writeString(flagId)
        dest.writeString(threadId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageUI> {
            // A null id or threadId comes back as "", and a null attachment list comes back empty.
            override fun createFromParcel(source: Parcel) = MessageUI(
                source.readString().orEmpty(), source.readString(), source.readString(),
                source.readParcelable(RecipientUI::class.java.classLoader),
                source.createTypedArrayList(Attachment.CREATOR).orEmpty(),
                source.readInt() == 1, source.readInt(), source.readString(), source.readString().orEmpty()
            )

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<MessageUI>(size)
        }
    }
}
