/*
 * Shows a full-screen dialog fragment that blurs whatever is behind it, can record itself on the
 * navigation stack, and posts an EventBus message when it closes. onCreate reads the dismissal
 * options from the arguments, and onCreateView sets up the window and the back-key handling.
 * dismiss, onDismiss and forceDismiss all end in dismissAllowingStateLoss, which does nothing
 * while isDismissible is false. Blur requests go to the parent sheet when this sheet is nested in
 * one, and otherwise to the hosting ExtendedAppCompatActivity, keyed by fragmentUUID.
 */
package de.gallenor.veed.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.firebase.analytics.FirebaseAnalytics
import de.gallenor.veed.R
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import org.greenrobot.eventbus.EventBus
import de.gallenor.veed.entities.eventbus.MessageEvent
import java.util.UUID

abstract class BottomSheetDialogFragmentK : DialogFragment() {
    /**
     * Created on first access and then cached, so if the fragment has no activity at that moment
     * the helper stays null for the life of this instance.
     */
    val keyboardHelper: KeyboardHelper? by lazy { activity?.let { KeyboardHelper(it) } }
    /**
     * Does nothing here; subclasses override it.
     */
    open fun hideKeyboard() {}
    /**
     * Argument keys read once in onCreate; missing keys fall back to true, true, false and the
     * empty string.
     */
    object Arguments {
        const val IS_DISMISSIBLE = "IS_DISMISSIBLE"
        const val BACK_BUTTON_DISMISS = "BACK_BUTTON_DISMISS"
        const val OVERRIDE_BACK_BUTTON = "OVERRIDE_BACK_BUTTON"
        const val DISMISS_EVENT_NAME = "DISMISS_EVENT_NAME"
    }

    /**
     * Set by hideFragment and cleared by unHideFragment; the dialog itself stays attached while
     * hidden.
     */
    var isDialogHidden = false

    /**
     * While false, dismiss, onDismiss and dismissAllowingStateLoss leave the sheet open; only
     * forceDismiss sets it back to true.
     */
    var isDismissible = true
    /**
     * When false, releasing back is consumed and the sheet stays open.
     */
    var backButtonDismiss = true
    /**
     * When true, no key listener is installed and the dialog's own back handling applies.
     */
    private var overrideBackButton = false
    var dismissEventName = ""
    /**
     * A new random value for each instance; it is not saved, so a recreated sheet gets a different
     * one.
     */
    var fragmentUUID: String = UUID.randomUUID().toString()
    /**
     * Set only by showAndAddToStack when it is given a non-null tag.
     */
    private var isAddedToBackstack = false

    // Helper variables
    private var isDismissing = false
    private var underlyingActivityActive = false

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = arguments
        if (extras != null) {
            isDismissible = extras.getBoolean(Arguments.IS_DISMISSIBLE, true)
            backButtonDismiss = extras.getBoolean(Arguments.BACK_BUTTON_DISMISS, true)
            overrideBackButton = extras.getBoolean(Arguments.OVERRIDE_BACK_BUTTON, false)
            dismissEventName = extras.getString(Arguments.DISMISS_EVENT_NAME, "")
        }

        // Must be set before the dialog is built so that the sheet style applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)

        if (!isDismissing) {
            // Don't blur background if dialog is about to close
            blurBackground(true)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the dialog content draw behind the system bars; subclasses must handle the insets
        // themselves.
        dialog?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
    }

    /**
     * With a null tag this behaves like show, and nothing is recorded on the stack.
     */
    fun showAndAddToStack(manager: FragmentManager, tag: String?) {
        // register dialog on the current navigation stack item
        tag?.let {
            // Only the first stack item is updated, and only if the stack has one.
            val firstArgument = NavigationStack.getFirstItem()
            firstArgument?.second?.apply {
                // Stores the tag. The dismiss paths clear this entry only when it equals
                // fragmentUUID, so the entry is cleared only if fragmentUUID was passed as the
                // tag.
                dialogFragmentUUID = it
                dialogFragmentClass = this@BottomSheetDialogFragmentK::class.java
            }
            isAddedToBackstack = true
        }
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag ?: this::class.java.name)
        // Committing with state loss lets the sheet be shown after the activity has saved its
        // state, but such an add can be lost if the activity is recreated.
        ft.commitAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // replacement for DialogFragment.show that commits allowing state loss
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag ?: this::class.java.name)
        ft.commitAllowingStateLoss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Calls onResume directly to reapply the MATCH_PARENT window size after rotation.
        onResume() // reset size
    }

    /**
     * Leaves isDismissible true, so later dismiss calls are no longer blocked.
     */
    open fun forceDismiss() {
        isDismissible = true
        dismiss()
    }

    override fun dismiss() {
        // delete dialog from activity stack
        if (isAddedToBackstack) {
            if (NavigationStack.getFirstItem()?.second?.dialogFragmentUUID == fragmentUUID) {
                NavigationStack.getFirstItem()?.second?.apply {
                    dialogFragmentUUID = null
                    dialogFragmentClass = null
                }
            }
        }
        dismissAllowingStateLoss()
    }

    /**
     * Does not call super. It goes through dismissAllowingStateLoss so that the isDismissible
     * check and the dismiss event apply to system dismissals too.
     */
    @SuppressLint("MissingSuperCall")
    override fun onDismiss(dialog: DialogInterface) {
        dismissAllowingStateLoss()
    }

    /**
     * Runs its steps in order: clear the matching stack entry, remove the blur, post the event,
     * and only then remove the fragment.
     */
    override fun dismissAllowingStateLoss() {
        if (isDismissible) {
            if (isAddedToBackstack) {
                if (NavigationStack.getFirstItem()?.second?.dialogFragmentUUID == fragmentUUID) {
                    NavigationStack.getFirstItem()?.second?.apply {
                        dialogFragmentUUID = null
                        dialogFragmentClass = null
                    }
                }
            }
            blurBackground(false)

            handleOnDismissEvent()

            super.dismissAllowingStateLoss()
        }
    }

    private fun handleOnDismissEvent() {
        // Clearing the name after posting means the event is posted at most once, even though
        // dismiss, onDismiss and dismissAllowingStateLoss can all run for one close.
        if (dismissEventName != "") {
            EventBus.getDefault().post(MessageEvent(dismissEventName))
            dismissEventName = ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Throws if the fragment has no dialog or window when it resumes.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subclasses call this first to get the window setup, then return their own view in place
        // of super's.
        dialog?.let {
            it.window?.let { window ->
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawableResource(android.R.color.transparent)

                if (!overrideBackButton) {
                    // Only ACTION_UP of back is consumed. Because of that, the dialog's default
                    // cancel never runs, and backButtonDismiss alone decides whether the sheet
                    // closes.
                    it.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                            if (backButtonDismiss) {
                                // The listener is removed first so that a second back release
                                // cannot start another dismissal.
                                dialog!!.setOnKeyListener(null)
                                forceDismiss()
                            }
                            return@setOnKeyListener true
                        }
                        return@setOnKeyListener false
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    open fun blurBackground(blur: Boolean) {
        // Nothing is blurred unless the host activity is an ExtendedAppCompatActivity.
        if (activity is ExtendedAppCompatActivity) {
            if (parentFragment != null && parentFragment is BottomSheetDialogFragmentK) {
                // Forward to parent if this is a nested DialogFragment
                (requireParentFragment() as BottomSheetDialogFragmentK).blurFragment(blur)
                (requireParentFragment() as BottomSheetDialogFragmentK).setInBackground(blur)
            }
            else {
                (activity as ExtendedAppCompatActivity).blurBackground(blur, fragmentUUID)
            }
        }
    }

    fun blurFragment(blur: Boolean) {
        val sdkVersion = Build.VERSION.SDK_INT
        // Works only on Android 12 and later, with an 8-pixel blur in both directions; on older
        // versions the call has no effect.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            if (blur) {
                dialog?.window?.decorView?.setRenderEffect(RenderEffect.createBlurEffect(8f, 8f, Shader.TileMode.CLAMP))
            }
            else {
                dialog?.window?.decorView?.setRenderEffect(null)
            }
        }
    }

    /**
     * Called on the parent sheet when a nested sheet opens or closes over it.
     */
    open fun setInBackground(inBackground: Boolean) {
        // Do nothing in base class
    }

    fun setDimAmount(dimAmount: Float) {
        // Any failure, such as no dialog yet, is ignored.
        try {
            dialog!!.window!!.setDimAmount(dimAmount)
        }
        catch (ignored: Exception) {

        }
    }

    fun setBackground(color: Int) {
        // Any failure, such as no window yet, is ignored.
        try {
            dialog!!.window!!.decorView.setBackgroundColor(color)
        }
        catch (ignored: Exception) {

        }
    }

    fun logScreenView(screenName: String) {
        // The screen class is always "BottomSheet"; errors are swallowed, including requireContext
        // throwing when the fragment is detached.
        try {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "BottomSheet")
            FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
        catch (e: Exception) {
            // do nothing
        }
    }

    open fun hideFragment() {
        /** Animation */
        dialog?.window?.setWindowAnimations(R.style.WindowSlideLeft)

        isDialogHidden = true
        blurBackground(false)

        if (activity is ExtendedAppCompatActivity) {
            (activity as ExtendedAppCompatActivity).unblurUUID = ""
        }
        dialog?.hide()
    }

    /**
     * The slide-down style is posted to the decor view's queue, so it is set only after show has
     * run.
     */
    open fun unHideFragment() {
        isDialogHidden = false
        blurBackground(true)

        dialog?.show()

        /** Animation */
        dialog?.window?.decorView?.post {
            dialog?.window?.setWindowAnimations(R.style.WindowSlideDown)
        }
    }
}
