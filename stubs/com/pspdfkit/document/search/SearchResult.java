// Stand-in for the PDF SDK's SearchResult: not the real SDK; a page index and the matched text block.
package com.pspdfkit.document.search;

import android.graphics.RectF;

import java.util.List;

public final class SearchResult {
    public final int pageIndex;
    public final TextBlock textBlock;

    public SearchResult(int pageIndex, TextBlock textBlock) {
        this.pageIndex = pageIndex;
        this.textBlock = textBlock;
    }

    public static final class TextBlock {
        public final List<RectF> pageRects;

        public TextBlock(List<RectF> pageRects) {
            this.pageRects = pageRects;
        }
    }
}
