/*
 * Base class for the app's screens. It bundles lifecycle housekeeping, dialogs, snackbars,
 * permission requests and file-picking flows for its subclasses. Each lifecycle callback resets
 * the shared Backstack value. After resume the activity registers with the default EventBus to
 * receive MessageEvent and sticky ServerErrorEvent, and it cancels or schedules a wake-up alarm on
 * resume and pause. File flows go from uploadSelectPhoto or uploadSelectFile through a permission
 * check, an optional request whose SingleObserver is resumed in onRequestPermissionsResult, a
 * started activity, and onActivityResult, which hands the returned Uris to the onFileReceived,
 * onFileUploadsReceived or onUriReceived hooks. Server calls run through ApiClientOAuth with
 * RxJava (io scheduler, results on the main thread), and shared state lives in the AppDataHolder,
 * LocalStorageUtil and AppController singletons.
 */
package de.gallenor.veed.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.usercentrics.sdk.models.common.InitialView;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.BackstackRegistration;
import de.gallenor.veed.core.ConsentController;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.DummyViewBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.entities.HtmlData;
import de.gallenor.veed.entities.WakeUpBroadcastReceiver;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.eventbus.ServerErrorEvent;
import de.gallenor.veed.entities.popup.LoadingButtonData;
import de.gallenor.veed.entities.popup.PopupData;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.entities.user_centrics.UserCentricsData;
import de.gallenor.veed.file.FileUtils;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK;
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK;
import de.gallenor.veed.ui.activity.f_flash_card.StudyFlashCardActivityK;
import de.gallenor.veed.ui.fragment.ConsentBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment;
import de.gallenor.veed.ui.fragment.ServerErrorBottomSheetFragment;
import de.gallenor.veed.ui.fragment.ke.AgbPendingFragmentK;
import de.gallenor.veed.ui.fragment.my_studydrive_content_share.MyStudydriveContentBottomSheetFragmentK;
import de.gallenor.veed.ui.fragment.on_boarding.JobMarketBottomSheetFragment;
import de.gallenor.veed.ui.fragment.on_boarding.UkWordingInfoBottomSheetFragment;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.camera.CameraActivityType;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ExtendedAppCompatActivity extends AppCompatActivity {
    /**
     * Storage permissions requested below Android Q; both read and write are listed.
     */
    private final static String[] LIST_PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * From Android Q on, only read access is checked and requested, so WRITE_EXTERNAL_STORAGE is
     * left out of the list.
     */
    private final static String[] LIST_PERMISSIONS_STORAGE_OVER_Q = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * Camera plus both storage permissions, used for the photo flow below Android Q.
     */
    private final static String[] LIST_PERMISSIONS_CAMERA_AND_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Camera plus read storage, used for the photo flow from Android Q on.
     */
    private final static String[] LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_Q = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * values must stay distinct from each other.
     */
    public final static int UPLOAD_IMAGE_FROM_CAMERA = 1;
    public final static int UPLOAD_FILE_SELECTION = 2;
    public final static int CREATE_PDF_SELECTION = 4;
    public final static int UPLOAD_FILE_SELECTION_QUESTIONS = 6;
    /**
     * Permission request codes; askStoragePermissions and askCameraAndStoragePermissions pass the
     * literals 15 and 26, which equal these constants and are matched in
     * onRequestPermissionsResult.
     */
    private static final int CODE_PERMISSIONS_STORAGE = 15;
    private static final int CODE_PERMISSIONS_CAMERA_AND_STORAGE = 26;
    /**
     * Public fragment tags shared with other screens; they are mutable statics, so every screen
     * reads the same current value.
     */
    public static String CREATE_QUESTION_FRAGMENT_TAG = "CREATE_QUESTION_FRAGMENT_TAG";
    public static String CREATE_UPLOAD_FRAGMENT_TAG = "CREATE_UPLOAD_FRAGMENT_TAG";
    public static String CREATE_FLASHCARD_FRAGMENT_TAG = "CREATE_FLASHCARD_FRAGMENT_TAG";
    public static String DOCUMENT_FEED_FILTER_FRAGMENT_TAG = "DOCUMENT_FEED_FILTER_FRAGMENT_TAG";
    public static String MORE_OPTIONS_FRAGMENT_TAG = "MORE_OPTIONS_FRAGMENT_TAG";
    public static String CHOOSE_MARKING_FRAGMENT_TAG = "CHOOSE_MARKING_FRAGMENT_TAG";
    /**
     * This value defines if the presentedactivity should closed, when the user presses the back button.
     */
    private boolean directClosingOnBackButtonDisabled = false;
    /**
     * This decides if the acitvity should be closed, when the user has pressed on a back button, or if it should just snackbar, that the user needs to press on the back button again to close the activity.
     */
    private boolean closeAfterBackButtonPressedTwice = false;
    /**
     * Shows the Resource id of the snackbar, which will notify the user, that the activity won't be closed and shows the Resource id of the activities reason why this is done. This message will be the one in the snackbar.
     */
    private int stringIdOfClosePreventionMessage = -1;
    /**
     * This holds the amount, how often the onBackPressed method has been triggered.
     */
    private int backButtonPressedCount = 0;
    /**
     * This holds the amount, how often the banned dialog has been triggered.
     */
    private int sanctionDialogCount = 0;
    /**
     * This holds the amount, how often the server error dialog has been triggered.
     */
    private int maintenanceDialogAlertCount = 0;

    /**
     * Night-mode bits of the configuration at creation time, e.g. Configuration.UI_MODE_NIGHT_YES
     * or UI_MODE_NIGHT_NO, with all other uiMode bits masked out.
     */
    public int modeStatus;
    /**
     * Singleton references fetched at construction; the getters below fetch them again if a field
     * has become null.
     */
    private Backstack backstack = Backstack.getInstance();
    private BackstackRegistration backstackRegistration = BackstackRegistration.getInstance();

    public BackstackRegistration getBackstackRegistration() {
        return backstackRegistration;
    }

    /**
     * API client used for all server calls in this class; read it through getApiClient so a null
     * field gets refilled.
     */
    private ApiClientOAuth apiClient = ApiClientOAuth.getInstance();
    protected AppDataHolder appDataHolder = AppDataHolder.getInstance();

    /**
     * Cleared in onPause and set again at the end of onPostResume, so it is false while the
     * activity is paused.
     */
    public boolean isActive = true;

    /**
     * Review state filled by performOpenInAppReview and read by openInAppReview; both must be
     * non-null before a review flow can start.
     */
    ReviewInfo reviewInfo = null;
    ReviewManager manager = null;

    private KeyboardHelper mKeyboardHelper;

    /**
     * Kept so createMaintenanceAlert can tell whether a server-error sheet is already visible and
     * avoid stacking a second one.
     */
    private ServerErrorBottomSheetFragment serverErrorBottomSheetFragment;

    /**
     * Holds the last rating popup created by showAppRatingPopup; each call replaces it.
     */
    private GenericPopupBottomSheetFragment genericPopupBottomSheetFragment;
    /**
     * The single pending permission callback. Each ask call overwrites it, and
     * onRequestPermissionsResult clears it after a successful grant, so only the most recent
     * request is answered.
     */
    private SingleObserver<Boolean> permissionObserver;

    /**
     * Set when the AGB popup is shown in onCreate and dismissed by acceptKeAgbs or declineKeAgbs
     * once the server call finishes.
     */
    AgbPendingFragmentK agbPendingFragment;

    /**
     * Last binding created by getDummyBinding.
     */
    public DummyViewBinding dummyBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The shared Backstack back-press value is reset to 0 here and again in onResume, onPause
        // and onPostResume, so every lifecycle step starts from a cleared value.
        getBackstack().setBackpressed(0);

        // The helper is created before super.onCreate so it already exists if anything triggered
        // by the superclass reaches getKeyboardHelper or hideKeyboard.
        mKeyboardHelper = new KeyboardHelper(this);
        super.onCreate(savedInstanceState);

        // The AGB text is only fetched when the terms are still pending and onboarding is not
        // showing; on error nothing is shown and the popup waits for the next activity creation.
        if(getAppDataHolder().isAgbPending() && !getAppDataHolder().showsOnBoarding()) {
            getApiClient().getAgbPendingData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HtmlData>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull HtmlData htmlData) {
                            // A new popup is created for every emission, and the field keeps the
                            // latest one so accept or decline can dismiss it.
                            agbPendingFragment = new AgbPendingFragmentK();
                            agbPendingFragment.show(getSupportFragmentManager(), agbPendingFragment.getTag());
                            // Runs the show transaction right away, so the fragment is attached
                            // before its data is set on the next line.
                            getSupportFragmentManager().executePendingTransactions();
                            agbPendingFragment.setAgbPendingData(htmlData);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // Keeps only the night-mode bits of uiMode; for example, a dark-theme configuration yields
        // UI_MODE_NIGHT_YES.
        modeStatus = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mKeyboardHelper != null && mKeyboardHelper.isShowingKeyboard())
            mKeyboardHelper.hideKeyboard();

        // A new receiver instance is registered on every creation, listening for broadcasts with
        // the action "INTENT".
        registerReceiver(new WakeUpBroadcastReceiver(), new IntentFilter("INTENT"));
    }

    @Override
    protected void onResume() {
        getBackstack().setBackpressed(0);

        // Resuming cancels any pending wake-up alarm, and onPause schedules it again, so the alarm
        // only stays pending while no activity of the app is in the foreground.
        scheduleWakeUpNotification(false);

        super.onResume();
    }

    @Override
    protected void onPause() {
        getBackstack().setBackpressed(0);
        isActive = false;

        // Schedules the wake-up alarm 14 days ahead; every pause replaces the earlier alarm
        // because the same PendingIntent is used.
        scheduleWakeUpNotification(true);

        super.onPause();
    }

    @Override
    protected void onPostResume() {
        getBackstack().setBackpressed(0);
        // onPostResume runs on every resume while the subscriber stays registered until onDestroy,
        // so the isRegistered check avoids EventBus's error for registering twice. Registering
        // also delivers the latest sticky ServerErrorEvent to this activity.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onPostResume();
        // Set only after super.onPostResume, so isActive turns true once the resume has fully
        // completed.
        isActive = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Unregistration happens only here, so events are still delivered while the activity is
        // paused or stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public void setReviewInfo(ReviewInfo reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public ReviewManager getManager() {
        return manager;
    }

    public void setManager(ReviewManager manager) {
        this.manager = manager;
    }

    public DummyViewBinding getDummyBinding() {
        // Each call inflates a new binding and replaces the field, so callers should keep the
        // returned instance instead of calling this again.
        dummyBinding = DummyViewBinding.inflate(getLayoutInflater());
        return dummyBinding;
    }

    /**
     * Starts a new activity intent to the given activity and finishes the current activity afterwards.
     * Furthermore it sets some flags to bring any running instance of activity to the front or create
     * a new task if necessary. All tasks and activities on the history stack are cleared beforehand
     * and won't be able to be resumed again.
     *
     * @param activityClass should be the Activity.class for the activity to be launched
     */
    protected void startNewActivityAndFinishSelfAndClearStack(Class activityClass) {
        // Delegates with this activity as both the caller and the activity to finish.
        startNewActivityAndFinishSelfAndClearStack(this, activityClass);
    }

    /**
     * Starts a new activity intent to the given activity and finishes the current activity afterwards.
     * Furthermore it sets some flags to bring any running instance of activity to the front or create
     * a new task if necessary. All tasks and activities on the history stack are cleared beforehand
     * and won't be able to be resumed again.
     *
     * @param activity      context of the current activity
     * @param activityClass should be the Activity.class for the activity to be launched
     */
    protected void startNewActivityAndFinishSelfAndClearStack(Activity activity, Class activityClass) {
        // NEW_TASK together with CLEAR_TASK wipes the existing task before the target starts, and
        // finishing afterwards removes the caller as well.
        startNewActivity(activity, activityClass, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
    }

    public void startNewActivity(Activity activity, Class activityClass, int flags) {
        // The application context is used to build the Intent; the launch itself still goes
        // through the given activity so the flags apply to its task.
        Intent intent = new Intent(activity.getApplicationContext(), activityClass);
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    /**
     * Starts a new Activity with a display animation and finishes the currently calling activity.
     * The referenced activity will be stored in the same Task as the calling activity.
     *
     * @param activity context necessary to call the activity from (i.e. 'this' or getActivity())
     * @param activityClass class to be called, e.g. MainActivity.class
     * @param extras list of extras to hand in to the target activity
     */
    protected void startNewActivityWithExtrasAndWithFadeAndFinishSelf(Activity activity, Class activityClass, HashMap<String, Boolean> extras) {
        // Fade-in and fade-out resources are packed into an options bundle that goes with the
        // startActivity call below.
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.fade_in_400ms, R.anim.fade_out_300ms).toBundle();
        Intent intent = new Intent(activity, activityClass);

        // Entries with a null key or a null value are skipped; the rest are stored as boolean
        // extras.
        for(Map.Entry<String, Boolean> entry : extras.entrySet()) {
            if(entry.getKey() == null || entry.getValue() == null)
                continue;
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // If startActivity throws, the exception is swallowed and finish is skipped, so the caller
        // stays open.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent, bundle);
            activity.finish();
        }catch (Exception e){
        }
    }

    /**
     * Enables to close the activity by pressing twice on back btn.
     * The closing will only be prevented once. After this, the activity will be closed, if the onBackPressed method is called again.
     */
    protected void enableClosingOnBackButtonAfterPressedTwice() {
        // Both flags are set together, so onBackPressed takes the counting branch and closes on
        // the second press, as traced there.
        closeAfterBackButtonPressedTwice = true;
        directClosingOnBackButtonDisabled = true;
    }

    /**
     * Enables the Dark Mode
     * @param enabled Value is true, if Dark mode should be enabled
     */
    public void changeDarkModeStatus(Boolean enabled) {
        // True forces the dark theme. False returns to following the system setting rather than
        // forcing the light theme. The setting is process-wide and applies to every AppCompat
        // activity.
        if (enabled) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden on every back press, including presses that do not close the
        // activity.
        if (getKeyboardHelper() != null)
            getKeyboardHelper().hideKeyboard();
        // Trace with enableClosingOnBackButtonAfterPressedTwice called: the first press finds a
        // count of 0, shows the "close on second press" snackbar and sets the count to 1; the
        // second press finds 1, closes through super.onBackPressed and resets the count to 0.
        if (directClosingOnBackButtonDisabled) {
            if (backButtonPressedCount == 1) {
                if (closeAfterBackButtonPressedTwice) {
                    super.onBackPressed();
                } else if (stringIdOfClosePreventionMessage != -1)
                    showSnackBar(getString(stringIdOfClosePreventionMessage), Snackbar.LENGTH_SHORT);
                resetBackButtonPressedCount();
            } else {
                if (closeAfterBackButtonPressedTwice)
                    showSnackBar(getString(R.string.message_app_will_close_on_second_press), Snackbar.LENGTH_SHORT);
                backButtonPressedCount++;
            }
        } else {
            // Without the prevention mode the count is still reset, so a stale count cannot carry
            // over if the mode is enabled later.
            resetBackButtonPressedCount();
            super.onBackPressed();
        }
    }

    /**
     * Resets the back button pressed count.
     */
    protected void resetBackButtonPressedCount() {
        backButtonPressedCount = 0;
    }

    /**
     * Hides the keyboard from display.
     */
    protected void hideKeyboard() {
        // Requires onCreate to have run first, since mKeyboardHelper is created there.
        mKeyboardHelper.hideKeyboard();
    }

    /**
     * Clears Focus from this View and hides the keyboard from display.
     */
    public void clearFocusAndHideKeyboard(View view) {
        // Focus is cleared before hiding the keyboard so the view does not bring the keyboard back
        // by keeping focus.
        view.clearFocus();
        hideKeyboard();
    }

    public KeyboardHelper getKeyboardHelper() {
        return mKeyboardHelper;
    }

    /**
     * A function that checks if permissions for camera and storage are given
     *
     * @return True, if permissions are given, false otherwise
     */
    public boolean checkCameraAndStoragePermissions() {
        // Returns true only when every permission in the version-specific list is granted; see
        // checkPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkPermissions(LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_Q, CODE_PERMISSIONS_STORAGE);
        } else {
            return checkPermissions(LIST_PERMISSIONS_CAMERA_AND_STORAGE, CODE_PERMISSIONS_CAMERA_AND_STORAGE);
        }
    }

    /**
     * Shows  a snackbar above the bottom navigation, if there is one, otherwise it just shows
     * the snackbar within the activity.
     *
     * @param toastText:  String, which will be shown within the snackbar.
     * @param toastLength: length of the {@link Snackbar}. Check {@link BaseTransientBottomBar} for further help.
     */
    public void showSnackBar(String toastText, int toastLength) {
        try {
            // The snackbar is attached to the window's content view, so it works in any subclass
            // without knowing its layout.
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), toastText, toastLength);
            TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
            // The text view inside the snackbar gets the Roboto regular font, looked up by the
            // Material R.id.snackbar_text id.
            snackbarText.setTypeface(ResourcesCompat.getFont(ExtendedAppCompatActivity.this, R.font.roboto_regular));
            try {
                // Places the snackbar above a screen-specific view when findAnchorByActivity knows
                // one. A failure here is ignored so the snackbar still shows without an anchor.
                Integer anchor = findAnchorByActivity();
                if(anchor != null)
                    snackbar.setAnchorView(anchor);
            } catch (Exception ignored) {
            }
            snackbar.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same as the content-view variant, but attached to a view the caller supplies.
     */
    public void showSnackBar(View view, String toastText, int toastLength) {
        try {
            Snackbar snackbar = Snackbar.make(view, toastText, toastLength);
            TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarText.setTypeface(ResourcesCompat.getFont(ExtendedAppCompatActivity.this, R.font.roboto_regular));
            try {
                Integer anchor = findAnchorByActivity();
                if(anchor != null)
                    snackbar.setAnchorView(anchor);
            } catch (Exception ignored) {
            }
            snackbar.show();
        } catch (Exception ignored) {
        }
    }

    public void showSnackBar(View view, int toastBottomMargin, String toastText, int toastLength) {
        try {
            Snackbar snackbar = Snackbar.make(view, toastText, toastLength);
            View sbView = snackbar.getView();
            TextView snackbarText = sbView.findViewById(R.id.snackbar_text);
            snackbarText.setTypeface(ResourcesCompat.getFont(ExtendedAppCompatActivity.this, R.font.roboto_regular));
            // Moves the snackbar up by the given number of pixels; for example, 48 sets
            // translationY to -48.
            sbView.setTranslationY(-toastBottomMargin);
            try {
                Integer anchor = findAnchorByActivity();
                if(anchor != null)
                    snackbar.setAnchorView(anchor);
            } catch (Exception ignored) {
            }
            snackbar.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a snackbar with a button on the right (as an action)
     */
    public void showSnackBarWithAction(String toastText, View.OnClickListener onClickListener, String actionTitle, @Nullable Integer actionFontSizeInSp) {
        try {
            // A custom duration of 4000 milliseconds is used instead of a LENGTH_ constant, giving
            // the user time to reach the action button.
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), toastText, 4000);
            snackbar.setAction(actionTitle, onClickListener);

            View snackbarView = snackbar.getView();
            TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
            TextView snackbarAction = snackbarView.findViewById(R.id.snackbar_action);

            // The action text size is only changed when a size in sp is given; null keeps the
            // Material default.
            if(actionFontSizeInSp != null)
                snackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, actionFontSizeInSp);

            snackbarText.setTypeface(ResourcesCompat.getFont(ExtendedAppCompatActivity.this, R.font.roboto_regular));
            snackbarAction.setTypeface(ResourcesCompat.getFont(ExtendedAppCompatActivity.this, R.font.roboto_bold));
            // The action button gets the bold font and the primary color, so it stands apart from
            // the regular message text.
            snackbarAction.setTextColor(ContextCompat.getColor(ExtendedAppCompatActivity.this, R.color.primary));

            try {
                Integer anchor = findAnchorByActivity();
                if(anchor != null)
                    snackbar.setAnchorView(anchor);
            } catch (Exception ignored) {
            }
            snackbar.show();
        } catch (Exception ignored) {
        }
    }

    private Integer findAnchorByActivity() {
        // The first matching instanceof check decides the anchor, so a screen that matches several
        // classes gets the id of the earliest one. Screens without a match get null and a snackbar
        // at the default bottom position.
        if(this instanceof NavigationFeedActivity)
            return R.id.bottomNavigationView;
        else if(this instanceof DocumentDetailActivityK)
            return R.id.bottomNavigationDocumentLinearLayout;
        else if(this instanceof QuestionDetailActivityK)
            return R.id.fragmentRootLayout;
        else if(this instanceof StudyFlashCardActivityK)
            return R.id.frameLayoutStickyFooterButtonWrapper;
        else
            return null;
    }

    /**
     * The request code passed here does not affect the result; only the grant state of each
     * permission in the list counts.
     */
    public boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkPermissions(LIST_PERMISSIONS_STORAGE_OVER_Q, CODE_PERMISSIONS_STORAGE);
        } else {
            return checkPermissions(LIST_PERMISSIONS_STORAGE, CODE_PERMISSIONS_STORAGE);

        }
    }

    /**
     * A function that asks for permissions for camera and storage
     */
    public void askCameraAndStoragePermissions(SingleObserver<Boolean> permissionObserver) {
        // The observer is stored before asking. It is only called from onRequestPermissionsResult,
        // so if every permission is already granted and no request is made, it is never called.
        this.permissionObserver = permissionObserver;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 26 equals CODE_PERMISSIONS_CAMERA_AND_STORAGE, the code onRequestPermissionsResult
            // matches for this flow.
            askPermissions(LIST_PERMISSIONS_CAMERA_AND_STORAGE_OVER_Q, 26);
        } else {
            askPermissions(LIST_PERMISSIONS_CAMERA_AND_STORAGE, 26);
        }
    }

    public void askStoragePermissions(SingleObserver<Boolean> permissionObserver) {
        this.permissionObserver = permissionObserver;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 15 equals CODE_PERMISSIONS_STORAGE, the code onRequestPermissionsResult matches for
            // this flow.
            askPermissions(LIST_PERMISSIONS_STORAGE_OVER_Q, 15);
        } else {
            askPermissions(LIST_PERMISSIONS_STORAGE, 15);

        }
    }

    /**
     * Starts an intent for file selection.
     */
    public void startFileSelectionIntent() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to content that can be
        // opened as a stream, and EXTRA_ALLOW_MULTIPLE lets it return several items through
        // ClipData.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        // The persistable read flag makes the later takePersistableUriPermission call in
        // onActivityResult possible for the returned Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, UPLOAD_FILE_SELECTION);
    }

    /**
     * Starts the cameraIntent for taking photo.
     */
    public void startPhotoIntent() {
        // Opens the in-app camera screen in CREATE_PDF mode; its result arrives in
        // onActivityResult under CREATE_PDF_SELECTION.
        Intent intent = new Intent(this, CameraXActivity.class);
        intent.putExtra("class", CameraActivityType.CREATE_PDF);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        startActivityForResult(intent, CREATE_PDF_SELECTION);
    }

    /**
     * Shows a notice to the user, that the Server is not reachable, together with a reason.
     */
    public void createMaintenanceAlert(int metadata) {
        // A new sheet is only shown when no earlier one exists or the earlier one is not visible,
        // so repeated server errors do not stack sheets.
        if(serverErrorBottomSheetFragment == null || !serverErrorBottomSheetFragment.isVisible()){
            Bundle b = new Bundle();
            serverErrorBottomSheetFragment = new ServerErrorBottomSheetFragment();
            serverErrorBottomSheetFragment.setArguments(b);
            serverErrorBottomSheetFragment.show(getSupportFragmentManager(), "serverErrorBottomSheetFragment");
            // Data is set after show; the fragment is expected to handle a value arriving before
            // its views exist.
            serverErrorBottomSheetFragment.setData(metadata);
        }
        // The sticky event is always removed, even when no new sheet was shown, so the next
        // EventBus registration does not show the same error again.
        EventBus.getDefault().removeStickyEvent(ServerErrorEvent.class);
    }

    /**
     * Generates the alert which tells the user, that they has been banned to do some actions.
     */
    public void createBannedAlert() {
        // sanctionDialogCount is shared with createPlatformbannedAlert, so only one ban dialog of
        // either kind can be open at a time.
        if (sanctionDialogCount == 0) {
            //dont trigger a lot of banned dialogs, but only 1
            sanctionDialogCount++;

            AlertDialog bannedAlert = UiUtils.createActionsBanDialog(this, android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                // Lowering the count again when OK is pressed allows the next ban dialog to be
                // shown.
                sanctionDialogCount--;
            });
            bannedAlert.show();
            // Linkify is applied after show because the message TextView is only available once
            // the dialog is shown.
            Linkify.addLinks(((TextView) bannedAlert.findViewById(android.R.id.message)), Linkify.ALL);
        }
    }

    /**
     * Generates the alert which tells the user, that they has been platform banned for multiple days.
     */
    public void createPlatformbannedAlert(String data) {
        if (sanctionDialogCount == 0) {
            //dont trigger a lot of banned dialogs, but only 1
            sanctionDialogCount++;

            // The data string is passed to UiUtils to build the dialog text.
            AlertDialog platformBannedAlert = UiUtils.createPlatformBanDialog(this, android.R.string.ok, data, (dialog, which) -> {
                dialog.dismiss();
                sanctionDialogCount--;
            });
            platformBannedAlert.show();
            Linkify.addLinks(((TextView) platformBannedAlert.findViewById(android.R.id.message)), Linkify.ALL);
        }
    }

    /**
     * Generates the alert which tells the user that the servers can't be connected to.
     *
     */
    public void createServerNotFoundException() {
        // maintenanceDialogAlertCount works like sanctionDialogCount, so at most one
        // server-unreachable dialog is open, and a new one can appear after OK is pressed.
        if (maintenanceDialogAlertCount == 0) {
            //dont trigger a lot of server error dialogs, but only 1
            maintenanceDialogAlertCount++;

            AlertDialog maintenanceAlert = UiUtils.createServerDeadDialog(this, android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                maintenanceDialogAlertCount--;
            });
            maintenanceAlert.show();
            Linkify.addLinks(((TextView) maintenanceAlert.findViewById(android.R.id.message)), Linkify.ALL);
        }
    }

    /**
     * Cleans temp flashcard folder
     * @param recreate decides if folder should be recreated if it is empty
     */
    public void cleanTempFlashcardsFolder(Boolean recreate) {
        // Same folder that checkFlashCardsInProgress inspects, under the app's internal files
        // directory.
        File tempFlashcardsFolder = new File(getFilesDir() + "/temp_flashcards");
        if (tempFlashcardsFolder.exists() && tempFlashcardsFolder.isDirectory()) {
            // deleteRecursive removes the folder itself as well as its contents, and the stored
            // flashcard set date is cleared together with it.
            deleteRecursive(tempFlashcardsFolder);
            appDataHolder.removeLastFlashcardsetDate();
        }
        if (recreate) {
            // mkdirs recreates the now-missing folder, parents included, only when asked to.
            tempFlashcardsFolder.mkdirs();
        }
    }

    public void cleanFolder(File folder) {
        if (folder.exists() && folder.isDirectory()) {
            deleteRecursive(folder);
        }
        // The folder is always recreated, even if it did not exist before; mkdir does not create
        // missing parent folders.
        folder.mkdir();
    }

    /**
     * Function to delete subdirectories and files
     * @param fileOrDirectory
     */
    private void deleteRecursive(File fileOrDirectory) {
        // Children are deleted before their directory because File.delete fails on a directory
        // that is not empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Accepts the ke/agb terms and dismisses the pending popup.
     */
    public void acceptKeAgbs() {
        // Success and error both clear the pending flag and close the popup, so the user is never
        // stuck on the terms popup when the request fails.
        getApiClient().acceptKeAgb()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralApiResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GeneralApiResponse generalApiResponse) {
                        // The popup field can be null if acceptance is triggered without a popup
                        // having been shown in this activity's onCreate.
                        getAppDataHolder().setAgbPending(false);
                        if(agbPendingFragment != null)
                            agbPendingFragment.dismiss();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        getAppDataHolder().setAgbPending(false);
                        if(agbPendingFragment != null)
                            agbPendingFragment.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates the ke/agb decline popup for the user.
     */
    public void declineKeAgbs() {
        // Only the confirming button of the dialog sends the decline request; cancelling leaves
        // the terms pending and the popup open.
        AlertDialog bannedAlert = UiUtils.createDeclineKeAgbsDialog(this, (dialog, which) -> {
            getApiClient().declineKeAgb().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GeneralApiResponse>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull GeneralApiResponse generalApiResponse) {
                            // As with acceptance, the flag is cleared and the popup closed on both
                            // success and failure.
                            getAppDataHolder().setAgbPending(false);
                            if(agbPendingFragment != null)
                                agbPendingFragment.dismiss();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            getAppDataHolder().setAgbPending(false);
                            if(agbPendingFragment != null)
                                agbPendingFragment.dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
        bannedAlert.show();
    }


    /**
     * Creates the rate app popup at the correct time.
     */
    public Boolean showAppRatingPopup() {
        // Returns true only when AppDataHolder says the popup is due and it was shown; otherwise
        // nothing is shown and false is returned.
        if(appDataHolder.showRateAppPopup()) {
            ArrayList<LoadingButtonData> buttons = new ArrayList<>();
            // Each button carries an action key such as "GP_SELF_RATE_APP" that is handed to the
            // generic popup. The first button uses inverted colors to mark it as the main choice.
            buttons.add(new LoadingButtonData(getResources().getString(R.string.gc_app_rate_rate), R.color.surface, R.color.primary, "GP_SELF_RATE_APP"));
            buttons.add(new LoadingButtonData(getResources().getString(R.string.gc_app_rate_later), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_RATE_APP_LATER"));
            buttons.add(new LoadingButtonData(getResources().getString(R.string.gc_app_rate_never), R.color.primary, R.color.surface, R.color.blue_300, "GP_SELF_RATE_APP_NEVER"));
            PopupData popupData = new PopupData(R.string.gc_app_rate_title, R.string.gc_app_rate_text, buttons);

            Bundle b = new Bundle();
            // The popup content travels as a Serializable argument, so it is restored with the
            // fragment's arguments.
            b.putSerializable("popup_data", popupData);

            genericPopupBottomSheetFragment = new GenericPopupBottomSheetFragment();
            genericPopupBottomSheetFragment.setArguments(b);
            genericPopupBottomSheetFragment.show(getSupportFragmentManager(), genericPopupBottomSheetFragment.getTag());
            // Commits the show transaction synchronously, so the popup is added before this method
            // returns true.
            getSupportFragmentManager().executePendingTransactions();
            return true;
        }
        return false;
    }

    public void showDocumentRatingReminder(Document document)
    {
        // Only the positive choice has a listener and sends the upvote for the given document; the
        // negative choice just closes the dialog.
        UiUtils.createDefaultChoiceDialog(this,
                getString(R.string.doc_rating_title),
                getString(R.string.doc_rating_text),
                getString(R.string.doc_rating_positive),
                getString(R.string.doc_rating_negative),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiClientOAuth.getInstance().docVoteReminderUpvote(document);
                    }
                }
        ).show();
    }

    public void performOpenInAppReview() {
        // A new ReviewManager is created on every call and stored, so openInAppReview uses the one
        // from the latest request.
        setManager(ReviewManagerFactory.create(this));
        Task<ReviewInfo> request = getManager().requestReviewFlow();
        // When the request fails, nothing happens and no error is shown to the user.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                setReviewInfo(task.getResult());
                openInAppReview();
            }
        });
    }

    public void openInAppReview() {
        // If either the manager or the review info is missing, an error dialog is shown instead of
        // any review flow.
        if (manager != null && reviewInfo != null) {
            Long start = System.currentTimeMillis();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(task -> {
                Long end = System.currentTimeMillis();
                // a flow finishing this fast means no review dialog was shown, so open the store page
                if (end - start <= 1L * 1000L) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_app_url)));
                    startActivity(intent);
                }
            });
        } else {
            UiUtils.createDefaultErrorDialog(this);
        }
    }

    public ApiClientOAuth getApiClient() {
        // Each of these getters fetches the singleton again if its field is null, so callers
        // always get a usable instance.
        if (apiClient == null) {
            apiClient = ApiClientOAuth.getInstance();
        }
        return apiClient;
    }

    public AppDataHolder getAppDataHolder() {
        if (appDataHolder == null) {
            appDataHolder = AppDataHolder.getInstance();
        }
        return appDataHolder;
    }

    public Backstack getBackstack() {
        if (backstack == null) {
            backstack = Backstack.getInstance();
        }
        return backstack;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only three message strings are handled; any other message is ignored by this base class.
        switch (event.message) {
            case "SHOW_SNACK_BAR":
                showSnackBar(event.getStringData1(), Snackbar.LENGTH_SHORT);
                break;
            case "UPLOAD_FINISHED_IN_BACKGROUND":
                showSnackBar(getResources().getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT);
                break;
            case "SHOW_UK_WORDING_POPUP":
                showUkWordingPopup(false);
                break;
        }
    }

    /**
     * Sticky delivery means an error posted while no activity was registered still shows on the
     * next activity's onPostResume; createMaintenanceAlert then removes the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServerErrorEvent event) {
        createMaintenanceAlert(event.getType());
    }

    /**
     * Shows the uk wording popup once, depending on the locale and the universities of the user.
     * Loads the user first, if it is not available yet.
     */
    public void checkUkWording() {
        // Nothing runs once the popup has been marked as shown; the mark is only set after a
        // loaded user has been checked.
        if(!LocalStorageUtil.getInstance().wasUkWordingShown()) {
            if(AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().getUniversites() != null) {
                List<University> universities = AppDataHolder.getInstance().getSelfUser().getUniversites();

                // Both flags start true and are only cleared by the loop; an empty list clears
                // both so that no popup is shown.
                boolean containsOnlyUkUnis = true;
                boolean hasNoUksUnis = true;

                if(universities == null || universities.size() == 0) {
                    containsOnlyUkUnis = false;
                    hasNoUksUnis = false;
                }

                for(University u : universities) {
                    // Example: country ids [184, 12] clear both flags; [12] leaves hasNoUksUnis
                    // true; [80] leaves containsOnlyUkUnis true.
                    if(u.getCountryId() != 184 && u.getCountryId() != 80) {
                        containsOnlyUkUnis = false;
                    }
                    else {
                        hasNoUksUnis = false;
                    }
                }

                // uk / irl locale and any uk universities -> nothing
                // uk / irl locale and no uk universities -> show text
                if(Utils.getCurrentLocaleLanguage(this).equalsIgnoreCase("en_gb") || Utils.getCurrentLocaleLanguage(this).equalsIgnoreCase("en_ie")) {
                    if(hasNoUksUnis) {
                        showUkWordingPopup(true);
                    }
                }
                // other locales and only uk universities -> show text
                else {
                    if(containsOnlyUkUnis)
                        showUkWordingPopup(false);
                }

                // Marked as shown whether or not a popup appeared, so the check runs only once per
                // install after the user is known.
                LocalStorageUtil.getInstance().setUkWordingPopupShown();
            }
            else {
                // When the user or their university list is missing, the full profile is fetched,
                // stored, and the check is run again. On error nothing is marked, so a later call
                // tries again.
                ApiClientOAuth.getInstance().getMyselfAllData(new SingleObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(User user) {
                        AppDataHolder.getInstance().setSelfUser(user);
                        // The recursive call relies on the stored user having a university list;
                        // if it is still null, another fetch starts.
                        checkUkWording();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
    }

    private void showUkWordingPopup(boolean isEnglish) {
        // The boolean passed to the fragment chooses which wording it shows: true for the
        // en_gb/en_ie locale case, false otherwise.
        UkWordingInfoBottomSheetFragment ukWordingInfoBottomSheetFragment = new UkWordingInfoBottomSheetFragment(isEnglish);
        ukWordingInfoBottomSheetFragment.show(getSupportFragmentManager(), ukWordingInfoBottomSheetFragment.getTag());
        getSupportFragmentManager().executePendingTransactions();
    }

    public void checkNewAppVersionAvailable() {
        // The request is only made while the status is still NOT_CHECKED, so at most one check is
        // started until that status changes.
        if(AppDataHolder.getInstance().getAppHasNewVersion() == AppDataHolder.AppNewVersionStatus.NOT_CHECKED) {
            AppController.getInstance().requestAppHasNewVersion(this);
        }
    }

    protected void isNewAppVersionAvailable(boolean newVersionAvailable) {
        if (newVersionAvailable) {
            // A stored value of 0 means no notice has been scheduled yet, so the notice shows at
            // once; otherwise it waits until the current time reaches the stored timestamp.
            if (AppDataHolder.getInstance().getFutureAppVersionNotification() == 0) {
                showAppVersionAvailable();
            } else {
                if (Calendar.getInstance().getTimeInMillis() >= AppDataHolder.getInstance().getFutureAppVersionNotification()) {
                    showAppVersionAvailable();
                }
            }
        }
    }

    private void showAppVersionAvailable() {
        // The next notice time is stored before the snackbar is shown, so the notice is not
        // repeated on every check.
        AppDataHolder.getInstance().setFutureAppVersionNotification();
        View.OnClickListener onClickListener = view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_app_url)));
            startActivity(intent);
        };

        // The action label is upper-cased with the default locale before it is passed to the
        // snackbar.
        String actionText = getResources().getString(R.string.new_app_version_available_update).toUpperCase();
        showSnackBarWithAction(getResources().getString(R.string.new_app_version_available), onClickListener, actionText, null);
    }

    public void checkJobMarketOnBoarding() {
        // Only for a device whose default language is German, and only if the sheet has not been
        // shown before.
        if (Locale.getDefault().getLanguage().equals("de")) {
            if(!LocalStorageUtil.getInstance().wasJobMarketShown())
                showJobMarketBottomSheet();
        }
    }

    private void showJobMarketBottomSheet() {
        JobMarketBottomSheetFragment jobMarketBottomSheetFragment = new JobMarketBottomSheetFragment();
        jobMarketBottomSheetFragment.show(getSupportFragmentManager(), jobMarketBottomSheetFragment.getTag());
        getSupportFragmentManager().executePendingTransactions();
        // Marked as shown right after the sheet is added, not when the user dismisses it.
        LocalStorageUtil.getInstance().setJobMarketPopupShown();
    }

    /**
     * Enables, that a bitmap can be rotated. It crops the rotated bitmap, so that the whole image is readable.
     *
     * @param bitmap  input bitmap.
     * @param degrees degree the Image should be rotated
     * @return returns a rotated bitmap.
     */
    public static Bitmap rotateAndCrop(Bitmap bitmap, int degrees) {
        //Check the input Bitmap object
        if (bitmap != null) {
            // Returns null for a null input. With filtering on, createBitmap sizes the result to
            // the rotated bounds, so 90 degrees turns a 400x300 bitmap into 300x400.
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();

            // Create and configure the matrix for the image transformation.
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);

            return Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, true);
        } else {
            return null;
        }
    }

    /**
     * Unlike rotateAndCrop, this method requires a non-null bitmap.
     */
    public static Bitmap rotateCropAndMirror(Bitmap bitmap, int degrees) {
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();

        // Create and configure the matrix for the image transformation.
        Matrix matrix = new Matrix();
        // Mirrors horizontally around x = width; createBitmap moves the result back into the
        // visible area, so only the flip remains.
        matrix.postScale(-1, 1, bitmap.getWidth(), bitmap.getHeight());
        // Rotates by 360 minus the angle, which is the same angle in the opposite direction; for
        // example, 90 becomes 270.
        matrix.postRotate(360 - degrees);

        return Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, true);
    }

    /**
     * Scales the width and the height of the bitmap up on the given min values.
     * As long as it doesn't shrink. (As long as the rect of the bitmap
     * is smaller than the minheight/minwidth rect.)
     *
     * @param bitmap
     * @param minWidth
     * @param minHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int minWidth, int minHeight) {
        // Scales up by a single whole-number factor so the aspect ratio stays the same; a bitmap
        // already at or above both minimums keeps a factor of 1 and its size.
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        // never below 1, a factor of 0 would produce an empty bitmap
        int scaleByWidth = 1;
        int scaleByHeight = 1;


        // The zero checks prevent a division by zero; for example, a width of 100 with a minimum
        // of 250 gives ceil(2.5) = 3.
        if (oldWidth < minWidth && oldWidth > 0)
            scaleByWidth = (int) Math.ceil((float) minWidth / (float) oldWidth);
        if (oldHeight < minHeight && oldHeight > 0)
            scaleByHeight = (int) Math.ceil((float) minHeight / (float) oldHeight);

        //find out, which scaling will bring the picture
        //farthest away from being to small
        //(Max Scaling in general)
        int scaleFactor = scaleByWidth > scaleByHeight ? scaleByWidth : scaleByHeight;

        // Large bitmaps multiplied by a big factor can exceed what memory allows, since nothing
        // here caps the new size.
        int newWidth = oldWidth * scaleFactor;
        int newHeight = oldHeight * scaleFactor;

        //scale the new bitmap
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    private boolean checkPermissions(String[] listOfPermissions, int codePermissions) {
        // Returns false at the first permission that is not granted; an empty list counts as fully
        // granted.
        for (String permission : listOfPermissions) {
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private void askPermissions(String[] listOfPermissions, int codePermissions) {
        List<String> permissionsToBeAsked = new ArrayList<>();
        // Only permissions that are not yet granted are requested, so a partly granted set asks
        // just for the missing ones.
        for (String permission : listOfPermissions) {
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToBeAsked.add(permission);
            }
        }

        //Only ask for permission if any has been denied
        if (!permissionsToBeAsked.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsToBeAsked.toArray(new String[0]),
                    codePermissions
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        // Every requested permission is checked again against the real grant state. A single
        // missing one shows the denial snackbar and returns while the observer is kept, so a later
        // grant can still answer it.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                showSnackBar(getResources().getString(R.string.upload_permission_denied), Snackbar.LENGTH_SHORT);
                return;
            }
        }
        if (permissionObserver != null) {
            // Both codes behave the same: the observer gets true and is cleared so it cannot fire
            // twice. Any other request code leaves it untouched.
            switch (requestCode) {
                case CODE_PERMISSIONS_STORAGE: {
                    permissionObserver.onSuccess(true);
                    permissionObserver = null;
                    break;
                }
                case CODE_PERMISSIONS_CAMERA_AND_STORAGE: {
                    permissionObserver.onSuccess(true);
                    permissionObserver = null;
                    break;
                }
            }
        }
    }

    public void uploadSelectPhoto() {
        // When permissions are already granted the camera opens right away; otherwise it opens
        // from the observer after the grant.
        if (checkCameraAndStoragePermissions()) {
            startPhotoIntent();
        } else {
            askCameraAndStoragePermissions(new SingleObserver<Boolean>() {
                @Override
                public void onSuccess(@io.reactivex.annotations.NonNull Boolean value) {
                    // onRequestPermissionsResult only ever passes true, so this check does not
                    // block in the shown flow.
                    if (value)
                        startPhotoIntent();
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                }

                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                }
            });
        }
    }

    public void uploadSelectFile() {
        // Same flow as uploadSelectPhoto, using the storage permission list and the document
        // picker.
        if (checkStoragePermissions()) {
            startFileSelectionIntent();
        } else {
            askStoragePermissions(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Boolean value) {
                    if (value)
                        startFileSelectionIntent();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Starts as an empty list; a non-OK result returns before any hook is called.
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            // Uris are taken from the "uri_list" extra first, then from ClipData when several
            // items were picked, and otherwise from the single data Uri.
            if (data.hasExtra("uri_list"))
                uris = data.getParcelableArrayListExtra("uri_list");
            else {
                if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else
                    uris.add(data.getData());
            }
        } else {
            return;
        }

        switch (requestCode) {
            case UPLOAD_IMAGE_FROM_CAMERA:
            // For these codes each Uri's path is treated as a local file; files of length 0 or
            // ones that fail to compress show an error snackbar and are skipped.
            case UPLOAD_FILE_SELECTION_QUESTIONS:
                if (uris.size() > 0) {
                    for (Uri photoUri : uris) {
                        try {
                            File f = new File(photoUri.getPath());
                            if (f.length() > 0)
                                onFileReceived(FileUtils.compressImageFile(this, f));
                            else
                                showSnackBar(getResources().getString(R.string.error_open_file_sing), Snackbar.LENGTH_SHORT);
                        } catch (Exception e) {
                            showSnackBar(getResources().getString(R.string.error_open_file_sing), Snackbar.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case UPLOAD_FILE_SELECTION:
                if (uris.size() > 0) {
                    for (Uri photoUri : uris) {
                        try {
                            // The persistable read grant keeps access after a restart. When taking
                            // it fails, the Uri is also handed to onUriReceived; in every case the
                            // full list still goes to onFileUploadsReceived.
                            getContentResolver().takePersistableUriPermission(photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            onUriReceived(photoUri);
                        }
                    }

                }
                onFileUploadsReceived(uris);
                break;
            case CREATE_PDF_SELECTION:
                // Upload screens get each Uri one by one through onUriReceived, while other
                // screens get the whole list at once.
                if (this instanceof UploadActivityK) {
                    if (uris.size() > 0) {
                        for (Uri photoUri : uris) {
                            try {
                                getContentResolver().takePersistableUriPermission(photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } catch (Exception e) {
                                // ignored, the uri is handed on anyway
                            }
                            onUriReceived(photoUri);
                        }

                    }
                } else {
                    onFileUploadsReceived(uris);
                }
                break;
        }
    }

    public void continueWithFinishRegistration() {
        try{
            // Analytics failures are swallowed so that navigation to the feed always happens.
            AppController.getInstance().logAdjustEvent("uyyz11");
            AppController.getInstance().logFirebaseEvent(this, "register_finished", new Bundle());
        }catch (Exception e){
            //do nothing
        }
        Intent intent = new Intent(this, FeedContentActivity.class);
        // Clears the task so the registration screens cannot be reached again with back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Checks the folder in which flashcards in progress are stored
     * @return if flashcards are in progress or not
     */
    public boolean checkFlashCardsInProgress() {
        File tempFlashcardsFolder = new File(getFilesDir() + "/temp_flashcards");
        if(tempFlashcardsFolder.exists() && tempFlashcardsFolder.isDirectory()) {
            // Returns true only if the temp folder has files and the last flashcard was saved;
            // every other case falls through to the age check and returns false.
            if (tempFlashcardsFolder.listFiles().length != 0 && appDataHolder.getLastFlashcardSavedStatus()) {
                return true;
            }
            else {
                // If the last flashcard was saved more than 3 days ago, the temp folder is deleted
                String flashcardsSetDateString = appDataHolder.getLastFlashcardSetDate();
                Date currentDate = Calendar.getInstance().getTime();
                // The current time is formatted in the same dd/MM/yyyy HH:mm:ss pattern with a
                // German locale, so Utils compares two strings of matching shape.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.GERMANY);
                String currentDateString = dateFormat.format(currentDate);
                int daysBetweenLastSet = Utils.getDaysBetweenTwoDates(flashcardsSetDateString, currentDateString);
                // >3 days or -1 (error occurred) will clear the local storage
                if(daysBetweenLastSet > 3 || daysBetweenLastSet == -1) {
                    cleanTempFlashcardsFolder(false);
                }
            }
        }
        return false;
    }

    /**
     * Shows the flashcard option dialog, which leads to different actions, depending on user selection.
     */
    public void showFlashcardOptions() {
        ArrayList<LoadingButtonData> buttons = new ArrayList<>();
        buttons.add(new LoadingButtonData(getResources().getString(R.string.gc_continue_old_flashcard_set), R.color.surface, R.color.primary, "GP_CONTINUE_FLASHCARD_SET"));
        buttons.add(new LoadingButtonData(getResources().getString(R.string.gc_create_new_flashcard_set), R.color.primary, R.color.surface, R.color.blue_300, "GP_CREATE_NEW_FLASHCARD_SET"));
        // Built with the boolean-flag constructor and a text resource of 0, unlike the rating
        // popup, which passes both a title and a text.
        PopupData popupData = new PopupData(true, true, R.string.gc_old_flashcard_set_found, 0, buttons);

        Bundle b = new Bundle();
        b.putSerializable("popup_data", popupData);

        GenericPopupBottomSheetFragment genericPopupFragment = new GenericPopupBottomSheetFragment();
        genericPopupFragment.setArguments(b);
        genericPopupFragment.show(getSupportFragmentManager(), genericPopupFragment.getTag());
        getSupportFragmentManager().executePendingTransactions();
    }

    public void createMyStudydriveContentBottomsheet(MyStudydriveContentBottomSheetFragmentK.SharingLocation sharingLocation) {
        // A fresh instance is created on each call, so the isAdded check below always passes and
        // the sheet is shown.
        MyStudydriveContentBottomSheetFragmentK fragment = MyStudydriveContentBottomSheetFragmentK.Companion.createInstance();

        // Only ANSWER and QUESTION are stored; any other value leaves the previously stored
        // sharing location unchanged.
        if (sharingLocation == MyStudydriveContentBottomSheetFragmentK.SharingLocation.ANSWER) {
            AppDataHolder.getInstance().setSharingLocation(MyStudydriveContentBottomSheetFragmentK.SharingLocation.ANSWER);
        } else if (sharingLocation == MyStudydriveContentBottomSheetFragmentK.SharingLocation.QUESTION) {
            AppDataHolder.getInstance().setSharingLocation(MyStudydriveContentBottomSheetFragmentK.SharingLocation.QUESTION);
        }

        if(!fragment.isAdded()) {
            Bundle b = new Bundle();
            fragment.setArguments(b);
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        }
    }

    /**
     * Unwraps the given context object until the ExtendedAppCompatActivity it wraps is reached.
     */
    private static Activity unwrap(Context context) {
        // Walks down the chain of wrapped base contexts and returns the first context that is an
        // ExtendedAppCompatActivity.
        while (context instanceof ContextWrapper) {
            if (context instanceof ExtendedAppCompatActivity) {
                return (ExtendedAppCompatActivity)context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return (ExtendedAppCompatActivity)context;
    }

    /**
     * Subclasses must handle single compressed files from the camera and question flows; the two
     * hooks below are optional and do nothing by default.
     */
    public abstract void onFileReceived(File photo);
    public void onFileUploadsReceived(List<Uri> fileUris) {}
    public void onUriReceived(Uri uri) {}


    public void addUserCentrics(boolean forceOpen, boolean closeable) {
        // With no loaded user, or with the consent tool disabled for them, only the app-version
        // check runs.
        if(AppDataHolder.getInstance().getSelfUser() != null && !AppDataHolder.getInstance().getSelfUser().isUserCentricsDisabled()) {
                ConsentController.getInstance().enableUserCentrics(this, new SingleObserver<UserCentricsData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserCentricsData successData) {
                        // The consent sheet is shown when forced or when the tool reports its
                        // first layer as the initial view; it can be dismissed neither by tapping
                        // outside nor with back.
                        if (forceOpen || successData.getInitialUIValues().getInitialLayer() == InitialView.FIRST_LAYER) {
                            ConsentBottomSheetFragmentK bottomSheetFragment = new ConsentBottomSheetFragmentK();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("is_dismissible", false);
                            bundle.putSerializable("back_button_dismiss", false);
                            bundle.putSerializable("consent_closeable", closeable);

                            bottomSheetFragment.setArguments(bundle);
                            bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                            // The sheet is attached synchronously before the consent data is
                            // handed to it.
                            getSupportFragmentManager().executePendingTransactions();
                            bottomSheetFragment.setConsentView(successData);
                        } else {
                            // When no sheet is needed, the version check runs and the stored
                            // consent choices are applied to services and vendors; on error
                            // neither happens.
                            checkNewAppVersionAvailable();
                            ConsentController.getInstance().toggleServicesAndVendors(ExtendedAppCompatActivity.this, successData.getUserCentrics());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            } else
                checkNewAppVersionAvailable();
    }

    public void scheduleWakeUpNotification(boolean enable) {
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(this, WakeUpBroadcastReceiver.class);
        // A fixed request code with FLAG_UPDATE_CURRENT returns the same PendingIntent each time,
        // so the cancel below matches the alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Constants.STUDYDRIVE_WAKEUP_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AppController.getInstance().setPendingIntent(pendingIntent);

        // schedule the wake-up notification in 14 days or cancel it
        if(enable) {
            Calendar c = Calendar.getInstance();
            // Adding to DAY_OF_WEEK moves the date forward by days, here 14 days from now; the
            // target time is also stored in AppDataHolder.
            c.add(Calendar.DAY_OF_WEEK, 14);
            long futureMillis = c.getTimeInMillis();

            // setExact with RTC_WAKEUP fires at that wall-clock time even if the device is asleep.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, futureMillis, AppController.getInstance().getPendingIntent());
            AppDataHolder.getInstance().setFutureWakeUpNotificationInMillis(futureMillis);
        }
        else {
            alarmManager.cancel(AppController.getInstance().getPendingIntent());
        }
    }

    /**
     * Being a static nested class, it holds no implicit reference to an enclosing activity;
     * handleMessage only defers to Handler's default.
     */
    public static class NoneLeakHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Subclasses define how the current user is subscribed; this class never calls it itself.
     */
    public abstract void subscribeUser();

}
