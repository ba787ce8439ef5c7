/*
 * Once the server confirms, it flips the detail fragment's question between muted and unmuted,
 * then refreshes the post options dialog so its text matches. Failures leave the state unchanged.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ToggleMuteObserver(fragment: QuestionDetailFragment) : SingleObserver<Any> {
    private val fragment: QuestionDetailFragment
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(o: Any) {
        fragment.question?.setIsMuted(!fragment.question?.isMuted()!!)

        // update option dialog text
        fragment.updatePostOptionChooserDialog(fragment.question!!)
    }

    override fun onError(e: Throwable) {}

    init {
        this.fragment = fragment
    }
}
