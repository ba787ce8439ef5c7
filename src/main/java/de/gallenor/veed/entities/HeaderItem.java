package de.gallenor.veed.entities;

/**
 * A header row in the selection lists (search results, popular items, sections). Only the title
 * is shown by the plain header holder; the section holder also reads the button flags and icon.
 */
public class HeaderItem {
    private String title;

    public boolean hasButton = false;
    public boolean hasSortButton = false;
    /** Drawable shown beside the title; 0 for none. */
    public int iconResId = 0;

    public HeaderItem() {
    }

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
