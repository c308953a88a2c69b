/*
 * Shows featured GCContent items (rewards, articles and campaigns) through ListAdapter, diffed
 * with GCContentDiffItemCallback. getItemViewType maps each item's class to a LibraryViewType
 * ordinal, and onCreateViewHolder builds the matching holder for that ordinal. onBindViewHolder
 * then casts the item to the type that holder expects. itemSelectedListener is read at each bind,
 * so replacing it takes effect on the next bind.
 */
package org.valdano.app.libraries

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import org.valdano.app.R
import org.valdano.app.actions.viewholders.FeaturedCampaignViewHolder
import org.valdano.app.articles.FeaturedArticleViewHolder
import org.valdano.app.databinding.ViewHolderCampaignsFeaturedItemBinding
import org.valdano.app.databinding.ViewHolderRewardsFeaturedItemBinding
import org.valdano.app.libraries.model.GCContentDiffItemCallback
import org.valdano.app.libraries.model.LibraryViewType
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.rewards.viewholders.FeaturedRewardViewHolder
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.reward.Reward

class FeaturedLibraryAdapter(
    var itemSelectedListener: ((GCContent, Any) -> Unit)? = null
) : ListAdapter<GCContent, BaseClickableViewHolder<*>>(GCContentDiffItemCallback()) {

    /**
     * Only Reward, Article and Campaign are allowed; any other GCContent type throws as soon as
     * its view type is asked for.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Reward -> LibraryViewType.Rewards.ordinal
        is Article -> LibraryViewType.Articles.ordinal
        is Campaign -> LibraryViewType.Campaigns.ordinal
        else -> throw IllegalStateException("Unexpected Library Item in FeaturedLibraryAdapter of type ${getItem(position)}")
    }

    override fun onBindViewHolder(holder: BaseClickableViewHolder<*>, position: Int) {
        when {
            // These are hard casts: if an item's type did not match its holder, bind would throw
            // ClassCastException instead of skipping the row.
            holder is FeaturedRewardViewHolder -> holder.bind(getItem(position) as Reward, itemSelectedListener)
            holder is FeaturedArticleViewHolder -> holder.bind(getItem(position) as Article, itemSelectedListener)
            holder is FeaturedCampaignViewHolder -> holder.bind(getItem(position) as Campaign, itemSelectedListener)
            else -> throw IllegalStateException("Unhandled holder $holder for position $position on FeaturedLibraryAdapter")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseClickableViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The branches must cover the same three ordinals that getItemViewType returns; an unknown
        // viewType throws.
        return when {
            viewType == LibraryViewType.Rewards.ordinal -> {
                val binding = ViewHolderRewardsFeaturedItemBinding.inflate(layoutInflater, parent, false)
                FeaturedRewardViewHolder(binding)
            }
            viewType == LibraryViewType.Articles.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_articles_featured_item, parent, false)
                // Unlike the category adapter, the featured article holder gets no theme flag.
                FeaturedArticleViewHolder(view)
            }
            viewType == LibraryViewType.Campaigns.ordinal -> {
                // Campaigns are inflated through a view binding, the same way as rewards.
                val binding = ViewHolderCampaignsFeaturedItemBinding.inflate(layoutInflater, parent, false)
                FeaturedCampaignViewHolder(binding)
            }
            else -> throw IllegalStateException("Unhandled type $viewType on FeaturedLibraryAdapter")
        }
    }
}
