/*
 * Builds app notifications on a single channel keyed by the package name. Constructing the helper
 * creates that channel on Android 8 and later, so a notification built afterwards by
 * buildNotification lands in a channel that already has sound, lights, badge and vibration set. On
 * older versions the same sound and vibration are put on each notification instead. The companion
 * check reads a user preference and does not depend on any helper instance.
 */
package com.zalvanex.android.data.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.zalvanex.android.R
import com.zalvanex.android.data.application.AppResources

class NotificationHelper(context: Context) :ContextWrapper(context){

    /**
     * The channel created in init and every builder share this id, so both must use the same
     * value.
     */
    private val channelId = packageName

    companion object{
        /**
         * Reads the default preferences of AppResources' context rather than this wrapper's, and a
         * key never written counts as enabled.
         */
        fun isPushNotificationsEnabled(): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(AppResources.getContext())
                .getBoolean("ShowPushNotifications", true)
        }
    }

    init {
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.setShowBadge(true)
            channel.lightColor = 0xFFC9AA26.toInt()
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val audioAttrs =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()

            channel.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                audioAttrs
            )
            channel.enableVibration(true)
            // Android reads the pattern as alternating off and on times in milliseconds, starting
            // with off: wait 1000, vibrate 1000, wait 1000, vibrate 1000, wait 1000.
            channel.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * The same content serves as the collapsed line and the expanded big text, and auto-cancel
     * removes the notification once it is tapped.
     */
    fun buildNotification(content: String?,pendingIntent:PendingIntent?) : Notification {
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.mipmap.ic_notification)
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.ic_launcher_round
            )
        )
        builder.setContentTitle(getString(R.string.app_name))
        builder.setContentText(content)
        builder.setAutoCancel(true)
        builder.setShowWhen(true)
        builder.setContentIntent(pendingIntent)
        builder.setLights(
            0xFFC9AA26.toInt(),
            500,
            500
        ) //LED color with its on and off durations in milliseconds
        /* Set the big text style. */
        val bigTextStyle = NotificationCompat.BigTextStyle()
        /* Add the big text to the style. */
        bigTextStyle.bigText(content)
        /* Set the big text style. by use bigTextStyle instance */
        builder.setStyle(bigTextStyle)

        /* calling setVisibility ad set the value to VISIBILITY_PUBLIC tell the OS that it is ok to show this notification on the lock screen */
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        // From Android 8 on, sound, vibration, lights and priority come from the channel and the
        // builder's values are ignored, so sound and vibration are set here only for older
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(
                RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION
                )
            )
            builder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        }
        return builder.build()
    }
}
