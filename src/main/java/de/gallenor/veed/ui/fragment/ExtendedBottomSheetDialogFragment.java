/*
 * Base bottom sheet that fixes the window width and opens the sheet fully expanded. onResume sizes
 * the window from the display width, and onConfigurationChanged calls onResume again so a rotation
 * recomputes it. onCreateView installs a show listener that takes the sheet's behavior, expands it
 * and applies the two flags. Because of that, setDraggingEnabledWeak and setHidingEnabled must be
 * called before the dialog is shown to take effect.
 */
package de.gallenor.veed.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.helper.UiUtils;

public class ExtendedBottomSheetDialogFragment extends BottomSheetDialogFragment
{
    /**
     * When true, drag and half-expanded states are pushed straight back to expanded.
     */
    private boolean draggingEnabledWeak = false;
    protected boolean hidingEnabled = false;

    protected BottomSheetBehavior selfBottomSheetBehavior;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The style is set before super.onCreate so the dialog is built with this theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppThemeBottomSheetDialog);
        super.onCreate(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        onResume();
    }

    public void onResume()
    {
        if(getDialog() != null && getDialog().getWindow() != null)
        {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Width in dp: above 800 it is capped at 800 in any orientation, otherwise landscape
            // takes 80%. For example, 731 dp in landscape gives round(584.8) = 585, a 411 dp
            // portrait phone keeps 411, and 1280 dp becomes 800.
            int widthDp =(int) UiUtils.convertPixelsToDp(metrics.widthPixels, getContext());
            if(widthDp > 800)
                widthDp = 800;
            else if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                widthDp = (int) Math.round(widthDp * 0.8);

            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            // Converted back to pixels because window attributes are in pixels.
            layoutParams.width = (int) UiUtils.convertDpToPixel(widthDp, getContext());
            layoutParams.gravity = Gravity.BOTTOM;

            getDialog().getWindow().setAttributes(layoutParams);
        }

        super.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The behavior is looked up when the dialog is shown, from the sheet container inside the
        // dialog; if that view is missing, nothing is changed.
        getDialog().setOnShowListener((dialog) -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (bottomSheet != null)
            {
                selfBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                selfBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                if (draggingEnabledWeak)
                {
                    selfBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState)
                        {
                            // Any drag snaps back to expanded, so the sheet cannot be pulled down
                            // this way.
                            if (newState == BottomSheetBehavior.STATE_DRAGGING)
                                selfBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                            if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED)
                                selfBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset)
                        {
                        }
                    });
                }

                // With hidingEnabled false, the sheet cannot be swiped away.
                selfBottomSheetBehavior.setHideable(hidingEnabled);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setDraggingEnabledWeak(boolean draggingEnabledWeak)
    {
        this.draggingEnabledWeak = draggingEnabledWeak;
    }

    public void setHidingEnabled(boolean hidingEnabled)
    {
        this.hidingEnabled = hidingEnabled;
    }
}
