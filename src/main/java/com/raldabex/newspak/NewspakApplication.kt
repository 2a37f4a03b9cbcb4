/*
 * Runs on every process start, before any activity: the ad SDK first, then the notification
 * channel, then the daily worker. The worker switch is read from the preferences file named after
 * the app, the same one MainActivity reads for the theme, and it counts as on until something
 * stores false.
 */
package com.raldabex.newspak

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.Configuration
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.MoPubSdk
import com.raldabex.newspak.utils.startWorker

/**
 * Starts the ad SDK, the headlines channel and, when the user keeps it on, the daily worker.
 * WorkManager is initialised on demand through Configuration.Provider.
 */
class NewspakApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        MoPubSdk(this)
        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.news_notification_channel_id),
                getString(R.string.news_notification_title),
                NotificationManager.IMPORTANCE_HIGH
            )
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        val sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean(Constants.WORKER_TAG, true)) startWorker()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
