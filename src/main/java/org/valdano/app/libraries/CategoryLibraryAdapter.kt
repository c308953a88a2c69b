/*
 * Shows a mixed GCContent list of rewards, actions, articles and challenges, diffed through
 * ListAdapter with GCContentDiffItemCallback. getItemViewType turns an item's runtime type into a
 * LibraryViewType ordinal. onCreateViewHolder turns that ordinal back into the matching holder.
 * onBindViewHolder picks a branch by the holder's class and casts the item to match.
 * itemSelectedListener is read on every bind, while lightTheme is read only when an article holder
 * is created, so changing it affects only holders made afterwards.
 */
package org.valdano.app.libraries

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import org.valdano.app.R
import org.valdano.app.actions.viewholders.DefaultActionViewHolder
import org.valdano.app.articles.DefaultArticleViewHolder
import org.valdano.app.challenge.DefaultChallengeViewHolder
import org.valdano.app.databinding.ViewHolderActionsCategoryItemBinding
import org.valdano.app.databinding.ViewHolderRewardsCategoryItemBinding
import org.valdano.app.libraries.model.GCContentDiffItemCallback
import org.valdano.app.libraries.model.LibraryViewType
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.rewards.viewholders.DefaultRewardViewHolder
import org.valdano.data.model.action.Action
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.reward.Reward

/**
 * Both properties are mutable vars, so callers can set them after the adapter is built.
 */
class CategoryLibraryAdapter(
    var lightTheme: Boolean = true,
    var itemSelectedListener: ((GCContent, Any) -> Unit)? = null
) : ListAdapter<GCContent, BaseClickableViewHolder<*>>(GCContentDiffItemCallback()) {

    /**
     * Branches are checked in order and the first matching type wins; any other GCContent type
     * throws, so only these four kinds may be submitted.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is Reward -> LibraryViewType.Rewards.ordinal
        is Action -> LibraryViewType.Actions.ordinal
        is Article -> LibraryViewType.Articles.ordinal
        is Challenge -> LibraryViewType.Challenges.ordinal
        else -> throw IllegalStateException("Unexpected Library Item in CategoryLibraryAdapter of type ${getItem(position)}")
    }

    override fun onBindViewHolder(holder: BaseClickableViewHolder<*>, position: Int) {
        when {
            // The safe cast means an item whose type does not match the holder is skipped without
            // binding instead of throwing.
            holder is DefaultRewardViewHolder -> getItem(position).let { it as? Reward }?.let {
                holder.bind(it, itemSelectedListener)
            }
            holder is DefaultActionViewHolder -> getItem(position).let { it as? Action }?.let {
                holder.bind(it, itemSelectedListener)
            }
            holder is DefaultArticleViewHolder -> getItem(position).let { it as? Article }?.let {
                holder.bind(it, itemSelectedListener)
            }
            holder is DefaultChallengeViewHolder -> getItem(position).let { it as? Challenge }?.let {
                holder.bind(it, itemSelectedListener)
            }
            else -> throw IllegalStateException("Unhandled holder $holder for position $position on CategoryLibraryAdapter")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseClickableViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when {
            // Each ordinal compared here must be one that getItemViewType returns, or the else
            // branch throws for that item.
            viewType == LibraryViewType.Rewards.ordinal -> {
                val binding = ViewHolderRewardsCategoryItemBinding.inflate(layoutInflater, parent, false)
                DefaultRewardViewHolder(binding)
            }
            viewType == LibraryViewType.Actions.ordinal -> {
                val binding = ViewHolderActionsCategoryItemBinding.inflate(layoutInflater, parent, false)
                DefaultActionViewHolder(binding)
            }
            viewType == LibraryViewType.Articles.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_holder_articles_category_item, parent, false)
                // lightTheme is fixed into the article holder here, so a recycled article holder
                // keeps the theme it was created with.
                DefaultArticleViewHolder(view, lightTheme)
            }
            viewType == LibraryViewType.Challenges.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.challenge_category_view_holder, parent, false)
                // Challenge holders take a plain inflated view, like articles, rather than a
                // binding class.
                DefaultChallengeViewHolder(view)
            }
            else -> throw IllegalStateException("Unhandled type $viewType on CategoryLibraryAdapter")
        }
    }
}
