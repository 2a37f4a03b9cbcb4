package com.raldabex.newspak

import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AppStartTest : AppTest() {

    @Test
    fun startShowsBottomNavigationOverCurrentAffairsAndStartsServices() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { MoPubSdkInitialized.isMoPubSdkInitialized().value == true }

        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(
            listOf("Current affairs", "Business", "Settings"),
            (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() }
        )
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is CurrentAffairFragment)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        val channelId = context.getString(R.string.news_notification_channel_id)
        assertNotNull(context.getSystemService(NotificationManager::class.java).getNotificationChannel(channelId))
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(Constants.WORKER_TAG).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        navView.selectedItemId = R.id.navigation_business
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is BusinessFragment }
    }

    @Test
    fun themeSwitchSavesThePreferenceAndRecreatesInThatTheme() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_settings
        idleUntil { activity.findViewById<SwitchCompat>(R.id.sw_sf_dark_theme) != null }
        assertTrue(activity.findViewById<SwitchCompat>(R.id.sw_sf_title).isChecked)
        val darkTheme = activity.findViewById<SwitchCompat>(R.id.sw_sf_dark_theme)
        assertTrue(darkTheme.isChecked)

        darkTheme.performClick()
        idleUntil { controller.get() !== activity }
        val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        assertEquals(false, prefs.getBoolean(Constants.DARK_THEME_TAG, true))
        val recreated = controller.get()
        assertEquals(Configuration.UI_MODE_NIGHT_NO, recreated.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
