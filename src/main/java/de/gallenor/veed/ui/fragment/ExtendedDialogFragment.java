/*
 * Base full-screen dialog configured through argument flags read in onCreate. Those flags choose
 * the window style, whether the dialog can be cancelled, whether the back key still closes it, and
 * how touches on the window background are handled. onResume pins the window to the bottom and
 * reapplies its size, and onConfigurationChanged calls it again after rotation. The
 * setupBottomSheet helpers give subclass layouts the same capped width, at most 800 dp or 80% in
 * landscape.
 */
package de.gallenor.veed.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior;
import de.gallenor.veed.ui.helper.UiUtils;

public class ExtendedDialogFragment extends DialogFragment
{
    private boolean underlyingActivityActive = false;
    private boolean fadeInFragment = false;
    private boolean isDismissible = true;
    private boolean backButtonDismiss = false;
    private boolean hasTableBackground = false;

    public CustomBottomSheetBehavior behavior;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // getArguments() must be non-null here; each flag falls back to a default when its key is
        // absent.
        underlyingActivityActive = getArguments().getBoolean("underlying_activity_active", false);
        fadeInFragment = getArguments().getBoolean("fade_in_fragment", false);
        isDismissible = getArguments().getBoolean("is_dismissible", true);
        backButtonDismiss = getArguments().getBoolean("back_button_dismiss", false);
        hasTableBackground = getArguments().getBoolean("has_table_background", false);

        // Only one style applies, in this order of precedence: touch-through, fade-in, table
        // background, then the plain transparent style. For example, with both
        // underlying_activity_active and fade_in_fragment set, the touch-through style wins,
        // though fadeInFragment still forces full size in onResume.
        if(underlyingActivityActive)
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogTransparentTouchTrough);
        else if(fadeInFragment)
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogTransparentFadeIn);
        else if(hasTableBackground)
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogTableBackground);
        else
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTransparent);

        // A non-dismissible dialog ignores back and outside taps, unless back_button_dismiss adds
        // the key listener in onResume.
        if(!isDismissible)
            setCancelable(false);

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
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            layoutParams.gravity = Gravity.BOTTOM;
            // Only the fade-in case forces the window to fill the screen; other styles keep their
            // current size.
            if(fadeInFragment)
            {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            getDialog().getWindow().setAttributes(layoutParams);

            // back button only registered when dialog is not cancelable
            if(!isDismissible && backButtonDismiss)
            {
                // The listener removes itself before dismissing, so a repeated back key cannot
                // dismiss twice; other keys return false and pass on.
                getDialog().setOnKeyListener((dialog, keyCode, event) ->
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        getDialog().setOnKeyListener(null);
                        dismiss();

                        return true;
                    }
                    return false;
                });
            }
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(getDialog() != null && getDialog().getWindow() != null)
        {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if(getDialog().getWindow().getDecorView() != null && getActivity() != null && !getActivity().isFinishing())
            {
                // Handles touches that reach the decor view: in forwarding mode each one is passed
                // to the activity, otherwise a dismissible dialog closes on it even after state
                // has been saved.
                getDialog().getWindow().getDecorView().setOnTouchListener((v, event) -> {
                    if (underlyingActivityActive)
                    {
                        // Redirecting the touch event to the activity
                        getActivity().dispatchTouchEvent(event);
                    }
                    else if (isDismissible)
                        dismissAllowingStateLoss();
                    // Returning false leaves the event unconsumed, so normal touch handling still
                    // runs afterwards.
                    return false;
                });
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Same width rule as the bottom sheet base class, applied to a given layout instead of the
     * window; the height is left as it is.
     */
    public void setupBottomSheetRootLayout(FrameLayout rootLayout)
    {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // For example, 900 dp gives 800, 700 dp in landscape gives 560, and 700 dp in portrait
        // stays 700.
        int widthDp =(int) UiUtils.convertPixelsToDp(metrics.widthPixels, getContext());
        if(widthDp > 800)
            widthDp = 800;
        else if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            widthDp = (int) Math.round(widthDp * 0.8);


        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = (int) UiUtils.convertDpToPixel(widthDp, getContext());

        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Gives the root and button layouts the same capped width so they line up; heights are left
     * untouched.
     */
    public void setupBottomSheetRootLayoutWithButtonLayout(FrameLayout rootLayout, FrameLayout buttonLayout)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthDp =(int) UiUtils.convertPixelsToDp(metrics.widthPixels, getContext());
        if(widthDp > 800)
            widthDp = 800;
        else if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            widthDp = (int) Math.round(widthDp * 0.8);


        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = (int) UiUtils.convertDpToPixel(widthDp, getContext());

        rootLayout.setLayoutParams(layoutParams);

        layoutParams = buttonLayout.getLayoutParams();
        layoutParams.width = (int) UiUtils.convertDpToPixel(widthDp, getContext());

        buttonLayout.setLayoutParams(layoutParams);
    }

    /**
     * Like the two-layout version, but also sets both heights: a layoutHeight of 0 means
     * MATCH_PARENT, and any other value is used as a pixel height.
     */
    public void setupBottomSheetRootLayoutWithButtonLayout(FrameLayout rootLayout, FrameLayout buttonLayout, int layoutHeight)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int widthDp =(int) UiUtils.convertPixelsToDp(metrics.widthPixels, getContext());
        if(widthDp > 800)
            widthDp = 800;
        else if(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            widthDp = (int) Math.round(widthDp * 0.8);


        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = (int) UiUtils.convertDpToPixel(widthDp, getContext());

        // Zero doubles as the fill-parent marker, so an actual zero height cannot be requested.
        if(layoutHeight == 0)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else
            layoutParams.height = layoutHeight;

        rootLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams buttonLayoutParams = buttonLayout.getLayoutParams();
        buttonLayoutParams.width = (int) UiUtils.convertDpToPixel(widthDp, getContext());

        if(layoutHeight == 0)
            buttonLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else
            buttonLayoutParams.height = layoutHeight;

        buttonLayout.setLayoutParams(buttonLayoutParams);
    }
}
