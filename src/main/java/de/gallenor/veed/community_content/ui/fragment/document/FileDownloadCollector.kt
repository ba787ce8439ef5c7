/*
 * Collects download states for a document preview and reflects them on the fragment, posting every
 * change to the root view instead of touching the UI from the collecting coroutine. Progress shows
 * the indicator and sets the bar. Failure switches to the no-preview UI. Finishing hides the
 * indicator, hands the destination file to the fragment, and refreshes the view. It also posts a
 * dashboard update for recently viewed documents and records the file in local temp storage under
 * the content source id.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.view.View
import de.gallenor.veed.entities.DownloadState
import de.gallenor.veed.entities.document.TempFileMap
import de.gallenor.veed.entities.eventbus.DashboardUpdateEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.storage.LocalStorageUtil
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

internal class FileDownloadCollector(private val fragment: DocumentDetailFragment, private val destinationFile: File) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when(value) {
            DownloadState.Finished -> {
                fragment.binding?.getRoot()?.post(Runnable {
                    fragment.binding?.downloadPreviewIndicator?.visibility = View.GONE
                    try {
                        // The file is assigned before setView so the view can render it. Any
                        // exception from here through tracking falls back to the no-preview UI,
                        // but steps already done are not undone.
                        fragment.loadedDocumentPreviewFile = destinationFile
                        fragment.setView()
                        EventBus.getDefault().post(DashboardUpdateEvent(Notification.Type.RECENTLY_VIEWED_DOCS))
                        // Remember the downloaded preview so it can be reused later
                        if (fragment.loadedDocumentPreviewFile?.absolutePath != null && fragment.loadedDocumentPreviewFile?.name != null) {
                            // The entry has its flag set to false and the current time in
                            // milliseconds. contentSourceId must be non-null, or the !! throws,
                            // which the catch turns into the no-preview UI.
                            LocalStorageUtil.getInstance().addTempFileMapItem(fragment.activityContentSource!!.contentSourceId!!, TempFileMap.TempFile(
                                fragment.loadedDocumentPreviewFile!!.absolutePath,
                                fragment.loadedDocumentPreviewFile!!.name,
                                false,
                                System.currentTimeMillis()
                            ))
                        }
                        fragment.trackPreviewFileSource("download")
                    } catch(e: Exception) {
                        fragment.setNoPreviewUi()
                    }
                })
            }
            DownloadState.Failed -> {
                fragment.binding?.getRoot()?.post(Runnable {
                    fragment.setNoPreviewUi()
                })
            }
            is DownloadState.Downloading -> {
                // If binding is null, progress updates are silently dropped, just as in the other
                // branches.
                fragment.binding?.getRoot()?.post(Runnable {
                    fragment.binding?.downloadPreviewIndicator?.visibility = View.VISIBLE
                    fragment.binding?.progress?.progress = value.progress
                })
            }
        }
    }
}
