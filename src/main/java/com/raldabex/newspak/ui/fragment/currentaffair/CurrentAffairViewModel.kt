/*
 * Holds a fixed placeholder string, exposed as read-only LiveData, while the mutable backing field
 * stays private.
 */
package com.raldabex.newspak.ui.fragment.currentaffair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CurrentAffairViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
}
