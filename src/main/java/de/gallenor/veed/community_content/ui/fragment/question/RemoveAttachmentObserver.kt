/*
 * Subscribes to an attachment-removal request and ignores its outcome, so neither success nor
 * failure changes any state.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class RemoveAttachmentObserver : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(o: Any) {}
    override fun onError(e: Throwable) {}
}
