/*
 * Declares what a document detail activity must supply: its file id, starting a purchase, showing
 * a purchase bottom sheet and searching text in the document, plus two string constants.
 */
package de.gallenor.veed.module_provider.community_content

import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK

abstract class DocumentDetailActivityProvider : BackStackActivity() {

    abstract fun getFileId(): Int
    abstract fun purchaseDocument()
    abstract fun showPurchaseBottomSheet(popup: GenericPopupBottomSheetFragmentK)
    abstract fun performSearchInDocument(text: String)

    companion object {
        const val MESSAGE_PROGRESS = "message_progress"
        const val DOWNLOAD_FAILED = "download_failed"
    }

}
