/*
 * A selectable row with a title, an optional check mark on the left or right, and a background
 * frame that is shown when the row is selected. setContent chooses the check mark position, the
 * background and the text, re-clones the constraint set from the current layout, and then calls
 * setSubscribeState. setSubscribeState records the selected or unselected styling in that
 * constraint set and applies it inside a delayed transition, so the bounds and fade changes
 * animate together over 100 ms.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderSelectionComponentBinding;
import de.gallenor.veed.ui.helper.UiUtils;

public class SelectionView extends ConstraintLayout {
    private ViewholderSelectionComponentBinding binding;
    private ConstraintSet constraintSet;
    /**
     * When true, setSubscribeState passes the selection to both check mark views, visible or not.
     */
    private boolean withCheckmark = true;
    /**
     * When false, the background frame is hidden and a selected title uses black_600 instead of
     * black.
     */
    private boolean withBackgroundAnimation = true;
    /**
     * Kept for the color lookups in setSubscribeState.
     */
    private Context context;

    public SelectionView(Context context) {
        super(context);
        init(context);
    }

    public SelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The constraint set is cloned right after inflation, so setSubscribeState works even before
     * setContent is called.
     */
    private void init(Context context) {
        binding = ViewholderSelectionComponentBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
        constraintSet = new ConstraintSet();
        constraintSet.clone(binding.selectionWrapperConstraintLayout);
    }

    /**
     * Check mark placement: not multi-select hides both, multi-select with isSchoolYear shows the
     * left one, and other multi-select rows show the right one. Example: (multi=true,
     * schoolYear=false) shows only the right mark.
     */
    public void setContent(String text, boolean isSelected, boolean isMultiSelect, boolean isSchoolYear, boolean withBackgroundAnimation, Drawable background) {
        if (!isMultiSelect) {
            binding.checkMarkImageViewRight.setVisibility(GONE);
            binding.checkMarkImageViewLeft.setVisibility(GONE);
        } else if (isSchoolYear) {
            binding.checkMarkImageViewLeft.setVisibility(VISIBLE);
            binding.checkMarkImageViewRight.setVisibility(GONE);
        } else {
            binding.checkMarkImageViewRight.setVisibility(VISIBLE);
            binding.checkMarkImageViewLeft.setVisibility(GONE);
        }

        this.withBackgroundAnimation = withBackgroundAnimation;

        if (!withBackgroundAnimation)
            binding.selectionBackgroundFrameLayout.setVisibility(GONE);

        if (background != null) {
            binding.selectionWrapperConstraintLayout.setBackground(background);
        } else {
            binding.selectionWrapperConstraintLayout.setBackground(null);
        }

        // Re-cloning captures the visibilities just set; applyTo in setSubscribeState applies the
        // cloned state to the children and would otherwise bring back older visibilities.
        constraintSet = new ConstraintSet();
        constraintSet.clone(binding.selectionWrapperConstraintLayout);

        // fill data from item
        binding.titleTextView.setText(text);
        // adjust layout accordingly
        setSubscribeState(isSelected);
    }

    public void setSubscribeState(boolean isSelected) {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new ChangeBounds().setDuration(100).setInterpolator(new AccelerateInterpolator()));
        transitionSet.addTransition(new Fade().setDuration(100));
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

        // Ending any running transition first keeps rapid toggles from stacking animations on the
        // same layout.
        TransitionManager.endTransitions(binding.selectionWrapperConstraintLayout);
        TransitionManager.beginDelayedTransition(binding.selectionWrapperConstraintLayout, transitionSet);

        // Both check marks receive the state so either position stays in sync, whichever one is
        // visible.
        if (withCheckmark) {
            binding.checkMarkImageViewRight.toggleSelection(isSelected);
            binding.checkMarkImageViewLeft.toggleSelection(isSelected);
        }
        if (isSelected) {
            if (withBackgroundAnimation) {
                // In the selected state the frame's visibility and max width are changed in the
                // constraint set, so the change animates when it is applied, not at once.
                constraintSet.setVisibility(binding.selectionBackgroundFrameLayout.getId(), VISIBLE);
                constraintSet.constrainMaxWidth(binding.selectionBackgroundFrameLayout.getId(), 0);
                binding.selectionBackgroundFrameLayout.setVisibility(VISIBLE);
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            } else {
                binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.black_600));
            }

            binding.titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // Deselecting reverses the frame's visibility and max width only in animated mode;
            // without it the frame stays hidden as setContent left it.
            if (withBackgroundAnimation) {
                constraintSet.setVisibility(binding.selectionBackgroundFrameLayout.getId(), INVISIBLE);
                constraintSet.constrainMaxWidth(binding.selectionBackgroundFrameLayout.getId(), 1);
            }
            binding.titleTextView.setTypeface(Typeface.DEFAULT);
            binding.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.black_600));
        }

        // Applying within the delayed transition started above is what makes the ChangeBounds and
        // Fade animations run.
        constraintSet.applyTo(binding.selectionWrapperConstraintLayout);
    }

    public void setWrapperOnClickListener(View.OnClickListener onClickListener) {
        binding.selectionWrapperConstraintLayout.setOnClickListener(onClickListener);
    }

    /**
     * Turns off enabled, focusable and clickable together, so the wrapper neither reacts to taps
     * nor takes focus.
     */
    public void disableField() {
        binding.selectionWrapperConstraintLayout.setEnabled(false);
        binding.selectionWrapperConstraintLayout.setFocusable(false);
        binding.selectionWrapperConstraintLayout.setClickable(false);
    }

    public void enableField() {
        binding.selectionWrapperConstraintLayout.setEnabled(true);
        binding.selectionWrapperConstraintLayout.setFocusable(true);
        binding.selectionWrapperConstraintLayout.setClickable(true);
    }

    /**
     * The given height is in dp and is converted to pixels; it is also set as the minimum height
     * so that constraints cannot shrink the wrapper below it.
     */
    public void setViewHeight(int height) {
        LayoutParams params = (LayoutParams) binding.selectionWrapperConstraintLayout.getLayoutParams();
        params.height = (int) UiUtils.convertDpToPixel(height, getContext());
        binding.selectionWrapperConstraintLayout.setLayoutParams(params);
        binding.selectionWrapperConstraintLayout.setMinHeight(params.height);
    }
}
