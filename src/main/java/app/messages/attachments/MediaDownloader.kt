package app.messages.attachments

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.Toast
import app.di2.ApplicationComponent
import com.branelor.newhope.R
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MediaDownloader() {

    /**
     * SupervisorJob keeps one failed download from cancelling the scope or other downloads running
     * in it.
     */
    val scope = CoroutineScope(SupervisorJob())

    fun download(url: String, descriptor: ParcelFileDescriptor?, listener: DownloadListener) {

        scope.launch(Dispatchers.IO) {
            var output: FileOutputStream? = null
            var input: InputStream? = null
            var connection: HttpURLConnection? = null
            // This return happens before the try, so neither finally nor onSuccess runs for a null
            // descriptor.
            if (descriptor == null) {
                listener.onError("FileDescriptor is null")
                return@launch
            }
            var copied = false
            try {
                val url = URL(url)
                connection = url.openConnection() as HttpURLConnection
                connection.connect()

                input = connection.inputStream
                output = FileOutputStream(descriptor?.fileDescriptor)
                val buffer = ByteArray(1024 * 4)
                var bytesRead: Int
                // Each read returns at most 4096 bytes, so how often onProgress fires depends on
                // how the stream delivers data, not on file size alone.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    listener.onProgress()
                    output.write(buffer, 0, bytesRead)
                }
                copied = true
            } catch (e: Exception) {
                // An exception with no message is reported as an empty string.
                listener.onError(e.message ?: "")
                e.printStackTrace()
            } finally {
                // Close failures go to onError (and the copy is not whole); disconnect still runs.
                try {
                    output?.close()
                    input?.close()
                } catch (e: IOException) {
                    copied = false
                    listener.onError(e.message ?: "")
                }
                connection?.disconnect()
                // Told only after the whole file was copied, and posted to
                // Main while the other callbacks fire on the IO thread.
                if (copied) scope.launch(Dispatchers.Main) { listener.onSuccess(url) }
            }
        }

    }

    /**
     * Downloads the platform's file of the given name into the document at uriString (a document
     * the user picked to save to); nothing happens when no document was picked. The user is told
     * when the file is saved or could not be.
     */
    fun downloadMediaFromUri(context: Context, hasUri: Boolean, uriString: String, fileName: String) {
        if (!hasUri) return
        val appContext = context.applicationContext
        val url = ApplicationComponent.of(appContext).baseUrl.get() + "v1/attachments/files/" + fileName
        val descriptor = appContext.contentResolver.openFileDescriptor(Uri.parse(uriString), "w")
        download(url, descriptor, object : DownloadListener {
            override fun onProgress() = Unit

            override fun onSuccess(url: String) {
                Toast.makeText(appContext, R.string.download_complete, Toast.LENGTH_SHORT).show()
            }

            override fun onError(message: String) {
                scope.launch(Dispatchers.Main) {
                    Toast.makeText(appContext, R.string.download_failed, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    interface DownloadListener {
        fun onProgress()
        fun onSuccess(url: String)
        fun onError(message: String)
    }
}
