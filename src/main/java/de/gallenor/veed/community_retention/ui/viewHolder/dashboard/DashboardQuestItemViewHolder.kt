/*
 * Shows one quest as a dashboard list row and lets the user claim its reward. setContent fills in
 * the text, image and progress, then setStatus restyles the row for its status. An active quest
 * gets a row tap that logs the click and opens the quest's deeplink. An achieved quest shows the
 * pulsing claim button instead. A tap on that button runs claimQuest, which sends the request on
 * an IO thread and handles the reply on the main thread, notifying the adapter and the hosting
 * activity. claimInProgress and claimDisposable are shared by the claim call and the detach
 * listener registered in init.
 */
package de.gallenor.veed.community_retention.ui.viewHolder.dashboard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.databinding.ViewholderDashboardQuestItemBinding
import de.gallenor.veed.community_retention.ui.adapter.DashboardQuestRecyclerViewAdapter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.data_lake.CustomParamsDataLakeTracking
import de.gallenor.veed.entities.deeplink.DeeplinkNew
import de.gallenor.veed.entities.quest.Quest
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.min

class DashboardQuestItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderDashboardQuestItemBinding = ViewholderDashboardQuestItemBinding.bind(itemView)
    /**
     * Blocks repeat taps while a claim request is pending. It is set before the request is sent
     * and cleared in onNext or onError.
     */
    private var claimInProgress: Boolean = false
    /**
     * Holds the running claim subscription so the detach listener can dispose of it.
     */
    private var claimDisposable: Disposable? = null

    init {

        // Pulses the claim button between 100% and 108% of its size, 500 ms each way, reversing
        // forever. It starts once per holder, so the same animation keeps running across rebinds.
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.loadingButtonViewK, "scaleX", 1f, 1.08f)
        scaleXAnimator.duration = 500
        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleXAnimator.repeatMode = ObjectAnimator.REVERSE

        val scaleYAnimator = ObjectAnimator.ofFloat(binding.loadingButtonViewK, "scaleY", 1f, 1.08f)
        scaleYAnimator.duration = 500
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatMode = ObjectAnimator.REVERSE

        AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            start()
        }

        val selfUser = UserDataHolder.getSelfUser()
        // The user is checked once, when the holder is built, not on each bind. The reward stays
        // visible when there is no user and is hidden only for a known user with showCredits off.
        if(selfUser != null && !selfUser.showCredits) {
            binding.rewardContainer.visibility = View.GONE
        }
    }

    fun setContent(quest: Quest) {
        binding.titleTextView.text = quest.title
        binding.subtitleTextView.text = quest.subtitle
        binding.coinRewardTextView.text = "+${quest.coinsReward}"

        binding.image.setImageURI(quest.getImage(itemView.context))

        // For multi-step quests the progress bar replaces the subtitle. The bar is clamped to the
        // goal but the text is not, so progress 5 with goal 3 fills the bar to 3 and reads "5/3".
        if (quest.goal > 1) {
            binding.progressContainer.visibility = View.VISIBLE
            binding.subtitleTextView.visibility = View.GONE

            binding.progress.setMaxValue(quest.goal)
            val progressValue = min(quest.progress, quest.goal)
            binding.progress.setValue(progressValue, false)
            binding.progressTextView.text = "${quest.progress}/${quest.goal}"
        } else {
            binding.progressContainer.visibility = View.GONE
            binding.subtitleTextView.visibility = View.VISIBLE
        }

        setStatus(quest)

        // The listener is replaced on every bind, so a claim always uses the quest that is
        // currently bound.
        binding.loadingButtonViewK.setOnClickListener { claimQuest(quest) }
    }

    init {
        // Drops a pending claim request once the enclosing screen is finishing or destroyed.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                val activity = itemView.context.getActivity()
                // A detach caused only by scrolling keeps the request alive. It is disposed of
                // only when the hosting activity is finishing or destroyed.
                if (activity != null && (activity.isFinishing || activity.isDestroyed))
                    claimDisposable?.dispose()
            }
        })
    }

    private fun claimQuest(quest: Quest) {
        if(claimInProgress) return

        claimInProgress = true
        // Puts the button back at its normal size when the claim starts.
        binding.loadingButtonViewK.scaleX = 1f
        binding.loadingButtonViewK.scaleY = 1f

        ApiClientOAuthK.claimQuest(quest.userQuestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                    claimDisposable = d
                }
                override fun onNext(response: GeneralApiResponse) {
                    // bindingAdapter can be null or a different adapter, so only a
                    // DashboardQuestRecyclerViewAdapter is told about the claimed item.
                    val adapter = bindingAdapter
                    if(adapter is DashboardQuestRecyclerViewAdapter) {
                        adapter.claimItem(quest)
                    }

                    val selfUser = UserDataHolder.getSelfUser()
                    // The activity plays the coin reward from spawnRect whenever credits are not
                    // explicitly turned off, and that includes the case where there is no user.
                    if(selfUser == null || selfUser.showCredits) {
                        (itemView.context.getActivity() as NavigationFeedActivityK).claimQuest(binding.spawnRect, quest.coinsReward)
                    }
                    claimInProgress = false

                    AppController.getInstance().logAdjustEvent("ADJUST_EVENT_TOKEN")
                }

                // On failure the button is recoloured and the flag is cleared, so the user can tap
                // again to retry.
                override fun onError(e: Throwable) {
                    binding.loadingButtonViewK.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
                    claimInProgress = false
                }

                override fun onComplete() {}
            })
    }

    private fun setStatus(quest: Quest) {
        // Reaching the goal changes the quest object itself, so later binds see it as achieved.
        // For example, progress 3 with goal 3 turns ACTIVE into ACHIEVED.
        if(quest.progress >= quest.goal && quest.status != Quest.QuestStatus.ACHIEVED) {
            quest.status = Quest.QuestStatus.ACHIEVED
        }

        when(quest.status) {
            Quest.QuestStatus.ACTIVE -> {
                binding.titleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
                binding.subtitleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.content_secondary))
                binding.coinRewardTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.yellow_500))
                // An active quest cannot be claimed: the button is hidden, the background is
                // transparent, and a tap on the row opens the deeplink instead.
                binding.loadingButtonViewK.visibility = View.GONE
                binding.background.alpha = 0f
                binding.titleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_600))
                binding.claimableImage.visibility = View.GONE
                binding.root.setOnClickListener {
                    // The click is logged only when a user is signed in, but the deeplink opens
                    // either way.
                    if(UserDataHolder.getSelfUser() != null) {
                        val metaData = CustomParamsDataLakeTracking()
                        metaData.userQuestId = quest.userQuestId
                        metaData.destinationLink = quest.deeplink
                        ApiClientDataLake.instance.trackDashboardItemCLick("user_quest_clicked", UserDataHolder.getSelfUser()!!.userId.toString(), "quests", metaData)
                    }

                    openDeeplink(quest.deeplink)
                }
            }
            Quest.QuestStatus.ACHIEVED -> {
                binding.titleTextView.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                binding.subtitleTextView.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                binding.coinRewardTextView.setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))

                // The adapter decides whether this bind plays the 200 ms fade-in. Without that
                // adapter the button and background appear at full opacity straight away.
                val adapter = bindingAdapter as? DashboardQuestRecyclerViewAdapter
                val showAnimations = adapter?.itemNeedsAnimation(quest) ?: false

                binding.claimableImage.visibility = View.VISIBLE
                if(showAnimations) {
                    binding.loadingButtonViewK.alpha = 0f
                    binding.background.alpha = 0f
                    binding.loadingButtonViewK.animate().alpha(1f).setDuration(200).start()
                    binding.background.animate().alpha(1f).setDuration(200).start()
                }
                else {
                    binding.loadingButtonViewK.alpha = 1f
                    binding.background.alpha = 1f
                }
                binding.loadingButtonViewK.visibility = View.VISIBLE

                // Removes the deeplink listener left over from an earlier active bind, so an
                // achieved row can only be used through the claim button.
                binding.root.setOnClickListener(null)
            }
        }
    }

    private fun openDeeplink(deeplink: String) {
        try {
            // "staging-01" is rewritten to "www" before parsing. A link that parses with a type is
            // handed to the activity's in-app routing, and any other link falls through to an
            // external ACTION_VIEW intent.
            val deeplinkObj = DeeplinkNew.fromUrl(deeplink.replace("staging-01", "www"))
            if (deeplinkObj != null && deeplinkObj.type != null) {
                (itemView.context as NavigationFeedActivityK)
                    .redirectToDeeplink(itemView.context as NavigationFeedActivityK, deeplinkObj)
                return
            }

            // Not an in-app deeplink: open it externally
            val newUrl = Uri.parse(deeplink.replace("staging-01", "www"))
            val intent = Intent(Intent.ACTION_VIEW, newUrl)
            val activity = itemView.context.getActivity()
            activity?.startActivity(intent)
        } catch (e: Exception) {
            return
        }
    }

    // Unwraps ContextWrappers until an Activity is found
    private fun Context.getActivity(): Activity? {
        // Follows the baseContext chain through ContextWrappers. It returns null as soon as it
        // reaches a context that is neither an Activity nor a wrapper.
        var currentContext = this
        while (currentContext !is Activity) {
            currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
        }
        return currentContext
    }

}
