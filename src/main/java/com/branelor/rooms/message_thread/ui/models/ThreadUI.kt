/*
 * Carries a conversation's id and title between screens as a Parcelable, writing and reading the
 * two strings in the same order.
 */
package com.branelor.rooms.message_thread.ui.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A conversation as the thread screen gets it in its arguments.
 */
data class ThreadUI(val id: String, val title: String = "") : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThreadUI> {
            // Reads in the order writeToParcel wrote them, id then title; a null string comes back
            // as an empty one.
            override fun createFromParcel(source: Parcel) = ThreadUI(source.readString().orEmpty(), source.readString().orEmpty())
            override fun newArray(size: Int) = arrayOfNulls<ThreadUI>(size)
        }
    }
}
