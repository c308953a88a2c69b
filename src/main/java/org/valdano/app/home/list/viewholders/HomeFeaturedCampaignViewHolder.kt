/*
 * Binds a featured campaign card in the home list: the image, a segmented step-progress bar, a
 * header counting completed actions, title and description. `bind` resets every view it touches on
 * each call, because a recycled holder can still show the previous page's values. Taps on the
 * image or the card pass the campaign to the page's listener with no transition extras.
 */
package org.valdano.app.home.list.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.home_page_item.view.*
import org.valdano.app.R
import org.valdano.app.home.list.HomePage
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.views.SegmentedProgressDrawable

class HomeFeaturedCampaignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates with attachToRoot false, since RecyclerView attaches the item view itself.
     */
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.home_page_item, parent, false)
    )

    fun bind(page: HomePage.FeaturedCampaign) = with(itemView) {
        val campaign = page.campaign

        // Prefers the portrait thumbnail and falls back to `imageUrl` only when the thumbnails,
        // their image or the portrait is null.
        Glide.with(backgroundImage.context)
            .load(
                campaign.ctaThumbnails?.image?.portrait ?: campaign.imageUrl
            )
            .defaultPlaceholder(backgroundImage.context)
            .transform(
                CenterCrop(),
                RoundedCorners(backgroundImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
            )
            .into(backgroundImage)

        stepsIndicatorProgressBar.visibility = View.VISIBLE
        // A new drawable is built per bind with one segment per action, so the segment count
        // always matches this page's `totalActions`.
        stepsIndicatorProgressBar.progressDrawable = SegmentedProgressDrawable(
            numberOfSegments = page.totalActions,
            activeSegmentColor = ContextCompat.getColor(
                stepsIndicatorProgressBar.context,
                R.color.primary_active
            ),
            inactiveSegmentColor = ContextCompat.getColor(
                stepsIndicatorProgressBar.context,
                R.color.primary_inactive
            )
        )
        stepsIndicatorProgressBar.alpha = 0.8f
        // Resetting to 0 first makes the later assignment a change even when the recycled bar held
        // the same value, so the new drawable gets its level.
        stepsIndicatorProgressBar.progress = 0

        stepsIndicatorProgressBar.max = page.totalActions
        // ProgressBar clamps progress to 0..max, e.g. 2 completed of 3 total gives progress 2 with
        // max 3.
        stepsIndicatorProgressBar.progress = page.actionsCompleted

        // Overrides the earlier VISIBLE: a single-action campaign (totalActions 1) or zero actions
        // hides the bar.
        stepsIndicatorProgressBar.visibility =
            if (page.totalActions > 1) View.VISIBLE else View.GONE

        header.text = header.context.getString(
            R.string.featured_campaign_header,
            page.actionsCompleted,
            page.totalActions
        )
        header.setTextColor(ContextCompat.getColor(header.context, R.color.primary_active))

        title.text = campaign.title
        description.text = campaign.description

        backgroundImage.setOnClickListener { onItemSelected(page) }
        cardView.setOnClickListener { onItemSelected(page) }
    }

    /**
     * Passes null as the second argument, so this card triggers no shared-element transition.
     */
    private fun onItemSelected(campaign: HomePage.FeaturedCampaign) =
        campaign.itemSelectedListener.invoke(campaign.campaign, null)
}
