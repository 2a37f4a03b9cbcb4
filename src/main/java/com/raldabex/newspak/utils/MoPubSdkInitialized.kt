/*
 * Shares MoPub's initialization state as LiveData; callers observe a read-only view, and setting
 * uses value, which requires the main thread.
 */
package com.raldabex.newspak.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object MoPubSdkInitialized {
    private val isMoPubSdkInitialized: MutableLiveData<Boolean> = MutableLiveData()

    fun isMoPubSdkInitialized() : LiveData<Boolean> {
        return isMoPubSdkInitialized
    }

    fun setMoPubSdkInitialized(initialized: Boolean) {
        isMoPubSdkInitialized.value = initialized
    }
}
