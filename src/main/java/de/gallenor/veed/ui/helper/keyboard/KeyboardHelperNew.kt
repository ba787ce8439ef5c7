/*
 * Tracks whether the on-screen keyboard is showing by listening to window insets on the activity's
 * root view, and shows or hides it through the insets controller. The visibility flag and one
 * closed listener live in this singleton for the whole process. addKeyboardInsetListener must run
 * first, or isKeyboardVisible only reports false. setViewFocused decides who hears the next close.
 */
package de.gallenor.veed.ui.helper.keyboard

import android.app.Activity
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object KeyboardHelperNew {
    /**
     * Null when root insets are unavailable; isKeyboardVisible treats that as hidden.
     */
    private var keyboardVisible: Boolean? = false
    private var keyboardClosedListener: KeyboardClosedListener? = null

    fun isKeyboardVisible(): Boolean {
        return keyboardVisible ?: false
    }

    fun addKeyboardInsetListener(activity: Activity) {
        val decorView = activity.window.decorView.rootView

        ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
            keyboardVisible = ViewCompat.getRootWindowInsets(decorView)?.isVisible(WindowInsetsCompat.Type.ime())
            // Only an explicit false fires the listener; null insets do not.
            if (keyboardVisible == false) {
                keyboardClosedListener?.onKeyboardClosed()
            }
            return@setOnApplyWindowInsetsListener insets
        }
    }

    fun setViewFocused(focusable: Boolean, keyboardClosedListener: KeyboardClosedListener? = null) {
        // Clearing on unfocus stops a view that lost focus from hearing later closes.
        this.keyboardClosedListener = if (focusable) keyboardClosedListener else null
    }

    fun hideKeyboard(activity: Activity?) {
        activity ?: return

        val windowInsetsController: WindowInsetsControllerCompat =
            WindowCompat.getInsetsController(activity.window, activity.window.decorView.rootView)
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    fun showKeyboard(activity: Activity?, view: View?) {
        activity ?: return
        view ?: return

        val windowInsetsController: WindowInsetsControllerCompat =
            WindowCompat.getInsetsController(activity.window, view)
        windowInsetsController.show(WindowInsetsCompat.Type.ime())
    }

    fun interface KeyboardClosedListener {
        fun onKeyboardClosed()
    }
}
