/*
 * A swipe pager of career jobs that builds one card per item from its type string, sends like and
 * discard swipes to the job-action API, and passes card actions on to a host fragment or activity.
 * A swipe first sets the job's action code, then posts it on an IO thread; on the main thread it
 * logs a tracking event and posts an update event on the bus. Apply and job-board actions go
 * through jobVibeFragment, so they do nothing while it is null. Navigation also needs that
 * fragment's activity to be a NavigationFeedActivityK. enhanceRemoveDuplicates filters incoming
 * items against itemList and keeps state in ststJobsStartAdded from call to call.
 */
package de.gallenor.veed.career.ui.view.vibe

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobVibeFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.entities.career.JobAction
import de.gallenor.veed.entities.career.JobActionResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.swipeView.SwipePagerView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.util.Date

class JobVibeSwipePagerView : SwipePagerView<CareerCornerJob> {

    var jobVibeFragment: CareerCornerJobVibeFragment? = null
    /**
     * Set the first time a "stepstone" item passes the filter and never cleared here, so every
     * later "stepstone" item is dropped and each pager shows at most one.
     */
    private var ststJobsStartAdded = false
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * An unknown type string gives null. Each card gets this pager through setContent so it can
     * call the action methods below.
     */
    override fun getViewForItem(item: CareerCornerJob, position: Int): View? {
        return when (item.type) {
            "job" -> {
                JobVibeJobView(context).apply {
                    setContent(this@JobVibeSwipePagerView, item)
                }
            }
            "stepstone" -> {
                JobVibeStStCardView(context).apply {
                    setContent(this@JobVibeSwipePagerView, item)
                }
            }
            "empty" -> {
                JobVibeNoCardsView(context).apply {
                    setContent(this@JobVibeSwipePagerView, item)
                }
            }
            "preferences" -> {
                JobVibeEditProfileView(context).apply {
                    setContent(this@JobVibeSwipePagerView, item)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * LIKE maps to action 1 and any other state to 2. Status is 2 for stepstone jobs and 1
     * otherwise, so liking a job with isStSt true sends action 1 with status 2. getSelfUser()!!
     * throws when no user is held.
     */
    override fun doApiCallForChangedState(careerCornerJob: CareerCornerJob, state: STATE) {
        careerCornerJob.action = if (state == STATE.LIKE) 1 else 2
        val action = JobAction().apply {
            jobId = (careerCornerJob.id)
            userId = UserDataHolder.getSelfUser()!!.userId
            this.action =careerCornerJob.action
            status = if (careerCornerJob.isStSt == true) 2 else 1
        }


        ApiClientOAuthK.updateJobAction(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<JobActionResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(voteResponse: JobActionResponse) {
                        // Tracking follows the server's reply, not the request. Only a returned
                        // action of 1 logs "Vibe", and a reply with null data logs "Discard".
                        if (voteResponse.data != null && voteResponse.data?.action != null && voteResponse.data?.action == 1) {
                            ApiClientDataLake.getInstance().trackJobVibeEvent("Vibe", voteResponse.data?.jobId)
                        } else {
                            ApiClientDataLake.getInstance().trackJobVibeEvent("Discard", voteResponse.data?.jobId)
                        }
                        // The event carries the action code from the request, not from the reply.
                        EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, careerCornerJob, action.action!!))
                    }
                    // On failure no tracking and no event happen, yet careerCornerJob.action keeps
                    // the value set above.
                    override fun onError(e: Throwable) {
                        // Errors are ignored
                    }
                    override fun onComplete() {}
                })
    }

    fun applyForJob() {
        jobVibeFragment?.applyForJob()
    }

    fun openJobBoard() {
        jobVibeFragment?.openJobBoard()
    }

    /**
     * The click is tracked with the time since the profile was opened. The START_PROFILE_BUILDER
     * message is posted even when the navigation below cannot run.
     */
    fun openEditProfile() {
        ApiClientDataLake.getInstance().trackCareerCornerClick("Profile preview", "Create profile", Date(System.currentTimeMillis()),
                UtilsK.getCurrentDurationTime(AppController.getInstance().careerCornerProfileOpened))
        EventBus.getDefault().post(MessageEvent("START_PROFILE_BUILDER"))
        val activity = jobVibeFragment?.requireActivity() as? NavigationFeedActivityK
        activity?.let {
            it.navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
                    ContentSource("de.gallenor.veed.career.ui.fragment.profile_builder.EditCareerProfileFragment"))
        }
    }

    fun openUrl(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }
    fun openCompanyPage(companySlug: String?) {
        // A null or empty slug returns before any bundle or navigation is made.
        if (companySlug.isNullOrEmpty()) {
            return
        }

        val bundle = Bundle()
         bundle.putString("company_slug", companySlug)
        bundle.putBoolean("no_transition", true)
        val activity = jobVibeFragment?.requireActivity() as? NavigationFeedActivityK
        activity?.let {
            it.navigateTo(Navigation.Destination.ACTIVITY,
                    ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle))
        }

    }

    /**
     * Only itemList entries at index startIndex or later count as duplicates, with stepstone and
     * other jobs checked against separate id sets. For example, with startIndex 2 and a
     * non-stepstone job A at index 3, an incoming A is dropped, but a copy of a job at index 1
     * passes. Items that are neither "stepstone" nor marked isStSt, such as "empty", are checked
     * against the non-stepstone ids.
     */
    override fun enhanceRemoveDuplicates(items: ArrayList<CareerCornerJob>, startIndex: Int): ArrayList<CareerCornerJob> {

      // Filter Jobs from the remaining items that aren't from stepstone
      val nonStSTJobsToRemove = itemList
              .withIndex()
              .filter { it.value.isStSt != true && it.value.type == "job" && it.index >= startIndex }
              .map { it.value }
      val nonSTJobsToRemoveIds = nonStSTJobsToRemove.map { it.id }.toHashSet()

      // Filter jobs from stepstone from the remaining items
      val ststJobsToRemove = itemList
              .withIndex()
              .filter { it.value.isStSt == true && it.value.type == "job" && it.index >= startIndex }
              .map { it.value }
      val ststJobsToRemoveIds = ststJobsToRemove.map { it.id }.toHashSet()

      val updatedFilteredItems = items.filter {
          if (it.type == "stepstone") {
              if (!ststJobsStartAdded) {
                  ststJobsStartAdded = true
                  true
              } else false
          }
          else if (it.isStSt == true) {
              !ststJobsToRemoveIds.contains(it.id)
          } else {
              !nonSTJobsToRemoveIds.contains(it.id)
          }
      }

      return updatedFilteredItems as ArrayList<CareerCornerJob>

    }



}
