/*
 * Handles broadcasts in two ways: a boot-completed broadcast schedules a fresh exact wake-up alarm
 * a configured number of days ahead, and any other broadcast posts a notification that points the
 * user to recommended documents. The alarm's PendingIntent is kept on the AppController singleton
 * so that the next scheduling call can cancel the earlier alarm before replacing it. The computed
 * trigger time is stored on AppDataHolder. Tapping the notification opens the launcher activity
 * with extras that name an analytics event and a destination page.
 */
package de.gallenor.veed.entities

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.ui.activity.LauncherActivityK

import java.util.Calendar

/**
 * A fixed id makes each new wake-up notification replace the one already shown instead of adding
 * another.
 */
private const val NOTIFICATION_ID = 19386

class WakeUpRecommendedDocsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored, so it neither reschedules nor notifies.
        intent?.let {
            // Alarms are lost on reboot, so they are scheduled again after boot
            if (intent.action == "android.intent.action.BOOT_COMPLETED") {
                recreateAlarm(context)
            } else {
                generateNotification(context)
            }
        }
    }

    /**
     * Schedules a one-shot RTC_WAKEUP alarm, which wakes the device, at the current time plus
     * daysWakeUpRecommendedDocsNotification days. For example, a setting of 3 fires three calendar
     * days from now at the same time of day.
     */
    @SuppressLint("WrongConstant")
    fun recreateAlarm(context: Context) {
        val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This reads the PendingIntent stored by the previous call, so it must run before the next
        // statement overwrites that field.
        cancelPreviousAlarm(alarmManager)
        val intent = Intent(context, WakeUpRecommendedDocsBroadcastReceiver::class.java)
        AppController.getInstance().pendingIntent = PendingIntent.getBroadcast(
            context, 19386, intent,
            PendingIntent.FLAG_MUTABLE
        )
        val calendar = Calendar.getInstance()
        // Adding to Calendar.DATE rolls over months and years. A value of 0 puts the trigger at
        // the current moment.
        calendar.add(Calendar.DATE, AppDataHolder.getInstance().daysWakeUpRecommendedDocsNotification)
        AppDataHolder.getInstance().futureWakeUpRecommendedDocsNotificationInMillis = calendar.getTimeInMillis()
        // If setExact throws SecurityException, the exception is caught and no alarm is set, while
        // the trigger time stored above stays in place.
        try {
            if (AppController.getInstance().pendingIntent != null) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    AppDataHolder.getInstance().futureWakeUpRecommendedDocsNotificationInMillis,
                    AppController.getInstance().pendingIntent!!
                )
            }
        } catch (e: SecurityException) {
        }
    }

    private fun cancelPreviousAlarm(alarmManager: AlarmManager) {
        if (AppController.getInstance().pendingIntent != null) {
            alarmManager.cancel((AppController.getInstance().pendingIntent)!!)
        }
    }

    private fun generateNotification(context: Context) {
        val notificationText: String?
        val selfUser = UserDataHolder.getSelfUser()
        // The general text is used when there is no self user as well as for users who are not
        // pupils.
        notificationText = if (selfUser != null && selfUser.isPupil) {
            context.resources.getString(R.string.wake_up_recommended_docs_notification_text_pupil)
        } else {
            context.resources.getString(R.string.wake_up_recommended_docs_notification_text)
        }
        // On Android 8 and later the notification is shown only if a channel with this id exists.
        val notificationBuilder = NotificationCompat.Builder(context,"studydrive_wakeup_documents")
        // BigTextStyle shows the full text when the notification is expanded. The chain ends by
        // assigning color, the Kotlin property form of setColor, on the builder.
        notificationBuilder
            .setSmallIcon(R.drawable.icon_notif)
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentText(notificationText)
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(notificationText)
            )
            .color = ContextCompat.getColor(context, R.color.blue_600)
        val intent = Intent(context, LauncherActivityK::class.java)
        intent.putExtra("analytics_event", "notif_wake_up_recommended_docs_opened")
        intent.putExtra("destination_page", "recommended_documents")
        // If the launcher activity is already in the task, the activities above it are cleared. If
        // it is on top, it receives this intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_CANCEL_CURRENT discards an earlier PendingIntent with request code 0 for this
        // activity intent, so the extras set here are the ones delivered.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setContentIntent(pendingIntent)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build())
    }
}
