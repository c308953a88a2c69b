/*
 * Shows Partner items in a RecyclerView, where each row has a logo loaded by Glide, a description
 * taken from whyGc, and a button that collapses or expands that description. ListAdapter keeps
 * currentList and uses diffCallback to compare lists. Items with the same id count as the same
 * row, and equals decides whether a row needs rebinding. onBindViewHolder hands each Partner to
 * bind. bind resets the row to collapsed and installs a click listener that calls
 * toggleDescription with the two drawables created during that bind.
 */
package org.valdano.app.event.partner

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import org.valdano.app.R
import org.valdano.data.model.content.Partner

/**
 * RecycleView Adapter for [Partner] List Items
 */

class PartnersAdapter: ListAdapter<Partner, PartnersAdapter.PartnerViewHolder>(diffCallback) {

    /**
     * ViewHolder for [Partner]
     */

    inner class PartnerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup): this(
            LayoutInflater.from(parent.context).inflate(R.layout.partner_item, parent, false)
        )

        /**
         * Shows or hides the description and swaps the expand button's icon
         */

        fun toggleDescription(holder: PartnerViewHolder, closeImage: Drawable?, openImage: Drawable?, view: View?) {
            // Must run before the visibility and icon changes so the transition can animate them
            // within the row.
            TransitionManager.beginDelayedTransition(holder.itemView as ViewGroup, null)
            // Drawable does not override equals, so this compares references. It detects the
            // expanded state only because bind gave this button the exact closeImage instance that
            // the listener also captured.
            if (holder.itemView.findViewById<ImageButton>(R.id.expandImageButton).drawable == closeImage) {
                holder.itemView.findViewById<TextView>(R.id.description).visibility = View.GONE
                holder.itemView.findViewById<ImageButton>(R.id.expandImageButton).setImageDrawable(openImage)
            } else {
                holder.itemView.findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageButton>(R.id.expandImageButton).setImageDrawable(closeImage)
            }
        }

        /**
         * Bind impl for [ViewHolder]
         */

        fun bind(item: Partner) {
            with(itemView) {
                Glide.with(findViewById<ImageView>(R.id.logoImageView).context)
                    .load(item.logoUrl)
                    .into(findViewById<ImageView>(R.id.logoImageView))

                findViewById<TextView>(R.id.description).text = item.whyGc


                val closeImage = ContextCompat.getDrawable(findViewById<ImageButton>(R.id.expandImageButton).context, R.drawable.ic_close)
                val openImage = ContextCompat.getDrawable(findViewById<ImageButton>(R.id.expandImageButton).context, R.drawable.ic_add)
                // Every bind starts collapsed, so a recycled row never shows the previous item's
                // expanded state.
                findViewById<TextView>(R.id.description).visibility = View.GONE
                findViewById<ImageButton>(R.id.expandImageButton).setImageDrawable(openImage)

                // Replaces any listener from an earlier bind, so the click always uses this bind's
                // drawables.
                findViewById<ImageButton>(R.id.expandImageButton).setOnClickListener { view ->
                    toggleDescription(this@PartnerViewHolder, closeImage, openImage, view)
                }
            }
        }
    }

    /**
     * Creates an instance of [PartnerViewHolder] for [parent]
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        return PartnerViewHolder(parent)
    }

    /**
     * Binds the item at [position] to [holder]
     */

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        // currentList is the list last applied by ListAdapter, so position indexes the diffed
        // contents.
        holder.bind(currentList[position])
    }

    companion object {

        /**
         * Diff callback comparing [Partner]s
         */

        private val diffCallback = object: DiffUtil.ItemCallback<Partner>() {

            /**
             * Partners have the same contents when they are equal
             */

            override fun areContentsTheSame(oldItem: Partner, newItem: Partner): Boolean {
                // Relies on Partner's equals. DiffUtil only asks this after areItemsTheSame
                // returns true, and false triggers a rebind of that row.
                return oldItem == newItem
            }

            /**
             * Partners are the same item when their ids match
             */

            override fun areItemsTheSame(oldItem: Partner, newItem: Partner): Boolean {
                // Matching ids mean the row is kept and possibly rebound, not removed and
                // re-inserted.
                return oldItem.id == newItem.id
            }
        }
    }
}
