/*
 * Holds one fixed placeholder string and exposes it to observers as read-only LiveData.
 */
package com.raldabex.newspak.ui.fragment.breorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BReorderViewModel : ViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    /**
     * Read-only view of _text, so observers cannot change the value.
     */
    val text: LiveData<String> = _text
}
