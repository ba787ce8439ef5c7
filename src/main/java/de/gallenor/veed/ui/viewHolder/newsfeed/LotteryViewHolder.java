/*
 * Binds a lottery notification: title, button label, logo, an animated ticket count and a
 * description that ends with a tappable terms link. The link tap posts an EventBus event with the
 * notification's content key. The action button posts one of three EventBus events chosen by the
 * notification's action string. It then shows a loading state for a fixed 250 ms.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderLotteryItemBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.notification.Notification;
import de.gallenor.veed.ui.helper.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class LotteryViewHolder extends RecyclerView.ViewHolder
{
    private Context context;
    private ViewholderLotteryItemBinding binding;

    public LotteryViewHolder(View view)
    {
        super(view);

        this.binding = ViewholderLotteryItemBinding.bind(view);
        context = view.getContext();

    }

    public void setContent(Notification notification)
    {
        binding.titleTextView.setText(notification.getTitle());
        binding.loadingButtonLotery.setButtonText(notification.getButtonTitle());
        binding.LotteryLogoImageView.setImageURI(notification.getThumb());

        //animated text change
        UiUtils.animateTextChange(binding.amountTicketsTextView, Utils.formatNumber(notification.getScore()), 250);

        //tos spannable
        String spannableText1 = notification.getDescription() + " " + context.getString(R.string.lottery_tos_link_1) + " ";
        // The full text is text1 + text2 + ")". For example, with a 3-letter description and a
        // 3-letter first link string, text1 is 8 characters. With a 5-letter text2 the total is
        // 14, and the span covers positions 8 to 13, which is exactly text2 without the closing
        // parenthesis.
        String spannableText2 = context.getString(R.string.lottery_tos_link_2);

        SpannableString lotteryDescriptionSpannable = new SpannableString(spannableText1 +
                spannableText2+ ")");
        lotteryDescriptionSpannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Uses the theme's link colour without an underline.
                textPaint.setColor(textPaint.linkColor);
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View textView) {
                EventBus.getDefault().post(new MessageEvent("OPEN_BOTTOM_SHEET_WEBVIEW", notification.getContentKey()));
            }
        }, spannableText1.length(), lotteryDescriptionSpannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.lotteryTextView.setText(lotteryDescriptionSpannable);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        binding.lotteryTextView.setMovementMethod(LinkMovementMethod.getInstance());

        binding.loadingButtonLotery.setOnClickListener(view ->
        {
            binding.loadingButtonLotery.setLoading(true);
            // An action that matches none of the cases posts nothing, but the button still shows
            // its loading state briefly.
            switch (notification.getAction())
            {
                case "file-upload":
                    EventBus.getDefault().post(new MessageEvent("FAB_UPLOAD_DOCUMENT"));
                    break;
                case "discussion":
                    EventBus.getDefault().post(new MessageEvent("FAB_CREATE_QUESTION"));
                    break;
                case "flashcard":
                    EventBus.getDefault().post(new MessageEvent("FAB_CHECK_CREATE_FLASH_CARDS"));
                    break;
                default:
                    break;
            }
            // The no-argument Handler uses the looper of the current thread, which in a click
            // listener is the main thread. The spinner clears after 250 ms whether or not anything
            // handled the event.
            Handler handler = new Handler();
            handler.postDelayed(() -> binding.loadingButtonLotery.setLoading(false), 250);
        });
    }
}
