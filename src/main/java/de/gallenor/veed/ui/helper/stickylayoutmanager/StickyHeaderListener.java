package de.gallenor.veed.ui.helper.stickylayoutmanager;

import android.view.View;

/** Hears when a header gets pinned to the top of the list and when it is released. */
public interface StickyHeaderListener {
    void headerAttached(View headerView, int adapterPosition);

    void headerDetached(View headerView, int adapterPosition);
}
