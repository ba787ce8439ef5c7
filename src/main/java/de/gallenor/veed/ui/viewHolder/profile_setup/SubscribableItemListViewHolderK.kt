/*
 * Turns a list row into a join or leave toggle for a course or a group. Each setContent fills the
 * shared selection layout, then installs a click handler that flips the shown state at once and
 * calls the matching subscribe method. That method flips the model's joined flag, sends the
 * request on an IO thread and handles the reply on the main thread. On success it posts event-bus
 * messages and logs analytics; on error it restores both the flag and the shown state. Courses and
 * groups follow the same shape but post different events.
 */
package de.gallenor.veed.ui.viewHolder.profile_setup

import android.os.Bundle
import android.view.View

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.viewHolder.SelectionViewHolderK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class SubscribableItemListViewHolderK(itemView: View) : SelectionViewHolderK(itemView, true, false) {
    fun setContent(course: Course, source: String, isHeaderEnabled: Boolean?) {
        // isHeaderEnabled must be non-null here; the !! throws a NullPointerException otherwise.
        setContent(course.name, course.userHasJoined, isHeaderEnabled!!)
        setWrapperOnClickListener { v: View? ->
            setSubscribeState(!course.userHasJoined)
            subscribeCourse(course, source)
        }
    }

    fun setContent(group: Group, source: String, isHeaderEnabled: Boolean?) {
        setContent(itemView.context.getString(R.string.group_name, "", group.name),
            group.userHasJoined(), isHeaderEnabled!!)
        // Global groups get the globe icon; every other group type gets the university icon.
        if (group.groupType !== Group.GroupType.GLOBAL) {
            showStartIcon(R.drawable.ic_new_university)
        } else {
            showStartIcon(R.drawable.ic_new_globe)
        }
        setWrapperOnClickListener { v: View? ->
            setSubscribeState(!group.userHasJoined())
            subscribeGroup(group, source)
        }
    }

    private fun subscribeCourse(course: Course, source: String) {
        // Posted as sticky on every click, before the request, so a subscriber that registers
        // later still receives it.
        EventBus.getDefault().postSticky(MessageEvent("REFRESH_LEFTSIDE_BAR"))
        if (course.userHasJoined) {
            // The model is updated before the request goes out; onError sets it back to true and
            // restores the joined display.
            course.userHasJoined = false
            ApiClientOAuth.getInstance().unsubscribeFromCourse(course.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(subscribableCourse: Course) {
                        EventBus.getDefault().post(subscribableCourse)
                        QuestHubUpdateEvent.updateQuestHubEvent("course_left")
                    }

                    override fun onError(e: Throwable) {
                        course.userHasJoined = true
                        setSubscribeState(true)
                    }

                    override fun onComplete() {}
                })
        } else {
            course.userHasJoined = true
            ApiClientOAuth.getInstance().subscribeToCourse(course.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(subscribableCourse: Course) {
                        // The join reply only triggers a reload of the user's courses; the course
                        // event, feed refresh and analytics wait until that reload succeeds, and
                        // if it fails nothing is posted while the joined flag stays set.
                        UserDataHolder.getCourses(false, object : SingleObserver<List<Course>> {
                            override fun onSubscribe(d: Disposable) {}
                            override fun onSuccess(t: List<Course>) {
                                EventBus.getDefault().post(subscribableCourse)
                                EventBus.getDefault().post(MessageEvent("REFRESH_EMPTY_FEED"))
                                val bundle = Bundle()
                                // Prepending an empty string turns a null university name into the
                                // text "null" rather than a null extra.
                                bundle.putString("University", "" + subscribableCourse.universityName)
                                bundle.putString("university_id", subscribableCourse.universityId.toString())
                                bundle.putString("course_name", "" + subscribableCourse.name)
                                bundle.putString("course_id", subscribableCourse.id.toString())
                                bundle.putString("source", source)
                                // The source string passed to setContent ends up in this
                                // join_course event, so callers choose how the join is attributed.
                                AppController.getInstance().logFirebaseEvent(itemView.context, "join_course", bundle)
                                QuestHubUpdateEvent.updateQuestHubEvent("course_joined")
                            }

                            override fun onError(e: Throwable) {}
                        })
                    }

                    override fun onError(e: Throwable) {
                        course.userHasJoined = false
                        setSubscribeState(false)
                    }

                    override fun onComplete() {}
                })
        }
    }

    private fun subscribeGroup(group: Group, source: String) {
        // Unlike the course path this event is not sticky, so only subscribers registered at this
        // moment receive it.
        EventBus.getDefault().post(MessageEvent("UPDATE_QUESTS"))
        if (group.userHasJoined()) {
            group.setUserHasJoined(false)
            ApiClientOAuth.getInstance().unsubscribeFromGroup(group.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(subscribableGroup: Group) {
                        // Leaving a group posts no other event and logs no analytics, only the
                        // quest hub update.
                        QuestHubUpdateEvent.updateQuestHubEvent("group_left")
                    }

                    override fun onError(e: Throwable) {
                        group.setUserHasJoined(true)
                        setSubscribeState(true)
                    }

                    override fun onComplete() {}
                })
        } else {
            group.setUserHasJoined(true)
            ApiClientOAuth.getInstance().subscribeToGroup(group.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(subscribableGroup: Group) {
                        EventBus.getDefault().post(MessageEvent("REFRESH_EMPTY_FEED"))
                        // logAdjustEvent is called only for group joins, not for course joins.
                        AppController.getInstance().logAdjustEvent("ADJUST_EVENT_TOKEN")
                        val bundle = Bundle()
                        bundle.putString("University", subscribableGroup.universityName)
                        bundle.putString("group_name", subscribableGroup.name)
                        bundle.putString("group_id", subscribableGroup.id.toString())
                        bundle.putString("source", source)
                        AppController.getInstance().logFirebaseEvent(itemView.context, "join_group", bundle)
                        QuestHubUpdateEvent.updateQuestHubEvent("group_joined")
                    }

                    override fun onError(e: Throwable) {
                        // Both model and display return to not joined, matching the state before
                        // the click.
                        group.setUserHasJoined(false)
                        setSubscribeState(false)
                    }

                    override fun onComplete() {}
                })
        }
    }
}
