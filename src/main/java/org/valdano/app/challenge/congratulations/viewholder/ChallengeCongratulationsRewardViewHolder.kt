/*
 * Shows the completion-reward page: bind hands the reward to FeaturedRewardBinder with image
 * transformations, sets the enter button's loading state, and routes both button clicks to the
 * page's callbacks.
 */
package org.valdano.app.challenge.congratulations.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.challenge_congratulations_reward_page.view.*

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import org.valdano.app.R
import org.valdano.app.challenge.congratulations.ChallengeCongratulationsPage
import org.valdano.app.views.contentlibrary.bindings.content.FeaturedRewardBinder

class ChallengeCongratulationsRewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  fun bind(page: ChallengeCongratulationsPage.CompletionReward) {
    val context = itemView.context

    val reward = page.reward
    // Listed in order: center crop first, then rounded corners whose radius is read from a
    // dimension resource already converted to pixels.
    val transformations = listOf(
        CenterCrop(),
        RoundedCorners(
            context.resources.getDimensionPixelSize(R.dimen.radius_medium)
        )
    )

    // The trailing callback ignores both of its arguments.
    FeaturedRewardBinder.bind(reward, itemView, transformations) { _, _ -> }

    // The loading state follows the page's isLoading flag.
    itemView.enterRewardButton.setLoading(
        page.isLoading,
        null,
        context.getColor(R.color.primary_active)
    )
    // The click passes the page's own reward back to its listener.
    itemView.enterRewardButton.setOnClickListener { page.onEnterRewardClickListener(page.reward) }
    itemView.skipButton.setOnClickListener { page.onSkipClickListener() }
  }

  /**
   * Inflated without attaching; RecyclerView attaches the view itself.
   */
  constructor(parent: ViewGroup) : this(
      LayoutInflater.from(parent.context)
          .inflate(R.layout.challenge_congratulations_reward_page, parent, false)
  )
}
