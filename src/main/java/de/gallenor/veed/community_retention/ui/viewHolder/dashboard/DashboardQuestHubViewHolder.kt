/*
 * Shows teaser quests in a horizontal list inside a dashboard card, and reloads them when quest
 * update events arrive. The init block sets up the list once. Each loadData call stores the
 * notification id, fetches quests off the main thread and applies the result on the main thread:
 * an empty response or an error removes the card, and otherwise the title is set, claimed quests
 * are filtered out and the adapter is filled. On the first fill the list fades in. refreshContent
 * and the event handlers reuse the stored notificationId, so loadData must run before them or the
 * non-null assertion throws.
 */
package de.gallenor.veed.community_retention.ui.viewHolder.dashboard

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.R
import de.gallenor.veed.community_retention.databinding.ViewholderDashboardQuestHubBinding
import de.gallenor.veed.community_retention.ui.adapter.DashboardQuestRecyclerViewAdapter
import de.gallenor.veed.community_retention.ui.fragment.CreditsInfoBottomSheetFragment
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.quest.Quest
import de.gallenor.veed.entities.quest.QuestsResponse
import de.gallenor.veed.module_provider.community_retention.DashboardQuestHubViewHolderProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashboardQuestHubViewHolder(itemView: View) : DashboardQuestHubViewHolderProvider(itemView) {

    internal val binding = ViewholderDashboardQuestHubBinding.bind(itemView)

    private val adapter: DashboardQuestRecyclerViewAdapter

    init {
        // The card spans every column when its parent is a staggered grid; the type check lets the
        // holder also work under other layout managers.
        if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }

        adapter = DashboardQuestRecyclerViewAdapter(this)
        val layoutManager = VisibilityAwareLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // Converts 4dp to pixels for the spacing between quest cards; at a density of 2 this gives
        // 8px.
        val marginPixels = Ui_Utils.convertDpToPixel(4f, itemView.context).toInt()
        val divider = MarginItemDecoration(marginPixels, 0)
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.adapter = adapter

        // The icon is hidden only when showCredits is explicitly false; a missing self user leaves
        // it visible.
        if (UserDataHolder.getSelfUser()?.showCredits == false) {
            binding.icon.visibility = View.GONE
        }
        binding.icon.setOnClickListener {
            openInfoBottomSheet()
        }
    }

    private fun openInfoBottomSheet() {
        // The context must resolve to an ExtendedAppCompatActivity, or this cast throws.
        val activity = getActivity(itemView.context) as ExtendedAppCompatActivity
        val manager = activity.supportFragmentManager
        val dialogFragment = CreditsInfoBottomSheetFragment()
        dialogFragment.arguments = Bundle()
        val tag = dialogFragment.tag
        dialogFragment.show(manager, tag)
        // Runs the show transaction at once, so the sheet is added before this method returns.
        manager.executePendingTransactions()
    }

    override fun loadData(forceReload: Boolean, notificationId: Int) {
        this.notificationId = notificationId

        // Clears the stored sticky event so that a later subscriber registration does not replay
        // it and start another reload after this fresh load.
        EventBus.getDefault().removeStickyEvent(QuestHubUpdateEvent::class.java)

        // Work is subscribed on the io scheduler and observed on the main thread, because onNext
        // and onError touch views.
        ApiClientOAuthK.teaserQuests
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QuestsResponse> {
                override fun onSubscribe(d: Disposable) {
                    // nothing
                }

                override fun onNext(questResponse: QuestsResponse) {
                    if (questResponse.quests.isEmpty()) {
                        removeItem(notificationId)
                    } else {
                        // Title choice: an empty server name uses the default title. A non-empty
                        // name is shown when showCredits is true or there is no self user. When
                        // showCredits is false, the no-credits title is used.
                        if (questResponse.info.name.isEmpty()) {
                            binding.title.text = itemView.context.getString(R.string.quest_hub_title)
                        } else {
                            if (UserDataHolder.getSelfUser()?.showCredits != false) {
                                binding.title.text = questResponse.info.name
                            } else {
                                binding.title.text = itemView.context.getString(de.gallenor.veed.R.string.no_credits_quest_hub_title)
                            }
                        }
                        val quests = removeClaimedQuests(questResponse.quests)
                        // A list that is already shown is replaced and scrolled back to the start;
                        // only the first fill triggers the fade-in.
                        if (adapter.itemCount > 0) {
                            adapter.setItems(quests)
                            binding.recyclerView.scrollToPosition(0)
                        } else {
                            adapter.setItems(quests)
                            displayItem()
                        }

                        // Impressions are sent for the quest ids left after filtering, and the
                        // flag is then cleared so that later reloads do not send them again.
                        if (AppDataHolderK.getTrackQuests() == true) {
                            val questIds = arrayListOf<Int>()
                            for (quest in quests) {
                                questIds.add(quest.userQuestId)
                            }
                            ApiClientDataLake.instance.trackQuestImpression("user_quest_impression", questIds)
                            AppDataHolderK.trackQuests = false
                        }
                    }
                }

                // Any load failure removes the card, the same as an empty response.
                override fun onError(e: Throwable) {
                    removeItem(notificationId)
                }

                override fun onComplete() {
                    // nothing
                }
            })
    }

    /**
     * Quests whose id is in claimedLastStepQuests are dropped while their status is ACHIEVED, and
     * the id stays in the set. With any other status, the quest is kept and its id is removed from
     * the set. Example: set {7} and quest 7 ACHIEVED means the quest is dropped; quest 7 with
     * another status is kept and the set becomes empty.
     */
    private fun removeClaimedQuests(list: ArrayList<Quest>): ArrayList<Quest> {
        val filteredQuests = arrayListOf<Quest>()

        for (quest in list) {
            if (!adapter.claimedLastStepQuests.contains(quest.userQuestId)) {
                filteredQuests.add(quest)
            } else {
                if (quest.status != Quest.QuestStatus.ACHIEVED) {
                    filteredQuests.add(quest)
                    adapter.claimedLastStepQuests.remove(quest.userQuestId)
                }
            }
        }

        return filteredQuests
    }

    /**
     * Reloads at once if any shown quest contains one of the triggered events; the return ensures
     * one match causes only one reload. Otherwise, if the event reports an update is needed, it
     * reloads after 1000 ms and also refreshes the user stats.
     */
    private fun checkUpdateNeeded(event: QuestHubUpdateEvent) {
        val quests = adapter.quests
        if (!quests.isNullOrEmpty()) {
            for (quest in quests) {
                if (quest.containsEvents(event.eventsTriggered)) {
                    loadData(true, notificationId!!)
                    return
                }
            }
        }

        if (event.checkForUpdateNeeded()) {
            binding.root.postDelayed({
                loadData(true, notificationId!!)
                UserDataHolder.updateUserAndStats(false)
            }, 1000)
        }
    }

    override fun displayItem() {
        // A visible list means the fade-in has already run, so repeated calls do nothing.
        if (binding.recyclerView.visibility == View.VISIBLE) {
            return
        }
        // After 150 ms, a 750 ms animation cross-fades the skeleton out and the list in. At a
        // value of 0.3, the skeleton alpha is 0.7 and the list alpha is 0.3.
        binding.recyclerView.postDelayed({
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener {
                binding.skeletonView.alpha = 1 - it.animatedValue as Float
                binding.recyclerView.alpha = it.animatedValue as Float
            }
            // Both views are made visible at the start so the cross-fade can be seen; at the end
            // the skeleton stops animating and is removed from the layout.
            animator.doOnStart {
                binding.skeletonView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
            }
            animator.doOnEnd {
                binding.skeletonView.toggleAnimation(false)
                binding.skeletonView.visibility = View.GONE
            }
            animator.duration = 750
            animator.start()
        }, 150)
    }

    override fun refreshContent() {
        loadData(true, notificationId!!)
    }

    /**
     * The subscription is sticky, so on registration the most recent QuestHubUpdateEvent is also
     * delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(questHubUpdateEvent: QuestHubUpdateEvent) {
        // A "refresh" entry forces a reload without checking which quests the event touches.
        if (questHubUpdateEvent.eventsTriggered.contains("refresh")) {
            loadData(true, notificationId!!)
        } else {
            checkUpdateNeeded(questHubUpdateEvent)
        }
    }

    /**
     * Follows the baseContext chain through wrappers until an Activity is found, and returns null
     * when a context that is not a wrapper is reached first.
     */
    private fun getActivity(context: Context): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}
