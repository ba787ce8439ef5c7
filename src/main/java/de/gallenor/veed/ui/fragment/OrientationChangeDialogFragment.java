/*
 * Sizes a dialog's window from the screen size, measured in dp, on every resume and after every
 * configuration change. The width is capped at 800 dp; a narrower screen uses 80 percent of its
 * width in landscape or all of it otherwise. The height is capped at 600 dp; a shorter screen uses
 * 70 percent in portrait or 90 percent otherwise.
 */
package de.gallenor.veed.ui.fragment;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import de.gallenor.veed.ui.helper.UiUtils;

public abstract class OrientationChangeDialogFragment extends DialogFragment
{

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs the sizing in onResume again after a rotation. This also calls super.onResume.
        onResume();
    }

    @Override
    public void onResume()
    {
        // Without a dialog or window, the size is left as it is.
        if (getDialog() != null && getDialog().getWindow() != null)
        {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = (int) UiUtils.convertPixelsToDp(displayMetrics.widthPixels, getContext());
            int width;

            // Example: a 900 dp screen width gives 800. A 700 dp width in landscape gives
            // round(560.0) = 560. A 400 dp width in portrait gives 400.
            if (screenWidth > 800)
            {
                width = 800;
            }
            else
            {
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    width = (int) Math.round(screenWidth * 0.8);
                }
                else
                {
                    width = screenWidth;
                }
            }

            int screenHeight = (int) UiUtils.convertPixelsToDp(displayMetrics.heightPixels, getContext());
            int height;

            // Example: a 400 dp height in portrait gives round(280.0) = 280. In landscape it gives
            // 360. A 700 dp height gives 600.
            if(screenHeight <= 600)
            {
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    height = (int)Math.round(screenHeight * 0.7);
                }
                else
                {
                    height = (int)Math.round(screenHeight * 0.9);
                }
            }
            else
            {
                height = 600;
            }

            // The window attributes are WindowManager.LayoutParams, so the cast back succeeds.
            // setAttributes applies the new pixel size.
            ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = (int) UiUtils.convertDpToPixel(width, getContext());
            params.height = (int) UiUtils.convertDpToPixel(height, getContext());
            getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        }

        super.onResume();
    }
}
