package de.gallenor.veed.community_content.ui.fragment.question

import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment
import de.gallenor.veed.entities.question.Attachment

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class UploadAttachmentObserver : Observer<Attachment> {
    private val fragment: CreateEditQuestionBottomSheetFragment
    private val attachment: Attachment
    private val position: Int

    constructor(attachment: Attachment, fragment: CreateEditQuestionBottomSheetFragment, position: Int) {
        this.attachment = attachment
        this.fragment = fragment
        this.position = position
    }

    override fun onSubscribe(d: Disposable) {}
    /**
     * The local attachment is updated in place with the server id and link, then only its
     * current row is redrawn.
     */
    override fun onNext(response: Attachment) {
        attachment.isUploadInProgress = false
        attachment.id = response.id
        // The original file link is passed for both link arguments.
        attachment.setFileLinks(response.getOriginalFileLink(), response.getOriginalFileLink())
        // Redraws the row where the attachment sits now; earlier rows may have been removed.
        val currentPosition = fragment.attachments.indexOfFirst { it === attachment }
        if (currentPosition >= 0) fragment.binding?.attachmentRecyclerView?.updateItem(currentPosition)
        // Temporary images are cleared only when the sheet is hosted by a DocumentDetailFragment.
        if (fragment.parentFragment is DocumentDetailFragment) (fragment.parentFragment as DocumentDetailFragment).documentFragment?.clearTempImageDir()
    }

    /**
     * A failed upload is dropped from the list and the whole list is reset.
     */
    override fun onError(e: Throwable) {
        fragment.attachments.remove(attachment)
        fragment.binding?.attachmentRecyclerView?.setData(fragment.attachments, true)
    }

    override fun onComplete() {}
}
