package de.gallenor.veed.ui.helper.stickylayoutmanager;

import java.util.List;

/**
 * Gives a sticky layout manager the list behind the adapter, index for adapter position; the items
 * that implement {@link StickyHeader} are the headers.
 */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
