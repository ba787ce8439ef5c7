/*
 * Coordinates a custom keyboard panel with the system soft keyboard for one activity and one
 * EditText. The panel is shown and hidden only by changing its layout height, and that height is
 * the single piece of state deciding whether it counts as visible. A KeyboardHelper reports system
 * keyboard changes, and the manager answers by collapsing the panel and by switching the window
 * between resize and pan modes. Resize is used when the system keyboard or nothing is shown; pan
 * is used while the panel holds the keyboard's space. Create it through setup and route back
 * presses to onBackPressed.
 */
package de.gallenor.veed.ui.helper.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class CustomKeyboardManager {

    public static final String FRAGMENT_TAG_EMOJI_KEYBOARD = "emoji_keyboard";
    public static final String FRAGMENT_TAG_CUSTOM_KEYBOARD = "custom_keyboard";
    private OnCustomKeyboardVisibilityListener mOnCustomKeyboardVisibilityListener;

    private Activity activity;
    private KeyboardHelper keyboardHelper;
    private View customKeyboardLayout;
    private EditText editText;
    private View customKeyboardToggleView;

    /**
     * The click listener is attached to the toggle view as is, so what a tap does, such as calling
     * showCustomKeyboard, is up to the caller.
     */
    public static CustomKeyboardManager setup(Activity activity, EditText editText, View customKeyboardLayout, View customKeyboardToggleView, View.OnClickListener onClickListener) {
        return new CustomKeyboardManager(activity, editText, customKeyboardLayout, customKeyboardToggleView, onClickListener);
    }

    private CustomKeyboardManager(Activity activity, final EditText editText, View customKeyboardLayout, View customKeyboardToggleView, View.OnClickListener onClickListener) {
        Window window = activity.getWindow();
        // Keeps the system keyboard hidden when the window opens, with the layout resizing once it
        // does show.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.activity = activity;
        keyboardHelper = new KeyboardHelper(activity);
        // Field initializers run before the constructor body, so the listener field is already
        // assigned here and not null.
        keyboardHelper.setOnKeyboardVisibilityListener(onKeyboardVisibilityListener);

        // The checks come after the window mode change and helper setup, so a null argument throws
        // after those side effects have already happened.
        if (customKeyboardLayout == null) {
            throw new IllegalArgumentException("customKeyboardLayout can not be null!");
        }
        if (customKeyboardToggleView == null) {
            throw new IllegalArgumentException("customKeyboardToggleView can not be null!");
        }
        if (editText == null) {
            throw new IllegalArgumentException("editText can not be null!");
        }

        this.customKeyboardLayout=customKeyboardLayout;
        this.editText = editText;
        this.customKeyboardToggleView = customKeyboardToggleView;

        customKeyboardToggleView.setOnClickListener(onClickListener);
    }

    private KeyboardHelper.OnKeyboardVisibilityListener onKeyboardVisibilityListener = new KeyboardHelper.OnKeyboardVisibilityListener() {
        @Override
        public void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeightInPx) {
            if (isVisible) {
                // The system keyboard took over, so any open panel is collapsed to height 0 and
                // listeners are told it closed.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (isCustomKeyboardVisible()) {
                    if(customKeyboardToggleView != null){
                        customKeyboardToggleView.setSelected(false);
                    }

                    ViewGroup.LayoutParams params = customKeyboardLayout.getLayoutParams();
                    params.height = 0;
                    customKeyboardLayout.requestLayout();
                    if (mOnCustomKeyboardVisibilityListener != null){
                        mOnCustomKeyboardVisibilityListener.onCustomKeyboardVisibilityChanged(false, 0);
                    }
                }
            }
            else if(isCustomKeyboardVisible()) {
                // The system keyboard went away while the panel is open, so pan mode stops the
                // window from resizing and the layout from jumping.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            else{
                // Nothing is showing, so resize mode is restored and the toggle loses its selected
                // state.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if(customKeyboardToggleView != null){
                    customKeyboardToggleView.setSelected(false);
                }
            }
        }
    };

    /**
     * Checks if the custom keyboard was visible.
     *
     * @return true if the the keyboard was visible and is now hidden.
     */
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was used to close the panel and should
        // not be handled further.
        if (isCustomKeyboardVisible()) {
            hideCustomKeyboard();
            return true;
        }

        return false;
    }

    public boolean isCustomKeyboardVisible() {
        // Any non-zero height counts as visible, including WRAP_CONTENT and MATCH_PARENT, so the
        // panel's layout must start at height 0 to begin hidden.
        return customKeyboardLayout.getLayoutParams().height != 0;
    }

    public void showSystemKeyboard() {
        // The panel is not collapsed here; that happens in the visibility listener once
        // KeyboardHelper reports the keyboard as shown.
        keyboardHelper.showKeyboard(editText);
        editText.requestFocus();
    }

    public void showCustomKeyboard() {
        // When the system keyboard is up, the panel is given its last known height and pan mode is
        // set before the keyboard is hidden, so the panel fills the freed space without a resize.
        if (keyboardHelper.isShowingKeyboard()) {
            customKeyboardToggleView.setSelected(true);
            ViewGroup.LayoutParams params = customKeyboardLayout.getLayoutParams();
            params.height = keyboardHelper.getLastKnowKeyboardHeight(activity);
            customKeyboardLayout.requestLayout();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            if (keyboardHelper.isShowingKeyboard()) {
                keyboardHelper.hideKeyboard(editText);
            }
        }
        else if (!isCustomKeyboardVisible()) {
            customKeyboardToggleView.setSelected(true);
            ViewGroup.LayoutParams params = customKeyboardLayout.getLayoutParams();
            params.height = keyboardHelper.getLastKnowKeyboardHeight(activity);
            customKeyboardLayout.requestLayout();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Listeners are told the panel is visible on every call, even when its state did not
        // change.
        if (mOnCustomKeyboardVisibilityListener != null){
            mOnCustomKeyboardVisibilityListener.onCustomKeyboardVisibilityChanged(true, customKeyboardLayout.getLayoutParams().height);
        }
    }

    /**
     * Collapses the panel to height 0 and returns to resize mode; listeners get a hidden notice
     * even if it was already closed.
     */
    private void hideCustomKeyboard() {
        if (isCustomKeyboardVisible()) {
            customKeyboardToggleView.setSelected(false);
            ViewGroup.LayoutParams params = customKeyboardLayout.getLayoutParams();
            params.height = 0;
            customKeyboardLayout.requestLayout();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        if (mOnCustomKeyboardVisibilityListener != null){
            mOnCustomKeyboardVisibilityListener.onCustomKeyboardVisibilityChanged(false, 0);
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops notifications.
     */
    public void setOnCustomKeyboardVisibilityListener(OnCustomKeyboardVisibilityListener l) {
        this.mOnCustomKeyboardVisibilityListener = l;
    }

    public interface OnCustomKeyboardVisibilityListener {
        void onCustomKeyboardVisibilityChanged(boolean isVisible, int height);
    }
}
