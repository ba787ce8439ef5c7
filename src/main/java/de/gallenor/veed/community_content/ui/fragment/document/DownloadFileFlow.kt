/*
 * Streams an OkHttp response body into a file as a cold Flow of DownloadState: Downloading
 * percentages first, then Finished, or Failed if any Exception is thrown; nothing is read or
 * written until the flow is collected.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import de.gallenor.veed.entities.DownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

internal fun ResponseBody.saveFile(file: File): Flow<DownloadState> {
    return flow {
            emit(DownloadState.Downloading(0))
            byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    val fileSize = contentLength()
                    val buffer = ByteArray(8 * 1024)
                    var totalBytesRead: Long = 0
                    var bytesRead = inputStream.read(buffer)
                    while (bytesRead >= 0) {
                        outputStream.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead
                        bytesRead = inputStream.read(buffer)
                        // Progress is emitted only when the body length is known, since
                        // contentLength() is -1 otherwise; for example, 4096 of 16384 bytes gives
                        // 4096 * 100 / 16384 = 25.
                        if (fileSize > 0) emit(DownloadState.Downloading(((totalBytesRead * 100) / fileSize).toInt()))
                    }
                }
            }
            emit(DownloadState.Finished)
    }.catch { e ->
        if (e !is Exception) throw e
        emit(DownloadState.Failed)
    }
}
