package de.gallenor.veed.ui.helper.stickylayoutmanager;

/**
 * Marks an item of a sticky list as a section header: while its section is on screen, a copy of
 * the header stays pinned to the top of the list.
 */
public interface StickyHeader {

    /** True when the pinned copy must be bound again, e.g. after the header's data changed. */
    boolean requiresUpdate();

    void setRequiresUpdate(boolean requiresUpdate);
}
