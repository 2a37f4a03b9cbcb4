/*
 * Tests the daily headline notification under Robolectric, using the context, page map and helpers
 * inherited from AppTest. The first test flips the settings switch off and on and checks three
 * things each time: the saved preference, the state of the unique work named by
 * Constants.WORKER_TAG, and the stored WorkSpec. The WorkSpec must have a one-day interval, an
 * unmetered network and a first run at 11:00. The second test runs NotificationWorker once against
 * locally served pages and reads back the posted notification. It swaps the process-wide HTTPS
 * socket factory before serving and restores it in a finally block, so other tests are not left
 * trusting the test root.
 */
package com.raldabex.newspak

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.raldabex.newspak.ui.activity.MainActivity
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.worker.NotificationWorker
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationTest : AppTest() {

    /**
     * Blocks on the returned future, so every call inside an idleUntil condition reads the current
     * state rather than a cached list.
     */
    private fun uniqueWork() = WorkManager.getInstance(context).getWorkInfosForUniqueWork(Constants.WORKER_TAG).get()

    @Test
    fun notificationSwitchCancelsAndSchedulesTheDailyWork() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        showSettings(activity)
        val switch = activity.findViewById<SwitchCompat>(R.id.sw_sf_title)
        val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)

        switch.performClick()
        // Reading with the opposite default (true) means this passes only if false was actually
        // written, not merely because the key is absent.
        assertEquals(false, prefs.getBoolean(Constants.WORKER_TAG, true))
        // all() is also true for an empty list, so this holds whether the work was cancelled or
        // never existed.
        idleUntil { uniqueWork().all { it.state == WorkInfo.State.CANCELLED } }

        switch.performClick()
        assertEquals(true, prefs.getBoolean(Constants.WORKER_TAG, false))
        idleUntil { uniqueWork().any { it.state == WorkInfo.State.ENQUEUED } }
        // single() throws unless exactly one entry is enqueued, so scheduling the work twice would
        // fail here.
        val id = uniqueWork().single { it.state == WorkInfo.State.ENQUEUED }.id
        // Room refuses the main thread.
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> {
            WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(id.toString())
        }.get()
        assertEquals(TimeUnit.DAYS.toMillis(1), spec.intervalDuration)
        assertEquals(NetworkType.UNMETERED, spec.constraints.requiredNetworkType)
        // The next run is the enqueue time plus initialDelay, read in the default time zone. For
        // example, enqueuing at 14:30 needs a delay of about 20.5 hours to land on 11:00 the next
        // day.
        val firstRun = Calendar.getInstance().apply { timeInMillis = spec.calculateNextRunTime() }
        assertEquals(11, firstRun.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, firstRun.get(Calendar.MINUTE))
        // The range is inclusive at both ends, so a delay of exactly zero or exactly one day both
        // pass.
        assertTrue(spec.initialDelay in 0..TimeUnit.DAYS.toMillis(1))
    }

    @Test
    fun workerPostsOneInboxLinePerHeadlineInSourceOrder() {
        // Keys are host plus path. The nation page below has no headline, so seven pages should
        // give six lines.
        pages["www.dawn.com/latest-news"] = "<article><h2><a href='/1'>Dawn: floods recede in Sindh</a></h2></article>"
        pages["www.thenews.com.pk/latest-stories"] = "<ul><li><h2><a href='/2'>The News: talks resume</a></h2></li></ul>"
        pages["tribune.com.pk/"] = "<div class='main-section1-top-heading'><a href='/3'><h2>Tribune: new dam approved</h2></a></div>"
        pages["nation.com.pk/national"] = "<p>No headline on this page</p>"
        pages["www.brecorder.com/latest-news"] = "<article><h2><a href='/5'>Recorder: exports climb</a></h2></article>"
        pages["dailytimes.com.pk/top-news/"] = "<article><h2><a href='/6'>Daily Times: census results out</a></h2></article>"
        pages["www.pakistantoday.com.pk//"] = "<div class='td-module-container'><h3><a href='/7'>Pakistan Today: rail link opens</a></h3></div>"
        // certificateAuthority(0) makes a root that may sign leaf certificates but no intermediate
        // authorities.
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val site = HeldCertificate.Builder().signedBy(root).apply {
            // Each key's host, the text before its first '/', becomes a subject alternative name,
            // so one certificate covers all seven sites. For example, "tribune.com.pk/" gives
            // "tribune.com.pk".
            pages.keys.forEach { addSubjectAlternativeName(it.substringBefore('/')) }
        }.build()
        val serverCertificates = HandshakeCertificates.Builder().heldCertificate(site, root.certificate).build()
        val trusted = HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build()
        // The default factory is saved because setDefaultSSLSocketFactory changes it for the whole
        // process.
        val defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted.sslSocketFactory())
        try {
            servePages("https", serverCertificates.sslSocketFactory())
            servePages("http")
            // A one-time request runs the worker at once instead of waiting for the daily
            // schedule.
            val request = OneTimeWorkRequest.from(NotificationWorker::class.java)
            WorkManager.getInstance(context).enqueue(request)
            idleUntil { WorkManager.getInstance(context).getWorkInfoById(request.id).get().state == WorkInfo.State.SUCCEEDED }
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
        }

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(9001)
        assertEquals(context.getString(R.string.news_notification_channel_id), notification.channelId)
        assertEquals(context.getString(R.string.news_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        // The lines must keep the order of the pages above, with the page that has no headline
        // left out.
        assertEquals(
            listOf(
                "Dawn: floods recede in Sindh", "The News: talks resume", "Tribune: new dam approved",
                "Recorder: exports climb", "Daily Times: census results out", "Pakistan Today: rail link opens"
            ),
            notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() }
        )
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        // Tests the single NEW_TASK bit, so other flags on the intent do not matter.
        assertTrue(opens.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
