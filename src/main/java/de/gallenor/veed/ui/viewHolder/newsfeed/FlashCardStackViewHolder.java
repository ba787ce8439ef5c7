/*
 * Binds a flash card stack row, used either in a general feed or in a list of the user's own and
 * followed stacks. Which constructor is used fixes which adapter is set, and setContent relies on
 * the matching one: the general path calls parentAdapter and the own-content path calls the other
 * adapter. In own-content mode, taps share a stack or toggle it in a multi-selection kept in
 * AppDataHolder, with the card colour showing whether it is selected. The title gets a globe or
 * lock icon for public or private stacks, drawn through an ImageSpan over a placeholder character.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderFlashCardStackItemBinding;
import de.gallenor.veed.entities.ShareItem;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.flash_cards.FlashCardStackFeedItem;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.FlashCardFeedRecyclerViewAdapter;
import de.gallenor.veed.ui.adapter.my_studydrive_content.FlashcardsMyStudydriveContentAdapterK;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FlashCardStackViewHolder extends RecyclerView.ViewHolder {

    /**
     * Binding and context are captured once in the constructor and reused for every bound item.
     */
    private ViewholderFlashCardStackItemBinding binding;

    /**
     * Only one of these two adapters is non-null, depending on the constructor called.
     */
    private FlashCardFeedRecyclerViewAdapter parentAdapter;
    private FlashcardsMyStudydriveContentAdapterK myStudydriveContentAdapter;
    private Context context;

    /**
     * Kept as a field so the general-feed click listener reads the id of the item most recently
     * bound to this recycled holder.
     */
    private int id;

    public FlashCardFeedRecyclerViewAdapter getParentAdapter() {
        return parentAdapter;
    }

    public FlashCardStackViewHolder(@NonNull View itemView, FlashCardFeedRecyclerViewAdapter flashCardFeedRecyclerViewAdapter) {
        super(itemView);
        binding = ViewholderFlashCardStackItemBinding.bind(itemView);
        this.context = itemView.getContext();
        this.parentAdapter = flashCardFeedRecyclerViewAdapter;
    }

    public FlashCardStackViewHolder(@NonNull View itemView, FlashcardsMyStudydriveContentAdapterK flashcardsMyStudydriveContentAdapterK) {
        super(itemView);
        binding = ViewholderFlashCardStackItemBinding.bind(itemView);
        this.context = itemView.getContext();
        this.myStudydriveContentAdapter = flashcardsMyStudydriveContentAdapterK;
    }

    public void setContent(FlashCardStackFeedItem flashCardStackFeedItem, NewsfeedContentType newsfeedContentType) {
        this.id = flashCardStackFeedItem.getId();

        // True only for the two own-content types; every other type uses the general-feed
        // behaviour.
        boolean isMyFlashCards=false;
        switch (newsfeedContentType){
            case MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS:
            case MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS:
                isMyFlashCards=true;
                break;
        }

        if(!isMyFlashCards){
            binding.openDetailedViewTextView.setVisibility(View.GONE);
            // Relies on parentAdapter, so this path needs the constructor that takes the feed
            // adapter.
            binding.cardViewWrapper.setOnClickListener(view -> {
                parentAdapter.openFlashcardStackViewHolder(id);
            });
        }else{
            //Set Card Background
            if(AppDataHolder.getInstance().containsViewHolder(flashCardStackFeedItem.getKeyForMultiSelection())){
                // Selection state is looked up by key on each bind, so a recycled card shows the
                // colour of the item it now holds.
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200));
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface ));
            }
            //Favoring View
            binding.customFavoringView.toggleDisabled(true);
            // detailed view
            binding.openDetailedViewTextView.setVisibility(View.VISIBLE);
            binding.openDetailedViewTextView.setOnClickListener(view -> {
                myStudydriveContentAdapter.openFlashcardStackViewHolder(flashCardStackFeedItem.getId());
            });
            // press event
            binding.cardViewWrapper.setOnClickListener(view -> {
                clickHandler(flashCardStackFeedItem);
            });
            // Returning true consumes the long press so a normal click is not also fired.
            binding.cardViewWrapper.setOnLongClickListener(view -> {
                longClickHandler(flashCardStackFeedItem);
                return true;
            });
        }

        // Title
        // For own stacks and followed stacks of other users, add lock or globe icon
        if (newsfeedContentType.equals(NewsfeedContentType.MY_FLASH_CARDS) || newsfeedContentType.equals(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS) || ((newsfeedContentType.equals(NewsfeedContentType.MY_FOLLOWED_FLASH_CARDS) || newsfeedContentType.equals(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS)) &&
                flashCardStackFeedItem.getUserData().getUserId() != AppDataHolder.getInstance().getSelfUser().getUserId())) {
            // The icon size is 19 dp converted to pixels, used as both width and height of the
            // drawable bounds.
            int iconSide = (int) UiUtils.convertDpToPixel(19,context);

            Drawable flashcardIcon = null;
            if (flashCardStackFeedItem.isPublic()) {
                flashcardIcon = context.getResources().getDrawable(R.drawable.ic_globe);
                flashcardIcon.setTint(ContextCompat.getColor(context, R.color.black_700));
                flashcardIcon.setBounds(0, 0, iconSide, iconSide);
                // In own-content mode, private stacks are dimmed to 65 percent opacity and public
                // ones are shown fully opaque.
                if (isMyFlashCards)
                    binding.cardViewWrapper.setAlpha(1f);
            }
            else {
                UiUtils.convertDpToPixel(19, context);
                flashcardIcon = context.getResources().getDrawable(R.drawable.ic_lock);
                flashcardIcon.setTint(ContextCompat.getColor(context, R.color.black_700));
                flashcardIcon.setBounds(0, 0, iconSide, iconSide);
                if (isMyFlashCards) {
                    binding.cardViewWrapper.setAlpha(0.65f);
                }
            }

            ImageSpan imageSpan = new ImageSpan(flashcardIcon,ImageSpan.ALIGN_CENTER);
            // The first character is only a placeholder that the ImageSpan below draws as the
            // icon, and the space keeps the icon apart from the title text.
            String titleWithSign = "§ "+flashCardStackFeedItem.getTitle().trim();
            SpannableString spannableString = new SpannableString(titleWithSign);
            // The span covers index 0 to 1, which is exactly the placeholder character.
            spannableString.setSpan(imageSpan,0,1,0);

            binding.textViewFlashCardStackName.setText(spannableString);
        } else {
            // Stacks that get no icon show the title untrimmed.
            binding.textViewFlashCardStackName.setText(flashCardStackFeedItem.getTitle());
        }

        // course, author, date
        binding.flashcardContextHeader.setData(flashCardStackFeedItem, newsfeedContentType);

        // votes
        binding.customVotingComponent.setContent(flashCardStackFeedItem);

        // play count
        binding.textViewPlayCount.setText(Utils.formatNumber(flashCardStackFeedItem.getStudiesCount()));

        // number of cards
        if (flashCardStackFeedItem.getCardsCount() == 1)
            binding.cardsAmountTextView.setText(context.getString(R.string.x_flash_cards, 1));
        else
            binding.cardsAmountTextView.setText(context.getString(R.string.x_flash_cards_pl, flashCardStackFeedItem.getCardsCount()));

        // favoring icon
        binding.customFavoringView.setContent(this, flashCardStackFeedItem);
    }

    /**
     * While multi-select is active, a plain tap toggles the selection just as a long press does.
     * Otherwise a public stack posts a share event with its title and web link, and a private
     * stack posts an event with no payload.
     */
    private void clickHandler(FlashCardStackFeedItem feedItem){
        if(AppDataHolder.getInstance().multiSelectEnabled()){
            longClickHandler(feedItem);
        }else{
            if(feedItem.isPublic()){
                EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT", feedItem.getTitle(), buildLink(feedItem), ShareItem.ShareItemType.FLASHCARD));
            }else{
                EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT_PRIVATE"));
            }
        }
    }

    /**
     * Only public stacks can be selected. A tap toggles the key in AppDataHolder and recolours the
     * card, then posts an update event so listeners can refresh. Private stacks only post the
     * private-content event.
     */
    private void longClickHandler(FlashCardStackFeedItem feedItem){
        if(feedItem.isPublic()){
            if(AppDataHolder.getInstance().containsViewHolder(feedItem.getKeyForMultiSelection())){
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface ));
                AppDataHolder.getInstance().removeSelection(feedItem.getKeyForMultiSelection());
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200));
                AppDataHolder.getInstance().addSelection(feedItem.getKeyForMultiSelection(), new ShareItem(feedItem.getTitle(), buildLink(feedItem), ShareItem.ShareItemType.FLASHCARD));
            }
            EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"));
        }else{
            EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT_PRIVATE"));
        }
    }

    /**
     * Chooses a German or English base path from the device language, then appends a slug and the
     * id. For example, the title "Organic Chemistry" with id 42 ends in "organic-chemistry/42".
     * Only spaces are replaced; any other characters in the title stay as they are.
     */
    private String buildLink(FlashCardStackFeedItem feedItem){
        String base;
        if(Locale.getDefault().getLanguage().equals("de")){
            base = "https://www.learning-platform.example/de/flashcards/";
        }else{
            base = "https://www.learning-platform.example/en/flashcards/";
        }
        return base + feedItem.getTitle().toLowerCase().replace(" ", "-")+"/"+feedItem.getId();
    }

}
