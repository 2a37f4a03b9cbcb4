/*
 * Turns the fetched headlines into an inbox-style notification and posts it as background work.
 * doWork gathers the lines first, then hands the finished style to showNotification, which builds
 * and posts the notification.
 */
package com.raldabex.newspak.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.raldabex.newspak.R
import com.raldabex.newspak.ui.activity.MainActivity
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.retrieveHeadlinesAsync

class NotificationWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val style = NotificationCompat.InboxStyle()
        // The worker suspends here until the headlines are returned; each string becomes one inbox
        // line, and an empty result still posts a notification showing only the title.
        val headlines = retrieveHeadlinesAsync()

        for (string in headlines) {
            style.addLine(string)
        }

        showNotification(appContext, style)

        // Success is reported whenever the steps above return normally.
        return Result.success()
    }

    private fun showNotification(appContext: Context, style: NotificationCompat.InboxStyle) {
        val intent = Intent(appContext, MainActivity::class.java).apply {
            // These flags open MainActivity in a fresh task and clear any activity stack the app
            // already had.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntent: PendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0)

        val notification = NotificationCompat.Builder(
            appContext,
            appContext.getString(R.string.news_notification_channel_id)
        )
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(appContext.getString(R.string.news_notification_title))
            .setStyle(style)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()

        with(NotificationManagerCompat.from(appContext)) {
            // Reusing one fixed ID makes each run replace the previous headline notification
            // instead of adding another.
            notify(Constants.NEWS_NOTIFICATION_ID, notification)
        }
    }
}
