/*
 * Holds an ad row in a RecyclerView that can collapse itself: hiding sets GONE and shrinks the
 * layout params to zero, showing restores wrap-content height and full width.
 */
package com.raldabex.newspak.ui.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun loadAd() {
    }

    private fun setVisibility(show: Boolean) {
        val layoutParams = itemView.layoutParams
        if (show) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0

        }
        // Assigning the params back is what requests a relayout at the new size.
        itemView.layoutParams = layoutParams
    }

}
