/*
 * Activity base type whose overridden hooks return null or do nothing, as does
 * continueWithStudySelection, so any behavior comes from a subclass.
 */
package de.gallenor.veed.module_provider.community_spaces

import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import java.io.File

open class EditStudiesActivityProvider: ExtendedAppCompatActivity() {
    open override fun findAnchorByActivity(): Int? {
        return null
    }

    open override fun blurBackground(blur: Boolean, fragmentUUID: String) {

    }

    open override fun onFileReceived(file: File?) {
    }

    open override fun subscribeUser() {
    }

    open fun continueWithStudySelection() {

    }
}
