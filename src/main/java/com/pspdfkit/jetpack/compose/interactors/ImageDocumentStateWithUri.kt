/*
 * Wraps an image at a URI as a document state. The title is taken from the file name, and the
 * arguments pass a one-item image descriptor list plus the configuration to the document fragment.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.DocumentDescriptor

public class ImageDocumentStateWithUri(
    context: Context,
    public val documentUri: Uri,
    configuration: PdfActivityConfiguration,
    override var state: MutableState<Fragment.SavedState?>,
) : DocumentState(context, configuration) {

    override val title: String?
        get() {
            return try {
                documentUri.toFile().nameWithoutExtension
            } catch (e: Exception) {
                ""
            }
        }

    override val arguments: Bundle
        get() {
            // Each read of arguments builds a new Bundle.
            val arguments = Bundle()
            val descriptors = arrayListOf<DocumentDescriptor>(
                DocumentDescriptor.imageDocumentFromUri(documentUri)
            )
            arguments.putParcelableArrayList("Nutri.DocumentDescriptors", descriptors)
            arguments.putParcelable("Nutri.Configuration", configuration)
            return arguments
        }
}
