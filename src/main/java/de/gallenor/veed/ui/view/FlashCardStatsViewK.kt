/*
 * A collapsible panel that shows a user's flash card counts for one set and lets the user reset
 * those stats on the server. setData must be called first: it stores the set id that the reset
 * request sends and fills all the labels. Open or closed state is kept in a flag that the toggle
 * methods flip right away, and the animation listener then syncs it with the layout's actual
 * visibility. A successful reset posts an EventBus message for other listeners, while a failure
 * shows a snackbar through the hosting activity.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.LinearLayout

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewFlashCardStatsBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.UiUtils

import com.google.android.material.snackbar.Snackbar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class FlashCardStatsViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Id sent by the reset request; it stays 0 until setData is called.
     */
    private var cardSetId = 0
    /**
     * Open state of the panel; toggle and close change it before the animation runs, and
     * onAnimationEnd corrects it afterwards.
     */
    private var visible = false
    private lateinit var binding: ViewFlashCardStatsBinding
    private var animationListener: Animation.AnimationListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_flash_card_stats, this, true)
        binding = ViewFlashCardStatsBinding.bind(view)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        binding.resetProgressButton.setOnClickListener { resetSetStats() }

        animationListener = object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Reads the real visibility once the animation ends, so the flag matches whatever
                // state UiUtils leaves the layout in.
                visible = binding.animationLayout.visibility == VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        }
    }

    fun toggleVisibility() {
        if (visible) {
            UiUtils.collapse(binding.animationLayout, animationListener)
        } else {
            UiUtils.expand(binding.animationLayout, animationListener)
        }
        // The flag flips at once, so a second tap before the animation ends picks the opposite
        // direction.
        visible = !visible
    }

    fun close() {
        UiUtils.collapse(binding.animationLayout, animationListener)
        visible = false
    }

    fun getVisibleState(): Boolean = visible

    /**
     * Sets visibility without animation or listener, so the flag is assigned here directly.
     */
    fun setVisibleAttribute(visible: Boolean) {
        this.visible = visible
        if (visible) {
            binding.animationLayout.visibility = VISIBLE
        } else {
            binding.animationLayout.visibility = GONE
        }
    }

    private fun resetSetStats() {
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // view and snackbar can be touched.
        ApiClient.getInstance()
            .resetFlashCardStackStats(cardSetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onNext(response: GeneralApiResponse) {
                    // Only onNext posts the event, so a completion with no item posts nothing.
                    EventBus.getDefault().post(
                        MessageEvent("FC_RESET_STATS_EVENT")
                    )
                }

                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    (context as? ExtendedAppCompatActivity)?.showSnackBar(context.getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
                }
                override fun onSubscribe(d: Disposable) {}
            })
    }

    fun setData(cardSetId: Int, userStats: FlashCardUserStats) {
        this.cardSetId = cardSetId
        // The total card count is formatted once and shown in all five labels.
        val text = context.getString(R.string.cards_per, Utils.formatNumber(userStats.allCards))
        binding.all1.text = text
        binding.all2.text = text
        binding.all3.text = text
        binding.all4.text = text
        binding.all5.text = text

        binding.correctTextView.text = context.getString(R.string.correct_cards, Utils.formatNumber(userStats.correct))
        binding.unsureTextView.text = context.getString(R.string.unsure_cards, Utils.formatNumber(userStats.unsure))
        binding.incorrectTextView.text = context.getString(R.string.incorrect_cards, Utils.formatNumber(userStats.incorrect))
        binding.notStudiedTextView.text = context.getString(R.string.not_studied_cards, Utils.formatNumber(userStats.notStudied))
        binding.hiddenTextView.text = context.getString(R.string.hidden_cards, Utils.formatNumber(userStats.hidden))
    }
}
