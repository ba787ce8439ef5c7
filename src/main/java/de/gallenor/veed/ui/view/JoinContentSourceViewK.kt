/*
 * Shows a join button for a course or group content source and keeps the button's label in step
 * with the source's subscriber count. setData stores the source and calls setupSubscriptionButton.
 * That method uses the count already on the source. When the count is -1, it asks the API for
 * deeplink data and relabels the button once the data arrives. A click runs joinLeaveCourse or
 * joinLeaveGroup. These set userSubscribed before the request, call the API on the io scheduler
 * and handle results on the main thread. On success they post the returned entity on the default
 * EventBus and update quest hub state. The label text depends on the source's content type: course
 * types and the group type use different string resources, and any other type leaves the text
 * unchanged.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewJoinContentSourceBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class JoinContentSourceViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Null until setData is called; the join and leave methods reach its id through ?. followed by
     * !!, so they throw while it is null.
     */
    private var contentSource: ContentSource? = null
    private var binding: ViewJoinContentSourceBinding

    init {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // and the returned view is this view itself, which the binding then binds.
        val view = LayoutInflater.from(context).inflate(R.layout.view_join_content_source, this, true)
        binding = ViewJoinContentSourceBinding.bind(view)
    }

    /**
     * Can be called again with a new source: it replaces the stored source and rebuilds both the
     * label and the click listener.
     */
    fun setData(contentSource: ContentSource?) {
        this.contentSource = contentSource
        setupSubscriptionButton()
    }

    fun setupSubscriptionButton() {
        // Placeholder that stays on the button when no count is known and no fetch succeeds.
        var subscriberCountText = "..."
        // A count of -1 means the count is unknown, so the else branch tries to fetch it instead.
        if (contentSource != null && contentSource!!.subscriberCount != -1) {
            subscriberCountText = UtilsK.formatNumber(contentSource!!.subscriberCount!!)
        } else {
            // An empty string means no fetch. The course types map to "course" and
            // GROUP_DISCUSSION maps to "group". A null source gives a null type and leaves the
            // string empty, so the contentSource!! below is reached only when a source is set.
            var deepLinkType = ""
            when (newsfeedFragmentContentType) {
                FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS -> deepLinkType =
                    "course"
                FeedContentType.GROUP_DISCUSSION -> deepLinkType = "group"
                else -> {}
            }
            if (deepLinkType != "") {
                // Results are delivered on the main thread so that onNext can change the button.
                // onError does nothing, so a failed fetch leaves the "..." label in place.
                ApiClientOAuth.getInstance()
                    .getDeeplinkData(deepLinkType, contentSource!!.contentSourceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DeeplinkData> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(deeplinkData: DeeplinkData) {
                            // The fetched count only relabels the button and is not written back
                            // into contentSource, so a later setupSubscriptionButton call fetches
                            // it again.
                            setSubscriberCount(
                                UtilsK.formatNumber(deeplinkData.subscriberCount),
                                deeplinkData.subscriberCount
                            )
                        }

                        override fun onError(error: Throwable) {
                        }

                        override fun onComplete() {
                        }
                    })
            }
        }

        // Each call replaces the previous listener. The click always passes true, so it only ever
        // joins.
        binding.loadingButton.setOnClickListener {
            binding.loadingButton.setLoading(true)
            // For a null source or any type other than course or group, the click only toggles the
            // loading state.
            when (contentSource?.contentType) {
                FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS -> joinLeaveCourse(
                    true
                )
                FeedContentType.GROUP_DISCUSSION -> joinLeaveGroup(true)
                else -> {}
            }
            // Loading is cleared after a fixed 250 ms, regardless of when the join request
            // finishes.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.loadingButton.setLoading(false)
            }, 250)
        }

        // This runs right after the fetch has been scheduled, so the first label uses the known
        // count or "...". For example, a count of -1 on a course source shows the join-course text
        // with "...", while a null count leaves the text untouched.
        setSubscriberCount(subscriberCountText, contentSource?.subscriberCount)
    }

    private fun setSubscriberCount(subscriberCountText: String?, subscriberCountInt: Int?) {
        // A null count leaves the button text untouched. The passed text is only a fallback used
        // when the count is unknown (-1) or getQuantityString throws.
        if (subscriberCountInt == null) return
        var newSubscriberCountText = subscriberCountText
        try {
            // For a count of 1234, the plural form of user_count is picked for the quantity 1234,
            // and UtilsK.formatNumber(1234) fills its placeholder. A count of -1 skips this and
            // keeps the passed text.
            if (subscriberCountInt != -1) newSubscriberCountText = resources.getQuantityString(
                R.plurals.user_count, subscriberCountInt, UtilsK.formatNumber(
                    subscriberCountInt
                )
            )
        } catch (e: Exception) {
        }

        // A null source or an unlisted type sets nothing, so the button keeps its previous text.
        when (newsfeedFragmentContentType) {
            // The course text combines the course word from Ui_Utils.getBackToSchoolString with
            // the count text.
            FeedContentType.COURSE_DOCUMENTS, FeedContentType.COURSE_DISCUSSION, FeedContentType.COURSE_FLASH_CARDS -> binding.loadingButton.setButtonText(
                context.getString(
                    R.string.join_course_with_subscriber_count,
                    Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, false),
                    newSubscriberCountText
                )
            )
            FeedContentType.GROUP_DISCUSSION -> binding.loadingButton.setButtonText(
                context.getString(
                    R.string.join_group_with_subscriber_count,
                    newSubscriberCountText
                )
            )
            else -> {}
        }
    }

    /**
     * Same as contentSource?.contentType, and null when no source is set.
     */
    private val newsfeedFragmentContentType: FeedContentType?
        private get() = if (contentSource == null) null else contentSource!!.contentType

    /**
     * userSubscribed is set before the request; it is reverted only if a join fails. Throws if
     * contentSource or its id is null.
     */
    fun joinLeaveCourse(subscribe: Boolean) {
        if (subscribe) {
            contentSource?.userSubscribed = true

            ApiClientOAuth.getInstance().subscribeToCourse(contentSource?.contentSourceId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(subscribableCourse: Course) {
                        // Posts the returned Course on the default EventBus. In the bundle below,
                        // "" + turns a null university or course name into the text "null" instead
                        // of passing null.
                        EventBus.getDefault().post(subscribableCourse)

                        val bundle = Bundle()
                        bundle.putString("University", "" + subscribableCourse.universityName)
                        bundle.putString(
                            "university_id",
                            subscribableCourse.universityId.toString()
                        )
                        bundle.putString("course_name", "" + subscribableCourse.name)
                        bundle.putString("course_id", subscribableCourse.id.toString())
                        bundle.putString("source", "add_new_course")
                        AppController.getInstance()
                            .logFirebaseEvent(context, "join_course", bundle)

                        // Recommended-course tracking is sent only after a successful join, and
                        // only when the source has trackCourseJoin set.
                        if (contentSource != null && contentSource!!.trackCourseJoin) {
                            ApiClientDataLake.getInstance().trackRecommendedCourses("recommended_course_join", subscribableCourse.id.toString())
                        }

                        // Runs after the analytics logging, so the quest hub update follows every
                        // successful join.
                        QuestHubUpdateEvent.updateQuestHubEvent("course_joined")
                    }

                    override fun onError(error: Throwable) {
                        contentSource?.userSubscribed = false
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            // The flag is cleared before the leave request, and a failed leave does not restore
            // it, since onError below is empty.
            contentSource?.userSubscribed = false
            ApiClientOAuth.getInstance().unsubscribeFromCourse(contentSource?.contentSourceId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // A successful leave posts the Course and updates the quest hub, but logs no
                    // analytics event.
                    override fun onNext(subscribableCourse: Course) {
                        EventBus.getDefault().post(subscribableCourse)
                        QuestHubUpdateEvent.updateQuestHubEvent("course_left")
                    }

                    override fun onError(error: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    fun joinLeaveGroup(subscribe: Boolean) {
        // Posted on every call, join or leave, before the request and whatever its outcome.
        EventBus.getDefault().post(MessageEvent("UPDATE_QUESTS"))
        if (subscribe) {
            // Same order as for courses: the flag is set before the request and reset to false
            // only if the join fails.
            contentSource?.userSubscribed = true

            // Throws when contentSource or its id is null, because ?. yields null and !! then
            // fails before any request is made.
            ApiClientOAuth.getInstance().subscribeToGroup(contentSource?.contentSourceId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(subscribableGroup: Group) {
                        EventBus.getDefault().post(subscribableGroup)

                        val bundle = Bundle()
                        bundle.putString("University", subscribableGroup.universityName)
                        bundle.putString("group_name", subscribableGroup.name)
                        bundle.putString("group_id", subscribableGroup.id.toString())
                        // The group event reports the source "newsfeed", while the course join
                        // reports "add_new_course".
                        bundle.putString("source", "newsfeed")
                        AppController.getInstance().logFirebaseEvent(context, "join_group", bundle)
                        QuestHubUpdateEvent.updateQuestHubEvent("group_joined")
                    }

                    override fun onError(error: Throwable) {
                        contentSource?.userSubscribed = false
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            // Cleared before the request; an error in the leave call below keeps it false.
            contentSource?.userSubscribed = false

            ApiClientOAuth.getInstance().unsubscribeFromGroup(contentSource?.contentSourceId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(subscribableGroup: Group) {
                        // Posts the returned Group so that EventBus subscribers see the state
                        // after leaving, then updates the quest hub with "group_left".
                        EventBus.getDefault().post(subscribableGroup)
                        QuestHubUpdateEvent.updateQuestHubEvent("group_left")
                    }

                    override fun onError(error: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }
}
