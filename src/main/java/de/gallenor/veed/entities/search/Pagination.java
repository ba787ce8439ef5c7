package de.gallenor.veed.entities.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging state of a search result: the page returned, the total number of hits and whether more
 * pages follow.
 */
public class Pagination implements Serializable
{
    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("last_page")
    private int lastPage;

    @SerializedName("total")
    private int totalResults;

    @SerializedName("has_more")
    private boolean hasMore;

    public int getCurrentPage() { return currentPage; }

    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }

    public int getLastPage() { return lastPage; }

    public int getTotalResults() { return totalResults; }

    public void setTotalResults(int totalResults) { this.totalResults = totalResults; }

    public boolean isHasMore() { return hasMore; }

    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
}
