package app.attachments

import android.os.Parcel
import android.os.Parcelable

/**
 * A file attached to a message: its title, content type and the platform's url of the file.
 * The file is stored at the platform under its fileName (the url's last segment), which is also its
 * name; type is the content type and content the url.
 */
data class Attachment(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val contentType: String,
    @JvmField val url: String,
    @JvmField val flagged: Boolean = false
) : Parcelable {
    val fileName: String get() = url.substringAfterLast('/')
    val name: String get() = fileName
    val type: String get() = contentType
    val content: String get() = url
    val extension: String get() = title.substringAfterLast('.', "")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(contentType)
        dest.writeString(url)
        dest.writeInt(if (flagged) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            override fun createFromParcel(source: Parcel) = Attachment(
                source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(),
                source.readString().orEmpty(), source.readInt() == 1
            )

            override fun newArray(size: Int) = arrayOfNulls<Attachment>(size)
        }
    }
}
