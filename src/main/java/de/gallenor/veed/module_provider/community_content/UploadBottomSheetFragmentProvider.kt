/*
 * Base upload bottom sheet whose concrete class is loaded by its full name at runtime. It holds a
 * course id and name, and exposes hooks for previewing a file, going to an item's context,
 * removal, retry and receiving more content URIs.
 */
package de.gallenor.veed.module_provider.community_content

import android.net.Uri

import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

import java.io.File

open class UploadBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {

    /**
     * Defaults until a caller assigns them; nothing in this class checks the -1 or the empty name.
     */
    var courseId: Int =  -1
    var courseName: String =  ""

    object Arguments {
    }

    /**
     * This hook and the four below have empty bodies, so calling them on this base has no effect.
     */
    open fun openPreview(storedFile: File) {}

    open fun gotoContext(uploadItem: UploadItem) {}

    open fun itemRemoved(serverId: Int) {}

    open fun retryUploadSingleFile(uploadItem: UploadItem) {}

    open fun receiveMoreUploadItems(contentUris: List<Uri>) {}

    companion object {
        private val className = "de.gallenor.veed.community_content.ui.fragment.upload.UploadBottomSheetFragment"

        /**
         * Returns null when lookup, no-argument construction or the cast to this type throws an
         * exception.
         */
        fun createInstance() : UploadBottomSheetFragmentProvider? {
            return try {
                val clazz = Class.forName(className)
                clazz.newInstance() as UploadBottomSheetFragmentProvider
            } catch (error: Exception) {
                null
            }
        }
    }
}
