/*
 * A DialogFragment base that reads five boolean flags from its arguments in onCreate and uses them
 * to shape the dialog window and its touch and back-key handling. onResume pins the window to the
 * bottom, stretches it to full screen for fade-in dialogs, and runs again on every configuration
 * change. onCreateView makes the window background transparent and sends touches on the decor view
 * either to the underlying activity or to a dismiss. Subclasses can call the two setup methods to
 * cap their root layout width, and can override applyInset to receive window insets.
 */
package de.gallenor.veed.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import de.gallenor.veed.R
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.helper.Ui_Utils
import kotlin.math.roundToInt

open class ExtendedDialogFragmentK : DialogFragment() {

    /**
     * When true, touches on the dialog's decor view are forwarded to the activity instead of
     * dismissing; like the flags below, the default is overwritten in onCreate.
     */
    private var underlyingActivityActive = false
    private var fadeInFragment = false
    private var isDismissible = true
    private var backButtonDismiss = false
    private var hasTableBackground = false
    var behavior: CustomBottomSheetBehavior<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws when no arguments were set, so each instance needs a bundle before
        // onCreate runs.
        val bundle = arguments!!

        //Parameters are retrieved from the argument list when it's created
        underlyingActivityActive = bundle.getBoolean("underlying_activity_active", false)
        fadeInFragment = bundle.getBoolean("fade_in_fragment",false)
        isDismissible = bundle.getBoolean("is_dismissible", true)
        backButtonDismiss = bundle.getBoolean("back_button_dismiss", false)
        hasTableBackground = bundle.getBoolean("has_table_background", false)

        // The style is set before super.onCreate so the dialog built afterwards uses it.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogTransparentTouchTrough)

        if(!isDismissible) {
            // A non-cancelable dialog ignores back presses unless onResume installs the back-key
            // listener.
            setCancelable(false)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Calls onResume again so the window params are reapplied for the new configuration; this
        // also repeats the super.onResume call.
        onResume()
    }

    fun addInsetListener(view: View?) {
        if(view != null) {
            // The listener returns the insets unchanged, so they are not consumed and child views
            // still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view){ viewLocal, insets ->
                applyInset(viewLocal, insets)
                insets
            }
        }
    }

    /**
     * Empty hook, reached only through listeners set up by addInsetListener.
     */
    open fun applyInset(view: View, insets: WindowInsetsCompat) {}

    override fun onResume() {
        // Without a dialog or window there is nothing to lay out, so only the lifecycle call runs.
        if(dialog == null || dialog!!.window == null) {
            super.onResume()
            return
        }

        val window = dialog!!.window
        val params = window!!.attributes

        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

        params.gravity = Gravity.BOTTOM

        // Only fade-in dialogs fill the screen; other dialogs keep the width and height already in
        // the params.
        if(fadeInFragment) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }

        // Assigning the attributes back is what pushes the changed params to the window.
        dialog!!.window!!.attributes = params
        if (!isDismissible && backButtonDismiss) {
            // Back button dismisses the dialog even though it is not cancelable
            dialog!!.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back fires on both key down and key up, so the listener is cleared first to
                    // keep the second event from calling dismiss again.
                    dialog!!.setOnKeyListener(null)
                    dismiss()
                    return@setOnKeyListener true
                }
                false
            }
        }
        super.onResume()
    }



    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(dialog == null || dialog!!.window == null) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // When the activity is gone or finishing, no touch listener is set, because the listener
        // would call requireActivity.
        if (activity == null || requireActivity().isFinishing) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        dialog!!.window!!.decorView.setOnTouchListener { _: View?, event: MotionEvent? ->
            if (underlyingActivityActive){
                // Touches pass through to the screen under the dialog.
                requireActivity().dispatchTouchEvent(event)
            }
            else if (isDismissible) {
                // The state-loss variant keeps a touch-triggered dismiss from throwing after state
                // has been saved.
                dismissAllowingStateLoss()
            }

            false // propagate event further
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun setupBottomSheetRootLayout(frameLayout: FrameLayout) {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // Screen width in dp, truncated to an int.
        var dialogWidthInDp = Ui_Utils.convertPixelsToDp(metrics.widthPixels.toFloat(), requireContext()).toInt()
        // Widths above 800dp are capped at 800. Only narrower screens are cut to 80% in landscape:
        // 700dp becomes 560dp, while 1000dp becomes 800dp in either orientation.
        if (dialogWidthInDp > 800) dialogWidthInDp = 800
        else if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)
            dialogWidthInDp = (dialogWidthInDp * 0.8).roundToInt()


        val layoutParams = frameLayout.layoutParams


        // The width is converted back to pixels for the layout params.
        layoutParams.width = Ui_Utils.convertDpToPixel(dialogWidthInDp.toFloat(), requireContext()).toInt()

        // Reassigning layoutParams makes the view request a new layout.
        frameLayout.layoutParams = layoutParams
    }

    /**
     * Uses the same width rule as setupBottomSheetRootLayout, applied to both frames, and also
     * sets both heights.
     */
    fun setupBottomSheetRootLayoutWithButtonLayout(frameLayout: FrameLayout, buttonLayout: FrameLayout, height: Int) {
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        var dialogWidthInDp = Ui_Utils.convertPixelsToDp(metrics.widthPixels.toFloat(), requireContext()).toInt()

        if (dialogWidthInDp > 800) dialogWidthInDp = 800
        else if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)
            dialogWidthInDp = (dialogWidthInDp * 0.8).roundToInt()


        val layoutParams = frameLayout.layoutParams


        layoutParams.width = Ui_Utils.convertDpToPixel(dialogWidthInDp.toFloat(), requireContext()).toInt()

        // A height of 0 selects MATCH_PARENT; any other value is used as a pixel height as given.
        if (height == 0)
            layoutParams.height  = ViewGroup.LayoutParams.MATCH_PARENT
        else
            layoutParams.height = height

        frameLayout.layoutParams = layoutParams

        val buttonLayoutParams = buttonLayout.layoutParams

        // The button frame gets the same width and height as the root frame, so the two stay
        // aligned.
        buttonLayoutParams.width = Ui_Utils.convertDpToPixel(dialogWidthInDp.toFloat(), requireContext()).toInt()

        if (height == 0)
            buttonLayoutParams.height  = ViewGroup.LayoutParams.MATCH_PARENT
        else
            buttonLayoutParams.height = height

        buttonLayout.layoutParams = buttonLayoutParams
    }
}
