/*
 * Shows a reward panel with a "don't show again" toggle whose state persists in local storage
 * under a fixed key. init loads the stored flag and draws the matching checkbox image. It also
 * makes the whole row a click target that flips the flag, redraws it and writes it back, so a new
 * instance starts from the saved choice. showCheckboxLayout lets the caller show or hide that row.
 */
package de.gallenor.veed.ui.view.genericPopup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewFcRewardBinding;
import de.gallenor.veed.storage.LocalStorageAdapter;

public class GenericPopupFcRewardView extends LinearLayout {

    private ViewFcRewardBinding binding;

    /**
     * Mirrors the stored flag; the click handler updates it before persisting, so memory and
     * storage stay in step.
     */
    private boolean dontShow;

    public GenericPopupFcRewardView(Context context) {
        super(context);
        init(context);
    }

    public GenericPopupFcRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenericPopupFcRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.view_fc_reward, this, true);
        binding = ViewFcRewardBinding.bind(view);

        // Full width, with height wrapping the content, expressed as LinearLayout params.
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dontShow = LocalStorageAdapter.getInstance().getBooleanFromLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD");
        setDontShowCheckedState(dontShow);

        binding.dontShowLinearLayout.setOnClickListener(view1 -> {
            dontShow = !dontShow;
            setDontShowCheckedState(dontShow);
            LocalStorageAdapter.getInstance().writeBooleanToLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD", dontShow);
        });
    }

    public void showCheckboxLayout(boolean isFlashCardAdded) {
        if (isFlashCardAdded)
            binding.dontShowLinearLayout.setVisibility(VISIBLE);
        else
            binding.dontShowLinearLayout.setVisibility(GONE);
    }

    /**
     * Swaps between the checked and unchecked icons and tints them green_like or black_500,
     * resolving the colour through the image view's own context.
     */
    private void setDontShowCheckedState(boolean dontShow) {

        if (dontShow) {
            binding.imageViewDontShowCheckBox.setImageResource(R.drawable.icon_checked_squared);
            ImageViewCompat.setImageTintList(binding.imageViewDontShowCheckBox, ColorStateList.valueOf(ContextCompat.getColor(binding.imageViewDontShowCheckBox.getContext(), R.color.green_like)));
        }
        else {
            binding.imageViewDontShowCheckBox.setImageResource(R.drawable.icon_unchecked_squared);
            ImageViewCompat.setImageTintList(binding.imageViewDontShowCheckBox, ColorStateList.valueOf(ContextCompat.getColor(binding.imageViewDontShowCheckBox.getContext(), R.color.black_500)));
        }
    }

}
