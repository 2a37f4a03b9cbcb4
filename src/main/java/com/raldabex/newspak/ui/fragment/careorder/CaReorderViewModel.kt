/*
 * Holds a fixed placeholder string, exposed read-only as LiveData while the mutable holder stays
 * private.
 */
package com.raldabex.newspak.ui.fragment.careorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CaReorderViewModel : ViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = "This is dashboard Fragment"
    }
    val text: LiveData<String> = _text
}
