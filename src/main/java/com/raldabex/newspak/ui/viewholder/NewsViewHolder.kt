/*
 * Binds a News item to a list row: the title goes into a text view, and the image URL is loaded by
 * Glide, center-cropped with all corners rounded. The views and corner radius are looked up once
 * per holder, so bind only writes to them, and getRootView hands the row container to callers.
 */
package com.raldabex.newspak.ui.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.raldabex.newspak.R
import com.raldabex.newspak.data.persistence.News
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: LinearLayoutCompat = itemView.findViewById(R.id.rootView)
    private val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_ni)
    private val textView: AppCompatTextView = itemView.findViewById(R.id.tv_ni)
    private val radius = itemView.context.resources.getDimensionPixelSize(R.dimen.corner_radius)

    internal fun getRootView(): LinearLayoutCompat {
        return rootView
    }

    fun bind(news: News) =
        with(news) {
            // CenterCrop runs before rounding so the corners are cut on the cropped bitmap; the
            // radius is the corner_radius dimension in pixels with a margin of 3.
            val roundedCorners = MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(
                    radius, 3,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )

            Glide.with(imageView.context)
                .load(news.img)
                .error(R.drawable.error)
                .fitCenter()
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(imageView)
            textView.text = news.title
        }

}
