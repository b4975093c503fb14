/*
 * Schedules and shows the local push notification. setAlarm hands AlarmManager a broadcast
 * PendingIntent for this receiver. When that alarm fires, onReceive builds the notification from
 * the title and text stored in AppSmartSettings, points a tap at the app's launch intent and
 * reports the show.
 */
package com.gartetra.base.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.gartetra.base.appsflyerutil.ApiReportHelper
import com.gartetra.base.settings.AppSmartSettings

/**
 * The local push: setAlarm schedules this receiver, which shows the remote-config push text; a
 * tap opens the app.
 */
class NotificationAlarm : BroadcastReceiver() {

    companion object {
        const val CHANNEL_ID = "local_push"
        const val EXTRA_LOCAL_PUSH = "local_push"

        /**
         * Alarms with the same requestCode share one PendingIntent, so a later call replaces the
         * earlier alarm instead of adding a second one.
         */
        fun setAlarm(context: Context, requestCode: Int, triggerAtMillis: Long) {
            val intent = Intent(context, NotificationAlarm::class.java)
            val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; set is not an exact
            // alarm, so delivery may come late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and creating a channel that already exists changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launch?.putExtra(EXTRA_LOCAL_PUSH, true)
        val contentIntent = PendingIntent.getActivity(context, 0, launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(AppSmartSettings.notificationTitle)
            .setContentText(AppSmartSettings.notificationContent)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The id is a constant, so each new push replaces the previous one in the shade.
        manager.notify(CHANNEL_ID.hashCode(), notification)
        ApiReportHelper.get().pushShow()
    }
}
