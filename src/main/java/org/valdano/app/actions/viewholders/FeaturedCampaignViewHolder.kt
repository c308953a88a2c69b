/*
 * Binds a featured Campaign card: hero image with rounded corners, transition names from the
 * featured builders, and a progress header. A click hands the campaign and navigator extras to the
 * optional presenter.
 */
package org.valdano.app.actions.viewholders

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.databinding.ViewHolderCampaignsFeaturedItemBinding
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.action.Campaign

class FeaturedCampaignViewHolder(val binding: ViewHolderCampaignsFeaturedItemBinding) : BaseClickableViewHolder<Campaign>(binding.root) {

    private val title = itemView.findViewById<TextView>(R.id.title)
    private val image = itemView.findViewById<ImageView>(R.id.imageView)

    override fun bind(item: Campaign, presenter: ((Campaign, Any) -> Unit)?) {
        binding.model = item

        Glide.with(image.context)
            .load(item.heroImageUrl)
            .defaultPlaceholder(image.context)
            .transform(CenterCrop(), RoundedCorners(image.context.resources.getDimensionPixelSize(R.dimen.radius_medium)))
            .into(image)

        // Uses the featured builders rather than the category ones used for action rows. A null
        // title becomes an empty string.
        image.transitionName = Transition.featuredLibraryItemImage(item.id, item.title.orEmpty())
        title.transitionName = Transition.featuredLibraryItemTitle(item.id, item.title.orEmpty())
        itemView.transitionName = Transition.featuredLibraryContainerView(item.id, item.title.orEmpty())

        // Fills the featured_campaign_header string with two numbers. The first is
        // completedActionsCount over completedActionsIds, and the second is the number of actions,
        // or 0 when actions is null. For example, 3 completed out of 5 actions fills in 3 and 5.
        itemView.findViewById<TextView>(R.id.campaignProgress).text = itemView.findViewById<TextView>(R.id.campaignProgress).context.getString(
            R.string.featured_campaign_header,
            item.completedActionsCount(item.completedActionsIds),
            item.actions?.size ?: 0
        )
        itemView.setOnClickListener {
            // The whole card is paired with the name detailContainer, the same name the action
            // rows use.
            val extras = FragmentNavigatorExtras(itemView to "detailContainer")
            presenter?.invoke(item, extras)
        }
    }
}
