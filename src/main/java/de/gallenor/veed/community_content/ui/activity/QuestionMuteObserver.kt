/*
 * After a mute or unmute request succeeds, flips the question's local muted flag and refreshes the
 * post option chooser dialog to match.
 */
package de.gallenor.veed.community_content.ui.activity

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for a question post unmute/mute request.
 */
internal class QuestionMuteObserver(private val owner: QuestionDetailActivity) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(anyResponse: Any) {
        if (owner.questionItem != null) {
            owner.questionItem?.setIsMuted(!owner.questionItem?.isMuted!!)
        }

        // This call sits outside the null check, so questionItem must be set here, because !!
        // throws on null.
        owner.updatePostOptionChooserDialog(owner.questionItem!!)
    }

    override fun onError(e: Throwable) {

    }
}
