/*
 * Base for selection rows. The constructor fixes which checkmark image shows and snapshots the
 * row's constraints, setContent fills the title and bottom divider, and setSubscribeState animates
 * between selected and unselected. Selection is drawn by editing the cached ConstraintSet and
 * reapplying it inside a delayed transition, so the cached set must match the current layout;
 * showStartIcon re-clones it after changing the icon's visibility.
 */
package de.gallenor.veed.ui.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderSelectionComponentBinding;

public abstract class SelectionViewHolder extends RecyclerView.ViewHolder
{
    private ViewholderSelectionComponentBinding binding;
    private Context context;

    private ConstraintSet constraintSet;

    /**
     * Read by setSubscribeState; when false, neither checkmark image is toggled.
     */
    private boolean withCheckmark = true;

    public SelectionViewHolder(View itemView, boolean hasCheckMark, boolean checkmarkOnLeftSide)
    {
        super(itemView);

        this.withCheckmark = hasCheckMark;

        binding = ViewholderSelectionComponentBinding.bind(itemView);

        // Without a checkmark both images are hidden; otherwise only the side chosen by
        // checkmarkOnLeftSide stays visible.
        if(!hasCheckMark)
        {
            binding.checkMarkImageViewRight.setVisibility(View.GONE);
            binding.checkMarkImageViewLeft.setVisibility(View.GONE);
        }
        else
        {
            if(checkmarkOnLeftSide)
            {
                binding.checkMarkImageViewLeft.setVisibility(View.VISIBLE);
                binding.checkMarkImageViewRight.setVisibility(View.GONE);
            }
            else
            {
                binding.checkMarkImageViewLeft.setVisibility(View.GONE);
                binding.checkMarkImageViewRight.setVisibility(View.VISIBLE);
            }
        }

        context = itemView.getContext();

        // Cloned after the checkmark visibilities are set, so later applyTo calls keep those
        // visibilities.
        constraintSet = new ConstraintSet();
        constraintSet.clone(binding.selectionWrapperConstraintLayout);
    }

    /**
     * Sets the content of the view holder.
     * @param title title of the checklist item
     * @param checked checked state of the checklist item
     * @param hideBottomBorder whether bottom border of the component should be hidden
     */
    public void setContent(String title, boolean checked, boolean hideBottomBorder)
    {
        binding.titleTextView.setText(title);

        // A null background removes the divider drawable; the else branch restores it on each bind
        // because holders are recycled.
        if (hideBottomBorder)
        {
            binding.selectionWrapperConstraintLayout.setBackground(null);
        }
        else
        {
            binding.selectionWrapperConstraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_transparent_border_bottom_divider));
        }

        // The animated state change also runs on the first bind.
        setSubscribeState(checked);
    }

    public void showStartIcon(@DrawableRes int iconId)
    {
        binding.startIconMaterialButton.setIconResource(iconId);
        binding.startIconMaterialButton.setVisibility(View.VISIBLE);
        // Re-cloning keeps the now visible start icon in the cached set; otherwise the next
        // applyTo would restore its old visibility.
        constraintSet.clone(binding.selectionWrapperConstraintLayout);
    }

    /**
     * Shows whether checklist item is checked or unchecked. Also animates between the two states.
     * @param checked checked state of the checklist item
     */
    public void setSubscribeState(boolean checked)
    {
        // animate checkmark state
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((new ChangeBounds().setDuration(100).setInterpolator(new AccelerateInterpolator())));
        transitionSet.addTransition((new Fade()).setDuration(100));
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);

        // Ends any running transition first, so rapid state changes start from the final layout
        // rather than a half-animated one.
        TransitionManager.endTransitions(binding.selectionWrapperConstraintLayout);
        TransitionManager.beginDelayedTransition(binding.selectionWrapperConstraintLayout, transitionSet);

        if (withCheckmark)
        {
            binding.checkMarkImageViewRight.toggleSelection(checked);
            binding.checkMarkImageViewLeft.toggleSelection(checked);
        }

        if(checked)
        {
            constraintSet.setVisibility(binding.selectionBackgroundFrameLayout.getId(), ConstraintSet.VISIBLE);
            // The width limit differs between states (0 here, 1 when unchecked), and ChangeBounds
            // animates the resulting bounds change with the fade.
            constraintSet.constrainMaxWidth(binding.selectionBackgroundFrameLayout.getId(), 0);
            binding.selectionBackgroundFrameLayout.setVisibility(View.VISIBLE);

            // Selected rows use the medium font, unselected rows the regular one.
            binding.titleTextView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium));
        }
        else
        {
            constraintSet.setVisibility(binding.selectionBackgroundFrameLayout.getId(), ConstraintSet.INVISIBLE);
            constraintSet.constrainMaxWidth(binding.selectionBackgroundFrameLayout.getId(), 1);

            binding.titleTextView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular));
        }

        // All edits to the set take effect here, inside the transition begun above.
        constraintSet.applyTo(binding.selectionWrapperConstraintLayout);
    }

    public void setWrapperOnClickListener(View.OnClickListener onClickListener)
    {
        binding.selectionWrapperConstraintLayout.setOnClickListener(onClickListener);
    }
}
