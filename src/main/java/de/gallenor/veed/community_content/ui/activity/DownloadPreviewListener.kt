/*
 * Receives the result of downloading a document preview file. On success it hides the loading
 * views and keeps the file on the owner. It then records the file in local storage's temp-file map
 * under the document id, opens it and tracks "download" as the preview source. The reloadFragment
 * flag is only passed on to openDocument. On failure the owner switches to its no-preview layout.
 */
package de.gallenor.veed.community_content.ui.activity

import android.view.View

import com.krishna.fileloader.listener.FileRequestListener
import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest

import de.gallenor.veed.entities.document.TempFileMap
import de.gallenor.veed.storage.LocalStorageUtil

import java.io.File

/**
 * Listener for the document download request.
 */
internal class DownloadPreviewListener(private val owner: DocumentDetailActivity, private val reloadFragment: Boolean) : FileRequestListener<File> {

    override fun onLoad(request: FileLoadRequest, response: FileResponse<File>) {

        owner.binding?.progressbarTop?.visibility = View.INVISIBLE

        // This must be set before the steps below, because they read it through !! and open it.
        owner.loadedDocumentPreviewFile = response.body
        owner.binding?.frameLayoutLoadingLabel?.visibility = View.GONE
        owner.binding?.progressbarTop?.visibility = View.GONE
        // Remember the downloaded file for this document.
        LocalStorageUtil.getInstance().addTempFileMapItem(
            owner.documentId, TempFileMap.TempFile(
                owner.loadedDocumentPreviewFile!!.absolutePath,
                owner.loadedDocumentPreviewFile!!.name,
                owner.isTeaserPdf,
                System.currentTimeMillis()
            )
        )

        owner.openDocument("", reloadFragment)
        owner.trackPreviewFileSource("download")
    }

    override fun onError(request: FileLoadRequest, t: Throwable) {
        owner.setNoPreviewUi()
    }
}
