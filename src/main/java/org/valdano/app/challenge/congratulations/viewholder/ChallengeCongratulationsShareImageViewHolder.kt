/*
 * Shows the share-image page: bind loads the page's image URL into the image view with Glide,
 * scaled to fit and centered, and wires the share and next buttons to the page's callbacks.
 */
package org.valdano.app.challenge.congratulations.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.challenge_congratulations_share_page.view.*

import org.valdano.app.R
import org.valdano.app.challenge.congratulations.ChallengeCongratulationsPage

class ChallengeCongratulationsShareImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  fun bind(page: ChallengeCongratulationsPage.ShareImage) {
    val context = itemView.context

    // Loading into the same view replaces any earlier Glide request, so a recycled holder shows
    // the new page's image.
    Glide.with(itemView.shareImage)
        .load(page.shareImageUrl)
        .fitCenter()
        .into(itemView.shareImage)

    // The share callback gets the same URL that was loaded.
    itemView.shareButton.setOnClickListener { page.onShareImageClickListener(page.shareImageUrl) }
    itemView.nextButton.setOnClickListener { page.onNextClickListener() }
  }

  constructor(parent: ViewGroup) : this(
      LayoutInflater.from(parent.context)
          .inflate(R.layout.challenge_congratulations_share_page, parent, false)
  )
}
