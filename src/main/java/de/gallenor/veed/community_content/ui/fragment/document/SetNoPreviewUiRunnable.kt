/*
 * Switches the fragment to its no-preview UI when run.
 */
package de.gallenor.veed.community_content.ui.fragment.document

class SetNoPreviewUiRunnable(private val fragment: DocumentDetailFragment): Runnable {
    override fun run() {
        fragment.setNoPreviewUi()
    }
}
