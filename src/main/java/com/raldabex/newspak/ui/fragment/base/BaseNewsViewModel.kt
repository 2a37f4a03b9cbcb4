package com.raldabex.newspak.ui.fragment.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.raldabex.newspak.data.persistence.News
import com.raldabex.newspak.data.persistence.NewsDao

/**
 * ViewModel that reads and replaces stored news of a source.
 *
 * @property dataSource the data source
 */
class BaseNewsViewModel(private val dataSource: NewsDao) : ViewModel() {
    /**
     * Null arguments return without touching storage.
     */
    suspend fun clearAndAdd(from: String?, mList: List<News>?) {
        if (from == null || mList == null) return
        // An empty list is ignored, so stored news is never replaced by nothing.
        if(mList.isNotEmpty()) {
            dataSource.deleteAllNews(from)
            dataSource.insertNews(mList)
        }
    }
    fun getNewsFrom(from: String): LiveData<List<News>> = dataSource.getNewsFrom(from)
}
