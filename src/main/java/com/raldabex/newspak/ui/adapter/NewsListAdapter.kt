/*
 * ListAdapter diffs each submitted list in the background with DIFF_CALLBACK and updates only
 * changed rows; a row click hands the view and its story to the listener set through
 * setOnItemClick.
 */
package com.raldabex.newspak.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.raldabex.newspak.data.persistence.News
import com.raldabex.newspak.databinding.ItemNewsBinding
import com.raldabex.newspak.ui.viewholder.NewsViewHolder

class NewsListAdapter : ListAdapter<News, NewsViewHolder>(DIFF_CALLBACK) {

    private var onItemClick: ((View, News) -> Unit)? = null

    fun setOnItemClick(listener: (View, News) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder =
        NewsViewHolder(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val news = getItem(position)
        holder.bind(news)
        holder.getRootView().setOnClickListener { view -> onItemClick?.invoke(view, news) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<News>() {
            // Same item when the url matches, even if a refresh gave the row a new id; contents
            // use the data class equals, which covers the five constructor fields but not id.
            override fun areItemsTheSame(oldItem: News, newItem: News) = oldItem.url == newItem.url

            override fun areContentsTheSame(oldItem: News, newItem: News) = oldItem == newItem
        }
    }
}
