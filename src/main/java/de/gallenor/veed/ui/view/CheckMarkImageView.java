package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import de.gallenor.veed.R;

/**
 * Shows a check mark that animates only when an already shown selection state changes.
 */
public class CheckMarkImageView extends AppCompatImageView {
    private boolean isSelected;
    private Context context;
    private boolean isInitialized;

    public CheckMarkImageView(Context context) {
        super(context);
        isInitialized = false;
        init(context);
    }

    public CheckMarkImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckMarkImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        isInitialized = false;

        setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.black)));
        setBackground(ContextCompat.getDrawable(context, R.drawable.background_selection));
    }

    public void toggleSelection(boolean isSelected) {
        // The first call and any call that repeats the current state set the icon directly, so
        // restoring a state never plays an animation.
        if(!isInitialized || isSelected == this.isSelected) {
            setSelection(isSelected);
        } else {
            updateSelection(isSelected);
        }

        this.isInitialized = true;
    }

    private void setSelection(boolean isSelected) {
        if(isSelected) {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_select));
        } else {
            // Clearing the drawable hides the check mark while the selection background stays.
            setImageDrawable(null);
        }

        this.isSelected = isSelected;
    }

    private void updateSelection(boolean isSelected) {
        if(isSelected) {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.anim_select));
            // The cast needs anim_select to be an AnimatedVectorDrawable; getDrawable returns the
            // one set on the line above.
            AnimatedVectorDrawable animationImage = (AnimatedVectorDrawable) getDrawable();
            animationImage.start();
        } else {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.anim_unselect));
            AnimatedVectorDrawable animationImage = (AnimatedVectorDrawable) getDrawable();
            animationImage.start();
        }

        this.isSelected = isSelected;
    }
}
