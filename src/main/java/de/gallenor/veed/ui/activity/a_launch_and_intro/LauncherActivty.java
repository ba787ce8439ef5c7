/*
 * Starts the app. On create it signs out of the Google sign-in client, logs an optional analytics
 * event, reads a deep link from a "url" extra or the intent data, queues shared files, clears
 * temporary files and records push-notification details. If a user is already loaded and the
 * backstack has entries, it reopens the gamification screen or the last backstack screen and
 * finishes. Otherwise it plays a MotionLayout animation. On resume, a signed-in device sets
 * isLoggedIn and goes through the profile check. For signed-out users, the finished animation
 * opens WelcomeActivity with the logo as a shared element. The launcher then stays open until a
 * FINISH_LAUNCH_ACTIVITY broadcast arrives.
 */
package de.gallenor.veed.ui.activity.a_launch_and_intro;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.app.ActivityOptionsCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.gallenor.veed.R;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.databinding.ActivityLauncherMotionBinding;
import de.gallenor.veed.entities.deeplink.Deeplink;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.notification.PushNotification;
import de.gallenor.veed.fcm.FCMService;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK;
import de.gallenor.veed.ui.activity.h_gamification.GamificationActivity;

import java.io.File;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class LauncherActivty extends BaseLoginRegisterActivity
{

    /**
     * Action string that closes the launcher; the receiver registered after starting
     * WelcomeActivity listens for it.
     */
    public static final String FINISH_LAUNCH_ACTIVITY = "FINISH_LAUNCH_ACTIVITY";

    private ActivityLauncherMotionBinding binding;
    /**
     * The activity itself, used as the context for the backstack intents.
     */
    private Context context = this;
    LocalStorageUtil localStorage= LocalStorageUtil.getInstance();
    /**
     * Set to GAMIFICATION only when the intent's "type" extra is "challenge"; otherwise it stays
     * null.
     */
    private FCMService.NotificationType notificationType = null;
    private boolean isChallengeNotification = false;

    /**
     * Set in onResume once local storage reports a signed-in user. The transition listener reads
     * it to choose between setting the progress back and opening the welcome screen.
     */
    private boolean isLoggedIn = false;

    /**
     * Empty, so files delivered through this base-class callback are ignored here.
     */
    @Override
    public void onFileReceived(File file)
    {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Sets the back-press count held by the shared backstack to zero on every launch.
        Backstack.getInstance().setBackpressed(0);

        // Sign out of Google
        GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestId().build()).signOut();

        Intent intent = getIntent();
        String action = intent.getAction();

        //Start the Analytics Event if this is given as parameter in the intent
        String firebaseTag = getIntent().getStringExtra("analytics_event");
        // Only a non-null, non-empty tag is logged, and it is sent with an empty parameter bundle.
        if(firebaseTag != null && firebaseTag.isEmpty() == false)
            AppController.getInstance().logFirebaseEvent(this,firebaseTag,new Bundle());

        // A "url" extra takes precedence over the intent's data URI when both are present.
        String uriString = getIntent().getStringExtra("url");

        // Applies the stored dark-mode choice only from API 23 up to, but not including, API 29.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q && android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M )
        {
            changeDarkModeStatus(appDataHolder.getDarkModeStatus());
        }

        Uri data = null;

        if (uriString != null)
        {
            data = Uri.parse(uriString);
        }
        else
        {
            data = intent.getData();
        }
        if (data != null)
        {
            String scheme = data.getScheme();
            String host = data.getAuthority();
            String path = data.getPath();
            // getQueryParameter throws on opaque URIs, so "show" is read only from hierarchical
            // ones; a query of ?show=y gives showString "y".
            String showString = data.isHierarchical() ? data.getQueryParameter("show") : null;
            // A link is accepted only over https, with a non-empty path and one of the listed
            // hosts; any other URI is ignored.
            if("https".equals(scheme) && path != null && !path.equals("") && host != null && (host.equals("staging.app-host.example") || host.equals("www.staging-01.app-host.example")  || host.equals("www.app-host.example") || host.equals("app-host.example")|| host.equals("retro.app-host.example")|| host.equals("www.retro.app-host.example")) )
            {
                Deeplink deeplink = Deeplink.fromPath(path, showString);
                if(deeplink.getType() != null)
                {
                    // An email-verification link is resolved at once through the API with its id
                    // and token. Every other typed link is stored in AppDataHolder for a later
                    // screen. Links with a null type are dropped.
                    if (deeplink.getType() != null && deeplink.getType().equals("verify_email"))
                    {
                        ApiDataGetter.getInstance().verifyEmail(this, deeplink.getId(), deeplink.getTokenString());
                    }
                    else
                    {
                        AppDataHolder.getInstance().setDeeplink(deeplink);
                    }
                }
            }
        }

        // Only ACTION_SEND intents are read for a shared file in EXTRA_STREAM.
        if (Intent.ACTION_SEND.equals(action))
            handleShareFileAction(intent);

        // Both cleanups run on every launch, including launches that leave early through the
        // backstack path below.
        checkInternalFiles();
        removeCreatedPdfFiles();

        //Get Notification group for the Intent
        String type = getIntent().getStringExtra("notification_group");

        // A "challenge" type marks a gamification notification, and the literal "challenge" is
        // passed as its notification id.
        if(getIntent().hasExtra("type")){
            isChallengeNotification = getIntent().getStringExtra("type").equals("challenge");
            if (isChallengeNotification) {
                notificationType = FCMService.NotificationType.GAMIFICATION;
                handlePushNotificationData(notificationType,"challenge");
            }
        }
        // A non-empty "notification_group" extra is handled as a posts notification, with the
        // group value passed as the notification id.
        if(type != null && !type.equals("")){
            handlePushNotificationData(FCMService.NotificationType.POSTS,type);
        }

        // Fast path: with a user loaded and screens on the backstack, the launcher skips its
        // layout and animation and reopens a screen.
        if(AppDataHolder.getInstance().getSelfUser() != null && getBackstack().hasItems()){
            // Any exception in this block abandons the fast path and falls through to the normal
            // launch animation.
            try{
                String name = AppDataHolder.getInstance().getSelfUser().getName();
                // A user whose name is blank gets no redirect; the launcher just closes.
                if ( name.trim().length() == 0) {
                    finish();
                    return;
                }

                Intent checkBackstackIntent;
                // A challenge notification opens the gamification screen with tab_to_open 1.
                // Otherwise the top backstack entry reopens with its source id, name and type.
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
                // one.
                if(isChallengeNotification){
                    checkBackstackIntent = new Intent(context, GamificationActivity.class);
                    checkBackstackIntent.putExtra("tab_to_open", 1);
                    checkBackstackIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(checkBackstackIntent);
                }else {
                    checkBackstackIntent = new Intent(context, getBackstack().getLastItem().getaClass());
                    checkBackstackIntent.putExtra("content_source_id", getBackstack().getLastItem().getSourceId());
                    checkBackstackIntent.putExtra("content_source_name", getBackstack().getLastItem().getName());
                    checkBackstackIntent.putExtra("content_source_type", getBackstack().getLastItem().getType());
                    checkBackstackIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(checkBackstackIntent);
                }
                finish();
                return;
            }catch (Exception ignored) {}
        }

        // Reached only on the normal path, so notification channels and the device-type property
        // are set up only here.
        binding = ActivityLauncherMotionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        createNotificationChannel();
        addDeviceTypeUserProperty();

        binding.getRoot().addTransitionListener(new MotionLayout.TransitionListener()
        {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId)
            {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress)
            {
                // When signed in, the reported progress is set back on the layout. Navigation for
                // that case comes from onResume, not from this listener.
                if (isLoggedIn)
                {
                    binding.getRoot().setProgress(progress);
                }
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId)
            {
                // Signed-out users reach the welcome screen only after the launch animation
                // completes.
                if (!isLoggedIn)
                {
                    startNextActivityWithSharedElementTransition();
                }
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress)
            {

            }
        });
    }

    /**
     * Returns GAMIFICATION for a challenge-notification launch, otherwise null.
     */
    public FCMService.NotificationType getNotificationType() {
        return notificationType;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // On a signed-in device, the profile check picks the next screen and takes the binding
        // root's context as the activity. The binding exists only after the normal path of
        // onCreate.
        if(localStorage.isUserSignedInOnDevice())
        {
            isLoggedIn = true;
            checkMandatoryProfileInputsAndLeadToActivity((Activity) binding.getRoot().getContext());
        }
    }

    /**
     * On API 26 and up, creates five channels and removes the old download channel id. Its
     * settings are carried over under a new id with low importance and no sound. Creating a
     * channel that already exists again updates only its name and description.
     */
    private void createNotificationChannel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            // Get the notification manager
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            CharSequence name = getString(R.string.notification_channel_qa_name);
            String description = getString(R.string.notification_channel_qa_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel("studydrive_qa_channel", name, importance);
            mChannel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(mChannel);
            // A channel's importance and sound are fixed once it is created, so new settings for
            // downloads need a different channel id.
            notificationManager.deleteNotificationChannel("studydrive_dl_channel");

            CharSequence nameForOldNotification = getString(R.string.notification_channel_download_name);
            String descriptionOldNotification = getString(R.string.notification_channel_download_description);

            int importanceOldNotification = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel oldChannel = new NotificationChannel("studydrive_dl_channel_1", nameForOldNotification, importanceOldNotification);
            oldChannel.setSound(null, null);

            oldChannel.setDescription(descriptionOldNotification);

            notificationManager.createNotificationChannel(oldChannel);

            CharSequence upload_name = getString(R.string.notification_channel_upload_name);
            String upload_description = getString(R.string.notification_channel_upload_description);
            int upload_importance = NotificationManager.IMPORTANCE_LOW;

            // Upload notifications are silent, have no vibration and are allowed to bypass Do Not
            // Disturb.
            NotificationChannel uploadChannel = new NotificationChannel("studydrive_up_channel", upload_name, upload_importance);
            uploadChannel.setDescription(upload_description);
            uploadChannel.setVibrationPattern(null);
            uploadChannel.setSound(null, null);
            uploadChannel.enableVibration(false);
            uploadChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(uploadChannel);

            CharSequence gamification_name = getString(R.string.notification_channel_gamification_name);
            String gamification_description = getString(R.string.notification_channel_gamification_description);
            int gamification_importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel gfChannel = new NotificationChannel("studydrive_gf_channel", gamification_name, gamification_importance);
            gfChannel.setDescription(gamification_description);
            notificationManager.createNotificationChannel(gfChannel);

            CharSequence wakeup_name = getString(R.string.notification_channel_wakeup_name);
            String wakeup_description = getString(R.string.notification_channel_wakeup_description);
            int wakeup_importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel wakeupChannel = new NotificationChannel("studydrive_wakeup_group", wakeup_name, wakeup_importance);
            wakeupChannel.setDescription(wakeup_description);
            notificationManager.createNotificationChannel(wakeupChannel);
        }
    }

    /**
     * Marks the start as coming from the launcher, then opens WelcomeActivity with the logo shared
     * under the name "brandAnimation", which the next screen must also use. If building or
     * starting the animated transition throws, the flag is cleared and WelcomeActivity opens
     * without animation. In that case no finish receiver is registered.
     */
    private void startNextActivityWithSharedElementTransition()
    {
        try
        {
            AppDataHolder.getInstance().setLauncherStart(true);
            // create the transition animation with the shared launcher logo
            ActivityOptionsCompat options = ActivityOptionsCompat
                    .makeSceneTransitionAnimation(this, binding.imageViewLauncherLogo, "brandAnimation");

            Intent intent = new Intent(this, WelcomeActivity.class);
            // start the new activity
            startActivity(intent, options.toBundle());

            createBroadcastToFinishAfterTransition();
        }
        catch (Exception exception)
        {
            AppDataHolder.getInstance().setLauncherStart(false);
            Intent intent = new Intent(this, WelcomeActivity.class);
            // start the new activity
            startActivity(intent);
        }
    }

    /**
     * On the first matching broadcast the receiver finishes the launcher and unregisters itself.
     */
    private void createBroadcastToFinishAfterTransition()
    {
        registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if(intent.getAction().equals(FINISH_LAUNCH_ACTIVITY))
                {
                    finish();
                    unregisterReceiver(this);
                }
            }
        }, new IntentFilter(FINISH_LAUNCH_ACTIVITY));
    }

    /**
     * If an upload screen is in progress, the URI is posted on the EventBus as
     * SHARED_UPLOAD_RECEIVED and that screen is brought forward. Otherwise the URI is added to
     * AppDataHolder's shared-file collection for later.
     */
    private void handleShareFileAction(Intent intent)
    {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null)
        {
            if (AppController.getInstance().isUploadActivityInProgress())
            {
                EventBus.getDefault().post(new MessageEvent("SHARED_UPLOAD_RECEIVED", imageUri));

                Intent uploadIntent = new Intent(LauncherActivty.this, UploadActivityK.class);
                uploadIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(uploadIntent);
            }
            else
            {
                getAppDataHolder().getSharedFileUris().add(imageUri);
            }
        }
    }

    /**
     * Sets the analytics property to "tablet" or "mobile" from the isTablet boolean resource.
     * Exceptions are swallowed so launch goes on.
     */
    private void addDeviceTypeUserProperty()
    {
        try
        {
            String deviceType = getResources().getBoolean(R.bool.isTablet) ? "tablet" : "mobile";

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setUserProperty("device_type", deviceType);
        }
        catch (Exception exception)
        {

        }
    }

    /**
     * Empties the temp_created_pdf folder under the app's files directory through cleanFolder.
     */
    private void removeCreatedPdfFiles()
    {
        String tmpFilePath = getFilesDir() + "/temp_created_pdf";
        File temp_created_pdf = new File(tmpFilePath);

        cleanFolder(temp_created_pdf);
    }

    /**
     * Deletes each direct child of temp_preview_downloads whose name is not in the keep list from
     * local storage. With a keep list of {a.pdf} and files a.pdf and b.pdf, only a.pdf remains.
     */
    private void checkInternalFiles()
    {
        HashSet<String> filesToKeep = LocalStorageUtil.getInstance().getTempFileListToKeep();
        String pdfDisplayFolderPath = getFilesDir() + "/temp_preview_downloads";

        File pdfDisplayFolder = new File(pdfDisplayFolderPath);

        if(pdfDisplayFolder.exists() && pdfDisplayFolder.isDirectory() )
        {
            for(File file : pdfDisplayFolder.listFiles())
            {
                if( !filesToKeep.contains(file.getName() ) )
                    file.delete();
            }
        }
    }

    /**
     * Gamification notifications only clear their stored group count. Posts notifications clear
     * the count for the given id and store a PushNotification built from the intent's
     * notification_id, notification_group_id and is_group extras.
     */
    private void handlePushNotificationData(FCMService.NotificationType type, String notification_id){
        if(type == FCMService.NotificationType.GAMIFICATION) {
            LocalStorageUtil.getInstance().removeNotificationGroupAmount(FCMService.NotificationType.GAMIFICATION,notification_id);
            return;
        }
        String id = getIntent().getStringExtra("notification_id");
        String notification_group_id = getIntent().getStringExtra("notification_group_id");
        // is_group falls back to false when the extra is absent.
        Boolean is_group = getIntent().getBooleanExtra("is_group", Boolean.FALSE);
        LocalStorageUtil.getInstance().removeNotificationGroupAmount(FCMService.NotificationType.POSTS,notification_id);
        AppDataHolder.getInstance().setPushNotification(new PushNotification(id, notification_id, notification_group_id, is_group));
    }
}
