/*
 * Gives a collapsible panel for a card set's learning stats, with a button that resets them on the
 * server. The open/closed flag comes from XML attribute index 0 and sets the starting visibility.
 * toggleVisibility, close and setVisibleAttribute change the flag, and the shared animation
 * listener syncs the flag with the layout's real visibility once each animation ends. setData must
 * run before a reset, because it stores the card set id that resetSetStats sends. A successful
 * reset tells the rest of the app through the event bus and does not change this view itself.
 */
package de.gallenor.veed.community_content.ui.view.flash_card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewFlashCardStatsBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils

import com.google.android.material.snackbar.Snackbar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class FlashCardStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: ViewFlashCardStatsBinding
    /**
     * The panel's open state. The toggle methods flip it at once, and the animation listener can
     * overwrite it when an animation ends.
     */
    private var visible = false
    /**
     * Stays 0 until setData is called, so a reset before that sends id 0.
     */
    private var cardSetId = 0
    private var animationListener: Animation.AnimationListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_flash_card_stats, this, true)
        binding = ViewFlashCardStatsBinding.bind(view)

        // Forces full width and wrap-content height, replacing any layout params set before this
        // point.
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        getCustomAttributes(attrs)

        if (visible) {
            binding.animationLayout.visibility = View.VISIBLE
        } else {
            binding.animationLayout.visibility = View.GONE
        }

        binding.resetProgressButton.setOnClickListener {
            resetSetStats()
        }

        // Once an expand or collapse animation ends, visible takes the layout's real visibility,
        // so the flag stays right even if an animation ended differently than toggleVisibility
        // assumed.
        animationListener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
                visible = binding.animationLayout.visibility == View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation?) {
            }
        }

    }

    /**
     * Reads index 0 of the FlashCardStatsViewK styleable as a boolean, defaulting to closed. The
     * finally block recycles the typed array even if the read throws.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            de.gallenor.veed.R.styleable.FlashCardStatsViewK,
            0, 0
        )

        try {
            visible = typedArray.getBoolean(0, false)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The flag flips right after the animation starts, so a second quick call goes the other way.
     */
    fun toggleVisibility() {
        if (visible) {
            Ui_Utils.collapse(binding.animationLayout, animationListener)
        } else {
            Ui_Utils.expand(binding.animationLayout, animationListener)
        }
        visible = !visible
    }

    fun close() {
        Ui_Utils.collapse(binding.animationLayout, animationListener)
        visible = false
    }

    val visibleState: Boolean
        get() = visible

    /**
     * Applies visibility at once with no animation, unlike toggleVisibility and close, and the
     * listener is not involved.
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
        // The request runs on the IO scheduler and its callbacks on the main thread, so posting
        // events and showing snack bars happen on the UI thread.
        ApiClientOAuth.getInstance().resetFlashCardStackStats(cardSetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}

                    // FC_RESET_STATS_EVENT is posted only after a successful response. A failed
                    // reset posts nothing and shows the default error snack bar.
                    override fun onNext(response: GeneralApiResponse) {
                        EventBus.getDefault().post(MessageEvent("FC_RESET_STATS_EVENT"))
                    }

                    // Shows the snack bar only when the context is an ExtendedAppCompatActivity;
                    // in any other context the error is dropped silently.
                    override fun onError(e: Throwable) {
                        (context as? ExtendedAppCompatActivity)?.showSnackBar(context.getString(de.gallenor.veed.R.string.default_error_message), Snackbar.LENGTH_SHORT)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Puts the same "cards per" total into all five labels, then each per-state count into its own
     * label.
     */
    fun setData(cardSetId: Int, userStats: FlashCardUserStats) {
        this.cardSetId = cardSetId
        val text = context.getString(R.string.cards_per, UtilsK.formatNumber(userStats.allCards))
        binding.all1.text = (text)
        binding.all2.text = (text)
        binding.all3.text = (text)
        binding.all4.text = (text)
        binding.all5.text = (text)
        binding.correctTextView.text = (context.getString(R.string.correct_cards, UtilsK.formatNumber(userStats.correct)))
        binding.unsureTextView.text = (context.getString(R.string.unsure_cards, UtilsK.formatNumber(userStats.unsure)))
        binding.incorrectTextView.text = (context.getString(R.string.incorrect_cards, UtilsK.formatNumber(userStats.incorrect)))
        binding.notStudiedTextView.text = (context.getString(R.string.not_studied_cards, UtilsK.formatNumber(userStats.notStudied)))
        binding.hiddenTextView.text = (context.getString(R.string.hidden_cards, UtilsK.formatNumber(userStats.hidden)))
    }
}
