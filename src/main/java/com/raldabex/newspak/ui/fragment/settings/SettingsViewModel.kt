/*
 * Holds a fixed placeholder string, exposed as read-only LiveData, while the mutable backing field
 * stays private.
 */
package com.raldabex.newspak.ui.fragment.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
