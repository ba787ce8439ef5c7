package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.group.Group
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Observer for leaving a group.
 */
internal class JoinLeaveGroupUnsubscribeObserver : Observer<Group> {

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Posting the group reaches FeedContentActivity.onMessageEvent(Group), which syncs the top
     * content source, the aux button and the sidebar.
     */
    override fun onNext(subscribableGroup: Group) {
        EventBus.getDefault().post(subscribableGroup)
        QuestHubUpdateEvent.updateQuestHubEvent("group_left")
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
