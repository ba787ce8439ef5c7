package de.gallenor.veed.community_content.ui.activity

import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Observer for leaving a course.
 */
internal class JoinLeaveCourseUnsubscribeObserver : Observer<Course> {

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Posting the course reaches FeedContentActivity.onMessageEvent(Course), which syncs the top
     * content source, the aux button and the sidebar.
     */
    override fun onNext(subscribableCourse: Course) {
        EventBus.getDefault().post(subscribableCourse)
        QuestHubUpdateEvent.updateQuestHubEvent("course_left")
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
