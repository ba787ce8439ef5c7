/*
 * Creates the feedback bottom sheet by loading its concrete fragment class by name at runtime, so
 * callers depend only on this abstract base. The type and origin strings go into the fragment's
 * argument bundle, and any exception while loading, constructing or casting the class yields null
 * instead of a fragment.
 */
package de.gallenor.veed.module_provider.user_mgmt

import android.os.Bundle
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import java.io.File

abstract class GiveFeedbackBottomSheetFragmentProvider : BottomSheetDialogFragmentK() {
    companion object {
        private const val className = "de.gallenor.veed.user_mgmt.ui.fragment.GiveFeedbackBottomSheetFragment"

        fun createInstance(type: String, origin: String): GiveFeedbackBottomSheetFragmentProvider? {
            try {
                val args = Bundle()
                args.putString("type", type)
                args.putString("feedback_origin", origin)
                // Needs a no-argument constructor, and the cast throws if the loaded class does
                // not extend this provider; the catch turns both cases into null.
                val fragment = Class.forName(className).newInstance() as GiveFeedbackBottomSheetFragmentProvider
                fragment.arguments = args
                return fragment
            } catch (e: Exception) {
                return null
            }
        }
    }

    /**
     * A no-op here, so a subclass must override it to use the file.
     */
    open fun setFileFromCamera(file: File) {
    }
}
