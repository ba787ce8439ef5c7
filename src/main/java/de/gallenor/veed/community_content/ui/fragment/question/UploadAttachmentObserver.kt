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
     * The local attachment is updated in place with the server id and link, then only the row at
     * position is redrawn.
     */
    override fun onNext(response: Attachment) {
        attachment.isUploadInProgress = false
        attachment.id = response.id
        // The original file link is passed for both link arguments.
        attachment.setFileLinks(response.getOriginalFileLink(), response.getOriginalFileLink())
        fragment.binding?.attachmentRecyclerView?.updateItem(position)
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
