/*
 * Shows the settings screen and wires each control to stored preferences or to external screens.
 * Two switches read their starting state from a SharedPreferences file named after the app_name
 * string and write every change back to it. The notification switch also starts or stops the
 * background worker, and the theme switch rebuilds the hosting activity. The buttons and the link
 * open other activities: the reorder screen for a result, the store rating page, a share chooser,
 * an email composer and a web page. All of this wiring happens only when the fragment has a
 * context; otherwise the view is returned with no listeners attached.
 */
package com.raldabex.newspak.ui.fragment.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.raldabex.newspak.R
import com.raldabex.newspak.ui.activity.ReorderSelectActivity
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.startWorker
import com.raldabex.newspak.utils.stopWorker

class SettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        val notificationSwitch: SwitchCompat = root.findViewById(R.id.sw_sf_title)
        val darkMode: SwitchCompat = root.findViewById(R.id.sw_sf_dark_theme)
        val reorderBtn: AppCompatButton = root.findViewById(R.id.btn_sf_reorder_news)
        val rate: AppCompatButton = root.findViewById(R.id.btn_sf_rate_us)
        val share: AppCompatButton = root.findViewById(R.id.btn_sf_share)
        val contact: AppCompatButton = root.findViewById(R.id.btn_sf_cu_email)
        val websiteUrl: AppCompatTextView = root.findViewById(R.id.tv_sf_cu_link)
        context?.let { mContext ->
            val sharedPreferences = mContext.getSharedPreferences(
                getString(R.string.app_name),
                Context.MODE_PRIVATE
            )
            // Both flags default to true, so on first run notifications and the dark theme show as
            // on.
            val isNotificationOn = sharedPreferences.getBoolean(Constants.WORKER_TAG, true)
            val isDarkMode = sharedPreferences.getBoolean(Constants.DARK_THEME_TAG, true)
            // The switches are set before their listeners are attached, so restoring the saved
            // state neither rewrites the preferences nor starts or stops the worker.
            notificationSwitch.isChecked = isNotificationOn
            darkMode.isChecked = isDarkMode
            notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                sharedPreferences.edit().putBoolean(Constants.WORKER_TAG, isChecked).apply()
                // The new value is stored before the worker is started or stopped, so the
                // preference always matches what the switch asked for.
                if (isChecked) mContext.startWorker()
                else mContext.stopWorker()
            }
            darkMode.setOnCheckedChangeListener { _, isChecked ->
                sharedPreferences.edit().putBoolean(Constants.DARK_THEME_TAG, isChecked).apply()
                // apply() updates the in-memory preferences immediately, so any code that reads
                // the flag while the activity is rebuilt sees the new value.
                activity?.recreate()
            }
            reorderBtn.setOnClickListener {
                // The request code Constants.REORDER_RESULT identifies this launch when the result
                // is delivered back.
                startActivityForResult(
                    Intent(context, ReorderSelectActivity::class.java),
                    Constants.REORDER_RESULT
                )

            }
            rate.setOnClickListener {
                // A market: URI is handled only by a store app. When none is installed,
                // startActivity throws ActivityNotFoundException, and the catch shows a toast
                // instead of crashing.
                val uri = Uri.parse("market://details?id=" + mContext.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        mContext,
                        "couldn't launch the market",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            share.setOnClickListener {
                val i = Intent()
                i.action = Intent.ACTION_SEND
                i.putExtra(
                    Intent.EXTRA_TEXT,
                    "Newspak at: https://play.google.com/store/apps/details?id=com.raldabex.newspak"
                )
                i.type = "text/plain"
                // A chooser with a null title lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(i, null))
            }
            contact.setOnClickListener {
                val addresses = arrayOf("hello@studio.example")
                val sendEmail = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:") // only email apps should handle this
                    putExtra(Intent.EXTRA_EMAIL, addresses)
                }
                // This button does not catch an exception. It first checks that some app can
                // handle the intent, so a tap does nothing when no email app is installed.
                if (sendEmail.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(sendEmail)
                }
            }
            websiteUrl.setOnClickListener {
                val url = "https://studio.example/"
                val contactReactive = Intent(Intent.ACTION_VIEW)
                contactReactive.data = Uri.parse(url)
                // The same resolveActivity check applies here: with no browser available, the tap
                // is silently ignored.
                if (contactReactive.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(contactReactive)
                }
            }
        }
        return root
    }

}
