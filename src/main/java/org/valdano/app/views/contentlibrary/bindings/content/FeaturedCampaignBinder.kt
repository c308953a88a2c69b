/*
 * Fills a featured-campaign card from a Campaign. It wires the click, loads the hero image through
 * Glide with the given transformations, and writes a progress header plus the title and
 * description. It then tags the container with a transitionName derived from the campaign id and
 * title.
 */
package org.valdano.app.views.contentlibrary.bindings.content

import android.widget.ImageView
import android.widget.TextView
import android.view.View

import androidx.navigation.fragment.FragmentNavigator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import org.valdano.app.R
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.action.Campaign

object FeaturedCampaignBinder : ContentBinding<Campaign>() {

    override fun bind(
        content: Campaign,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Campaign, FragmentNavigator.Extras) -> Unit
    ) {
        // This resource is used as a format string and receives two integer arguments: the
        // completed count, then the total.
        val campaignProgress = view.context.getString(R.string.featured_campaign_header)
        attachClickListener(content, view, clickListener)
        Glide.with(view.context)
            .load(content.heroImageUrl)
            .defaultPlaceholder(view.context)
            .transform(MultiTransformation(transformations))
            .into(view.findViewById<ImageView>(R.id.imageView))
        // Example: if completedActionsCount reports 2 and the campaign has 5 actions, the header
        // is formatted with 2 and 5. A null actions list yields a total of 0 instead of failing.
        view.findViewById<TextView>(R.id.campaignProgress).text =
            String.format(
                campaignProgress,
                content.completedActionsCount(content.completedActionsIds),
                content.actions?.size ?: 0
            )
        view.findViewById<TextView>(R.id.title).text = content.title
        view.findViewById<TextView>(R.id.description).text = content.description

        view.transitionName =
            Transition.featuredLibraryContainerView(content.id, content.title)
    }

    override val layout: Int
        get() = R.layout.view_holder_campaigns_featured_item
}
