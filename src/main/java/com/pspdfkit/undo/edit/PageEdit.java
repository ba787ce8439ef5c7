/*
 * Base for edits tied to one page: it keeps the page index given at construction, annotated as
 * non-negative, and exposes it through a final getter.
 */
package com.pspdfkit.undo.edit;

import androidx.annotation.IntRange;
import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Edits related to a specific page.
 */
@StabilityInferred(parameters = 1)
public abstract class PageEdit implements Edit {
    @IntRange(from = 0)
    private final int pageIndex;

    protected PageEdit(@IntRange(from = 0) int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final int getPageIndex() {
        return pageIndex;
    }
}
