/*
 * Serves as the shared base for the app's screens. It sets up edge-to-edge system bars and hooks
 * into the lifecycle: it registers with EventBus and the Braze in-app message manager, checks the
 * server's minimum app version, flushes tracked job ids and re-arms an alarm receiver. It also
 * gives subclasses helpers for snackbars, bottom sheets, dialogs and animations. Permission-gated
 * flows store a SingleObserver in permissionObserver and call AppPermissions;
 * onRequestPermissionsResult hands the outcome back once and clears the field. Picker and camera
 * results return through onActivityResult, which gathers URIs and routes them by request code,
 * while EventBus messages are turned into alerts and sheets on the main thread.
 */
package de.gallenor.veed.ui.activity.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.api_clients.ApiClientUpload
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.core.ConsentControllerK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.ApiInfo
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.WakeUpRecommendedDocsBroadcastReceiver
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MaintenanceErrorEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.newsfeed.Announcement
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.file.FileUtils
import de.gallenor.veed.module_provider.b2c.PremiumComparisonBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.AnnouncementBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.CreateUploadBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_retention.AgbPendingFragmentProvider
import de.gallenor.veed.module_provider.user_mgmt.GiveFeedbackBottomSheetFragmentProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.ConfettiAnimationDialogFragmentK
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.ServerErrorBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.SnowAnimationDialogFragmentK
import de.gallenor.veed.ui.fragment.on_boarding.AgbGeneralTermsAndConditions
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import de.gallenor.veed.ui.view.onBoarding.OnBoardingView

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.ceil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class ExtendedAppCompatActivity : AppCompatActivity() {
    /**
     * Built on first read and bound to this activity; the lazy initializer itself never yields
     * null even though the type allows it.
     */
    val keyboardHelper: KeyboardHelper? by lazy { KeyboardHelper(this) }

    /**
     * Set to false in onPause and back to true in onPostResume after super, so it reads true only
     * between a finished resume and the next pause; it starts as true before the first resume.
     */
    var isActive: Boolean = true
    /**
     * Pending callback for one permission request, set by startCameraIntent,
     * startImageFileSelectionIntent and addPostNotificationPermission and consumed by
     * onRequestPermissionsResult. Starting a second request before the first result arrives
     * replaces the earlier observer, which then never hears back.
     */
    var permissionObserver: SingleObserver<Boolean>? = null
    /**
     * Night-mode bits of the configuration, captured once in onCreate; nothing in this class
     * refreshes them afterwards.
     */
    var modeStatus: Int = 0
    /**
     * Filled by performOpenInAppReview when the review request succeeds and read by
     * openInAppReview together with manager.
     */
    var reviewInfo: ReviewInfo? = null
    var manager: ReviewManager? = null
    /**
     * A new instance is created on every pause by initiateWakeUpBroadcastReceiver; onCreate passes
     * a non-null value to unregisterReceiver.
     */
    var wakeUpBroadcastReceiver: WakeUpRecommendedDocsBroadcastReceiver? = null
    /**
     * Blur state used only by blurActivityBackground: activityBlurred stops the blur from being
     * applied twice, and unblurUUID remembers which fragment last removed the blur.
     */
    var activityBlurred: Boolean = false
    var unblurUUID: String = ""
    /**
     * Guard shared by the three ban dialogs: it is raised to 1 when one is shown and lowered again
     * in that dialog's button handler, so while it is 1 no further ban dialog opens.
     */
    private var sanctionDialogCount: Int = 0
    /**
     * Same one-at-a-time guard, but only for the server-unreachable dialog, independent of the ban
     * dialogs.
     */
    private var maintenanceDialogAlertCount: Int = 0
    /**
     * Kept so createMaintenanceAlert can tell whether a maintenance sheet is already visible and
     * avoid stacking a second one.
     */
    private var serverErrorBottomSheetFragment: ServerErrorBottomSheetFragmentK? = null
    var giveFeedbackBottomSheetFragment: GiveFeedbackBottomSheetFragmentProvider? = null
    /**
     * Last popup shown by showDoYouLikeTheAppPopUp or showAppRatingPopup; the flashcard and
     * download popups use locals and do not update it.
     */
    private var genericPopupBottomSheetFragment: GenericPopupBottomSheetFragmentK? = null
    /**
     * Dismissed, when non-null, once an accept or decline answer for the terms arrives in
     * agbAnswerObserver.
     */
    private var agbPendingFragment: AgbPendingFragmentProvider? = null

    /**
     * Both flags are set together by enableClosingOnBackButtonAfterPressedTwice and switch
     * onBackPressed into the double-press mode.
     */
    private var closeAfterBackButtonPressedTwice: Boolean = false
    private var directClosingOnBackButtonDisabled: Boolean = false
    /**
     * Presses counted while the double-press mode is on; it moves between 0 and 1 and has no time
     * limit.
     */
    private var backButtonPressedCount: Int = 0

    /**
     * Shared by the snow and confetti animations, so while either one is running the other cannot
     * start; onResume clears it.
     */
    private var snowAnimationRunning: Boolean = false
    private var karmaAnimationRunning: Boolean = false
    /**
     * Subscription of the newest version check; onSubscribe replaces and disposes the previous
     * one, and onDestroy disposes the last.
     */
    private var apiInfoDisposable: Disposable? = null

    /**
     * Subclasses return the id of the view that snackbars should sit above, or null for no anchor;
     * every snackbar helper catches exceptions thrown from it and then just skips anchoring.
     */
    abstract fun findAnchorByActivity(): Int?
    abstract fun onFileReceived(file: File?)
    /**
     * Subclass hook that receives the same blur flag and fragment UUID that blurActivityBackground
     * works with.
     */
    abstract fun blurBackground(blur: Boolean, fragmentUUID: String)
    abstract fun subscribeUser()

    /**
     * Empty by default; subclasses override it to act on a single received URI.
     */
    open fun onUriReceived(uri: Uri?) {
    }

    /**
     * Called from onActivityResult for UPLOAD_FILE_SELECTION and CREATE_PDF_SELECTION after read
     * access has been persisted; the list may be empty when the picker returned no items. Empty by
     * default.
     */
    open fun onFileUploadsReceived(files: List<Uri>?) {
    }

    /**
     * Chooses the system bar style from the night bits: the dark style when they equal
     * UI_MODE_NIGHT_YES, otherwise the light style with surface_80 as both scrim colours. onCreate
     * calls it before reading modeStatus.
     */
    open fun setEdgeToEdge() {
        val color: Int = ContextCompat.getColor(this, R.color.surface_80)

        // If resources or the configuration are missing, the mode stays null and the light style
        // is used.
        val currentNightMode: Int? = if (resources != null && resources.configuration != null)
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        else
            null

        if (currentNightMode != null && currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            enableEdgeToEdge(SystemBarStyle.dark(color))
        } else {
            enableEdgeToEdge(SystemBarStyle.light(color, color))
        }
    }

    /**
     * Lays a SnowAnimationDialogFragmentK over android.R.id.content and removes it again after 10
     * seconds. commitAllowingStateLoss lets both the add and the remove run even after the state
     * has been saved, at the price of the change being lost if the activity is restored. It
     * returns early while the activity is finishing or another animation is flagged.
     */
    fun showSnowAnimation() {
        if (this.snowAnimationRunning || this.isFinishing) {
            return
        }

        try {
            this.snowAnimationRunning = true
            val animationDuration: Int = 10000
            val args: Bundle = Bundle()
            args.putBoolean("underlying_activity_active", true)
            val snowFragment = SnowAnimationDialogFragmentK()
            snowFragment.arguments = args
            supportFragmentManager.beginTransaction().add(android.R.id.content, snowFragment).commitAllowingStateLoss()

            // The removal is posted to the main looper and runs even if the activity has been
            // paused meanwhile; because onResume clears the flag, a new animation can start before
            // this removal has happened.
            Handler(Looper.getMainLooper()).postDelayed({
                supportFragmentManager.beginTransaction().remove(snowFragment).commitAllowingStateLoss()
                this@ExtendedAppCompatActivity.snowAnimationRunning = false
            }, animationDuration.toLong())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Works like showSnowAnimation but lasts 5 seconds and shares the snowAnimationRunning flag,
     * so snow and confetti never overlap.
     */
    fun showConfettiAnimation() {
        if (this.snowAnimationRunning || this.isFinishing) {
            return
        }

        try {
            this.snowAnimationRunning = true
            val animationDuration: Int = 5000
            val args: Bundle = Bundle()
            args.putBoolean("underlying_activity_active", true)
            val confettiFragment = ConfettiAnimationDialogFragmentK()
            confettiFragment.arguments = args
            supportFragmentManager.beginTransaction().add(android.R.id.content, confettiFragment).commitAllowingStateLoss()

            Handler(Looper.getMainLooper()).postDelayed({
                supportFragmentManager.beginTransaction().remove(confettiFragment).commitAllowingStateLoss()
                this@ExtendedAppCompatActivity.snowAnimationRunning = false
            }, animationDuration.toLong())
        } catch (ignored: Exception) {
        }
    }

    /**
     * Order matters: super first, then the bar style, then the night bits are read. The keyboard
     * is hidden if KeyboardHelperNew reports it visible, and a stored receiver is unregistered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEdgeToEdge()
        this.modeStatus = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        if (KeyboardHelperNew.isKeyboardVisible())
            KeyboardHelperNew.hideKeyboard(this)

        wakeUpBroadcastReceiver?.let { unregisterReceiver(it) }
    }

    /**
     * Clears the animation flag, lets Braze show in-app messages on this activity, and starts the
     * throttled version check, all before super.onResume.
     */
    override fun onResume() {
        this.snowAnimationRunning = false

        // Paired with the unregister call in onPause, so in-app messages attach only to the screen
        // currently in front.
        BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
        checkNewAppVersionAvailable()
        super.onResume()
    }

    /**
     * Marks the activity inactive first, then sends any job ids collected for tracking, detaches
     * Braze and re-arms the wake-up alarm before super.onPause.
     */
    override fun onPause() {
        isActive = false
        sendJobIdTrackings()

        BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        initiateWakeUpBroadcastReceiver()
        super.onPause()
    }

    /**
     * EventBus throws when an object registers twice, so the isRegistered check makes repeated
     * resumes harmless. Registering here also delivers a pending sticky MaintenanceErrorEvent at
     * this point. isActive turns true only after super, and the keyboard inset listener is added
     * on every resume.
     */
    override fun onPostResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onPostResume()
        isActive = true

        KeyboardHelperNew.addKeyboardInsetListener(this)
    }

    /**
     * Disposing the version check first stops its onNext from opening a dialog on a destroyed
     * activity; EventBus is then unregistered so no further events reach it.
     */
    override fun onDestroy() {
        apiInfoDisposable?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Works only on API 31 and above with a non-null background, and otherwise does nothing. It
     * first passes the blur flag to the topmost visible BottomSheetDialogFragmentK other than the
     * caller, then updates the activity's own blur. A blur request applies an 8-pixel blur unless
     * the caller's UUID equals unblurUUID, and in both cases it clears unblurUUID. An unblur
     * request takes effect only when no other visible sheet remains. Example: sheet A unblurs
     * (unblurUUID becomes A), then A asks to blur again; the background stays clear and unblurUUID
     * becomes empty, so A's next blur request applies.
     */
    fun blurActivityBackground(blur: Boolean, activityBackground: View?, fragmentUUID: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activityBackground != null) { //Check for API level 31
            val fragmentsOnTop = this.supportFragmentManager.fragments.toMutableList()
                .filter { fragment -> fragment is BottomSheetDialogFragmentK && !fragment.isDialogHidden && fragment.fragmentUUID != fragmentUUID }
                .toMutableList()
            if (fragmentsOnTop.isNotEmpty()) {
                // Walking the list from its end and breaking after the first match reaches only
                // the sheet added last, which is the one on top.
                for (fragment in fragmentsOnTop.asReversed()) {
                    if (fragment is BottomSheetDialogFragmentK) {
                        fragment.blurFragment(blur)
                        break
                    }
                }
            }
            // This early return also skips clearing unblurUUID.
            if (blur && this.activityBlurred) {
                return
            }
            if (blur) {
                if (this.unblurUUID != fragmentUUID) {
                    this.activityBlurred = true
                    activityBackground.setRenderEffect(
                        RenderEffect.createBlurEffect(
                            8f,
                            8f,
                            Shader.TileMode.CLAMP
                        )
                    )
                }
                this.unblurUUID = ""
            } else if (fragmentsOnTop.isEmpty()) {
                this.activityBlurred = false
                this.unblurUUID = fragmentUUID
                activityBackground.setRenderEffect(null)
            }
        }
    }

    /**
     * Starts the activity named by reflectionClass inside the package "de.gallenor.veed" with a
     * fade. The calling activity finishes only when startActivity did not throw; any exception
     * leaves it open. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the
     * target.
     */
    protected fun startNewActivityWithExtrasAndWithFadeAndFinishSelf(callingActivity: Activity, reflectionClass: String, extras: HashMap<String, Boolean>) {
        val options: Bundle = ActivityOptionsCompat.makeCustomAnimation(callingActivity, R.anim.fade_in_400ms, R.anim.fade_out_300ms).toBundle()!!

        val intent: Intent = Intent()
        // The target is found only through its class-name string, so an unknown name shows up as
        // an exception that the catch below ignores.
        intent.setClassName("de.gallenor.veed", reflectionClass)
        for (entry in extras.entries) {
            intent.putExtra(entry.key, entry.value)
        }

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            callingActivity.startActivity(intent, options)
            callingActivity.finish()
        } catch (ignored: Exception) {

        }
    }

    /**
     * Subclasses call this to make the first back press show a warning snackbar and the second
     * close the screen; no method in this class switches the mode back off.
     */
    protected fun enableClosingOnBackButtonAfterPressedTwice() {
        this.closeAfterBackButtonPressedTwice = true
        this.directClosingOnBackButtonDisabled = true
    }

    /** Dark mode on, or back to following the system. */
    fun changeDarkModeStatus(enabled: Boolean) {
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
            if (enabled) androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES else androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Double-press mode: with the count at 0, a press shows the warning and raises the count to 1;
     * with the count at 1, the next press calls super and resets it to 0. There is no timeout, so
     * the second press may come at any time later. Outside that mode, the count is reset and the
     * normal back handling runs.
     */
    override fun onBackPressed() {
        if (directClosingOnBackButtonDisabled) {
            if (backButtonPressedCount == 1) {
                // Back button pressed a second time
                // Close application
                if (closeAfterBackButtonPressedTwice) {
                    super.onBackPressed()
                }
                resetBackButtonPressedCount()
            } else {
                // Back button pressed for the first time
                if (closeAfterBackButtonPressedTwice) {
                    showSnackBar(getString(R.string.message_app_will_close_on_second_press), Snackbar.LENGTH_SHORT)
                }
                backButtonPressedCount++
            }
        } else {
            // The only difference here to normal onBackPressed is the resetting
            resetBackButtonPressedCount()
            super.onBackPressed()
        }
    }

    private fun resetBackButtonPressedCount() {
        backButtonPressedCount = 0
    }

    /**
     * Uses the window's content view as the parent, sets Roboto regular on the message text and
     * anchors above the view that findAnchorByActivity names. A null message makes the !! throw,
     * the outer catch ignores it, and nothing is shown. A failing anchor lookup only skips the
     * anchoring.
     */
    fun showSnackBar(message: String?, length: Int) {
        try {
            val contentView: View = this.window.decorView.findViewById<View>(android.R.id.content)
            val snackbar: Snackbar = Snackbar.make(contentView!!, message!!, length)
            val snackbarView: View = snackbar.view
            val textView: TextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textView.typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
            try {
                val anchorViewId = findAnchorByActivity()
                anchorViewId?.let { snackbar.setAnchorView(it) }
            } catch (ignored: Exception) {
            }
            snackbar.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * With anchor == true the snackbar anchors to contentView itself; false or null falls back to
     * findAnchorByActivity.
     */
    fun showSnackBar(contentView: View?, message: String?, length: Int, anchor: Boolean? = false) {
        try {
            val snackbar: Snackbar = Snackbar.make(contentView!!, message!!, length)
            val snackbarView: View = snackbar.view
            val textView: TextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
            textView.typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
            try {
                if (anchor == true) {
                    snackbar.setAnchorView(contentView)
                } else {
                    val anchorViewId = findAnchorByActivity()
                    anchorViewId?.let { snackbar.setAnchorView(it) }
                }
            } catch (ignored: Exception) {
            }
            snackbar.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * The snackbar is moved up by translation pixels; for example, translation 48 sets
     * translationY to -48. The offset adds to any anchoring.
     */
    fun showSnackBar(contentView: View?, translation: Int, message: String?, length: Int) {
        try {
            val snackbar: Snackbar = Snackbar.make(contentView!!, message!!, length)
            val snackbarView: View = snackbar.view
            val textView: TextView = snackbarView.findViewById(R.id.snackbar_text)
            textView.typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
            snackbarView.translationY = (-translation).toFloat()
            try {
                val anchorViewId = findAnchorByActivity()
                anchorViewId?.let { snackbar.setAnchorView(it) }
            } catch (ignored: Exception) {
            }
            snackbar.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Passes null as the content view, so the window's content view is used and the translation
     * keeps its default of 0.
     */
    fun showSnackBarWithAction(message: String?, listener: View.OnClickListener?, actionText: String?, smallTextSize: Int?, htmlText: SpannableStringBuilder? = null) {
        showSnackBarWithAction(null, message, listener, actionText, smallTextSize, htmlText)
    }

    /**
     * The duration comes from AppController.SNACKBAR_WITH_ACTION_DURATION. A non-null htmlText
     * takes the place of message, which may then be null. The action text is bold and blue_600,
     * and smallTextSize, given in sp, changes only the action text. The translation is negated to
     * move the bar up; null leaves the view where it is.
     */
    fun showSnackBarWithAction(marginBottomContentView: View?, message: String?, listener: View.OnClickListener?, actionText: String?, smallTextSize: Int?, htmlText: SpannableStringBuilder? = null, translation: Float? = 0f) {
        try {
            // Get the content view
            val contentView = marginBottomContentView ?: this.window.decorView.findViewById<View>(android.R.id.content)

            val snackbar: Snackbar = if(htmlText != null)
                Snackbar.make(contentView!!, htmlText, AppController.SNACKBAR_WITH_ACTION_DURATION)
            else
                Snackbar.make(contentView!!, message!!, AppController.SNACKBAR_WITH_ACTION_DURATION)
            snackbar.setAction(actionText, listener)

            val snackbarView: View = snackbar.view
            translation?.let { snackbarView.translationY = -it }
            val textView: TextView = snackbarView.findViewById(R.id.snackbar_text)
            val actionTextView: TextView = snackbarView.findViewById(R.id.snackbar_action)
            smallTextSize?.let { actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
            textView.typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
            actionTextView.typeface = ResourcesCompat.getFont(this, R.font.roboto_bold)
            actionTextView.setTextColor(ContextCompat.getColor(this, R.color.blue_600))
            try {
                val anchorViewId = findAnchorByActivity()
                anchorViewId?.let { snackbar.setAnchorView(it) }
            } catch (ignored: Exception) {
            }
            snackbar.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Adds an OnBoardingView tagged "onboarding_view" to the decor root and places it relative to
     * view with the given gravity. Nothing happens when view is null, or when the root is not a
     * ViewGroup. Each call adds another view; the tag is the handle for finding it later.
     */
    fun showOnBoardingToast(activity: Activity, view: View?, gravity: Int, text: String) {
        if (view != null) {
            val parent = activity.window.decorView.rootView as? ViewGroup
            val onBoardingToast = OnBoardingView(activity)
            onBoardingToast.tag = "onboarding_view"
            onBoardingToast.setData(text, view, gravity)
            parent?.addView(onBoardingToast)
        }
    }

    /**
     * Opens the system document picker for any MIME type with multiple selection allowed. The
     * result comes back to onActivityResult under UPLOAD_FILE_SELECTION, where read access is
     * persisted. If no app can handle the intent, or starting it fails for another reason, the
     * default error dialog is shown instead.
     */
    open fun startDocumentFileSelectionIntent() {
        try {
            val intent : Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "*/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            startActivityForResult(intent, UPLOAD_FILE_SELECTION)
        } catch(exception : java.lang.Exception) {
            val alert =  Ui_Utils.createDefaultErrorDialog(this)
            alert?.show()
        }
    }

    /**
     * Stores an observer and then asks AppPermissions to check camera and storage. When the answer
     * is true, CameraXActivity starts for resultCode with the camera type and the number of images
     * already added. When it is false, a snackbar offers the app settings.
     * onRequestPermissionsResult delivers the answer for the camera-and-storage request code.
     */
    fun startCameraIntent(type: CameraActivityType, imagesAdded: Int, resultCode : Int, snackBarRootView: View?) {

        permissionObserver = object : SingleObserver<Boolean> {

            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(accepted:Boolean) {
                if (accepted) {
                    val intent = Intent(this@ExtendedAppCompatActivity, CameraXActivity::class.java)
                    intent.putExtra("class", type)
                    intent.putExtra("images_added", imagesAdded)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

                    startActivityForResult(intent, resultCode)
                } else {
                    createPermissionRequiredSnackBar(snackBarRootView)
                }
            }

            override fun onError(e: Throwable) {}
        }

        AppPermissions.checkCameraAndStoragePermissions(this, permissionObserver!!)
    }

    /**
     * Same permission flow as startCameraIntent, checking storage only, and it launches
     * FileSelectionActivity with the allowed file types under "files".
     */
    fun startImageFileSelectionIntent(type: CameraActivityType, fileType: FileSelectionActivity.FileTypes, imagesAdded: Int, resultCode : Int, snackBarRootView: View?) {
        permissionObserver = object : SingleObserver<Boolean> {

            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(accepted:Boolean) {
                if (accepted) {
                    val intent = Intent(this@ExtendedAppCompatActivity, FileSelectionActivity::class.java)
                    intent.putExtra("class", type)
                    intent.putExtra("files", fileType)
                    intent.putExtra("images_added", imagesAdded)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    startActivityForResult(intent, resultCode)
                } else {
                    createPermissionRequiredSnackBar(snackBarRootView)
                }
            }
            override fun onError(e: Throwable) {}
        }

        AppPermissions.checkStoragePermissions(this, true, permissionObserver!!)
    }

    /**
     * Shows a sheet that cannot be dismissed (DISMISSIBLE false) with the given time text. If one
     * is already visible, it only removes the sticky event. Removing the sticky
     * MaintenanceErrorEvent on both paths keeps EventBus from delivering it again when this or
     * another activity registers.
     */
    fun createMaintenanceAlert(stringToDisplay: String) {
        if (serverErrorBottomSheetFragment != null && serverErrorBottomSheetFragment!!.isVisible)
        {
            EventBus.getDefault().removeStickyEvent(MaintenanceErrorEvent::class.java)
            return
        }

        val args = Bundle()
        serverErrorBottomSheetFragment = ServerErrorBottomSheetFragmentK()
        args.putBoolean("DISMISSIBLE", false)
        args.putString("TIME_STRING", stringToDisplay)
        serverErrorBottomSheetFragment?.arguments = args
        serverErrorBottomSheetFragment?.show(supportFragmentManager, "serverErrorBottomSheetFragment")

        EventBus.getDefault().removeStickyEvent(MaintenanceErrorEvent::class.java)
    }

    /**
     * Opens only while no ban dialog is up. The OK handler dismisses the dialog and lowers the
     * count again. Linkify.ALL turns web addresses, email addresses and phone numbers in the
     * message into links; the message view is looked up after show().
     */
    fun createBannedAlert() {
        if (this.sanctionDialogCount == 0) {
            this.sanctionDialogCount++
            val activity = this
            val alert = Ui_Utils.createActionsBanDialog(this, android.R.string.ok) { dialog: DialogInterface?, which: Int ->
                dialog?.dismiss()
                activity.sanctionDialogCount--
            }
            alert.show()
            val errorTextView = alert.findViewById<TextView>(android.R.id.message)
            Linkify.addLinks(errorTextView!!, Linkify.ALL)
        }
    }

    /**
     * Same guard and link handling as createBannedAlert, using the platform-ban dialog.
     */
    fun createPlatformbannedAlert() {
        if (this.sanctionDialogCount == 0) {
            this.sanctionDialogCount++
            val activity = this
            val alert = Ui_Utils.createPlatformBanDialog(this, android.R.string.ok) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                activity.sanctionDialogCount--
            }
            alert!!.show()
            val errorTextView: TextView = alert.findViewById<TextView>(android.R.id.message)!!
            Linkify.addLinks(errorTextView, Linkify.ALL)
        }
    }

    /**
     * Reached through the "USER_BANNED" event. OK dismisses the dialog, starts the launcher with
     * show_registration set to false and finishes this activity; the count is lowered last.
     */
    fun createDevicePlatformbannedAlert() {
        if (this.sanctionDialogCount == 0) {
            this.sanctionDialogCount++
            val activity = this
            val alert = Ui_Utils.createActionsBanDeviceDialog(this, android.R.string.ok) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                val extras = HashMap<String, Boolean>()
                extras["show_registration"] = false
                activity.startNewActivityWithExtrasAndWithFadeAndFinishSelf(activity, LAUNCHER_CLASS_PATH, extras)
                activity.finish()
                activity.sanctionDialogCount--
            }
            alert.show()
            val errorTextView: TextView = alert.findViewById<TextView>(android.R.id.message)!!
            Linkify.addLinks(errorTextView, Linkify.ALL)
        }
    }

    /**
     * Uses its own counter, so it can appear alongside a ban dialog, but never twice at once.
     */
    fun createServerNotFoundException() {
        if (this.maintenanceDialogAlertCount == 0) {
            this.maintenanceDialogAlertCount++
            val activity = this
            val alert = Ui_Utils.createServerDeadDialog(this, android.R.string.ok) { dialog, which ->
                dialog?.dismiss()
                activity.maintenanceDialogAlertCount--
            }
            alert.show()
            val errorTextView: TextView? = alert.findViewById(android.R.id.message)
            Linkify.addLinks(errorTextView!!, Linkify.ALL)
        }
    }

    /**
     * Deletes filesDir/temp_flashcards with all its contents and clears the stored last
     * flashcard-set date, but only when the folder existed. With mkdir set to true, an empty
     * folder is created again.
     */
    fun cleanTempFlashcardsFolder(mkdir: Boolean) {
        val tempDir: File = File(this.filesDir.toString() + "/temp_flashcards")
        if (tempDir.exists() && tempDir.isDirectory) {
            deleteRecursive(tempDir)
            AppDataHolder.getInstance().removeLastFlashcardsetDate()
        }
        if (mkdir)
            tempDir.mkdirs()
    }

    /**
     * Deletes the directory's contents and then recreates it with mkdir, which creates only the
     * last level, so the parent must already exist.
     */
    fun cleanFolder(dir: File) {
        if (dir.exists() && dir.isDirectory) {
            deleteRecursive(dir)
        }
        dir.mkdir()
    }

    /**
     * Depth first: children are deleted before their parent, because File.delete cannot remove a
     * non-empty directory. Return values are ignored, so anything that cannot be deleted stays
     * without any signal. listFiles returns null on an I/O error, in which case only the delete of
     * the item itself is tried.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory && fileOrDirectory.listFiles() != null && !fileOrDirectory.listFiles().isEmpty()) {
            for (child in fileOrDirectory.listFiles()) deleteRecursive(child)
        }
        fileOrDirectory.delete()
    }

    /**
     * If necessary, shows the do you like the app PopUp
     * @return true if pop up was shown, false otherwise
     */
    fun showDoYouLikeTheAppPopUp(origin: String): Boolean {
        // Whether to show the popup is left entirely to AppDataHolder.showRateAppPopup.
        if (AppDataHolder.getInstance().showRateAppPopup()) {

            // The origin is recorded in the data-lake event, in the analytics bundle and in the
            // popup arguments.
            ApiClientDataLake.getInstance().trackAppFeedback("app_feedback_view", origin)

            val buttons: ArrayList<LoadingButtonData> = ArrayList()

            val positiveButtonData: LoadingButtonData = LoadingButtonData(resources.getString(R.string.gc_do_you_like_app_yes),
                R.color.surface, R.color.blue_600, "GP_SELF_LIKE_APP_YES")
            val negativeButtonData: LoadingButtonData = LoadingButtonData(resources.getString(R.string.gc_do_you_like_app_no),
                R.color.blue_600, R.color.surface, R.color.blue_300, "GP_SELF_LIKE_APP_NO")
            buttons.add(positiveButtonData)
            buttons.add(negativeButtonData)
            val args: Bundle = Bundle()

            args.putString("feedback_origin", origin)
            AppController.getInstance().logFirebaseEvent(this, "feedback_bottom_sheet", args)

            // The popup gets a title, a subtitle and the two buttons; the GP_ strings inside each
            // LoadingButtonData are the identifiers handed on with each button.
            val data: PopupData = PopupData(R.string.gc_do_you_like_app_title, R.string.gc_do_you_like_app_subtitle, buttons)

            val popupArguments: Bundle = Bundle()
            popupArguments.putSerializable("popup_data", data)
            popupArguments.putString("feedback_origin", origin)

            genericPopupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
            genericPopupBottomSheetFragment?.arguments = popupArguments
            genericPopupBottomSheetFragment?.show(
                supportFragmentManager,
                genericPopupBottomSheetFragment!!.tag
            )
            return true
        } else {
            return false
        }
    }

    /**
     * Asks the user to rate, later or never, with three buttons and no origin; it is reached
     * through the "OPEN_APP_RATE_POP_UP" event. executePendingTransactions makes the sheet attach
     * before the method returns.
     */
    protected fun showAppRatingPopup() {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        val positiveButtonData: LoadingButtonData = LoadingButtonData(resources.getString(R.string.gc_app_rate_rate),
            R.color.surface, R.color.blue_600, "GP_SELF_RATE_APP")
        val laterButtonData: LoadingButtonData = LoadingButtonData(resources.getString(R.string.gc_app_rate_later),
            R.color.blue_600, R.color.surface, R.color.blue_300, "GP_SELF_RATE_APP_LATER")
        val neverButtonData: LoadingButtonData = LoadingButtonData(resources.getString(R.string.gc_app_rate_never),
            R.color.blue_600, R.color.surface, R.color.blue_300, "GP_SELF_RATE_APP_NEVER")
        buttons.add(positiveButtonData)
        buttons.add(laterButtonData)
        buttons.add(neverButtonData)

        val data: PopupData = PopupData(R.string.gc_app_rate_title, R.string.gc_app_rate_text, buttons)

        val args: Bundle = Bundle()
        args.putSerializable("popup_data", data)

        genericPopupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        genericPopupBottomSheetFragment?.arguments = args
        genericPopupBottomSheetFragment?.show(
            supportFragmentManager,
            genericPopupBottomSheetFragment!!.tag
        )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Creates the Play review manager and requests a ReviewInfo asynchronously. Only a successful
     * request stores the info and moves on to openInAppReview; a failed one does nothing.
     */
    fun performOpenInAppReview(origin: String = "") {
        manager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = manager!!.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
                openInAppReview()
            }
        }
    }

    /**
     * The completion task of launchReviewFlow does not tell whether a review card was shown, so
     * this method uses the elapsed time instead. For example, completion after 400 ms opens the
     * store page through ACTION_VIEW, while completion after 5 seconds does nothing.
     */
    private fun openInAppReview() {
        if (manager != null && reviewInfo != null) {
            val timeAtBeginningOfRequest = System.currentTimeMillis()
            val flow: Task<Void> = manager!!.launchReviewFlow(this, reviewInfo!!)
            flow.addOnCompleteListener { task ->
                // Open the store page if the review flow completed within a second
                if (System.currentTimeMillis() - timeAtBeginningOfRequest <= 1000) {
                    val appStoreIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_app_url)))
                    startActivity(appStoreIntent)
                }
            }
        } else {
            Ui_Utils.createDefaultErrorDialog(this)
        }
    }

    /**
     * Logs the view, builds a new feedback sheet for the event type and origin, and shows it under
     * GIVE_FEEDBACK_FRAGMENT unless it is already added. The sheet is kept in
     * giveFeedbackBottomSheetFragment.
     */
    fun openGiveFeedback(eventType : String, origin: String) {
        ApiClientDataLake.getInstance().trackNewEventStandardized("internal_feedback_view", "app_review", origin, null)
        giveFeedbackBottomSheetFragment = GiveFeedbackBottomSheetFragmentProvider.createInstance(eventType, origin)

        if (!giveFeedbackBottomSheetFragment?.isAdded!!) {
            giveFeedbackBottomSheetFragment?.show(supportFragmentManager, GIVE_FEEDBACK_FRAGMENT)
        }
    }

    /**
     * Asks Play Feature Delivery to install the "minigame" module. On success, the minigame
     * activity is started by class name; on failure, the default error snackbar appears.
     */
    fun openMinigame() {
        var manager = SplitInstallManagerFactory.create(this);
        var request = SplitInstallRequest.newBuilder().addModule("minigame").build();
        manager.startInstall(request).addOnSuccessListener {
            val intent = Intent()
            intent.setClassName("de.gallenor.veed", "de.gallenor.veed.minigame.ui.activity.MinigameActivity")
            startActivity(intent)
        }.addOnFailureListener {
            showSnackBar(getString(R.string.default_error_message), Snackbar.LENGTH_SHORT)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {
        messageEvent.message?.let {
            when (it) {
                "USER_BANNED" ->
                    createDevicePlatformbannedAlert()
                "SHOW_SNACK_BAR" ->
                    showSnackBar(messageEvent.stringData1, Snackbar.LENGTH_SHORT)
                "OPEN_SUBSCRIPTION_SHOP" -> {
                    val selfUser = UserDataHolder.getSelfUser()
                    if (selfUser != null && !selfUser.isAndroidIAPAllowed) {
                        SubscriptionShopTeaserBottomSheetProvider.createInstance()?.show(supportFragmentManager, "teaser")
                    } else {
                        SubscriptionShopBottomSheetProvider.createInstance()?.show(supportFragmentManager, "subscription")
                    }
                }
                "OPEN_GIVE_FEEDBACK" ->
                    openGiveFeedback("feedback_sent_rating_flow", messageEvent.id)

                "OPEN_APP_RATE_POP_UP" ->
                    showAppRatingPopup()

                "UPLOAD_FINISHED_IN_BACKGROUND" ->
                    showSnackBar(resources.getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT)

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(maintenanceEvent: MaintenanceErrorEvent) {
        createMaintenanceAlert(maintenanceEvent.stringToDisplay)
    }

    /**
     * Throttled: it returns at once when the status has already been checked and the stored
     * next-check time has not yet come. Otherwise it fetches ApiInfo on the IO scheduler and
     * handles it on the main thread. When 861 is at least minAppVersion, it stores the next check
     * time and, if the status is still NOT_CHECKED, asks AppController to look for a newer
     * version. When 861 is lower, the update dialog is shown. Errors are ignored.
     */
    fun checkNewAppVersionAvailable() {
        val calendar = Calendar.getInstance()
        val currentTime = calendar.timeInMillis

        if (AppDataHolder.getInstance().getAppHasNewVersion() != AppDataHolder.AppNewVersionStatus.NOT_CHECKED
            && currentTime < AppDataHolder.getInstance().getFutureAppVersionCheck()) {
            return
        }

        ApiClientUpload.getApiInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiInfo> {
            override fun onSubscribe(d: Disposable) {
                // onResume calls this method every time, so the previous request is disposed and
                // only the newest one can deliver.
                apiInfoDisposable?.dispose()
                apiInfoDisposable = d
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

            override fun onNext(response: ApiInfo) {
                // Example: minAppVersion 800 takes the first branch; minAppVersion 900 shows the
                // update dialog.
                if (861 >= response.minAppVersion) {
                    AppDataHolder.getInstance().setFutureAppVersionCheck()

                    if(AppDataHolder.getInstance().getAppHasNewVersion() == AppDataHolder.AppNewVersionStatus.NOT_CHECKED) {
                        AppController.getInstance().requestAppHasNewVersion(this@ExtendedAppCompatActivity)
                    }

                } else {
                    showUpdateAppDialog(this@ExtendedAppCompatActivity)
                }
            }
        })
    }

    /**
     * When shouldCheck is true, the snackbar appears if no next-notification time is stored (0),
     * or once the current time has reached the stored time.
     */
    protected fun isNewAppVersionAvailable(shouldCheck: Boolean) {
        if (shouldCheck) {
            if (AppDataHolder.getInstance().getFutureAppVersionNotification() == 0L)
                showAppVersionAvailable()
            else {
                val calendar = Calendar.getInstance()
                val currentTime = calendar.timeInMillis
                if (currentTime >= AppDataHolder.getInstance().getFutureAppVersionNotification())
                    showAppVersionAvailable()
            }
        }
    }

    /**
     * The next notification time is stored before the snackbar shows, so later calls wait until it
     * comes. The action label is upper-cased with the default locale, and its button opens
     * rate_app_url.
     */
    private fun showAppVersionAvailable() {
        AppDataHolder.getInstance().setFutureAppVersionNotification()
        val activity: Activity = this
        val goToAppStoreListener: View.OnClickListener? = View.OnClickListener {
            val appStoreIntent: Intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.rate_app_url)))
            startActivity(appStoreIntent)}

        var actionText: String = resources.getString(R.string.new_app_version_available_update)
        actionText = actionText.toUpperCase()
        showSnackBarWithAction(resources
            .getString(R.string.new_app_version_available),
            goToAppStoreListener, actionText, null)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        var allGranted = true

        // Check whether all permissions are granted or not
        for (isGranted in permissions) {
            if (ContextCompat.checkSelfPermission(this, isGranted) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
            }
        }

        try {
            when (requestCode) {
                // Only these three request codes reach the observer, and it is cleared after one
                // use. For any other code the stored observer stays in place.
                AppPermissions.CODE_PERMISSIONS_STORAGE, AppPermissions.CODE_PERMISSIONS_CAMERA_AND_STORAGE, AppPermissions.CODE_PERMISSIONS_POST_NOTIFICATIONS -> {
                    permissionObserver?.onSuccess(allGranted)
                    permissionObserver = null
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // If the observer throws, it is still cleared, so a later result is not delivered to
            // it.
            permissionObserver = null
        }
    }

    /**
     * The action opens this app's details page in the system settings. A null view makes
     * showSnackBarWithAction fall back to the window's content view.
     */
    fun createPermissionRequiredSnackBar(view: View?) {
        val activity: Activity = this
        val goToSettingsListener: View.OnClickListener? = View.OnClickListener { v: View? ->
            val appSettingsIntent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", activity.packageName, null)
            appSettingsIntent.setData(uri);
            activity.startActivity(appSettingsIntent);
        }
        this.showSnackBarWithAction(
            view,
            this.getString(R.string.permission_denied),
            goToSettingsListener,
            this.getString(R.string.goto_app_settings),
            null
        )
    }

    /**
     * The stored observer saves the answer, posts POST_NOTIFICATION_PERMISSION_UPDATE so other
     * screens can refresh, and logs an analytics event only when the permission was granted.
     */
    private fun addPostNotificationPermission() {
        permissionObserver = object : SingleObserver<Boolean> {

            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(accepted:Boolean) {
                LocalStorageUtil.getInstance().storePostNotificationPermission(accepted)
                EventBus.getDefault().post(MessageEvent("POST_NOTIFICATION_PERMISSION_UPDATE"))

                if(accepted) {
                    AppController.getInstance().logFirebaseEvent(this@ExtendedAppCompatActivity, "push_notification_allowed", Bundle())
                }
            }

            override fun onError(e: Throwable) {}
        }

        AppPermissions.checkPostNotificationPermissions(this, permissionObserver!!)
    }

    /**
     * Non-OK results are ignored. On RESULT_OK, URIs are taken first from a "uri_list" extra, then
     * from clipData (multiple picks), then from data (a single pick). If none of these is present,
     * the method returns. The request code then decides whether files are compressed one by one or
     * handed over as a list for upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var uris: ArrayList<Uri>? = ArrayList()

        if (resultCode == Activity.RESULT_OK) {
            if (data!!.hasExtra("uri_list")) {

                uris = data.getParcelableArrayListExtra("uri_list")

            } else if (data.clipData != null && data.clipData!!.itemCount > 0) {
                val count = data.clipData!!.itemCount
                var currentItem = 0
                while (currentItem < count) {
                    val imageUri = data.clipData!!.getItemAt(currentItem).uri
                    uris?.add(imageUri)
                    currentItem++
                }
            } else if (data.data != null) {
                val imageUri = data.data
                if (imageUri != null) {
                    uris?.add(imageUri)
                }
            } else {
                return
            }

            when(requestCode) {
                // Each URI's path is read as a file path. A non-empty file is compressed and
                // passed to onFileReceived, one call per file. A path that names no readable,
                // non-empty file has length 0 and leads to the error snackbar, as does any
                // exception; both happen per URI.
                UPLOAD_IMAGE_FROM_CAMERA, UPLOAD_FILE_SELECTION_QUESTIONS -> {
                    if (uris!!.size > 0) {
                        for (uri in uris) {
                            try {
                                val path = uri.path?.let { File(it) }
                                if(path != null && path.length() > 0) {
                                    onFileReceived(FileUtils.compressImageFile(this, path))
                                } else {
                                    showSnackBar(
                                        resources.getString(R.string.error_open_file_sing),
                                        Snackbar.LENGTH_SHORT
                                    )
                                }
                            } catch (e: Exception) {
                                showSnackBar(
                                    resources.getString(R.string.error_open_file_sing),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }

                    }
                }
                // Read access is persisted for each URI so it stays usable after a restart. A URI
                // whose provider refuses the persistable grant throws, which is ignored, and the
                // full list is still passed to onFileUploadsReceived.
                UPLOAD_FILE_SELECTION, CREATE_PDF_SELECTION -> {
                    for (uri in uris ?: ArrayList()) {
                        try {
                            contentResolver.takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        } catch (ignored: Exception) {
                        }
                    }
                    onFileUploadsReceived(uris)
                }
            }
        }
    }

    /**
     * Sets the flags that bring up the premium comparison and mark the user as new for ads, then
     * logs register_finished_pupil only when isPupil is true, treating null as not a pupil. After
     * setting the sign-up extra action, it starts the feed. finishAffinity then closes this
     * activity and those below it with the same affinity, so back does not return to the
     * registration screens.
     */
    fun continueWithFinishRegistration() {
        AppDataHolderK.showPremiumComparison = true
        XandrAdHelper.isNewUser = true
        try {
            if (AppDataHolder.getInstance().getRegistrationUser().isPupil == true) {
                AppController.getInstance().logFirebaseEvent(
                    this,
                    "register_finished_pupil",
                    Bundle()
                )
            } else {
                AppController.getInstance().logFirebaseEvent(this, "register_finished", Bundle())
            }
        } catch (ignored: Exception) {
        }

        NavigationStack.extraActionFromSignup = ContentSource.ExtraAction.SHOW_PREMIUM_COMPARISON
        startActivity(getFeedContentIntent())
        finishAffinity()
    }

    /**
     * Builds the feed intent from FEED_CONTENT_CLASS_PATH by name, so the feed's class is never
     * referenced directly here.
     */
    fun getFeedContentIntent(): Intent {
        val intent = Intent()
        intent.setClassName("de.gallenor.veed", FEED_CONTENT_CLASS_PATH)
        return intent
    }

    /**
     * Returns true only when the temp folder exists, contains files, and the last set is marked as
     * saved; every other path returns false. When the folder exists but that test fails, the
     * stored date is compared with the current time formatted as "dd/MM/yyyy HH:mm:ss". The folder
     * is deleted when the day difference is above DAYS_FLASHCARDSET_REMAINS, or when the helper
     * returns -1. Example: with a limit of 3, a difference of 4 deletes the folder and a
     * difference of 3 keeps it.
     */
    fun checkFlashCardsInProgress(): Boolean {
        val tempDir = File(this.filesDir.toString() + "/temp_flashcards")
        if (tempDir.exists() && tempDir.isDirectory) {
            if (tempDir.listFiles() != null && !tempDir.listFiles()
                    .isEmpty() && AppDataHolder.getInstance().getLastFlashcardSavedStatus()
            ) {
                return true
            } else {
                val lastDate = AppDataHolder.getInstance().getLastFlashcardSetDate()
                val currentDate = Calendar.getInstance().time
                val stringCurrentDate = SimpleDateFormat(
                    "dd/MM/yyyy HH:mm:ss",
                    Locale.GERMANY
                ).format(currentDate)
                val difference: Int = UtilsK.getDaysBetweenTwoDates(lastDate!!, stringCurrentDate)
                if (difference > AppDataHolder.getInstance().DAYS_FLASHCARDSET_REMAINS || difference == -1) {
                    cleanTempFlashcardsFolder(false)
                }
            }
        }
        return false
    }

    /**
     * Offers to continue the old flashcard set or start a new one. The local sheet hides the field
     * of the same name, so this popup is not stored there; executePendingTransactions attaches it
     * before the method returns.
     */
    fun showFlashcardOptions() {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()

        val positiveButtonData = LoadingButtonData(
            resources.getString(R.string.gc_continue_old_flashcard_set),
            R.color.surface, R.color.blue_600, "GP_CONTINUE_FLASHCARD_SET"
        )
        val negativeButtonData = LoadingButtonData(
            resources.getString(R.string.gc_create_new_flashcard_set),
            R.color.blue_600, R.color.surface, R.color.blue_300, "GP_CREATE_NEW_FLASHCARD_SET"
        )

        buttons.add(positiveButtonData)
        buttons.add(negativeButtonData)

        val data = PopupData(true, true, R.string.gc_old_flashcard_set_found, 0, buttons)
        val args: Bundle = Bundle()
        args.putSerializable("popup_data", data)

        val genericPopupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        genericPopupBottomSheetFragment.arguments = args

        genericPopupBottomSheetFragment.show(
            supportFragmentManager,
            genericPopupBottomSheetFragment.tag
        )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Adds one button for each true flag, in the order original, PDF, PDF with ink annotations;
     * with all flags false the popup has no buttons. As in the other popups, it is attached at
     * once through executePendingTransactions.
     */
    fun showDownloadFileOption(originalFile: Boolean, pdfFile: Boolean, inkPdfFile: Boolean) {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()

        if (originalFile)
            buttons.add(
                LoadingButtonData(
                    resources.getString(R.string.gc_select_original_file_download),
                    R.color.surface, R.color.blue_600, "GP_DOWNLOAD_ORIGINAL"
                )
            )

        if (pdfFile)
            buttons.add(
                LoadingButtonData(
                    resources.getString(R.string.gc_select_pdf_file_download),
                    R.color.surface, R.color.blue_600, "GP_DOWNLOAD_AS_PDF"
                )
            )

        if (inkPdfFile)
            buttons.add(
                LoadingButtonData(
                    resources.getString(R.string.gc_select_pdf_ink_file_download),
                    R.color.surface, R.color.blue_600, "GP_DOWNLOAD_AS_PDF_INK_ANNOTATIONS"
                )
            )

        val data = PopupData(true, true, "", "", buttons)
        val args: Bundle = Bundle()
        args.putSerializable("popup_data", data)

        val genericPopupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        genericPopupBottomSheetFragment.arguments = args

        genericPopupBottomSheetFragment.show(
            supportFragmentManager,
            genericPopupBottomSheetFragment.tag
        )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Runs when forced or when local storage still allows the dialog. It stops if the user chose
     * "don't ask again" or has already granted the permission. Otherwise it requests the
     * permission right away, or after delay milliseconds on the main looper; the delayed request
     * runs even if the activity has been left in the meantime.
     */
    fun showNotificationPermissionDialog(delay: Long, forceShow: Boolean) {
        if(forceShow || LocalStorageUtil.getInstance().showPermissionDialog) {
            val currentStatus = AppPermissions.getPostNotificationPermissionStatus(this)

            // User has used the "Don't ask again" option when declining the permission request
            if (currentStatus == AppPermissions.PermissionStatus.DECLINED_DONT_ASK) {
                return
            }

            // The user has accepted the notifications permission
            if (currentStatus == AppPermissions.PermissionStatus.ACCEPTED) {
                return
            }

            if (delay > 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    this@ExtendedAppCompatActivity.addPostNotificationPermission()
                }, delay)
            } else {
                addPostNotificationPermission()
            }
        }
    }

    /**
     * Stores ANSWER or QUESTION as the sharing location in AppDataHolder; any other value leaves
     * the stored location as it was. The sheet then opens with empty arguments if it is not
     * already added.
     */
    fun createMyStudydriveContentBottomsheet(sharingLocation: MyStudydriveContentBottomSheetFragmentProvider.SharingLocation) {
        val myStudydriveContentBottomSheetFragment = MyStudydriveContentBottomSheetFragmentProvider.createInstance()
        when (sharingLocation) {
            MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER -> {
                AppDataHolder.getInstance().setSharingLocation(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.ANSWER)
            }
            MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION -> {
                AppDataHolder.getInstance().setSharingLocation(MyStudydriveContentBottomSheetFragmentProvider.SharingLocation.QUESTION)
            }
            else -> {
            }
        }
        if (!myStudydriveContentBottomSheetFragment!!.isAdded) {
            val args: Bundle = Bundle()
            myStudydriveContentBottomSheetFragment.arguments = args
            myStudydriveContentBottomSheetFragment.show(
                supportFragmentManager,
                myStudydriveContentBottomSheetFragment.tag)
        }
    }

    /**
     * ConsentControllerK reports whether consent is required. When it is not required and
     * forceOpen is false, the service and vendor settings are applied with null and no sheet
     * appears. Otherwise a ConsentBottomSheetFragmentK is added whose dismiss and back-dismiss
     * flags follow closeable. The transaction is committed even after a state save, and pending
     * transactions are executed so the fragment is attached before setConsentView is called.
     * Errors are ignored.
     */
    open fun addUserCentrics(forceOpen: Boolean, closeable: Boolean) {
        ConsentControllerK.enableUserCentrics(this, object : SingleObserver<Boolean> {

            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(isConsentRequired:Boolean) {
                try {
                    val myFragmentManager: FragmentManager = supportFragmentManager
                    val transaction: FragmentTransaction = myFragmentManager.beginTransaction()

                    if (!forceOpen && !isConsentRequired) {
                        ConsentControllerK.toggleServicesAndVendors(this@ExtendedAppCompatActivity, null)
                        return
                    }

                    val consentBottomSheetFragment: ConsentBottomSheetFragmentK = ConsentBottomSheetFragmentK()
                    val args: Bundle = Bundle()
                    args.putSerializable("IS_DISMISSIBLE", closeable)
                    args.putSerializable("BACK_BUTTON_DISMISS", closeable)
                    consentBottomSheetFragment.arguments = args

                    // A fragment's tag is still null before it is added, so this add passes no
                    // tag.
                    transaction.add(consentBottomSheetFragment, consentBottomSheetFragment.tag)
                    transaction.commitAllowingStateLoss()
                    myFragmentManager.executePendingTransactions()

                    consentBottomSheetFragment.setConsentView()
                } catch (ignored: java.lang.Exception) {
                }
            }

            override fun onError(e: Throwable) {}
        })
    }

    /**
     * Accepts the KE terms and dismisses the pending popup.
     */
    fun acceptKeAgbs() {
        // Both success and failure of the request end in agbAnswerObserver, which closes the
        // pending popup.
        ApiClientOAuth.getInstance().acceptKeAgb()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(agbAnswerObserver())
    }

    /**
     * Asks the user to confirm declining the KE terms (message and button labels from the
     * caller); the decline is sent only after the confirmation.
     */
    fun declineKeAgbs(message: String, declineText: String, backText: String) {
        // The negative button only closes the dialog, and the dialog can also be cancelled; the
        // decline request goes out only from the positive button.
        MaterialAlertDialogBuilder(this, R.style.AppThemeDialogDestroyAction)
            .setMessage(message)
            .setPositiveButton(declineText) { _: DialogInterface, _: Int ->
                ApiClientOAuth.getInstance().declineKeAgb()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(agbAnswerObserver())
            }
            .setNegativeButton(backText) { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
            .setCancelable(true).create().show()
    }

    /**
     * Success and failure both close the pending popup.
     */
    private fun agbAnswerObserver() = object : Observer<GeneralApiResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(response: GeneralApiResponse) {
            agbPendingFragment?.dismiss()
        }
        override fun onError(e: Throwable) {
            agbPendingFragment?.dismiss()
        }
        override fun onComplete() {}
    }

    /**
     * Shows the terms sheet, runs pending transactions so it is attached, and only then sets the
     * observer that reports whether the user accepted.
     */
    fun showTermsAndConditionsBottomSheet(termsRegistrationObserver: SingleObserver<Boolean>?) {
        val termsAndConditions: AgbGeneralTermsAndConditions = AgbGeneralTermsAndConditions()
        val args: Bundle = Bundle()
        termsAndConditions.arguments = args
        termsAndConditions.show(supportFragmentManager, termsAndConditions.tag)
        supportFragmentManager.executePendingTransactions()
        termsAndConditions.setObserver(termsRegistrationObserver)
    }

    /**
     * Uploading is blocked when a self user exists and is unverified or has not accepted the
     * terms. In that case the method returns before the upload sheet is created.
     */
    open fun uploadDocument() {
        if (UserDataHolder.getSelfUser() != null && (!UserDataHolder.getSelfUser()!!.isVerified
            || !LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId))) {
            // Verification is checked first, so an unverified user gets the snackbar even when the
            // terms are also not accepted.
            if (!UserDataHolder.getSelfUser()!!.isVerified) {
                showSnackBar(resources.getString(R.string.verify_user_upload_block), Snackbar.LENGTH_SHORT)
                return
            }
            if (!LocalStorageUtil.getInstance().areTermsAndConditionsAccepted(UserDataHolder.getSelfUser()!!.userId)) {
                // After acceptance, uploadDocument runs again and checks everything from the
                // start; a decline ends the flow without any message.
                showTermsAndConditionsBottomSheet(object : SingleObserver<Boolean> {

                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(accepted: Boolean) {
                        if (accepted) {
                            this@ExtendedAppCompatActivity.uploadDocument()
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
            }
            return
        }

        // This point is reached when there is no self user, or the user is verified and has
        // accepted the terms. The upload sheet is shown only if the provider returns one that is
        // not already added.
        val args: Bundle = Bundle()
        val createUploadBottomSheetFragment = CreateUploadBottomSheetFragmentProvider.createInstance()
        if (createUploadBottomSheetFragment != null && !createUploadBottomSheetFragment.isAdded) {
            createUploadBottomSheetFragment.arguments = args
            createUploadBottomSheetFragment.show(supportFragmentManager, CREATE_UPLOAD_FRAGMENT_TAG)
        }
    }

    /**
     * Fetches the current announcement on IO and stores it in AppDataHolder before the sheet is
     * created 250 ms later on the main looper. Errors and an empty stream show nothing, and the
     * subscription is not kept.
     */
    fun openIntentAnnouncement() {
        ApiClientOAuthK.checkAnnouncement().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Announcement> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

            override fun onNext(response: Announcement) {
                AppDataHolder.getInstance().setAnnouncement(response)
                val handler = Handler(Looper.getMainLooper())
                val activity = this@ExtendedAppCompatActivity
                handler.postDelayed({
                    val announcementBottomSheet = AnnouncementBottomSheetProvider.createInstance()
                    if (announcementBottomSheet != null) {
                        announcementBottomSheet.show(activity.supportFragmentManager, SHOW_ANNOUNCEMENT)
                    }
                }, 250)

            }
        })
    }

    /**
     * Needs a self user. The shared text is the share link followed by "?ref=" and the user id;
     * for example, link L and id 42 give "L?ref=42". The text goes to the system chooser.
     */
    fun openShareLink() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        val shareBody: String = UserDataHolder.getSelfUser()!!.shareLink + "?ref=" + UserDataHolder.getSelfUser()!!.userId
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)))
    }

    /**
     * Does nothing without a self user, when aiAvailable is false, or when the provider returns
     * null; otherwise the sheet is shown and added to the stack under its own UUID.
     */
    fun openAIChat() {
        val selfUser = UserDataHolder.getSelfUser()
        if (selfUser != null && selfUser.aiAvailable) {
            val aiChatBotBottomSheetFragment = AiChatBotBottomSheetFragmentProvider.createInstance() ?: return

            aiChatBotBottomSheetFragment.showAndAddToStack(this.supportFragmentManager, aiChatBotBottomSheetFragment.fragmentUUID)
        }
    }

    /**
     * Creates the fragment by reflection through its no-argument constructor. A null name becomes
     * "" and fails to load. Any failure returns null: an unknown class, a class that is not a
     * Fragment, or one without an accessible no-argument constructor.
     */
    fun instantiateFragment(fragmentClassName: String?): Fragment? {
        try {
            val instance: Any = Class.forName(fragmentClassName ?: "").newInstance()
            return instance as Fragment
        } catch (ignored: java.lang.Exception) {
            return null;
        }
    }

    /**
     * Called from onPause. The ids are copied into a new list before the stored ones are deleted,
     * so the tracking call keeps its own copy.
     */
    fun sendJobIdTrackings() {
        if (AppDataHolder.getInstance().getJobSetIdsToTrack() != null && AppDataHolder.getInstance().getJobSetIdsToTrack().size > 0) {
            ApiClientDataLake.getInstance().trackJobVibeEvent("JobListItemImpression", ArrayList(AppDataHolder.getInstance().getJobSetIdsToTrack()));
            AppDataHolder.getInstance().deleteJobIdsToTrack();
        }
    }

    /**
     * Shows the premium comparison on the given manager while AppDataHolderK.showPremiumComparison
     * is true, which continueWithFinishRegistration sets; this method does not reset the flag.
     */
    fun proceedWithComparisonScreen(fragmentManager: FragmentManager) {
        if (AppDataHolderK.showPremiumComparison) {
            val comparisonBottomSheetFragment = PremiumComparisonBottomSheetProvider.createInstance()
            if (comparisonBottomSheetFragment != null) {
                comparisonBottomSheetFragment.show(fragmentManager, comparisonBottomSheetFragment.tag)
            }
        }
    }

    /**
     * Creates a new receiver on each pause and lets it set its alarm again through recreateAlarm.
     */
    private fun initiateWakeUpBroadcastReceiver() {
        wakeUpBroadcastReceiver = WakeUpRecommendedDocsBroadcastReceiver()
        wakeUpBroadcastReceiver!!.recreateAlarm(this)
    }

    /**
     * A nested, not inner, class, so its instances hold no reference to an enclosing activity; it
     * is bound to the main looper.
     */
    class NoneLeakHandler : Handler(Looper.getMainLooper())

    companion object {
        /**
         * Request codes read in onActivityResult: 1 and 6 lead to compressing each file, 2 and 4
         * to persisting access and handing the list over.
         */
        const val UPLOAD_IMAGE_FROM_CAMERA: Int = 1
        const val UPLOAD_FILE_SELECTION: Int = 2
        const val CREATE_PDF_SELECTION: Int = 4
        const val UPLOAD_FILE_SELECTION_QUESTIONS = 6
        var CREATE_QUESTION_FRAGMENT_TAG: String = "CREATE_QUESTION_FRAGMENT_TAG"
        var CREATE_UPLOAD_FRAGMENT_TAG: String = "CREATE_UPLOAD_FRAGMENT_TAG"
        var UPLOAD_FRAGMENT_TAG: String = "UPLOAD_FRAGMENT_TAG"
        var CREATE_FLASHCARD_FRAGMENT_TAG: String = "CREATE_FLASHCARD_FRAGMENT_TAG"
        var DOCUMENT_FEED_FILTER_FRAGMENT_TAG = "DOCUMENT_FEED_FILTER_FRAGMENT_TAG"
        var MORE_OPTIONS_FRAGMENT_TAG = "MORE_OPTIONS_FRAGMENT_TAG"
        var CHOOSE_MARKING_FRAGMENT_TAG = "CHOOSE_MARKING_FRAGMENT_TAG"
        var GIVE_FEEDBACK_FRAGMENT = "GIVE_FEEDBACK_FRAGMENT"
        var SHOW_ANNOUNCEMENT = "SHOW_ANNOUNCEMENT"
        var CHAT_PREFERENCES = "CHAT_PREFERENCES"

        /* Common activity */
        const val SIGN_UP_CLASS_PATH: String = "de.gallenor.veed.login_registration.ui.activity.SignUpActivity"
        /**
         * Started after a device ban, with show_registration set to false.
         */
        const val LAUNCHER_CLASS_PATH: String = "de.gallenor.veed.ui.activity.LauncherActivityK"

        /* Community content */
        const val FLASH_CARDS_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment"
        const val DOCUMENT_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment"
        const val CHAT_SERVICE_CLASS_PATH = "de.gallenor.veed.community_content.service.ChatBackgroundService"
        const val CHAT_CLASS_PATH = "de.gallenor.veed.community_content.ui.activity.ChatActivity"
        const val QUESTION_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment"
        const val QUESTION_PREVIEW_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailPreviewFragment"
        const val FEED_CONTENT_CLASS_PATH: String = "de.gallenor.veed.community_content.ui.activity.FeedContentActivity"
        const val HISTORY_CLASS_PATH: String = "de.gallenor.veed.community_content.ui.activity.HistoryActivity"

        /* Community retention */
        const val REWARD_STORE_CLASS_PATH: String = "de.gallenor.veed.community_retention.ui.fragment.RewardStoreFragment"

        /* Spaces */
        const val USER_PROFILE_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.community_spaces.ui.fragment.UserProfileFragment"
        const val EDIT_PROFILE_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.user_mgmt.ui.fragment.EditProfileFragment"
        const val NOTIFICATION_SETTINGS_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.user_mgmt.ui.fragment.NotificationSettingsFragment"
        const val CHANGE_EMAIL_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.user_mgmt.ui.fragment.ChangeEmailFragment"
        const val CHANGE_PASSWORD_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.user_mgmt.ui.fragment.ChangePasswordFragment"
        const val DELETE_ACCOUNT_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.user_mgmt.ui.fragment.DeleteAccountFragment"
        const val USER_UPLOADS_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.community_spaces.ui.fragment.UserUploadsFragment"
        const val BLOCKED_USERS_FRAGMENT_CLASS_PATH: String = "de.gallenor.veed.user_mgmt.ui.fragment.BlockedUsersFragment"
        const val EDIT_STUDIES_CLASS_PATH: String = "de.gallenor.veed.community_spaces.ui.activity.EditStudiesActivity"

        /* Carrer */
        const val COMPANY_DETAIL_CLASS_PATH: String = "de.gallenor.veed.career.ui.activity.CompanyDetailActivity"
        const val PODCASTS_CLASS_PATH: String = "de.gallenor.veed.career.ui.activity.PodcastsActivity"
        const val EDIT_CAREER_PROFILE_CLASS_PATH: String = "de.gallenor.veed.career.ui.fragment.profile_builder.EditCareerProfileFragment"

        const val SUBSCRIPTION_STATUS_ACTIVITY: String = "de.gallenor.veed.b2c.ui.activity.SubscriptionStatusActivity"



        /**
         * Returns a new bitmap rotated by angle degrees, with filtering; the result takes the
         * bounds of the rotated image, so 90 degrees turns a 100x50 bitmap into 50x100. A null
         * source gives null.
         */
        fun rotate(source: Bitmap?, angle: Int): Bitmap? {
            if (source != null) {
                val sourceWidth: Int = source.width
                val sourceHeight: Int = source.height
                val mat: Matrix = Matrix()
                mat.postRotate(angle.toFloat())

                return Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, mat, true)
            }
            return null
        }

        /**
         * Cuts cropRect out of the source and rotates that part by angle degrees. cropRect must
         * lie inside the source, or Bitmap.createBitmap throws IllegalArgumentException.
         */
        fun rotateAndCrop(source: Bitmap?, cropRect: Rect, angle: Int): Bitmap? {
            if (source != null) {
                val sourceWidth: Int = cropRect.width()
                val sourceHeight: Int = cropRect.height()
                val mat: Matrix = Matrix()
                mat.postRotate(angle.toFloat())

                return Bitmap.createBitmap(
                    source, cropRect.left, cropRect.top,
                    sourceWidth, sourceHeight, mat, true
                )
            }
            return null
        }

        /**
         * Upscales by one integer factor, the larger of the ceil ratios for each axis. The aspect
         * ratio is kept. Example: 100x200 with targets 250x300 gives ratios ceil(2.5)=3 and
         * ceil(1.5)=2, so the factor is 3 and the output is 300x600.
         */
        fun scaleBitmap(bitmap: Bitmap, minWidth: Int, minHeight: Int): Bitmap {
            val width: Int = bitmap.width
            val height: Int = bitmap.height

            var scaleByWidth: Int = 1
            var scaleByHeight: Int = 1
            // An axis already at or above its target contributes 1, so only smaller axes drive the
            // factor.
            if (width < minWidth && width > 0)
                scaleByWidth = ceil((minWidth / width.toFloat()).toDouble()).toInt()

            if (height < minHeight && height > 0)
                scaleByHeight = ceil((minHeight / height.toFloat()).toDouble()).toInt()

            val scaleFactor: Int = if (scaleByWidth > scaleByHeight) scaleByWidth else scaleByHeight
            // With a factor of 1 the output has the same size as the input.
            return Bitmap.createScaledBitmap(bitmap, width * scaleFactor, height * scaleFactor, true)
        }

        /**
         * Follows the baseContext chain of ContextWrapper objects until it reaches an
         * ExtendedAppCompatActivity. If the chain ends at something else, the cast throws
         * ClassCastException.
         */
        private fun unwrap(context: Context): Activity {
            var context = context
            while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
                context = context.baseContext
            }
            return context as ExtendedAppCompatActivity
        }

        /**
         * Reached from checkNewAppVersionAvailable with the activity itself, so unwrap returns at
         * once. The dialog's button opens rate_app_url through ACTION_VIEW.
         */
        private fun showUpdateAppDialog(context: Context) {
            val activity: Activity = unwrap(context)
            val alert = Ui_Utils.createUpdateAppDialog(activity) { dialog: DialogInterface?, which: Int ->
                val appStoreIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(
                    context.getString(R.string.rate_app_url)))
                context.startActivity(appStoreIntent)
            }
            alert.show()
        }
    }
}
