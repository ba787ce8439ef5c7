/*
 * Base sign-up activity whose overrides and registration-step hooks do nothing. getImageFile
 * always returns null.
 */
package de.gallenor.veed.module_provider.login_registration

import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import java.io.File

open class SignUpActivityProvider: ExtendedAppCompatActivity() {

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun onFileReceived(file: File?) { }

    open fun getImageFile(): File? {
        return null
    }

    open fun setImageFile(file: File?) { }

    open fun nextStep() { }

    open fun previousStep() { }

    open fun cancelRegistration() { }

    open fun addImage() { }

    override fun subscribeUser() { }

    open fun trackRegistrationStep(eventName: String) { }

    /**
     * This flag defaults to false, and nothing in this class sets it.
     */
    var isSignUp: Boolean = false

    override fun blurBackground(blur: Boolean, uuid: String) {  }

}
