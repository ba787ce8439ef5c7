/*
 * Schedules and shows a reminder notification. On a boot broadcast it rebuilds the exact alarm; on
 * any other non-null intent, including the alarm itself firing, it posts the notification.
 * recreateAlarm shares its PendingIntent through AppController and keeps the due time in
 * AppDataHolder, so a reboot reuses a pending time rather than restarting the countdown. The
 * notification opens the launcher activity and carries an analytics extra.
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
import de.gallenor.veed.ui.activity.LauncherActivityK
import java.util.Calendar

class WakeUpBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is ignored.
        intent?.let {
            if (it.action == "android.intent.action.BOOT_COMPLETED") {
                // device was booted
                recreateAlarm(context)
            } else {
                generateNotification(context)
            }
        }
    }



    /**
     * Recreates the alarm for showing the wake up notification
     */
    @SuppressLint("WrongConstant")
    private fun recreateAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The intent has no action, so when the alarm fires, onReceive takes the notification
        // branch.
        val pendingIntent = PendingIntent.getBroadcast(
                context, 19381,
                Intent(context, WakeUpBroadcastReceiver::class.java),
                PendingIntent.FLAG_MUTABLE
        )
        // Stored globally; the setExact call below reads the intent back from there.
        AppController.getInstance().pendingIntent = pendingIntent

        // calculate correct alarm time
        val todayCal = Calendar.getInstance()
        val currentTimeInMillis = todayCal.timeInMillis
        // A stored time of zero or less means no reminder is pending, so one is set
        // daysWakeUpNotification days ahead, e.g. 3 days after a Monday noon boot gives Thursday
        // noon.
        if (AppDataHolder.getInstance().futureWakeUpNotificationInMillis <= 0) {
            todayCal.add(Calendar.DATE, AppDataHolder.getInstance().daysWakeUpNotification)
            AppDataHolder.getInstance()
                    .setFutureWakeUpNotificationInMillis(todayCal.timeInMillis)
        }

        // A positive stored time already in the past means the alarm was missed. todayCal still
        // holds the current time here, so, e.g., a boot at 08:00 after a missed 07:00 alarm
        // reschedules it for 08:02.
        if (currentTimeInMillis > AppDataHolder.getInstance().futureWakeUpNotificationInMillis) {
            todayCal.add(Calendar.MINUTE, 2) // If alarm was missed, set it again and send notification in two minutes
            AppDataHolder.getInstance()
                    .setFutureWakeUpNotificationInMillis(todayCal.timeInMillis)
        }

        // set notification to come when the day limit is expired
        try {
            if (AppController.getInstance().pendingIntent != null) {
                // RTC_WAKEUP wakes the device at that wall-clock time; if exact alarms are not
                // permitted, the SecurityException is swallowed and no alarm is set.
                alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        AppDataHolder.getInstance().futureWakeUpNotificationInMillis,
                        AppController.getInstance().pendingIntent!!
                )
            }
        } catch (ignored: SecurityException) {
        }
    }

    /**
     * Generates the notification for the wake up notification
     */
    private fun generateNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, "studydrive_wakeup_group")

        // The same text serves as the short content and the expanded big text; auto-cancel removes
        // the notification when tapped.
        builder
                .setSmallIcon(R.drawable.icon_notif)
                .setContentTitle(context.resources.getString(R.string.app_name))
                .setContentText(context.resources.getString(R.string.wake_up_notification_text))
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(context.resources.getString(R.string.wake_up_notification_text)))
                .setColor(ContextCompat.getColor(context, R.color.blue_600))

        val notificationIntent = Intent(context, LauncherActivityK::class.java)
        notificationIntent.putExtra("analytics_event", "notif_wake_up_opened")
        // Together these flags reuse a launcher activity already on top instead of stacking a new
        // one.
        notificationIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
        // extras are fresh.
        val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // With a fixed id, a new reminder replaces an earlier one that is still shown.
        notificationManager.notify(19381, builder.build())
    }

}
