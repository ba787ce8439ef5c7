/*
 * Binds a lottery card from a Notification: title, button label, logo, an animated ticket count
 * and a description ending in a tappable terms link. The link and the main button talk to the rest
 * of the app only by posting MessageEvents on the default EventBus. The button's action string
 * picks which event is posted. The button then shows a loading state for 250 ms.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderLotteryItemBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.helper.Ui_Utils
import org.greenrobot.eventbus.EventBus

class LotteryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderLotteryItemBinding

    init {
        binding = ViewholderLotteryItemBinding.bind(itemView)
    }

    fun setContent(notification: Notification) {
        binding.titleTextView.text = notification.title
        binding.loadingButtonLotery.setButtonText(notification.buttonTitle)
        binding.LotteryLogoImageView.setImageURI(notification.thumb)
        Ui_Utils.animateTextChange(binding.amountTicketsTextView, UtilsK.formatNumber(notification.score), 250)

        // The trailing space separates the lead-in from the link text appended next.
        val text = "${notification.description} ${itemView.context.getString(R.string.lottery_tos_link_1)} "
        val linkText = itemView.context.getString(R.string.lottery_tos_link_2)
        // The text gets a closing parenthesis after linkText, so the span must stop one character
        // before the end.
        val spannable = SpannableString("$text$linkText)")

        // Only the link text is clickable, not the closing parenthesis
        spannable.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Draws the span in the link color but without the default underline.
                ds.color = ds.linkColor
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                EventBus.getDefault().post(MessageEvent("OPEN_BOTTOM_SHEET_WEBVIEW", notification.contentKey))
            }
        }, text.length, spannable.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.lotteryTextView.text = spannable
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.lotteryTextView.movementMethod = LinkMovementMethod.getInstance()

        binding.loadingButtonLotery.setOnClickListener {
            binding.loadingButtonLotery.setLoading(true)

            // An action other than these three posts nothing, yet the button still shows the
            // loading state.
            when (notification.action) {
                "flashcard" -> EventBus.getDefault().post(MessageEvent("FAB_CHECK_CREATE_FLASH_CARDS"))
                "file-upload" -> EventBus.getDefault().post(MessageEvent("FAB_UPLOAD_DOCUMENT"))
                "discussion" -> EventBus.getDefault().post(MessageEvent("FAB_CREATE_QUESTION"))
            }
            val handler = Handler(Looper.getMainLooper())
            // Loading is cleared on the main looper after a fixed 250 ms, not when any work
            // started by the event finishes.
            handler.postDelayed({
                binding.loadingButtonLotery.setLoading(false)
            }, 250)
        }
    }
}
