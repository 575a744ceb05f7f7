package app.messages.attachments

import android.os.ParcelFileDescriptor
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
            } catch (e: Exception) {
                // An exception with no message is reported as an empty string.
                listener.onError(e.message ?: "")
                e.printStackTrace()
            } finally {
                // Close failures go to onError, but disconnect and onSuccess below still run.
                try {
                    output?.close()
                    input?.close()
                } catch (e: IOException) {
                    listener.onError(e.message ?: "")
                }
                connection?.disconnect()
                // Runs on every path past the null check, even after onError, and is posted to
                // Main while the other callbacks fire on the IO thread.
                scope.launch(Dispatchers.Main) { listener.onSuccess(url) }
            }
        }

    }

    interface DownloadListener {
        fun onProgress()
        fun onSuccess(url: String)
        fun onError(message: String)
    }
}
