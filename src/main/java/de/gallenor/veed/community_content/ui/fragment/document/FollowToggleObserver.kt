/*
 * On success, flips the followed flag of the fragment's document locally; on error, the flag stays
 * unchanged. The document must be non-null when success arrives.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class FollowToggleObserver(private val fragment: DocumentDetailFragment) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(o: Any) {
        fragment.document!!.isFollowed = !fragment.document!!.isFollowed
    }

    override fun onError(e: Throwable) {}
}
