// Stand-in for the PDF SDK's SearchResultHighlighter: not the real SDK; keeps the results it is given; draws nothing.
package com.pspdfkit.ui.search;

import android.content.Context;

import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the results and padding it is given but draws nothing, unlike the SDK's highlighter, which
 * highlights results on pages.
 */
public class SearchResultHighlighter extends PdfDrawableProvider {
    private final List<SearchResult> searchResults = new ArrayList<>();
    private int searchResultPadding;

    public SearchResultHighlighter(Context context) {
    }

    public List<SearchResult> getSearchResults() {
        return new ArrayList<>(searchResults);
    }

    public void setSearchResults(List<SearchResult> results) {
        searchResults.clear();
        if (results != null) {
            searchResults.addAll(results);
        }
    }

    public int getSearchResultPadding() {
        return searchResultPadding;
    }

    public void setSearchResultPadding(int padding) {
        searchResultPadding = padding;
    }
}
