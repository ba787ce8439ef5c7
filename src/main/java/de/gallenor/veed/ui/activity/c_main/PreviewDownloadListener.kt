/*
 * Receives the result of a preview file download for DocumentDetailActivityK. On success the file
 * is kept on the activity, the loading indicators are hidden, the file is recorded in the local
 * temp file map and the document is opened. On failure the indicators are hidden and the marking
 * and invert buttons are removed.
 */
package de.gallenor.veed.ui.activity.c_main

import android.view.View

import com.krishna.fileloader.listener.FileRequestListener
import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest

import de.gallenor.veed.entities.document.TempFileMap
import de.gallenor.veed.storage.LocalStorageUtil

import java.io.File

internal class PreviewDownloadListener(private val activity: DocumentDetailActivityK) :
    FileRequestListener<File> {
    override fun onLoad(request: FileLoadRequest, response: FileResponse<File>) {
        activity.binding.progressbarTop.setVisibility(View.INVISIBLE)
        activity.loadedDocumentPreviewFile = response.getBody()
        activity.binding.frameLayoutLoadingLabel.setVisibility(View.GONE)
        activity.binding.progressbarTop.setVisibility(View.GONE)

        val file = activity.loadedDocumentPreviewFile
        // Keyed by documentId, the entry stores the file's path, its name and the current time in
        // milliseconds.
        LocalStorageUtil.getInstance().addTempFileMapItem(
            activity.documentId,
            TempFileMap.TempFile(
                file?.getAbsolutePath(), file?.getName(),
                System.currentTimeMillis()
            )
        )

        activity.openDocument("")
        activity.trackPreviewFileSource("download")
    }

    override fun onError(request: FileLoadRequest, t: Throwable) {
        activity.binding.frameLayoutLoadingLabel.setVisibility(View.GONE)
        activity.binding.progressbarTop.setVisibility(View.GONE)
        // An infected document gets no "no preview" panel.
        if (!activity.isInfected) {
            activity.binding.noPreviewConstraintLayout.setVisibility(View.VISIBLE)
        }
        activity.binding.imageButtonMarkings.setVisibility(View.GONE)
        activity.binding.imageButtoninvertColors.setVisibility(View.GONE)
    }
}
