/*
 * Shows a full-width teaser card in a feed, with a short list of quests loaded from the API, and
 * animates the card as quests are claimed. The init blocks set up the nested list, and loadData()
 * fetches quests into QuestTeaserRecyclerViewAdapter, which is given this holder. claimQuestItem()
 * either shrinks the list by the claimed row's height or, once no quests remain, swaps in a
 * completion view. QuestHubUpdateEvent messages from EventBus decide whether to reload, either at
 * once or after a one-second delay.
 */
package de.gallenor.veed.community_retention.ui.viewHolder

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.databinding.ViewholderNewsfeedNotificationItemQuestHubTeaserBinding
import de.gallenor.veed.community_retention.ui.adapter.QuestTeaserRecyclerViewAdapter
import de.gallenor.veed.community_retention.ui.fragment.CreditsInfoBottomSheetFragment
import de.gallenor.veed.community_retention.ui.helper.QuestItemPositionDecorator
import de.gallenor.veed.community_retention.ui.helper.QuestRecyclerViewItemAnimator
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.quest.Quest
import de.gallenor.veed.entities.quest.QuestsResponse
import de.gallenor.veed.module_provider.community_retention.QuestHubTeaserViewHolderProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuestHubTeaserViewHolder(itemView: View) : QuestHubTeaserViewHolderProvider(itemView) {

    init {
        // The safe cast yields null outside a StaggeredGridLayoutManager, so the card only spans
        // all columns when it sits in a staggered grid.
        val layoutParams = (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
        layoutParams?.isFullSpan = true
    }

    private val binding = ViewholderNewsfeedNotificationItemQuestHubTeaserBinding.bind(itemView)
    private var adapter = QuestTeaserRecyclerViewAdapter(this)

    init {
        binding.questRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        val divider = MaterialDividerItemDecoration(itemView.context, MaterialDividerItemDecoration.VERTICAL)
        divider.dividerColor = ContextCompat.getColor(itemView.context, R.color.black_400)
        // Converts 1 dp to pixels, so the divider is 3 px thick at a density of 3.
        divider.dividerThickness = Ui_Utils.convertDpToPixel(1f, itemView.context).toInt()
        // No divider is drawn below the last quest row.
        divider.isLastItemDecorated = false

        binding.questRecyclerView.itemAnimator = QuestRecyclerViewItemAnimator()
        binding.questRecyclerView.addItemDecoration(divider)
        binding.questRecyclerView.addItemDecoration(QuestItemPositionDecorator(adapter))
        binding.questRecyclerView.adapter = adapter

        binding.infoImageView.setOnClickListener {
            openInfoBottomSheet()
        }
    }

    private fun openInfoBottomSheet() {
        // Walks the context chain to the hosting activity and casts it to
        // ExtendedAppCompatActivity to reach its fragment manager.
        var fragmentManager = (itemView.context.getActivity() as ExtendedAppCompatActivity).supportFragmentManager
        var bottomSheetDialog = CreditsInfoBottomSheetFragment()
        bottomSheetDialog.arguments = Bundle()
        bottomSheetDialog.show(fragmentManager, bottomSheetDialog.tag)
        // Runs the show transaction right away, so the sheet is added before this method returns.
        fragmentManager.executePendingTransactions()
    }

    override fun loadData(forceReload: Boolean) {
        // Clears any sticky update event first, so a later EventBus registration does not receive
        // the stale event and trigger another reload.
        EventBus.getDefault().removeStickyEvent(QuestHubUpdateEvent::class.java)

        ApiClientOAuthK.teaserQuests.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QuestsResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(questResponse: QuestsResponse) {
                    adapter.setItems(questResponse.quests)

                    // Impressions are sent for at most one response while the flag is set:
                    // clearing it keeps later reloads from reporting the same quests again.
                    if(AppDataHolderK.trackQuests){
                        val ids: ArrayList<Int> = arrayListOf()
                        for(quest: Quest in questResponse.quests) {
                            // Collects each quest's userQuestId, so the impression lists the
                            // user-specific quest entries in response order.
                            ids.add(quest.userQuestId)
                        }
                        ApiClientDataLake.instance.trackQuestImpression("user_quest_impression", ids)
                        AppDataHolderK.trackQuests = false
                    }
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Pins the list to its current pixel height, so its size does not follow content changes until
     * claimQuestItem's animation resets it to WRAP_CONTENT.
     */
    fun fixRecyclerHeight() {
        val lp = binding.questRecyclerView.layoutParams
        lp.height = binding.questRecyclerView.height
        binding.questRecyclerView.layoutParams = lp
    }

    /**
     * height is the pixel amount removed from the list. The branch depends on how many quests the
     * adapter still holds, and with 3 or more nothing is animated.
     */
    fun claimQuestItem(height: Int) {
        if (adapter.quests.size == 0) {
            // When no quests remain, the header and list fade out over 350 ms, then the completed
            // container fades in from 350 ms to 700 ms.
            binding.topContainer.animate()
                .alpha(0f)
                .setDuration(350)
                .start()
            binding.questRecyclerView.animate()
                .alpha(0f)
                .setDuration(350)
                .start()
            binding.questsCompletedContainer.animate()
                .alpha(1f)
                .setStartDelay(350)
                .setDuration(350)
                .start()

            // The Lottie animation starts at 450 ms, partway through the completed container's
            // fade-in.
            binding.questsCompletedContainer.postDelayed({
                binding.lottiView.playAnimation()
            }, 450)
        }
        else if (adapter.quests.size < 3) {
            // A hardware layer is kept during the resize animation and released in onAnimationEnd.
            binding.questRecyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // For example, a 600 px list with a 200 px row animates from 600 to 400 px over 500
            // ms, starting after 50 ms.
            val animator: ValueAnimator = ValueAnimator.ofInt(binding.questRecyclerView.height, binding.questRecyclerView.height - height)
            animator.addUpdateListener { valueAnimator ->
                val layoutParams = binding.questRecyclerView.layoutParams
                layoutParams.height = valueAnimator.animatedValue as Int
                binding.questRecyclerView.layoutParams = layoutParams
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    binding.questRecyclerView.setLayerType(View.LAYER_TYPE_NONE, null)
                    val layoutParams = binding.questRecyclerView.layoutParams
                    // Returns to WRAP_CONTENT after the animation, so the list can resize freely
                    // again after fixRecyclerHeight pinned it.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.questRecyclerView.layoutParams = layoutParams
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })

            animator.duration = 500
            animator.startDelay = 50
            animator.start()
        }
    }

    private fun checkUpdateNeeded(questHubUpdateEvent: QuestHubUpdateEvent) {
        // Reloads immediately when any quest currently shown contains one of the triggered events.
        if(adapter.quests.any { it.containsEvents(questHubUpdateEvent.eventsTriggered) }){
            loadData(true)
        }
        else if(questHubUpdateEvent.checkForUpdateNeeded()){
            // Otherwise, if the event itself asks for an update, waits 1000 ms, then reloads the
            // quests and refreshes the user data and stats.
            binding.root.postDelayed({
                loadData(true)
                UserDataHolder.updateUserAndStats(false)
            }, 1000)
        }
    }

    /**
     * Because the subscription is sticky, the latest posted event is also delivered when this
     * holder registers. Handlers run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(questHubUpdateEvent: QuestHubUpdateEvent) {
        // An event carrying "refresh" always reloads, without checking the shown quests.
        if(questHubUpdateEvent.eventsTriggered.contains("refresh")){
            loadData(true)
        }
        else{
            checkUpdateNeeded(questHubUpdateEvent)
        }
    }

    /**
     * Unwraps nested ContextWrapper base contexts until it finds an Activity, and returns null if
     * the chain ends without one.
     */
    private fun Context.getActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> {
            val base: Context? = this.baseContext
            if (base != null) base.getActivity() else null
        }
        else -> null
    }
}
