/*
 * Holds one page of flash card stacks read by Gson, with the total, current page, reference time
 * and whether more pages follow. getFlashCardStack drops stacks whose author the app has blocked,
 * using the same keep rules as the document feed.
 */
package de.gallenor.veed.entities.newsfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.flash_cards.FlashCardStack;

import java.util.ArrayList;
import java.util.List;

public class FlashCardStackFeed {
    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("data")
    @Expose
    private List<FlashCardStack> flashCardStack;

    @Expose
    @SerializedName("reference_time")
    private String referanceTime;

    /**
     * Returns a fresh list on each call, keeping feed order; the blocked check runs against
     * AppDataHolder at call time, so results can differ after the block list changes.
     */
    public List<FlashCardStack> getFlashCardStack() {
        List<FlashCardStack> flashCardStackList = new ArrayList<>();
        for(FlashCardStack flashCardStack : this.flashCardStack)
        {
            // ad placeholders are always kept
            if(flashCardStack.getNotificationId() == 999)
            {
                flashCardStackList.add(flashCardStack);
            }else if(flashCardStack.getUserData() == null || flashCardStack.getUserData().getUserId() == 0)
            {
                flashCardStackList.add(flashCardStack);
            }else if(!AppDataHolder.getInstance().isUserBlocked(flashCardStack.getUserData().getUserId()))
            {
                flashCardStackList.add(flashCardStack);
            }
        }

        return flashCardStackList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getReferanceTime() {
        return referanceTime;
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    public int getTotal() {
        return total;
    }
}
