/*
 * After the server accepts a mute or unmute request for the document post, flips the local isMuted
 * flag so the screen matches. When no document is loaded, nothing changes.
 */
package de.gallenor.veed.community_content.ui.activity

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for a document post mute request.
 */
internal class MoreOptionsMuteObserver(private val owner: DocumentDetailActivity) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(o: Any) {
        if (owner.document != null) {
            owner.document?.isMuted = !owner.document?.isMuted!!
        }
    }

    override fun onError(e: Throwable) {

    }
}
