package de.gallenor.veed.ui.helper.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Watches one activity's window for the soft keyboard: the keyboard counts as shown when the
 * visible part of the window is more than 15% shorter than the root view. The listener hears each
 * change of state with the keyboard's height in pixels. A null activity gives a helper that
 * reports the keyboard as hidden and does nothing.
 */
public class KeyboardHelper {

    /** Used by getLastKnowKeyboardHeight before any keyboard was measured. */
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;

    private static int lastKnownKeyboardHeight = 0;

    private final Activity activity;
    private View rootView;
    private boolean showingKeyboard = false;
    private OnKeyboardVisibilityListener onKeyboardVisibilityListener;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null) return;
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            int keyboardHeight = screenHeight - visible.bottom;
            boolean visibleNow = screenHeight > 0 && keyboardHeight > screenHeight * 0.15;
            if (visibleNow) {
                lastKnownKeyboardHeight = keyboardHeight;
            }
            if (visibleNow != showingKeyboard) {
                showingKeyboard = visibleNow;
                if (onKeyboardVisibilityListener != null) {
                    onKeyboardVisibilityListener.onKeyboardVisibilityChanged(visibleNow, visibleNow ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
        if (activity != null && activity.getWindow() != null) {
            rootView = activity.getWindow().getDecorView().getRootView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /** Replaces the listener; null stops the callbacks. */
    public void setOnKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        onKeyboardVisibilityListener = listener;
    }

    public boolean isShowingKeyboard() {
        return showingKeyboard;
    }

    /** Hides the keyboard from the focused view (or the window when nothing has focus). */
    public void hideKeyboard() {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        hideKeyboard(focus != null ? focus : rootView);
    }

    public void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Gives the view focus and opens the keyboard for it. */
    public void showKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The height of the keyboard when it was last seen, or a typical height if never. */
    public int getLastKnowKeyboardHeight(Context context) {
        if (lastKnownKeyboardHeight > 0) return lastKnownKeyboardHeight;
        return Math.round(DEFAULT_KEYBOARD_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible, int keyboardHeightInPx);
    }
}
