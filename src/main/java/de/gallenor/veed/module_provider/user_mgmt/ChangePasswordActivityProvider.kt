/*
 * Gives a change-password activity empty defaults for the base activity's hooks, so subclasses
 * override only what they need; findAnchorByActivity returns null.
 */
package de.gallenor.veed.module_provider.user_mgmt

import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import java.io.File

open class ChangePasswordActivityProvider : ExtendedAppCompatActivity() {

    open fun logout(){

    }

    override fun blurBackground(enabled: Boolean, fragmentUUID: String) {
    }

    override fun subscribeUser(){

    }

    override fun onFileReceived(file: File?) {

    }

    override fun findAnchorByActivity() : Int? {
        return null
    }
}
