/*
 * Pairs a content source with a feed pager type and a primary flag, held without setters once
 * constructed.
 */
package de.gallenor.veed.entities.newsfeed;

import de.gallenor.veed.entities.backstack.ContentSource;
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType;

public class ContentTypePagerItem {
    private ContentSource contentSource;
    private FeedPagerType pagerType;
    private Boolean isPrimary;

    /**
     * Defaults the item to primary.
     */
    public ContentTypePagerItem(ContentSource contentSource, FeedPagerType pagerType) {
        this.contentSource = contentSource;
        this.pagerType = pagerType;
        isPrimary = true;
    }

    /**
     * The Boolean flag may be null, in which case getPrimary returns null as well.
     */
    public ContentTypePagerItem(ContentSource contentSource, FeedPagerType pagerType, Boolean isPrimary) {
        this.contentSource = contentSource;
        this.pagerType = pagerType;
        this.isPrimary = isPrimary;
    }

    public ContentSource getContentSource() {
        return contentSource;
    }

    public FeedPagerType getPagerType() {
        return pagerType;
    }

    public Boolean getPrimary() {
        return isPrimary;
    }
}
