package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.group.Group
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for the refresh of the user's groups. UserDataHolder stores the reloaded list itself.
 */
internal class RefreshMyGroupsObserver : SingleObserver<List<Group>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(groups: List<Group>) {
    }

    override fun onError(e: Throwable) {
    }
}
