/*
 * Fills a placeholder row shown when a feed list has nothing to display: a headline, a subtitle
 * and an optional action button whose click behaviour depends on an EmptyFeedType. The
 * three-argument setContent forwards to the four-argument one with EMPTY_GENERAL. The
 * eight-argument overload also turns part of the subtitle into a coloured tappable span. Button
 * actions either post a MessageEvent on the default EventBus for other components to handle, or
 * open a share chooser with an invite text.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.c_main.RewardStoreActivityK;

import org.greenrobot.eventbus.EventBus;

public class EmptyNewsfeedNotificationItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * View binding created once per holder and reused on every rebind, so every view state set
     * below must be set again on each call.
     */
    private ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding binding;

    public EmptyNewsfeedNotificationItemViewHolder(@NonNull View itemView) {
        super(itemView);
        binding = ViewholderNewsfeedNotificationItemEmptyNewsfeedBinding.bind(itemView);
    }

    /**
     * Uses EMPTY_GENERAL, which falls to the default branch, so a non-empty linkText gives a
     * button that opens the invite share chooser.
     */
    public void setContent(String headline, String subtitle, String linkText){
        setContent(headline, subtitle, linkText, EmptyFeedType.EMPTY_GENERAL);
    }


    public void setContent(String headline, String subtitle, String linkText, EmptyFeedType emptyFeedType) {
        binding.textViewHeadline.setText(headline);
        binding.textViewSubText.setText(subtitle);
        binding.textViewLink.setButtonText(linkText);

        // An empty linkText hides the button entirely; the switch below may hide it again for
        // types that never show a button.
        if (linkText.length() == 0)
            binding.textViewLink.setVisibility(View.GONE);
        else
            binding.textViewLink.setVisibility(View.VISIBLE);

        // Hidden on every bind so a recycled holder does not keep the icon from an earlier
        // EMPTY_USERS row.
        binding.imageViewIconAfterSubtext.setVisibility(View.GONE);
        // EMPTY_GENERAL and EMPTY_DISCUSSION have no case of their own and take the default
        // invite-share action.
        switch (emptyFeedType) {
            case EMPTY_DOCUMENT:
                // A click listener is attached only when there is visible button text.
                if (linkText.length() == 0)
                    binding.textViewLink.setVisibility(View.GONE);
                else {
                    binding.textViewLink.setOnClickListener(v -> {
                        EventBus.getDefault().post(new MessageEvent("FAB_UPLOAD_DOCUMENT"));
                    });
                }
                break;
            // List and search-result types never show the button, whatever linkText is; only
            // EMPTY_USERS additionally shows the icon after the subtitle.
            case EMPTY_FLAS_CARDS_FOLLOWED:
            case EMPTY_FLASH_CARDS_FOUND:
            case EMPTY_USERS:
            case EMPTY_USERS_FOUND:
            case EMPTY_FILES:
            case EMPTY_FILES_FOUND:
                binding.textViewLink.setVisibility(View.GONE);
                if(emptyFeedType==EmptyFeedType.EMPTY_USERS){
                    binding.imageViewIconAfterSubtext.setVisibility(View.VISIBLE);
                }
                break;
            case EMPTY_FLASH_CARDS_COURSE:
            case EMPTY_FLASH_CARDS_CREATED:
                binding.textViewLink.setOnClickListener(v -> {
                    EventBus.getDefault().post(new MessageEvent("FAB_CREATE_FLASH_CARDS"));
                });
                break;
            case EMPTY_GROUP_DISCUSSION:
                binding.textViewLink.setOnClickListener(v -> {
                    EventBus.getDefault().post(new MessageEvent("FAB_CREATE_QUESTION"));
                });
                break;
            // The share text is built when the button is tapped, not when the row is bound, so it
            // embeds the self user's id as it is at that moment; linkText doubles as the chooser
            // title.
            default:
                binding.textViewLink.setOnClickListener(v -> {
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, binding.textViewLink.getContext().getString(R.string.invite_share_heading));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,binding.textViewLink.getContext().getString(R.string.invite_reflink, AppDataHolder.getInstance().getSelfUser().getUserId()));
                    binding.textViewLink.getContext().startActivity(Intent.createChooser(sendIntent, linkText));
                });
                break;
        }
    }

    /**
     * Builds the subtitle as before-text, link text and after-text, with only the middle part
     * clickable and drawn in subtextLinkColor. The subtextLocationLink key decides what a tap on
     * that part opens.
     */
    public void setContent(String headline, String subTextBeforeLink, String subtextLinkText, String subTextAfterLink, String subtextLocationLink, String linkText, @ColorRes int subtextLinkColor,EmptyFeedType emptyFeedType) {
        binding.textViewHeadline.setText(headline);

        // Separating spaces are added around the link text so callers pass the three parts without
        // padding.
        subTextBeforeLink = subTextBeforeLink + " ";
        subTextAfterLink = " " + subTextAfterLink;
        // A one-character tail such as "." becomes " ." of length 2 and is trimmed back, so
        // punctuation sits directly after the link. For example, "Visit the", "reward store" and
        // "." give "Visit the reward store.", with the span covering indices 10 to 22. An empty
        // tail stays as a single space.
        if (subTextAfterLink.length() == 2)
            subTextAfterLink = subTextAfterLink.trim();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(subTextBeforeLink + subtextLinkText + subTextAfterLink);

        // Overriding updateDrawState replaces the default link look: the colour comes from the
        // resource id and the underline is removed.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(binding.getRoot().getContext().getResources().getColor(subtextLinkColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Only the key "reward" has an action; any other key leaves the span clickable but
                // doing nothing.
                switch (subtextLocationLink) {
                    case "reward":
                        openRewardStore();
                        break;
                }
            }
        };

        // The span starts at the padded before-text length, so the trailing space added above
        // stays outside the clickable part.
        spannableStringBuilder.setSpan(clickableSpan, subTextBeforeLink.length(), subTextBeforeLink.length() + subtextLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.textViewSubText.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        binding.textViewSubText.setMovementMethod(LinkMovementMethod.getInstance());

        // From here the button is handled the same way as in the four-argument overload.
        binding.textViewLink.setButtonText(linkText);
        if (linkText.length() == 0)
            binding.textViewLink.setVisibility(View.GONE);
        else
            binding.textViewLink.setVisibility(View.VISIBLE);

        switch (emptyFeedType) {
            case EMPTY_DOCUMENT:
                if (linkText.length() == 0)
                    binding.textViewLink.setVisibility(View.GONE);
                else {
                    binding.textViewLink.setOnClickListener(v -> {
                        EventBus.getDefault().post(new MessageEvent("FAB_UPLOAD_DOCUMENT"));
                    });
                }
                break;
            case EMPTY_FLAS_CARDS_FOLLOWED:
            case EMPTY_FLASH_CARDS_FOUND:
            case EMPTY_USERS:
            case EMPTY_USERS_FOUND:
            case EMPTY_FILES:
            case EMPTY_FILES_FOUND:
                binding.textViewLink.setVisibility(View.GONE);
                if (emptyFeedType==EmptyFeedType.EMPTY_USERS)
                    binding.imageViewIconAfterSubtext.setVisibility(View.VISIBLE);
                break;
            case EMPTY_FLASH_CARDS_COURSE:
            case EMPTY_FLASH_CARDS_CREATED:
                binding.textViewLink.setOnClickListener(v -> {
                    EventBus.getDefault().post(new MessageEvent("FAB_CREATE_FLASH_CARDS"));
                });
                break;
            case EMPTY_GROUP_DISCUSSION:
                binding.textViewLink.setOnClickListener(v -> {
                    EventBus.getDefault().post(new MessageEvent("FAB_CREATE_QUESTION"));
                });
                break;
            default:
                binding.textViewLink.setOnClickListener(v -> {
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, binding.textViewLink.getContext().getString(R.string.invite_share_heading));
                    sendIntent.putExtra(Intent.EXTRA_TEXT,binding.textViewLink.getContext().getString(R.string.invite_reflink, AppDataHolder.getInstance().getSelfUser().getUserId()));
                    binding.textViewLink.getContext().startActivity(Intent.createChooser(sendIntent, linkText));
                });
                break;
        }

    }

    /**
     * The value picks the button action and visibility in setContent; EMPTY_GENERAL and
     * EMPTY_DISCUSSION have no dedicated case and get the share action.
     */
    public enum EmptyFeedType{
        EMPTY_GENERAL,
        EMPTY_GROUP_DISCUSSION,
        EMPTY_DOCUMENT,
        EMPTY_FLASH_CARDS_COURSE,
        EMPTY_FLAS_CARDS_FOLLOWED,
        EMPTY_FLASH_CARDS_CREATED,
        EMPTY_DISCUSSION,
        EMPTY_FLASH_CARDS_FOUND,
        EMPTY_USERS,
        EMPTY_USERS_FOUND,
        EMPTY_FILES,
        EMPTY_FILES_FOUND,
    }

    /**
     * Records the reward store screen on the app's Backstack before starting it, with no id, empty
     * strings and null extras.
     */
    private void openRewardStore(){
        Intent intent = new Intent(binding.textViewLink.getContext(), RewardStoreActivityK.class);
        Backstack.getInstance().addToBackStack(new BackStackItem(0, "", "", RewardStoreActivityK.class, null));
        binding.textViewLink.getContext().startActivity(intent);
    }
}
