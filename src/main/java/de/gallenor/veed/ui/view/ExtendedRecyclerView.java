/*
 * A RecyclerView whose constructors and scrollbar setters all call the superclass with the same
 * arguments. Because every override only forwards to super, it behaves like a plain RecyclerView.
 * The overrides give subclasses and callers named points to change scrollbar styling in one place.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view with possibility of programmatically handling styling.
 */
public class ExtendedRecyclerView extends RecyclerView {

    /**
     * Each constructor passes its arguments to RecyclerView unchanged.
     */
    public ExtendedRecyclerView(Context context) {
        super(context);
    }

    public ExtendedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Thumb and track drawable setters come from View and exist from API level 29; this one
     * forwards the drawable to super.
     */
    @Override
    public void setVerticalScrollbarThumbDrawable(Drawable drawable) {
        super.setVerticalScrollbarThumbDrawable(drawable);
    }

    @Override
    public void setVerticalScrollbarTrackDrawable(Drawable drawable) {
        super.setVerticalScrollbarTrackDrawable(drawable);
    }

    /**
     * The position is one of View's SCROLLBAR_POSITION constants and is passed on unchanged.
     */
    @Override
    public void setVerticalScrollbarPosition(int position) {
        super.setVerticalScrollbarPosition(position);
    }

    /**
     * Passes the flag straight through; no state is kept in this class.
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled){
        super.setVerticalScrollBarEnabled(enabled);
    }

    /**
     * Forwards the horizontal thumb drawable with no change.
     */
    @Override
    public void setHorizontalScrollbarThumbDrawable(Drawable drawable) {
        super.setHorizontalScrollbarThumbDrawable(drawable);
    }

    @Override
    public void setHorizontalScrollbarTrackDrawable(Drawable drawable) {
        super.setHorizontalScrollbarTrackDrawable(drawable);
    }

    /**
     * Like the vertical setter, it delegates the flag to the superclass.
     */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
    }
}
