/*
 * Helpers for Android screens: they build themed Material alert dialogs and a progress dialog,
 * convert between dp and pixels, check email text, mark web addresses in text, animate views
 * (height collapse and expand, rotation, a pop when text changes), rewrite media image URLs to a
 * webp form, and pick singular or plural nouns depending on whether the user is a pupil. Most
 * dialog builders follow one pattern. When the caller passes no context they fall back to
 * AppController's context, then build with MaterialAlertDialogBuilder and either the normal theme
 * or the destructive-action theme. Every dialog method returns a created but unshown dialog, so
 * the caller must call show() itself.
 */
package de.gallenor.veed.ui.helper

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.Transformation
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder

import java.util.Locale

/**
 * Nothing is instance-level; every helper sits in the companion object, so callers reach them as
 * Ui_Utils.name(...) without creating an object.
 */
class Ui_Utils {
    companion object {
        /**
         * Scales by densityDpi over the 160 dpi baseline; e.g. 10 dp on a 480 dpi screen gives 10
         * * (480 / 160) = 30 px. The result stays a Float and is not rounded here.
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            val resources: Resources = context.resources
            val metrics = resources.displayMetrics
            return dp * (metrics.densityDpi / 160f)
        }

        /**
         * Inverse of convertDpToPixel; e.g. 30 px on a 480 dpi screen gives 30 / 3 = 10 dp.
         */
        fun convertPixelsToDp(px: Float, context: Context): Float {
            val resources: Resources = context.resources
            val metrics = resources.displayMetrics
            return px / (metrics.densityDpi / 160f)
        }

        /**
         * Null or empty input returns false before any matching. Otherwise leading and trailing
         * characters up to and including the space character are trimmed before the whole text is
         * matched against Android's EMAIL_ADDRESS pattern, so surrounding spaces from a text field
         * do not cause a rejection.
         */
        fun isEmailValid(email: CharSequence?): Boolean {
            return if (email == null || email.isEmpty()) false
            else Patterns.EMAIL_ADDRESS.matcher(email.toString().trim { it <= ' ' }).matches()
        }

        /**
         * Uses a spinner style, and neither back nor an outside touch closes the dialog, so the
         * caller must dismiss it once the work ends; the dialog is returned unshown.
         */
        fun createDefaultProgressDialog(context: Context?, message: String?): ProgressDialog? {
            val progressDialog = ProgressDialog(context, R.style.AppThemeProgressDialog)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog.setMessage(message)
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            return progressDialog
        }

        private var screenWidth = -1

        /**
         * Generic error dialog with a fixed title and message; buttonText is a string resource id.
         * With a null context it uses AppController's context, and the !! throws if that is null
         * too.
         */
        fun createDefaultErrorDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog? {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.default_error_title)
                .setMessage(R.string.default_error_message)
                .setPositiveButton(buttonText, listener)
                .create()
        }

        /**
         * Chooses the message by connectivity: with a connection you get the generic error dialog,
         * without one the no-connection dialog. Both get an OK button that cancels the dialog.
         */
        fun createDefaultErrorDialog(context: Context?): AlertDialog? {
            return if (AppController.getInstance().hasConnection()) {
                createDefaultErrorDialog(
                    context,
                    android.R.string.ok
                ) { dialog: DialogInterface, _ -> dialog.cancel() }
            } else {
                createNoInternetConnectionDialog(
                    context,
                    android.R.string.ok
                ) { dialog: DialogInterface, _ -> dialog.cancel() }
            }
        }

        /**
         * The message is a format string filled with the singular STUDENT noun from
         * getBackToSchoolString, so its wording follows the pupil/student choice made there.
         */
        fun createNotAuthorizedDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.default_not_authorized_title)
                .setMessage(c.getString(R.string.default_not_authorized_message, getBackToSchoolString(c, BtsType.STUDENT, false)))
                .setPositiveButton(buttonText, listener)
                .create()
        }

        /**
         * The dismiss listener runs on every way the dialog closes (button, back, outside touch),
         * not only after the positive button.
         */
        fun createSubscriptionFoundDialog(
            context: Context?,
            message: String,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?,
            onDismissListener: DialogInterface.OnDismissListener
        ): AlertDialog {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c, R.style.AppThemeDialog)
                .setTitle(R.string.default_error_title_new)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .setOnDismissListener(onDismissListener)
                .create()
        }

        /**
         * The title is resolved to a String through c.resources here rather than passed as an id;
         * the dialog looks the same either way.
         */
        fun createPlatformBanDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog? {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(c.resources.getString(R.string.action_ban_title))
                .setMessage(R.string.platform_ban_message)
                .setPositiveButton(buttonText, listener)
                .create()
        }

        /**
         * Uses the same ban title as the platform ban dialog but the actions-ban message.
         */
        fun createActionsBanDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.action_ban_title)
                .setMessage(R.string.action_ban_message)
                .setPositiveButton(buttonText, listener)
                .create()
        }

        /**
         * Not cancelable, so only the positive button closes the dialog.
         */
        fun createActionsBanDeviceDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            // When AppDataHolderK.adjustId is null or empty, the plain message is used. Otherwise
            // the format variant of the message is used with the id inserted into the text.
            val deviceBanMessage = if(AppDataHolderK.adjustId.isNullOrEmpty())
                c.resources.getString(R.string.action_device_ban_message)
            else
                c.resources.getString(R.string.action_device_ban_message_extra_adjust, AppDataHolderK.adjustId)
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.action_ban_title)
                .setMessage(deviceBanMessage)
                .setPositiveButton(buttonText, listener)
                .setCancelable(false)
                .create()
        }

        /**
         * Reuses the ban title, with the server-down message under it.
         */
        fun createServerDeadDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.action_ban_title)
                .setMessage(R.string.server_dead_message)
                .setPositiveButton(buttonText, listener)
                .create()
        }

        /**
         * Not cancelable and has only the update action, so the caller's listener is the only way
         * out of the dialog.
         */
        fun createUpdateAppDialog(
            context: Context?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.update_app_dialog_title)
                .setMessage(R.string.update_app_dialog_text)
                .setCancelable(false)
                .setPositiveButton(R.string.update_app_dialog_action, listener)
                .create()
        }

        /**
         * Destructive theme. The positive "delete" button runs the caller's listener, while cancel
         * only dismisses; title and message come from the caller.
         */
        fun createDeleteAccountDialog(
            context: Context?,
            title: String?,
            message: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel_basic
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * Has a title but no message. The positive button stops the progress through the caller's
         * listener, and the negative "continue" button only dismisses, so the user stays where
         * they are.
         */
        fun createExitActivityProgressGoneDialog(
            context: Context?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setTitle(R.string.progress_gone)
                .setPositiveButton(R.string.progress_cancel, listener)
                .setNegativeButton(R.string.progress_continue
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * Unlike createExitActivityProgressGoneDialog, both buttons run caller listeners, and the
         * text is set as a message, not a title. The AlertDialog still closes itself after either
         * button.
         */
        fun createCancelUploadDialog(
            context: Context?,
            listenerCancel: DialogInterface.OnClickListener?,
            listenerContinue: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setMessage(R.string.progress_gone)
                .setPositiveButton(R.string.progress_cancel, listenerCancel)
                .setNegativeButton(R.string.progress_continue, listenerContinue)
                .setCancelable(true).create()
        }

        /**
         * Has a title but no message; the negative button only dismisses, and the caller supplies
         * both button labels as strings.
         */
        fun createUploadChoiceDialog(
            context: Context?,
            title: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(title)
                .setPositiveButton(positiveButtonText, listener)
                .setNegativeButton(negativeButtonText
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true)
                .create()
        }

        /**
         * Destructive-themed, message-only counterpart of createUploadChoiceDialog; the negative
         * button only dismisses.
         */
        fun createUploadChoiceDialogDestroy(
            context: Context?,
            message: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, listener)
                .setNegativeButton(negativeButtonText
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true)
                .create()
        }

        /**
         * This overload hands both buttons and the cancel event to the caller. The cancel listener
         * runs for back or an outside touch, not for button clicks, which dismiss rather than
         * cancel.
         */
        fun createUploadChoiceDialogDestroy(
            context: Context?,
            message: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            listenerPositive: DialogInterface.OnClickListener?,
            listenerNegative: DialogInterface.OnClickListener?,
            listenerCancel : DialogInterface.OnCancelListener?
        ): AlertDialog {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c, R.style.AppThemeDialogDestroyAction)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, listenerPositive)
                .setNegativeButton(negativeButtonText, listenerNegative)
                .setOnCancelListener(listenerCancel)
                .setCancelable(true)
                .create()
        }

        /**
         * General two-button dialog; only the positive button reaches the caller, and the negative
         * one dismisses.
         */
        fun createDefaultChoiceDialog(
            context: Context?,
            title: String?,
            message: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, listener)
                .setNegativeButton(negativeButtonText
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * Same as createDefaultChoiceDialog, but uses the destructive theme for confirmations that
         * delete or end something.
         */
        fun createDefaultChoiceDialogDestroyAction(
            context: Context?,
            title: String?,
            message: String?,
            positiveButtonText: String?,
            negativeButtonText: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, listener)
                .setNegativeButton(negativeButtonText
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * Message-only dialog whose OK button just dismisses; back and outside touches also close
         * it.
         */
        fun createDefaultInfoDialog(context: Context?, message: String?): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * createDefaultInfoDialog with a title added.
         */
        fun createDefaultInfoDialogWithText(
            context: Context?,
            title: String?,
            message: String?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * Delete confirmation without a title; the message comes from the caller, and cancel only
         * dismisses.
         */
        fun createDeleteStudyDialog(
            context: Context?,
            message: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setMessage(message)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel_basic
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * The block flag picks the title and the positive label (block or unblock); the message
         * and the caller's listener are the same in both branches.
         */
        fun createBlockUserDialog(
            context: Context?,
            message: String?,
            block: Boolean,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            if (block) {
                return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                    .setTitle(R.string.block_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.block_action, listener)
                    .setNegativeButton(R.string.cancel_basic
                    ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                    .setCancelable(true).create()
            } else {
                return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                    .setTitle(R.string.unblock_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.unblock_action, listener)
                    .setNegativeButton(R.string.cancel_basic
                    ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                    .setCancelable(true).create()
            }
        }

        /**
         * Like createBlockUserDialog, but the title and the subline are fixed resources chosen by
         * the block flag instead of a caller message.
         */
        fun createBlockChatDialog(
            context: Context?,
            block: Boolean,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = if (context == null) AppController.getInstance().context else context
            if (block) {
                return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                    .setTitle(R.string.chat_block_title)
                    .setMessage(R.string.chat_block_subline)
                    .setPositiveButton(R.string.chat_block_action, listener)
                    .setNegativeButton(R.string.cancel_basic
                    ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                    .setCancelable(true).create()
            } else {
                return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                    .setTitle(R.string.chat_unblock_title)
                    .setMessage(R.string.chat_unblock_subline)
                    .setPositiveButton(R.string.chat_unblock_action, listener)
                    .setNegativeButton(R.string.cancel_basic
                    ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                    .setCancelable(true).create()
            }
        }

        /**
         * Same layout as the generic error dialog, but with the no-connection message;
         * createDefaultErrorDialog(context) picks it when AppController reports no connection.
         */
        fun createNoInternetConnectionDialog(
            context: Context?,
            buttonText: Int,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setTitle(R.string.default_error_title)
                .setMessage(R.string.default_not_connection_message)
                .setPositiveButton(buttonText, listener)
                .create()
        }

        /**
         * Like createDefaultInfoDialog, but back and outside touches do not close it: the OK
         * button runs the caller's listener.
         */
        fun createDefaultInfoDialogNoCancelable(
            context: Context?,
            message: String?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialog)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(false).create()
        }

        /**
         * Asks the user to confirm declining the terms; the positive (destructive) button runs
         * the caller's listener and the negative one only dismisses.
         */
        fun createDeclineKeAgbsDialog(
            context: Context?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog {
            val c = context ?: AppController.getInstance().context
            return MaterialAlertDialogBuilder(c!!, R.style.AppThemeDialogDestroyAction)
                .setMessage(R.string.decline_agb_text)
                .setPositiveButton(R.string.decline_agb_decline, listener)
                .setNegativeButton(R.string.decline_agb_back
                ) { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setCancelable(true).create()
        }

        /**
         * Marks every web address in the text. With clickable the addresses become links (the
         * TextView needs a LinkMovementMethod); without, they are only underlined, e.g. in an
         * EditText. Null gives an empty text.
         */
        fun computeTextWithHyperlinks(context: Context?, text: String?, clickable: Boolean): Spannable {
            // A null text becomes an empty spannable, so the loop finds nothing and an empty text
            // is returned.
            val spannable = SpannableString(text ?: "")
            // WEB_URL also matches addresses without a scheme, such as a bare host with a path,
            // which is why the clickable branch checks for one.
            val matcher = Patterns.WEB_URL.matcher(spannable)
            while (matcher.find()) {
                val url = matcher.group()
                val span: Any = if (clickable) {
                    URLSpan(if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url")
                } else {
                    UnderlineSpan()
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after an address
                // out of the span, which matters when the text is edited.
                spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }

        /**
         * Shows a frame-layout button as active (full alpha, enabled) or inactive (half alpha,
         * disabled). Clickability stays with the caller.
         */
        fun activateCustomFrameLayoutButton(button: View?, active: Boolean) {
            if (button == null) return
            button.alpha = if (active) 1.0f else 0.5f
            button.isEnabled = active
        }

        /** Sets the view's layout width and height (pixels or MATCH_PARENT/WRAP_CONTENT). */
        fun resizeView(view: View?, width: Int, height: Int) {
            // Returns without doing anything when the view is null or has no layout params yet,
            // for example before it has been added to a parent.
            val params = view?.layoutParams ?: return
            params.width = width
            params.height = height
            // Assigning the params back calls requestLayout; only changing the fields would not
            // remeasure the view.
            view.layoutParams = params
        }

        /**
         * Walks the ContextWrapper chain through baseContext until it finds an Activity. It
         * returns null when the chain ends without one, as with an application context.
         */
        fun getActivity(context: Context?): AppCompatActivity? {
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx as AppCompatActivity
                }
                ctx = ctx.baseContext
            }
            return null
        }

        /**
         * Animates the height from the current measured height down to zero, then hides the view
         * with GONE on the last frame.
         */
        fun collapse(v: View, listener: Animation.AnimationListener?) {
            // Reads measuredHeight, so the view must already have been measured; an unmeasured
            // view gives 0, which also makes the duration 0.
            val initialHeight = v.measuredHeight
            val a: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // On the final frame the view is set to GONE instead of height 0.
                    // layoutParams.height keeps the last step's value, and expand sets it again
                    // before it starts.
                    if (interpolatedTime == 1f) {
                        v.visibility = View.GONE
                    } else {
                        // Linear shrink; e.g. an initial height of 300 px at interpolatedTime 0.5
                        // gives 300 - 150 = 150 px.
                        v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                        v.requestLayout()
                    }
                }

                // Returning true tells the framework that this animation changes the view's
                // bounds, so the layout follows each frame.
                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            a.setAnimationListener(listener)

            // Collapse speed of 1dp/ms
            a.duration = (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
            v.startAnimation(a)
        }

        /**
         * Same collapse, but with a fixed duration in milliseconds from the caller instead of one
         * based on height.
         */
        fun collapse(v: View, duration: Int, listener: Animation.AnimationListener?) {
            val initialHeight = v.measuredHeight
            val a: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    if (interpolatedTime == 1f) {
                        v.visibility = View.GONE
                    } else {
                        v.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                        v.requestLayout()
                    }
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            a.setAnimationListener(listener)
            a.duration = duration.toLong()
            v.startAnimation(a)
        }

        fun expand(v: View, listener: Animation.AnimationListener?) {
            val parent = v.parent as? View
            // Uses the parent's inner width (width minus horizontal padding) so that wrapping
            // content measures to its real height. With no parent, or a parent not yet laid out
            // (width 0), the width is measured as UNSPECIFIED.
            val parentWidth = if (parent == null) 0 else parent.width - parent.paddingLeft - parent.paddingRight
            v.measure(
                View.MeasureSpec.makeMeasureSpec(parentWidth.coerceAtLeast(0), if (parentWidth > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // The height unconstrained content wants at that width; this is the value the
            // animation grows toward.
            val targetHeight = v.measuredHeight

            // Starts at 1 px and is made VISIBLE before the animation, so the view shows up
            // collapsed rather than at full height before the first frame.
            v.layoutParams.height = 1
            v.visibility = View.VISIBLE
            val a: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // Grows linearly, e.g. target 200 px at interpolatedTime 0.25 gives 50 px. The
                    // last frame switches to WRAP_CONTENT, so later content changes can resize the
                    // view.
                    v.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            a.setAnimationListener(listener)

            // Expansion speed of 1dp/ms
            a.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt().toLong()
            v.startAnimation(a)
        }

        fun trimTrailingWhitespace(source: CharSequence?): CharSequence? {
            // A null source returns an empty string, not null, even though the return type allows
            // null.
            if (source == null) return ""
            // i starts one past the end. The pre-decrement loop stops at the last non-whitespace
            // character, or at -1 when everything is whitespace. E.g. "ab  " stops at i = 1 and
            // returns "ab"; "   " returns an empty sequence.
            var i = source.length

            // loop back to the first non-whitespace character
            while (--i >= 0 && Character.isWhitespace(source[i])) {
            }
            return source.subSequence(0, i + 1)
        }

        fun rotateButton(button: View?, deg180: Boolean) {
            // Always animates from a fixed start angle, so the result does not depend on the
            // current rotation: true turns the view 0→180°, false turns it 180→0°, each over 250
            // ms.
            val objectAnimator: ObjectAnimator = if (deg180) {
                ObjectAnimator.ofFloat(button, "rotation", 0f, 180f)
            } else {
                ObjectAnimator.ofFloat(button, "rotation", 180f, 0f)
            }
            objectAnimator.duration = 250
            objectAnimator.start()
        }

        /**
         * Scales the view up to 1.2 with overshoot, then swaps the text and scales it back to 1.0.
         * The whole effect takes about twice durationMs, and the text changes only at the
         * midpoint.
         */
        fun animateTextChange(view: TextView, message: String?, durationMs: Int) {
            val scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f)
            val scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f)
            val scaleUp = ObjectAnimator.ofPropertyValuesHolder(view, scaleUpX, scaleUpY)
            scaleUp.duration = durationMs.toLong()
            scaleUp.interpolator = OvershootInterpolator()
            scaleUp.start()
            val scaleDownX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1.0f)
            val scaleDownY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.0f)
            val scaleDown = ObjectAnimator.ofPropertyValuesHolder(view, scaleDownX, scaleDownY)
            scaleDown.interpolator = OvershootInterpolator()
            scaleDown.duration = durationMs.toLong()
            // The listener is attached after scaleUp.start(); the end callback comes later, so it
            // is still reached. A cancelled scale-up never sets the new text and never scales back
            // down.
            scaleUp.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.text = message
                    scaleDown.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        fun getScreenHeight(activity: Activity): Int {
            // On API 30 (R) and above, the height comes from the bounds of the current window
            // metrics. Older versions fill a DisplayMetrics through the deprecated
            // defaultDisplay.getMetrics and return heightPixels.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                windowMetrics.bounds.height()
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }
        }

        /**
         * Chooses which preview-width integer resource createOptimizedImageUrl adds; FULL uses the
         * 1x1 size and HALF the 1x2 size.
         */
        enum class WidthSpec {
            FULL, HALF
        }

        /**
         * Null gives "". For media-host URLs with a "/d/" path, the first "/d/" becomes "/i/" and
         * "?f=webp" is added, plus "&w=" with a preview width when both a context and a WidthSpec
         * are given. URLs that already have an "/i/" path only get "&f=webp" appended; any other
         * URL is returned unchanged.
         */
        fun createOptimizedImageUrl(originalString: String?, widthSpec: WidthSpec? = null, context: Context? = null): String {
            if (originalString == null) return ""

            return if (originalString.startsWith("https://cdn.") && originalString.contains("mediahost.example/d/")) {
                // switch the "/d/" path to "/i/" and request webp
                val optimizedString = originalString.replaceFirst("/d/", "/i/") + "?f=webp"
                if (context == null) {
                    return optimizedString
                }
                // A null widthSpec falls through to else, so the URL gets webp but no width
                // parameter.
                return when (widthSpec) {
                    WidthSpec.FULL -> {
                        optimizedString + "&w=" + context.resources.getInteger(R.integer.preview_size_1x1)
                    }
                    WidthSpec.HALF -> {
                        optimizedString + "&w=" + context.resources.getInteger(R.integer.preview_size_1x2)
                    }
                    else -> {
                        optimizedString
                    }
                }
            }
            else if(originalString.startsWith("https://cdn.") && originalString.contains("mediahost.example/i/")) {
                // Adds the format with "&", so it is joined onto whatever query the "/i/" URL
                // already carries.
                return "${originalString}&f=webp"
            }
            else {
                originalString
            }
        }

        /**
         * Same rewrite as createOptimizedImageUrl, but never with a width parameter; null gives
         * "".
         */
        fun createOptimizedImageUrlDocs(originalString: String?): String {
            if (originalString == null) return ""

            return if (originalString.startsWith("https://cdn.") && originalString.contains("mediahost.example/d/")) {
                // switch the "/d/" path to "/i/" and request webp
                return originalString.replaceFirst("/d/", "/i/") + "?f=webp"
            }
            else if(originalString.startsWith("https://cdn.") && originalString.contains("mediahost.example/i/")) {
                return "${originalString}&f=webp"
            }
            else {
                originalString
            }
        }




        /**
         * How getBackToSchoolString changes its noun: unchanged, first letter upper-cased, or
         * every letter upper-cased.
         */
        enum class BtsStringType {
            NORMAL, CAPITALIZE, UPPERCASE
        }

        /**
         * The noun set depends on UserDataHolder.isPupil(): pupils get school words, others get
         * university words. quantity=true asks getQuantityString for the count-0 form and false
         * for the count-1 (singular) form; which text each count gives depends on the locale's
         * plural rules.
         */
        fun getBackToSchoolString(context: Context, type: BtsType, quantity: Boolean, stringType: BtsStringType = BtsStringType.NORMAL): String {
            var str = if (UserDataHolder.isPupil()) {
                when (type) {
                    BtsType.COURSE -> context.resources.getQuantityString(R.plurals.bts_subject, if (quantity) 0 else 1)
                    BtsType.STUDENT -> context.resources.getQuantityString(R.plurals.bts_pupil, if (quantity) 0 else 1)
                    BtsType.UNI -> context.resources.getQuantityString(R.plurals.bts_school, if (quantity) 0 else 1)
                    BtsType.FELLOW_STUDENT -> context.resources.getQuantityString(R.plurals.bts_fellow_pupil, if (quantity) 0 else 1)
                }
            } else {
                when (type) {
                    BtsType.COURSE -> context.resources.getQuantityString(R.plurals.bts_course, if (quantity) 0 else 1)
                    BtsType.STUDENT -> context.resources.getQuantityString(R.plurals.bts_student, if (quantity) 0 else 1)
                    BtsType.UNI -> context.resources.getQuantityString(R.plurals.bts_uni, if (quantity) 0 else 1)
                    BtsType.FELLOW_STUDENT -> context.resources.getQuantityString(R.plurals.bts_fellow_student, if (quantity) 0 else 1)
                }
            }
            // CAPITALIZE upper-cases only the first character and leaves an empty string as it is.
            // UPPERCASE uses Locale.ROOT, so the result does not depend on the device locale's
            // casing rules.
            when (stringType) {
                BtsStringType.CAPITALIZE -> {
                    if (str.isNotEmpty()) {
                        str = str[0].uppercase() + str.substring(1)
                    }
                }
                BtsStringType.UPPERCASE -> {
                    str = str.uppercase(Locale.ROOT)
                }
                else -> {
                    // Do nothing, use the default string
                }
            }
            return str
        }

        /**
         * Which noun getBackToSchoolString returns; each value has a pupil and a student plural
         * resource.
         */
        enum class BtsType {
            COURSE, STUDENT, UNI, FELLOW_STUDENT
        }

        /**
         * Below edge0 it returns 0, and at or above edge1 it returns 1; in between it applies 3t²
         * − 2t³ to the normalised t. E.g. edges 0 and 10 with x = 5 give t = 0.5 and result 0.5; x
         * = 2.5 gives t = 0.25 and 0.15625. When the edges are equal, the two early returns cover
         * every x, so the division is never reached.
         */
        fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
            if (x < edge0) return 0f
            if (x >= edge1) return 1f

            val t = (x - edge0) / (edge1 - edge0)
            return t * t * (3 - 2 * t)
        }
    }
}
