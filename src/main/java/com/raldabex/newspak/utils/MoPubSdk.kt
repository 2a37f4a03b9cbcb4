/*
 * Starts the MoPub SDK as soon as an instance is constructed, using an ad unit id from string
 * resources with logging turned off. When initialization completes, the listener marks
 * MoPubSdkInitialized as true and then checks whether consent is needed. A consent dialog is
 * loaded only when a personal information manager exists, personal information cannot yet be
 * collected and the manager says the dialog should be shown; it is displayed once loaded, and a
 * load failure is only logged.
 */
package com.raldabex.newspak.utils

import android.app.Application
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.common.privacy.ConsentDialogListener
import com.mopub.common.privacy.PersonalInfoManager
import com.mopub.mobileads.MoPubErrorCode
import com.raldabex.newspak.R

class MoPubSdk(mApp: Application) {
    init {
        //init MoPub SDK
        val sdkConfiguration: SdkConfiguration = SdkConfiguration.Builder(
            mApp.getString(R.string.mp_native_ad)
        )
            .withLogLevel(MoPubLog.LogLevel.NONE)
            .build()

        MoPub.initializeSdk(mApp, sdkConfiguration, initSdkListener())
    }

    private fun initSdkListener(): SdkInitializationListener {
        return SdkInitializationListener {
            MoPubSdkInitialized.setMoPubSdkInitialized(true)
            /* MoPub SDK initialized.
            * Check whether consent should be collected from the user. */
            showConsentIfNeeded()
        }
    }

    /**
     * To show consent dialog.
     * If personal information manager exists, user can be shown consent dialog.
     */
    private fun showConsentIfNeeded() {
        val personalInformationManager: PersonalInfoManager? =
            MoPub.getPersonalInformationManager()
        // Consent that already allows collection ends the check here.
        if (personalInformationManager != null) {
            if (MoPub.canCollectPersonalInformation()) {
                return
            }
        }
        // Null reaches this line when no manager exists; a non-null manager falls through to the
        // dialog check.
        if (personalInformationManager == null) {
            return
        }
        if (personalInformationManager.shouldShowConsentDialog()) {
            personalInformationManager.loadConsentDialog(object : ConsentDialogListener {
                override fun onConsentDialogLoaded() {
                    personalInformationManager.showConsentDialog()
                }

                override fun onConsentDialogLoadFailed(moPubErrorCode: MoPubErrorCode) {
                    MoPubLog.i("Consent dialog failed to load.")
                }
            })
        }
    }
}
