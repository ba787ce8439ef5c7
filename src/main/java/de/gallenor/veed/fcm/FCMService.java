/*
 * Receives push messages, lets the Braze helper consume its own, and turns the rest into local
 * notifications. Messages with a notification_type data field become post notifications built from
 * data fields, with text that depends on a count and a launcher intent carrying url and group
 * extras. Messages without that field, but with a legacy type containing "challenge", become a
 * challenge notification built from the notification payload. Each notification first asks
 * LocalStorageUtil for a count per group, and after a post notification the cached header
 * notifications call is cleared when the app is in the foreground outside the feed.
 */
package de.gallenor.veed.fcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.gallenor.veed.R;
import de.gallenor.veed.core.ApiDataGetter;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.LifecycleHandler;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    /**
     * Picks which counter LocalStorageUtil uses: POSTS for data-driven notifications, GAMIFICATION
     * for challenges.
     */
    public enum NotificationType
    {
        GAMIFICATION, POSTS
    }

    @Override
    public void onNewToken(String s)
    {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        // Returns early when the helper reports that it handled the message, so no second
        // notification is shown for it.
        boolean wasBrazeNotification = BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage);
        if (wasBrazeNotification){
            return;
        }

        // Check if message contains a data payload.
        Map<String, String> data = remoteMessage.getData();
        String type = data.get("notification_type");
        String typeOld = data.get("type");

        if(type == null || type.isEmpty()){
            // A message with neither key, with a type lacking "challenge", or a challenge without
            // a notification payload is dropped silently.
            if(typeOld != null && typeOld.contains("challenge")){
                RemoteMessage.Notification notification = remoteMessage.getNotification();
                if(notification != null){
                    createChallengeNotification(notification.getTitle(), notification.getBody());
                }
            }
            return;
        }

        String groupTag = data.get("apns-collapse-id");
        String notificationGroupId = data.get("notification_group_id");
        String notificationId = data.get("notification_id");
        String content = data.get("content");
        String url = data.get("url");
        String title = data.get("title");
        // Defaults to "" so the equals check in createNotification has a value to compare when the
        // key is absent.
        String urlBundled = "";
        if (data.containsKey("url_bundled")) {
            urlBundled = data.get("url_bundled");
        }
        // parseBoolean gives false for a missing key or any value other than "true" in any case,
        // so "yes" gives false.
        boolean isGroup = Boolean.parseBoolean(data.get("is_group"));

        createNotification(groupTag, notificationId, type, content, url, urlBundled, title, isGroup, notificationGroupId);

        updateNotificationIcon();
    }

    /**
     * The group count is fetched before the text is built because the text depends on it: with
     * type "8", count 3 gives "3 " plus the plural string, while count 1 gives the singular string
     * filled with content.
     */
    private void createNotification(String groupTag, String notificationId, String type, String content, String url, String urlBundled, String title, Boolean isGroup, String notificationGroupId) {
        int notificationNumber = LocalStorageUtil.getInstance().getAndUpdatePushNotificationGroupAmount(NotificationType.POSTS, groupTag);
        String text = buildNotificationText(notificationNumber, type, content);
        title = buildNotificationTitle(title, type);

        // On API 26 and later the system shows the notification only if a channel with this id
        // exists.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "studydrive_qa_channel")
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(getResources().getColor(R.color.blue_600))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setGroup("studydrive_qa_group");
        }

        Intent pushIntent = new Intent(getApplicationContext(), LauncherActivityK.class);
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The bundled url is used only when the count for this group is above 1 and one was
        // supplied, so count 2 with url_bundled set opens that url, while count 1 opens url.
        if (notificationNumber > 1 && !urlBundled.equals("")) {
            pushIntent.putExtra("url", urlBundled);
        } else {
            pushIntent.putExtra("url", url);
        }
        // Types 48 to 50, the best-answer case below, also set the shared holder flag and an
        // intent extra for the coin reward info.
        switch (type) {
            case "48":
            case "49":
            case "50":
                AppDataHolder.getInstance().showVcCoinReward = true;
                pushIntent.putExtra("show_vc_coin_reward_info", true);
                break;
        }

        // Setting the MIME type to the group tag makes intents of different groups unequal under
        // Intent.filterEquals, so with request code 0 and FLAG_UPDATE_CURRENT each group keeps its
        // own PendingIntent instead of overwriting another group's extras.
        pushIntent.setType(groupTag);
        pushIntent.putExtra("notification_group", groupTag);
        pushIntent.putExtra("notification_group_id", notificationGroupId);
        pushIntent.putExtra("notification_id", notificationId);
        pushIntent.putExtra("is_group", isGroup);

        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pi);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag and the fixed id together identify the notification, so a new message with the
        // same group tag replaces the earlier one, while other groups stay separate.
        notificationManager.notify(groupTag, 19384, notificationBuilder.build());
    }

    /**
     * From the second counted challenge on, the sender's title and body are replaced by a summary;
     * count 3 gives the new-challenges title and the achieved text formatted with 3.
     */
    private void createChallengeNotification(String title, String text){

        int notificationNumber = LocalStorageUtil.getInstance().getAndUpdatePushNotificationGroupAmount(NotificationType.GAMIFICATION, "challenge");

        if(notificationNumber > 1){
            title = getString(R.string.notification_text_new_challenges_title);
            text = buildNotificationTextGamification(notificationNumber, 0);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "studydrive_gf_channel")
                .setSmallIcon(R.drawable.icon_notif)
                .setColor(getResources().getColor(R.color.blue_600))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        Intent pushIntent = new Intent(getApplicationContext(), LauncherActivityK.class);
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        pushIntent.putExtra("type", "challenge");

        // Every challenge intent is equal, so FLAG_UPDATE_CURRENT keeps refreshing one shared
        // PendingIntent.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a tag, each challenge replaces the previous challenge notification.
        notificationManager.notify(19382, builder.build());
    }

    /**
     * Does nothing when the app is in the background or when no current activity is known.
     */
    private void updateNotificationIcon() {
        if (LifecycleHandler.isApplicationInForeground()) {
            Activity activity = LifecycleHandler.getCurrentActivity();
            if ((activity instanceof NavigationFeedActivityK))
                return;

            // refresh only if the user is in an activity other than the feed
            if (activity != null)
                ApiDataGetter.INSTANCE.clearCache(ApiDataGetter.CallName.HEADER_NOTIFICATIONS);
        }
    }

    /**
     * Best-answer types get a fixed title, and every other type keeps the title from the data
     * payload.
     */
    private String buildNotificationTitle(String title, String notificationType) {
        switch (notificationType) {
            case "48":
            case "49":
            case "50":
                return getString(R.string.notification_text_best_answer_received_title);
        }
        return title;
    }

    /**
     * amount is the group count: above 1 the number prefixes the plural string, otherwise the
     * singular string is filled with content. Unmatched types produce empty text.
     */
    private String buildNotificationText(int amount, String notificationType, String content) {
        switch (notificationType) {
            case "8":
                // New question on your document
                if (amount > 1) {
                    return amount + " " + getString(R.string.notification_text_new_question_your_doc_pl);
                } else {
                    return getString(R.string.notification_text_new_question_your_doc_sing, content);
                }
            case "10":
            case "11":
            case "28":
                // New answer on your question
                if (amount > 1) {
                    return amount + " " + getString(R.string.notification_text_new_answer_your_question_pl, content);
                } else {
                    return getString(R.string.notification_text_new_answer_your_question_sing, content);
                }
            case "14":
            case "15":
            case "29":
                // New answer to question you answered
                if (amount > 1) {
                    return amount + " " + getString(R.string.notification_text_new_answer_answered_question_pl, content);
                } else {
                    return getString(R.string.notification_text_new_answer_answered_question_sing, content);
                }
            case "44":
            case "45":
            case "46":
                // New answer on followed question
                if (amount > 1) {
                    return amount + " " + getString(R.string.notification_text_new_answer_followed_question_pl, content);
                } else {
                    return getString(R.string.notification_text_new_answer_followed_question_sing, content);
                }
            case "48":
            case "49":
            case "50":
                // Best answer received
                return getString(R.string.notification_text_best_answer_received_text);
        }

        return "";
    }

    /**
     * (3, 0) gives the achieved text, but (1, 0) fails every branch and returns empty. In this
     * class it is called only with expired 0 and achieved above 1.
     */
    private String buildNotificationTextGamification(int notificationNumberAchieved, int notificationNumberExpired)
    {
        if(notificationNumberAchieved > 1 && notificationNumberExpired == 0){
            return getString(R.string.notification_text_new_challenge_achieved, notificationNumberAchieved);
        }

        if (notificationNumberAchieved == 0 && notificationNumberExpired > 1){
            return getString(R.string.notification_text_new_challenge_expired, notificationNumberExpired);
        }

        if (notificationNumberAchieved >= 1 &&  notificationNumberExpired >= 1){
            return getString(R.string.notification_text_new_challenge_achieved_and_expired, notificationNumberAchieved, notificationNumberExpired);
        }

        return "";
    }
}
