/*
 * Holds one page of a document feed read by Gson, with paging data, server totals and the list of
 * files. getDocuments filters out documents whose author the app has blocked, asking AppDataHolder
 * at the moment of each call.
 */
package de.gallenor.veed.entities.newsfeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.document.Document;

import java.util.ArrayList;
import java.util.List;

public class DocumentFeed {
    @SerializedName("reference_time")
    private String feedDateTime;

    @SerializedName("has_more")
    private boolean hasMore;

    @SerializedName("unfiltered_total")
    private int unfilteredTotal;

    @SerializedName("total")
    private int filteredTotal;

    @SerializedName("has_joined")
    @Expose
    private boolean hasJoined;

    @SerializedName("files")
    @Expose
    private List<Document> documents;

    /**
     * Builds a new list on each call, in feed order, so edits to the result leave the stored files
     * untouched. Example: an ad placeholder, a document by blocked user 5 and one by user 7 give
     * the placeholder and user 7's document.
     */
    public ArrayList<Document> getDocuments() {
        ArrayList<Document> documents = new ArrayList<>();
        for(Document document : this.documents)
        {
            // ad placeholders are always kept
            if(document.getNotificationId() == 999)
            {
                documents.add(document);
            }else if(document.getUserData() == null || document.getUserData().getUserId() == 0)
            {
                documents.add(document);
            }else if(!AppDataHolder.getInstance().isUserBlocked(document.getUserData().getUserId()))
            {
                documents.add(document);
            }
        }

        return documents;
    }

    public String getFeedDateTime() {
        return feedDateTime;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getUnfilteredTotal() {
        return unfilteredTotal;
    }

    public int getFilteredTotal() {
        return filteredTotal;
    }
}
