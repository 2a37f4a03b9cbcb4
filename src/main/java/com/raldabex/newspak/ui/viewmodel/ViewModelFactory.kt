/*
 * Builds a BaseNewsViewModel over the news DAO; isAssignableFrom also accepts a request for any
 * supertype of it, and every other class throws IllegalArgumentException.
 */
package com.raldabex.newspak.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raldabex.newspak.data.persistence.NewsDao
import com.raldabex.newspak.ui.fragment.base.BaseNewsViewModel

class ViewModelFactory(private val dataSource: NewsDao) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BaseNewsViewModel::class.java)) {
            return BaseNewsViewModel(dataSource) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
