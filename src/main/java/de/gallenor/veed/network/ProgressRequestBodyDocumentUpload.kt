/*
 * Streams a file as an OkHttp request body and reports upload progress for one upload id. writeTo
 * copies the file to the sink in chunks and posts a ProgressUpdater to the main thread after each
 * read. Each updater then compares the bytes read so far with the file's current length. It calls
 * onProgressFinished once that length is reached, and onProgressUpdate before that.
 */
package de.gallenor.veed.network

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBodyDocumentUpload(
    private val mFile: File, private val initialFileSize: Long,
    private val generatedId: String, private val contentType: String, private val mListener: UploadCallbacks
) : RequestBody() {

    override fun contentType(): MediaType? {
        return contentType.toMediaTypeOrNull()
    }

    /**
     * Reads the file length on every call, so it changes if the file changes between calls.
     */
    override fun contentLength(): Long {
        return mFile.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = mFile.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        // use closes the stream even when a read or a sink write throws.
        val `in` = FileInputStream(mFile)
        var uploaded: Long = 0

        `in`.use {
            // Posting through a main-looper handler runs the listener callbacks on the main
            // thread, not on the thread doing the upload.
            val handler = Handler(Looper.getMainLooper())
            var read: Int
            while (it.read(buffer).also { x -> read = x } != -1) {
                uploaded += read.toLong()
                // The count is posted before the chunk is written, so it can run ahead of the
                // bytes actually sent. For a 5000-byte file with 2048-byte reads, it posts 2048,
                // then 4096, then 5000, and the last one triggers onProgressFinished.
                handler.post(ProgressUpdater(uploaded, generatedId))
                sink.write(buffer, 0, read)
            }
        }
    }

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Long, generatedId: String)
        fun onProgressFinished(initialFileSize: Long, generatedId: String)
    }

    private inner class ProgressUpdater(private val mUploaded: Long, private val generatedId: String) : Runnable {
        override fun run() {
            // The comparison uses the length at run time, not at read time. onProgressFinished
            // receives the size passed to the constructor, and onProgressUpdate receives a
            // cumulative byte count.
            if (mUploaded >= contentLength()) {
                mListener.onProgressFinished(initialFileSize, generatedId)
            } else {
                mListener.onProgressUpdate(mUploaded, generatedId)
            }
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
