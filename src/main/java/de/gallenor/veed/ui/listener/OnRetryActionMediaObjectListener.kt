/*
 * Declares one callback with no arguments that implementers run when it is triggered.
 */
package de.gallenor.veed.ui.listener

interface OnRetryActionMediaObjectListener {
    fun onRetryMediaObjectUpload()
}
