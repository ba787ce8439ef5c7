/*
 * Shows one quest row with its title, subtitle and coin reward, styled by the quest's status.
 * Active quests open their deep link when tapped, and achieved quests show a pulsing claim button.
 * Tapping the button sends a claim request. On success the row reports to its
 * QuestTeaserRecyclerViewAdapter and to the hosting NavigationFeedActivityK, and on failure the
 * button is restored. claimInProgress blocks overlapping claims, and claimDisposable is kept so
 * the request can be disposed when the row detaches from a finishing or destroyed activity.
 */
package de.gallenor.veed.community_retention.ui.viewHolder

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_retention.databinding.ViewholderQuestItemBinding
import de.gallenor.veed.community_retention.ui.adapter.QuestTeaserRecyclerViewAdapter
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.quest.Quest
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QuestItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewholderQuestItemBinding.bind(itemView)

    init {
        // Starts the pulsing scale animation on the claim button as soon as the holder is created.
        val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.scale_animation)
        binding.loadingButtonViewK.startAnimation(animation)
    }

    fun setContent(quest: Quest) {
        binding.titleTextView.text = quest.title
        binding.subtitleTextView.text = quest.subtitle
        // Shows the reward with a leading plus, so 50 coins appear as "+50".
        binding.coinRewardTextView.text = "+${quest.coinsReward}"
        // Restores the primary button colour on every bind, because claimQuest greys it and
        // holders are reused for other quests.
        binding.loadingButtonViewK.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary))

        setStatus(quest)

        // The listener is set again on each bind, so it always claims the quest currently shown.
        binding.loadingButtonViewK.setOnClickListener {
            claimQuest(quest)
        }
    }

    /**
     * Set while a claim request is pending, and cleared in both onNext and onError so the button
     * can be used again.
     */
    private var claimInProgress = false
    private var claimDisposable: Disposable? = null

    init {
        // Drops a pending claim request once the enclosing screen is finishing or destroyed.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                val activity = itemView.context.getActivity()
                if (activity != null && (activity.isFinishing || activity.isDestroyed))
                    claimDisposable?.dispose()
            }
        })
    }

    private fun claimQuest(quest: Quest) {
        // Ignores taps while a claim is in progress, so only one request per holder runs at a
        // time.
        if (claimInProgress) return
        claimInProgress = true

        // Stops the pulse and resets the scale to 1, so the greyed button is shown at its normal
        // size while waiting.
        binding.loadingButtonViewK.setAnimation(null)
        binding.loadingButtonViewK.scaleX = 1f
        binding.loadingButtonViewK.scaleY = 1f
        binding.loadingButtonViewK.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.black_400))

        ApiClientOAuthK.claimQuest(quest.userQuestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                    claimDisposable = d
                }
                override fun onNext(t: GeneralApiResponse) {
                    // bindingAdapter is checked by type, so the list is only told about the claim
                    // when this row belongs to a QuestTeaserRecyclerViewAdapter. The row's height
                    // is passed along with the quest.
                    val parentAdapter = bindingAdapter
                    if (parentAdapter is QuestTeaserRecyclerViewAdapter)
                        parentAdapter.claimItem(quest, binding.root.height)

                    (itemView.context.getActivity() as NavigationFeedActivityK).claimQuest(binding.spawnRect, quest.coinsReward)
                    claimInProgress = false
                }
                override fun onError(e: Throwable) {
                    // On failure the pulse and primary colour come back, so the user can try
                    // again.
                    val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.scale_animation)
                    binding.loadingButtonViewK.startAnimation(animation)
                    binding.loadingButtonViewK.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary))
                    claimInProgress = false
                }
                override fun onComplete() {}
            })
    }

    private fun setStatus(quest: Quest) {
        when (quest.status) {
            Quest.QuestStatus.ACTIVE -> {
                val lp = binding.loadingButtonViewK.layoutParams as ConstraintLayout.LayoutParams
                // Limits the button's constrained height to 1 px, and together with INVISIBLE this
                // keeps the button out of sight for active quests.
                lp.matchConstraintMaxHeight = 1
                binding.loadingButtonViewK.layoutParams = lp

                binding.loadingButtonViewK.visibility = View.INVISIBLE
                binding.background.alpha = 0f
                binding.titleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary))
                binding.loadingButtonViewK.setAnimation(null)

                // Active quests show their image instead of the claimable animation view.
                binding.image.setImageURI(quest.getImage(itemView.context))
                binding.image.visibility = View.VISIBLE
                binding.claimableImage.visibility = View.GONE

                // Only active rows open the deep link when tapped. Achieved rows clear this
                // listener below.
                binding.root.setOnClickListener {
                    openDeeplink(quest.deeplink)
                }
            }
            Quest.QuestStatus.ACHIEVED -> {
                val adapter = bindingAdapter as? QuestTeaserRecyclerViewAdapter
                // Defaults to no animation when the row is not bound through
                // QuestTeaserRecyclerViewAdapter.
                val needsAnimation = adapter?.itemNeedsAnimation(quest) ?: false

                binding.titleTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.green_like))
                val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.scale_animation)
                binding.loadingButtonViewK.startAnimation(animation)
                binding.image.visibility = View.INVISIBLE
                binding.claimableImage.visibility = View.VISIBLE

                val lp = binding.loadingButtonViewK.layoutParams as ConstraintLayout.LayoutParams
                // A value of 0 removes the height cap that the ACTIVE branch set, so the claim
                // button takes its full constrained height.
                lp.matchConstraintMaxHeight = 0
                binding.loadingButtonViewK.layoutParams = lp

                // Rows that need animation fade the button and background in over 200 ms and play
                // the claimable animation. Others jump straight to the animation's last frame.
                if (needsAnimation) {
                    binding.loadingButtonViewK.alpha = 0f
                    binding.background.alpha = 0f
                    binding.loadingButtonViewK.animate().alpha(1f).setDuration(200).start()
                    binding.background.animate().alpha(1f).setDuration(200).start()
                    binding.claimableImage.playAnimation()
                } else {
                    binding.loadingButtonViewK.alpha = 1f
                    binding.background.alpha = 1f
                    binding.claimableImage.progress = 1f
                }

                binding.loadingButtonViewK.visibility = View.VISIBLE
                // Clears a deep-link listener that may remain from when this holder showed an
                // active quest.
                binding.root.setOnClickListener(null)
            }
            else -> {}
        }
    }

    private fun openDeeplink(deeplink: String) {
        // Replaces "staging-01" with "www" in the link before parsing it into a URI.
        val deeplinkUri = Uri.parse(deeplink.replace("staging-01", "www"))
        val intent = Intent(Intent.ACTION_VIEW, deeplinkUri)
        // The view intent is only started when an activity can be found in the context chain.
        itemView.context.getActivity()?.startActivity(intent)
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
