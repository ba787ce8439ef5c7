/*
 * Drives the login and registration screens from stored credentials to the next screen, and
 * handles picking a profile image. The authorization request yields a token, then the full user
 * record is fetched, and the user's registration state and stored sign-in method choose between
 * the feed, gamification, sign-up or welcome screens. A waiting dialog, a pending notification
 * type and the picked image file are kept as fields shared by these flows. The image flow shows an
 * options sheet, receives the chosen file through onFileReceived and announces changes on the
 * default EventBus.
 */
package de.gallenor.veed.ui.activity.a_launch_and_intro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.messaging.FirebaseMessaging;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.LifecycleHandler;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.university.University;
import de.gallenor.veed.entities.user.EditUser;
import de.gallenor.veed.entities.user.User;
import de.gallenor.veed.fcm.FCMService;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.CameraXActivity;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.FileSelectionActivity;
import de.gallenor.veed.ui.activity.b_profile_set_up.SignUpActivity;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.activity.h_gamification.GamificationActivity;
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder;
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.camera.CameraActivityType;
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Subclasses are expected to call showWaitingDialog before starting authorization, because the
 * success and error paths below close that dialog.
 */
public abstract class BaseLoginRegisterActivity extends ExtendedAppCompatActivity {

    /**
     * Set by onFileReceived or setImageFile; listeners of the "UPDATE_IMAGE" event read it back
     * through getImageFile.
     */
    private File imageFile;
    /**
     * Null until showWaitingDialog runs, and replaced by a new dialog on every later call.
     */
    private ProgressDialog waitingDialog;
    /**
     * Copied from a LauncherActivty when routing starts and cleared once it has opened the
     * gamification screen, so it steers at most one navigation.
     */
    private FCMService.NotificationType notificationType;

    /**
     * Overrides the base hook with no action, so nothing is subscribed from these screens.
     */
    @Override
    public void subscribeUser() {
        // do nothing
    }

    /**
     * On success this runs the full check, which requests authorization a second time before
     * loading the user. On error waitingDialog must already exist, since it is dismissed there
     * without a null check.
     */
    public void startAuthorizationRequest() {
        ApiClientOAuth.getInstance().requestAuthorizationAccordingToStoredCredentials(new SingleObserver<OAuthToken>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OAuthToken oAuthToken) {
                checkMandatoryProfileInputsAndLeadToActivity(BaseLoginRegisterActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                waitingDialog.dismiss();
                new MaterialAlertDialogBuilder(BaseLoginRegisterActivity.this, R.style.AppThemeDialog)
                        .setTitle(R.string.fb_error_title)
                        .setMessage(R.string.fb_login_error_message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.cancel();
                        }).show();
                // Logging out of Facebook and deleting the FCM token after a failed authorization
                // keeps no session or push token from the failed attempt.
                LoginManager.getInstance().logOut();
                FirebaseMessaging.getInstance().deleteToken();
            }
        });
    }

    /**
     * Chains two requests, authorization and then the user's full data, and routes from the
     * result. Each branch ends by closing the waiting dialog and either finishing the given
     * activity, leaving it open on HTTP 403, or, on the welcome screen, swapping a fragment in
     * place.
     */
    public void checkMandatoryProfileInputsAndLeadToActivity(Activity context) {
        ApiClientOAuth apiClient = ApiClientOAuth.getInstance();

        // Only a LauncherActivty supplies a notification type; for other callers the field keeps
        // whatever value it already had.
        if(context instanceof LauncherActivty)
            notificationType = ((LauncherActivty) context).getNotificationType();

        apiClient.requestAuthorizationAccordingToStoredCredentials(new SingleObserver<OAuthToken>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(OAuthToken oAuthToken) {
                apiClient.getMyselfAllData(new SingleObserver<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(User myself) {
                        LocalStorageUtil.getInstance().isFirstAppOpen();

                        // if the app was opened for the first time and a user was logged in successfully, send an Adjust event
                        if(AppDataHolder.getInstance().isFirstAppOpen() && AppDataHolder.getInstance().isLogin())
                        {
                            AppController.getInstance().logAdjustEvent("qyfud3");
                        }

                        LifecycleHandler.doLoginCall();
                        LifecycleHandler.doSubscribeCall();
                        Intent intent = null;
                        Bundle bundle = new Bundle();

                        // This flag splits routing into the login branch (registration done) and
                        // the register branch (registration incomplete).
                        boolean isUserRegistrationFinished = myself.checkRegistrationFinished();

                        if(isUserRegistrationFinished)
                        {
                            //Login
                            appDataHolder.setLastEmailLogin(myself.getEmail());
                            // The email is remembered for the next login before the login event is
                            // logged.
                            AppController.getInstance().logFirebaseEvent(context, "login", bundle);

                            // For example, a GAMIFICATION notification opens GamificationActivity
                            // with "tab_to_open" set to 1 and then resets the field; any other
                            // type, or none, opens the feed.
                            if(notificationType != null && notificationType.equals(FCMService.NotificationType.GAMIFICATION)) {
                                intent = new Intent(context, GamificationActivity.class);
                                intent.putExtra("tab_to_open", 1);

                                notificationType = null;
                            } else
                                intent = new Intent(context, FeedContentActivity.class);
                        }
                        else
                        {
                            //Register
                            if(!LocalStorageUtil.getInstance().getUserSignInMethodIsValid())
                                intent = new Intent(context, WelcomeActivity.class);
                            else
                            {
                                switch (LocalStorageUtil.getInstance().getUserSignInMethod())
                                {
                                    case EMAIL_PASSWORD:
                                        intent = new Intent(context, SignUpActivity.class);

                                        // resume sign up steps if there are valid entries on the db
                                        if(myself.getUniversites() != null && myself.getUniversites().size() > 0)
                                        {
                                            intent.putExtra("resume_sign_up_from_db", true);
                                            EditUser usr = new EditUser();
                                            usr.setEditStudyIndex(0);
                                            usr.setUniversity((University) myself.getUniversites().get(0));
                                            AppDataHolder.getInstance().storeEditUser(usr);
                                        }
                                        break;
                                    case FACEBOOK_ACCESSTOKEN:
                                    case GOOGLE_ACCESSTOKEN:
                                    case APPLE_ACCESSTOKEN:
                                        // Server data is merged into the pending EditUser without
                                        // overwriting what the user already entered, except the
                                        // email, which is always replaced by the trimmed server
                                        // email. For example, an empty user name takes the server
                                        // name, while a name already typed is kept.
                                        EditUser u = AppDataHolder.getInstance().getEditUser();
                                        u.setUserEmail(myself.getEmail().trim());
                                        if(u.getUserName() == null || u.getUserName().equals(""))
                                            u.setUserName(myself.getName());
                                        if(u.getGender() == null)
                                            u.setGender(myself.getGender());
                                        if(u.profileImagePath() == null || u.profileImagePath().equals(""))
                                            u.setProfileImageUri(myself.getProfilePictureLargeUrl());
                                        u.setSocialRegistration(true);
                                        AppDataHolder.getInstance().storeEditUser(u);

                                        // When already on the welcome screen, the social
                                        // registration fragment is shown in place and the method
                                        // returns early, skipping startActivity and finish so this
                                        // screen stays open.
                                        if(BaseLoginRegisterActivity.this instanceof WelcomeActivity) {
                                            ((WelcomeActivity)BaseLoginRegisterActivity.this).replaceFragment(WelcomeActivity.LoginFragmentType.REGISTER_USER_SOCIAL);
                                            dismissWaitingDialog();
                                            return;
                                        }
                                        else
                                            intent = new Intent(context, WelcomeActivity.class);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // CLEAR_TOP removes activities above the target if it is already in the
                        // stack; the caller-provided context, not necessarily this activity, is
                        // then finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        dismissWaitingDialog();
                        context.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();

                        // An HTTP 403 only closes the dialog and leaves the user on the current
                        // screen. Any other HTTP code or non-HTTP error opens the welcome screen
                        // with "show_registration" false. If reading the code throws, the catch
                        // falls back to that same welcome navigation.
                        if (e instanceof HttpException)
                        {
                            try{
                                if (((HttpException) e).code() != 403)
                                {
                                    HashMap<String, Boolean> extras = new HashMap<>();
                                    extras.put("show_registration", false);
                                    startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, WelcomeActivity.class, extras);
                                }
                            }
                            catch (Exception exception)
                            {
                                HashMap<String, Boolean> extras = new HashMap<>();
                                extras.put("show_registration", false);
                                startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, WelcomeActivity.class, extras);
                            }
                        }
                        else
                        {
                            HashMap<String, Boolean> extras = new HashMap<>();
                            extras.put("show_registration", false);
                            startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, WelcomeActivity.class, extras);
                        }

                    }
                });
            }

            // A failed token request is handled the same way as a failed user request: 403 stays
            // put, and every other error goes to the welcome screen.
            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();

                if (e instanceof HttpException)
                {
                    if (((HttpException) e).code() != 403)
                    {
                        HashMap<String, Boolean> extras = new HashMap<>();
                        extras.put("show_registration", false);
                        startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, WelcomeActivity.class, extras);
                    }
                }
                else
                {
                    HashMap<String, Boolean> extras = new HashMap<>();
                    extras.put("show_registration", false);
                    startNewActivityWithExtrasAndWithFadeAndFinishSelf(context, WelcomeActivity.class, extras);
                }
            }
        });
    }

    /**
     * Starts sign-up from scratch, with "resume_sign_up_from_db" false, and finishes this screen.
     */
    public void gotoSignUpActivity()
    {
        Intent intent = new Intent(BaseLoginRegisterActivity.this, SignUpActivity.class);
        intent.putExtra("resume_sign_up_from_db", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void showWaitingDialog(String cancelMessage)
    {
        // The cancel message is passed to the shared progress dialog helper, and the new dialog
        // replaces any earlier reference.
        waitingDialog = UiUtils.createDefaultProgressDialog(BaseLoginRegisterActivity.this,cancelMessage);
        waitingDialog.show();
    }

    public void dismissWaitingDialog() {
        // The checks let this be called on every path, even when no dialog was created or it is
        // already closed.
        if (waitingDialog != null && waitingDialog.isShowing())
            waitingDialog.dismiss();
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Stores the received file and posts "UPDATE_IMAGE" so subscribed screens can show the new
     * image.
     */
    @Override
    public void onFileReceived(File file) {
        imageFile = file;
        EventBus.getDefault().post(new MessageEvent("UPDATE_IMAGE"));
    }

    /**
     * Shows the profile-picture options sheet. Gallery and camera both start for result with
     * request code 1 and mark the request as MY_PROFILE. Delete only posts "DELETE_IMAGE" and
     * leaves imageFile unchanged.
     */
    public void addImage() {
        // define observer for callback that is called after selecting an option
        SingleObserver<MoreOptionsType> moreOptionsObserver = new SingleObserver<MoreOptionsType>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onSuccess(MoreOptionsType type) {
                switch (type) {
                    case OPEN_GALLERY:
                        Intent i = new Intent(BaseLoginRegisterActivity.this, FileSelectionActivity.class);
                        i.putExtra("class", CameraActivityType.MY_PROFILE);
                        i.putExtra("files", FileSelectionActivity.FileTypes.GALLERY);
                        startActivityForResult(i, 1);
                        break;
                    case TAKE_PICTURE:
                        Intent intent = new Intent(BaseLoginRegisterActivity.this, CameraXActivity.class);
                        intent.putExtra("class", CameraActivityType.MY_PROFILE);
                        startActivityForResult(intent, 1);
                        break;
                    case DELETE:
                        EventBus.getDefault().post(new MessageEvent("DELETE_IMAGE"));
                        break;
                    default:
                        break;
                }


                // hide more options fragment
                MoreOptionsBottomSheetFragment oldMoreOptionsFragment = (MoreOptionsBottomSheetFragment) getSupportFragmentManager().findFragmentByTag(MORE_OPTIONS_FRAGMENT_TAG);
                if (oldMoreOptionsFragment != null)
                    oldMoreOptionsFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        MoreOptionsBuilder moreOptionsBuilder = new MoreOptionsBuilder(MoreOptionsBuilder.Type.PROFILE_PICTURE);

        MoreOptionsBottomSheetFragment moreOptionsFragment = new MoreOptionsBottomSheetFragment(
                moreOptionsBuilder.getTypesToAdd(), moreOptionsObserver
        );

        Bundle args = new Bundle();
        moreOptionsFragment.setArguments(args);
        moreOptionsFragment.show(getSupportFragmentManager(), MORE_OPTIONS_FRAGMENT_TAG);
        // Running pending transactions at once attaches the sheet now, so a lookup by
        // MORE_OPTIONS_FRAGMENT_TAG can find it right after this call.
        getSupportFragmentManager().executePendingTransactions();
    }
}
