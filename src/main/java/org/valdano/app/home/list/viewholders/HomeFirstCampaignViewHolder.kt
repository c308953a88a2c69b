/*
 * Binds the first-campaign card, reusing the featured campaign's layout with fixed strings and a
 * secondary header color. It loads the page's image when there is one and otherwise a bundled
 * graphic. A tap calls the page's listener with no arguments.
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

class HomeFirstCampaignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.home_page_item, parent, false)
    )

    fun bind(page: HomePage.FirstCampaign) = with(itemView) {
        // A non-null URL loads with the default placeholder; when it is null, the bundled drawable
        // loads without one.
        page.imageUrl?.let {
            Glide.with(backgroundImage.context)
                .load(it)
                .defaultPlaceholder(backgroundImage.context)
                .transform(
                    CenterCrop(),
                    RoundedCorners(backgroundImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
                )
                .into(backgroundImage)
        } ?: run {
            Glide.with(backgroundImage.context)
                .load(R.drawable.graphic_first_campaign)
                .transform(
                    CenterCrop(),
                    RoundedCorners(backgroundImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
                )
                .into(backgroundImage)
        }

        // The shared layout has a step-progress bar, and a recycled holder may have left it
        // visible, so it is hidden here.
        stepsIndicatorProgressBar.visibility = View.GONE

        header.text = header.context.getString(R.string.home_page_first_campaign_header)
        // Uses the secondary color where the featured campaign header uses the primary one, so the
        // two cards look different.
        header.setTextColor(ContextCompat.getColor(header.context, R.color.secondary_active))

        title.text = title.context.getString(R.string.home_page_first_campaign_title)
        description.text = description.context.getString(R.string.home_page_first_campaign_description)

        backgroundImage.setOnClickListener { onItemSelected(page) }
        cardView.setOnClickListener { onItemSelected(page) }
    }

    /**
     * The listener takes no data: it receives neither the campaign nor transition extras.
     */
    private fun onItemSelected(campaign: HomePage.FirstCampaign) = campaign.itemSelectedListener.invoke()
}
