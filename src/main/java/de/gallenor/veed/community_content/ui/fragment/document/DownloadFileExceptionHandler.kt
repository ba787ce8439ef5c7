/*
 * Reacts to any uncaught coroutine failure by posting a task to the fragment's root view that
 * shows the no-preview UI. The exception is neither logged nor rethrown.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DownloadFileExceptionHandler(key: CoroutineExceptionHandler.Key, private val fragment: DocumentDetailFragment): AbstractCoroutineContextElement(
    key
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // If binding is null, nothing is posted and the failure leaves no trace.
        fragment.binding?.getRoot()?.post(SetNoPreviewUiRunnable(fragment))
    }
}
