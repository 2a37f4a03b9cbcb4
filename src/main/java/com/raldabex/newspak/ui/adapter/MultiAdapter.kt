/*
 * Edits the caller's source list in place: a drag moves elements within urls and a tap flips
 * isChecked on the element itself, then the listener gets that same list. Long-press dragging is
 * off, so a drag starts only from the handle's touch, and only after setAttachToRecyclerView has
 * joined the touch helper to the RecyclerView.
 */
package com.raldabex.newspak.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.raldabex.newspak.R
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.databinding.ItemUrlsBinding

/**
 * The sources to reorder and select: a drag that starts on the handle moves a source, a tap on a
 * row checks or unchecks it, and after each change the listener gets the whole list.
 */
class MultiAdapter(private val context: Context, private var urls: ArrayList<UrlData>) :
    RecyclerView.Adapter<MultiAdapter.UrlViewHolder>() {

    /**
     * Null until setOnUpdateListener is called; changes made before then are not reported.
     */
    private var onUpdate: ((List<UrlData>) -> Unit)? = null

    /**
     * UP or DOWN allows vertical drags only; 0 swipe directions means onSwiped is never reached.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            // Remove, then insert at the target: dragging row 0 over row 2 turns [a, b, c] into
            // [b, c, a].
            urls.add(to, urls.removeAt(from))
            notifyItemMoved(from, to)
            // onMove runs once per row passed, so one drag can call the listener several times.
            onUpdate?.invoke(urls)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun isLongPressDragEnabled(): Boolean = false
    })

    @SuppressLint("NotifyDataSetChanged")
    fun setUrls(list: ArrayList<UrlData>) {
        urls = list
        notifyDataSetChanged()
    }

    fun setOnUpdateListener(listener: (List<UrlData>) -> Unit) {
        onUpdate = listener
    }

    fun setAttachToRecyclerView(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder =
        UrlViewHolder(ItemUrlsBinding.inflate(LayoutInflater.from(context), parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        val item = urls[position]
        holder.binding.textView.text = item.title
        holder.binding.imageView.setImageResource(
            if (item.isChecked) R.drawable.ic_checked else R.drawable.ic_unchecked
        )
        holder.binding.handleView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) touchHelper.startDrag(holder)
            false
        }
        holder.binding.root.setOnClickListener {
            item.isChecked = !item.isChecked
            // adapterPosition is read at click time because the bound position may be stale after
            // a drag; item is still the same object.
            notifyItemChanged(holder.adapterPosition)
            onUpdate?.invoke(urls)
        }
    }

    class UrlViewHolder(val binding: ItemUrlsBinding) : RecyclerView.ViewHolder(binding.root)
}
