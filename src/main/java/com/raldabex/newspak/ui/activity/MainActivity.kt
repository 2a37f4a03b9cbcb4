/*
 * Shows one of three screens in the nav_host_fragment container, switched by the bottom
 * navigation, in a day or night theme taken from the stored DarkTheme preference, which defaults
 * to dark.
 */
package com.raldabex.newspak.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raldabex.newspak.R
import com.raldabex.newspak.ui.fragment.business.BusinessFragment
import com.raldabex.newspak.ui.fragment.currentaffair.CurrentAffairFragment
import com.raldabex.newspak.ui.fragment.settings.SettingsFragment
import com.raldabex.newspak.utils.Constants

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme follows the DarkTheme preference, so it is chosen before any view is made.
        val isDarkTheme = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
            .getBoolean(Constants.DARK_THEME_TAG, true)
        AppCompatDelegate.setDefaultNightMode(
            if (isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // Each selection builds a new fragment, even for the item already shown; any id besides
        // Business and Settings gives Current affairs.
        navView.setOnNavigationItemSelectedListener { item ->
            showFragment(
                when (item.itemId) {
                    R.id.navigation_business -> BusinessFragment()
                    R.id.navigation_settings -> SettingsFragment()
                    else -> CurrentAffairFragment()
                }
            )
            true
        }
        // After a recreation the fragment manager restores the shown fragment itself, so one is
        // added only on a first start.
        if (savedInstanceState == null) showFragment(CurrentAffairFragment())
    }

    private fun showFragment(fragment: Fragment) {
        // Nothing goes on the back stack, so Back leaves the activity rather than returning to the
        // previous screen.
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, fragment).commit()
    }
}
