/*
 * Parcelable person in a message thread. equals and hashCode depend on userId alone, so the name,
 * avatar and selection state play no part in comparisons, sets or list lookups. The parcel carries
 * the selection state as an int and restores it in a new ObservableBoolean.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean

/**
 * A person who can receive a message (and the sender of one). Two recipients are the same person
 * when their userIds are equal; isSelected is the row's selection state.
 */
class RecipientUI(
    val userId: String,
    val fullName: String,
    val avatarUrl: String?,
    val placeHolderBackgroundColor: Int,
    val placeHolderFontColor: Int,
    @StringRes val role: Int,
    val isSelected: ObservableBoolean = ObservableBoolean(false)
) : Parcelable {
    /**
     * Two recipients with the same userId are equal even when their isSelected values differ.
     */
    override fun equals(other: Any?) = other is RecipientUI && other.userId == userId

    /**
     * Uses userId only, which keeps it consistent with equals.
     */
    override fun hashCode() = userId.hashCode()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(fullName)
        dest.writeString(avatarUrl)
        dest.writeInt(placeHolderBackgroundColor)
        dest.writeInt(placeHolderFontColor)
        dest.writeInt(role)
        // Only the current value is written, so observers registered on the old ObservableBoolean
        // do not carry over to the restored object.
        dest.writeInt(if (isSelected.get()) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecipientUI> {
            // Reads fields in the order writeToParcel writes them. A null userId or fullName
            // becomes "".
            override fun createFromParcel(source: Parcel) = RecipientUI(
                source.readString().orEmpty(), source.readString().orEmpty(), source.readString(),
                source.readInt(), source.readInt(), source.readInt(), ObservableBoolean(source.readInt() == 1)
            )

            override fun newArray(size: Int) = arrayOfNulls<RecipientUI>(size)
        }
    }
}
