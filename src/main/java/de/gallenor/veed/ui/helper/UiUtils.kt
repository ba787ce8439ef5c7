/*
 * Gives Java callers static methods through @JvmStatic on each member, so they call
 * UiUtils.method(...) without INSTANCE. Most members forward their arguments unchanged. The
 * differences are where !! turns a null into a NullPointerException at this call, where the
 * delete-account text is filled in from resources, and where a null result from trimming becomes
 * an empty string.
 */
package de.gallenor.veed.ui.helper

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import de.gallenor.veed.R

/**
 * The static helper name that the Java screens and their Kotlin ports call. Every member hands
 * on to [Ui_Utils]; the dialogs come back non-null, as callers show them directly.
 */
object UiUtils {
    /**
     * The !! throws a NullPointerException for a null context before Ui_Utils runs, so callers
     * must pass a context.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context?): Float = Ui_Utils.convertDpToPixel(dp, context!!)

    /**
     * A null context fails here in the same way as for convertDpToPixel.
     */
    @JvmStatic
    fun convertPixelsToDp(px: Float, context: Context?): Float = Ui_Utils.convertPixelsToDp(px, context!!)

    /**
     * The nullable email is handed on as it is, so Ui_Utils decides what null means.
     */
    @JvmStatic
    fun isEmailValid(email: CharSequence?): Boolean = Ui_Utils.isEmailValid(email)

    /**
     * If Ui_Utils returns null, !! throws a NullPointerException here instead of returning null to
     * a caller that would show the dialog.
     */
    @JvmStatic
    fun createDefaultProgressDialog(context: Context?, message: String?): ProgressDialog =
        Ui_Utils.createDefaultProgressDialog(context, message)!!

    /**
     * Same !! rule as for the progress dialog.
     */
    @JvmStatic
    fun createDefaultErrorDialog(context: Context?): AlertDialog = Ui_Utils.createDefaultErrorDialog(context)!!

    /**
     * Same !! rule; buttonText is passed on as an Int, as with the other button-text parameters.
     */
    @JvmStatic
    fun createDefaultErrorDialog(context: Context?, buttonText: Int, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createDefaultErrorDialog(context, buttonText, listener)!!

    /**
     * This member has no !!; its result is returned as Ui_Utils gives it.
     */
    @JvmStatic
    fun createNotAuthorizedDialog(context: Context?, buttonText: Int, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createNotAuthorizedDialog(context, buttonText, listener)

    /** [data] names the banned account; the dialog's wording is the same for every account. */
    @JvmStatic
    fun createPlatformBanDialog(context: Context?, buttonText: Int, data: String?, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createPlatformBanDialog(context, buttonText, listener)!!

    @JvmStatic
    fun createActionsBanDialog(context: Context?, buttonText: Int, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createActionsBanDialog(context, buttonText, listener)

    @JvmStatic
    fun createServerDeadDialog(context: Context?, buttonText: Int, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createServerDeadDialog(context, buttonText, listener)

    /**
     * The context is non-null here because it is read directly to fetch the title and description
     * strings before Ui_Utils is called.
     */
    @JvmStatic
    fun createDeleteAccountDialog(context: Context, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createDeleteAccountDialog(
            context,
            context.getString(R.string.delete_account_dialog_text_title),
            context.getString(R.string.delete_account_dialog_text_description),
            listener
        )

    @JvmStatic
    fun createCancelUploadDialog(
        context: Context?,
        listenerCancel: DialogInterface.OnClickListener?,
        listenerContinue: DialogInterface.OnClickListener?
    ): AlertDialog = Ui_Utils.createCancelUploadDialog(context, listenerCancel, listenerContinue)

    @JvmStatic
    fun createUploadChoiceDialog(
        context: Context?,
        title: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog = Ui_Utils.createUploadChoiceDialog(context, title, positiveButtonText, negativeButtonText, listener)

    @JvmStatic
    fun createUploadChoiceDialogDestroy(
        context: Context?,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog = Ui_Utils.createUploadChoiceDialogDestroy(context, message, positiveButtonText, negativeButtonText, listener)

    @JvmStatic
    fun createDefaultChoiceDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog = Ui_Utils.createDefaultChoiceDialog(context, title, message, positiveButtonText, negativeButtonText, listener)

    @JvmStatic
    fun createDefaultChoiceDialogDestroyAction(
        context: Context?,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        listener: DialogInterface.OnClickListener?
    ): AlertDialog =
        Ui_Utils.createDefaultChoiceDialogDestroyAction(context, title, message, positiveButtonText, negativeButtonText, listener)

    @JvmStatic
    fun createDefaultInfoDialog(context: Context?, message: String?): AlertDialog =
        Ui_Utils.createDefaultInfoDialog(context, message)

    @JvmStatic
    fun createDefaultInfoDialogWithText(context: Context?, title: String?, message: String?): AlertDialog =
        Ui_Utils.createDefaultInfoDialogWithText(context, title, message)

    @JvmStatic
    fun createDefaultInfoDialogNoCancelable(context: Context?, message: String?, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createDefaultInfoDialogNoCancelable(context, message, listener)

    @JvmStatic
    fun createNoInternetConnectionDialog(context: Context?, buttonText: Int, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createNoInternetConnectionDialog(context, buttonText, listener)

    @JvmStatic
    fun createDeclineKeAgbsDialog(context: Context?, listener: DialogInterface.OnClickListener?): AlertDialog =
        Ui_Utils.createDeclineKeAgbsDialog(context, listener)

    /**
     * The clickable flag is passed through; how links are marked depends on Ui_Utils.
     */
    @JvmStatic
    fun computeTextWithHyperlinks(context: Context?, text: String?, clickable: Boolean): Spannable =
        Ui_Utils.computeTextWithHyperlinks(context, text, clickable)

    /**
     * The members from here to the end have expression bodies, so each return type is the one
     * Ui_Utils declares.
     */
    @JvmStatic
    fun activateCustomFrameLayoutButton(button: View?, active: Boolean) = Ui_Utils.activateCustomFrameLayoutButton(button, active)

    @JvmStatic
    fun resizeView(view: View?, width: Int, height: Int) = Ui_Utils.resizeView(view, width, height)

    @JvmStatic
    fun collapse(v: View, listener: Animation.AnimationListener?) = Ui_Utils.collapse(v, listener)

    @JvmStatic
    fun expand(v: View, listener: Animation.AnimationListener?) = Ui_Utils.expand(v, listener)

    /**
     * The elvis gives Java callers a non-null CharSequence even when Ui_Utils returns null.
     */
    @JvmStatic
    fun trimTrailingWhitespace(source: CharSequence?): CharSequence = Ui_Utils.trimTrailingWhitespace(source) ?: ""

    @JvmStatic
    fun rotateButton(button: View?, deg180: Boolean) = Ui_Utils.rotateButton(button, deg180)

    /**
     * durationMs is passed on as an Int, unchanged.
     */
    @JvmStatic
    fun animateTextChange(view: TextView, message: String?, durationMs: Int) = Ui_Utils.animateTextChange(view, message, durationMs)
}
