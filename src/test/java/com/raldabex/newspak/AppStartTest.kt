/*
 * Robolectric tests of a fresh launch of MainActivity, of the Settings theme switch and of the
 * Settings buttons' intents. Each builds the activity with setup(), which takes it through create,
 * start and resume, then lets the main looper run through AppTest's idleUntil until an
 * asynchronous result shows. The theme test keeps its controller and waits for get() to return a
 * new instance, which is how it sees the recreation.
 */
package com.raldabex.newspak

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldabex.newspak.ui.activity.MainActivity
import com.raldabex.newspak.ui.fragment.business.BusinessFragment
import com.raldabex.newspak.ui.fragment.currentaffair.CurrentAffairFragment
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.MoPubSdkInitialized
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AppStartTest : AppTest() {

    @Test
    fun startShowsBottomNavigationOverCurrentAffairsAndStartsServices() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for MoPubSdkInitialized's LiveData to hold true, so the ad SDK start begun by the
        // application has finished before anything is checked.
        idleUntil { MoPubSdkInitialized.isMoPubSdkInitialized().value == true }

        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(
            listOf("Current affairs", "Business", "Settings"),
            (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() }
        )
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is CurrentAffairFragment)
        // Nothing is saved yet, so MainActivity's dark default applies and the night bits read
        // UI_MODE_NIGHT_YES.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        val channelId = context.getString(R.string.news_notification_channel_id)
        assertNotNull(context.getSystemService(NotificationManager::class.java).getNotificationChannel(channelId))
        // The worker preference is unset too, so the application called startWorker: exactly one
        // unique work entry under WORKER_TAG must be enqueued, and single() fails on zero or two.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(Constants.WORKER_TAG).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // Setting selectedItemId runs the same listener as a tap; the replace commits
        // asynchronously, hence the wait.
        navView.selectedItemId = R.id.navigation_business
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is BusinessFragment }
    }

    @Test
    fun themeSwitchSavesThePreferenceAndRecreatesInThatTheme() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        showSettings(activity)
        assertTrue(activity.findViewById<SwitchCompat>(R.id.sw_sf_title).isChecked)
        val darkTheme = activity.findViewById<SwitchCompat>(R.id.sw_sf_dark_theme)
        assertTrue(darkTheme.isChecked)

        // Turning it off saves false and recreates the activity in day mode.
        darkTheme.performClick()
        idleUntil { controller.get() !== activity }
        val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        assertEquals(false, prefs.getBoolean(Constants.DARK_THEME_TAG, true))
        val recreated = controller.get()
        assertEquals(Configuration.UI_MODE_NIGHT_NO, recreated.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        // Switching back stores true, read here with a default of false so only the stored value
        // can pass.
        recreated.findViewById<SwitchCompat>(R.id.sw_sf_dark_theme).performClick()
        idleUntil { controller.get() !== recreated }
        assertEquals(true, prefs.getBoolean(Constants.DARK_THEME_TAG, false))
        assertEquals(Configuration.UI_MODE_NIGHT_YES, controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun settingsButtonsSendTheirIntents() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        showSettings(activity)
        val shadowActivity = shadowOf(activity)

        // No store app: the market link cannot be opened.
        shadowOf(activity.application).checkActivities(true)
        // With activity checking on, starting an intent nothing resolves throws, so the rate
        // button must catch that and show the toast checked next.
        activity.findViewById<View>(R.id.btn_sf_rate_us).performClick()
        assertEquals("couldn't launch the market", ShadowToast.getTextOfLatestToast())
        // With checking off, started intents are only recorded, so nextStartedActivity can read
        // them.
        shadowOf(activity.application).checkActivities(false)

        activity.findViewById<View>(R.id.btn_sf_share).performClick()
        // Share goes through a chooser; the ACTION_SEND intent itself sits in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowActivity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.raldabex.newspak"))

        // Mail and the web page go out only when an app can take them.
        activity.findViewById<View>(R.id.btn_sf_cu_email).performClick()
        activity.findViewById<View>(R.id.tv_sf_cu_link).performClick()
        assertNull(shadowActivity.nextStartedActivity)
        val packageManager = shadowOf(activity.packageManager)
        // Each pair reads ((name, action), scheme): one fake app takes SENDTO mailto, another VIEW
        // https, with the default category that implicit starts require.
        listOf("mail" to Intent.ACTION_SENDTO to "mailto", "browser" to Intent.ACTION_VIEW to "https").forEach {
            val (name, action) = it.first
            val component = ComponentName("app.$name", "app.$name.Main")
            packageManager.addActivityIfNotPresent(component)
            packageManager.addIntentFilterForActivity(component, IntentFilter(action).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme(it.second)
            })
        }
        // Now both resolve, and each click records one intent, read in click order.
        activity.findViewById<View>(R.id.btn_sf_cu_email).performClick()
        val mail = shadowActivity.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        activity.findViewById<View>(R.id.tv_sf_cu_link).performClick()
        val web = shadowActivity.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https", web.data!!.scheme)
    }
}
