/*
 * Shows a full-width dashboard card listing top contributors, fetched with
 * getWidgetUsersData("top-contributors"). The adapter and horizontal layout are built once in init
 * and reused. setContent stores notificationId for refreshContent, replaces the margin decoration
 * and cancels any earlier request. The fromRecyclerView flag separates a first load, which fades
 * in through displayItem, from a refresh, which swaps the users and scrolls to the start. A null
 * or empty user list removes the card in both modes, but an error removes it only on a first load.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.ViewholderDashboardTopUserBinding
import de.gallenor.veed.community_content.ui.adapter.user.UserWidgetRecyclerViewAdapter
import de.gallenor.veed.entities.dashboard.WidgetResponse
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.viewHolder.dashboard.DashboardViewHolder

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DashboardTopUserViewHolder(itemView: View) : DashboardViewHolder(itemView) {
    /**
     * Created once in init and given each new user list through setUsers, so refreshes reuse the
     * same adapter and layout.
     */
    val adapter: UserWidgetRecyclerViewAdapter
    private var listItemDecoration: MarginItemDecoration? = null
    private var usersDisposable: Disposable? = null
    val binding: ViewholderDashboardTopUserBinding

    private var context = itemView.context


    init {
        binding = ViewholderDashboardTopUserBinding.bind(itemView)

        adapter = UserWidgetRecyclerViewAdapter()

        val layoutParams = itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = true
        binding.skeletonView.visibility = View.VISIBLE

        binding.recyclerView.layoutManager = VisibilityAwareLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val loadingStateAdapter = LoadingStateAdapterK(itemView.context, FeedContentType.NONE, adapter)
        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)
        binding.recyclerView.adapter = loadingStateAdapter.concatAdapter
    }

    fun setContent(notificationId: Int, fromRecyclerView: Boolean) {
        // Stored so refreshContent can later rerun setContent with the same id.
        this.notificationId = notificationId

        // Only the shimmer animation restarts here; alpha and visibility are not reset, so after a
        // refresh the views keep the state left by the last fade.
        binding.skeletonView.toggleAnimation(true)

        listItemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        listItemDecoration = MarginItemDecoration(Ui_Utils.convertDpToPixel(4.0f, itemView.context).toInt(), 0)
        binding.recyclerView.addItemDecoration(listItemDecoration!!)

        // Disposes the earlier request so its callbacks cannot run after this one starts.
        usersDisposable?.dispose()
        ApiClientOAuthK.getWidgetUsersData("top-contributors")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WidgetResponse.WidgetUsers> {
                override fun onSubscribe(disposable: Disposable) { usersDisposable = disposable }
                override fun onNext(widgetUsers: WidgetResponse.WidgetUsers) {
                    // Both a null list and an empty one remove the card, even on a refresh.
                    if (widgetUsers.users != null && widgetUsers.users?.isNotEmpty() == true) {
                        if (!fromRecyclerView) {
                            adapter.setUsers(ArrayList<User>(widgetUsers.users ?: ArrayList()), true)
                            displayItem()
                        } else {
                            adapter.setUsers(ArrayList<User>(widgetUsers.users ?: ArrayList()), true)
                            // A refresh skips the fade and only moves the list back to its first
                            // user.
                            binding.recyclerView.scrollToPosition(0)
                        }

                        // User ids are collected in list order for the impression report, which is
                        // sent on first loads and refreshes alike.
                        val userIds = ArrayList<Int>()

                        for (user in widgetUsers.users!!) {
                            userIds.add(user.userId)
                        }

                        trackImpression(notificationId, userIds)

                    } else {
                        removeItem(notificationId)
                    }
                }
                override fun onComplete() {}
                // On a first-load error the card is removed; on a refresh error it is left as is.
                override fun onError(throwable: Throwable) { if (!fromRecyclerView) removeItem(notificationId) }
            })
    }

    /**
     * Same fade as the course card: after 150 ms, 350 ms with skeleton alpha 1 - v and list alpha
     * v, and the skeleton stopped and hidden when it ends.
     */
    override fun displayItem() {
        binding.recyclerView.postDelayed({
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            valueAnimator.addUpdateListener {
                binding.skeletonView.alpha = 1 - it.animatedValue as Float
                binding.recyclerView.alpha = it.animatedValue as Float
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.skeletonView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    binding.skeletonView.toggleAnimation(false)
                    binding.skeletonView.visibility = View.GONE
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            valueAnimator.duration = 350L

            valueAnimator.start()
        }, 150)
    }


    /**
     * Does nothing until setContent has stored an id, then reloads in refresh mode so an error
     * keeps the card.
     */
    override fun refreshContent() {
        if (notificationId != null) {
            setContent(notificationId!!, true)
        }
    }
}
