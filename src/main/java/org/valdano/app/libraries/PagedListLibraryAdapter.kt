/*
 * Shows a list of GCContent in a RecyclerView, with changes diffed by GCContentDiffItemCallback.
 * Each position gets a view type from its item, onCreateViewHolder builds the holder for that
 * type, and onBindViewHolder fills it, passing itemSelectedListener to reward holders.
 * getItemViewType and onCreateViewHolder must agree on the LibraryViewType ordinals. Any other
 * item class, view type or holder throws IllegalStateException.
 */
package org.valdano.app.libraries

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import org.valdano.app.R
import org.valdano.app.databinding.ViewHolderRewardsCategoryItemBinding
import org.valdano.app.libraries.model.GCContentDiffItemCallback
import org.valdano.app.libraries.model.LibraryViewType
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.libraries.viewholder.DefaultPlaceholderViewHolder
import org.valdano.app.rewards.viewholders.DefaultRewardViewHolder
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.reward.Reward

/**
 * A generic Library Adapter used by views representing items in a matching manner.
 *
 * This adapter keeps track of the actions each of its view holders should initiate using the provided
 * [itemSelectedListener]
 *
 */
class PagedListLibraryAdapter(
    itemSelectedListener: (GCContent, Any) -> Unit
) : ListAdapter<GCContent, BaseClickableViewHolder<*>>(GCContentDiffItemCallback()) {

    /**
     * Kept as a property so every reward holder bound here gets the same callback.
     */
    val itemSelectedListener = itemSelectedListener

    /**
     * Returns the enum ordinal as the view type. Only Reward and null entries are accepted, so a
     * new GCContent subtype needs a branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val libraryItem = getItem(position)
        return when (libraryItem) {
            is Reward -> LibraryViewType.Rewards.ordinal

            // A null entry maps to the placeholder type.
            null -> LibraryViewType.Placeholder.ordinal
            else -> throw IllegalStateException(
                "Unexpected Library Item in CategoryLibraryAdapter of type ${getItem(
                    position
                )}"
            )
        }
    }

    /**
     * Picks the bind by holder class, not by item. If a reward holder's item is not a Reward, the
     * as? cast yields null and the holder is not rebound.
     */
    override fun onBindViewHolder(holder: BaseClickableViewHolder<*>, position: Int) {
        when (holder) {
            is DefaultRewardViewHolder -> {
                (getItem(position) as? Reward)?.apply {
                    holder.bind(
                        item = this,
                        clickListener = itemSelectedListener
                    )
                }
            }

            is DefaultPlaceholderViewHolder -> holder.bind(
                item = Any(),
                itemClickListener = null
            )

            else -> throw IllegalStateException("Unhandled holder $holder for position $position on CategoryLibraryAdapter")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseClickableViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            LibraryViewType.Rewards.ordinal -> {
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                DefaultRewardViewHolder(
                    binding = ViewHolderRewardsCategoryItemBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            LibraryViewType.Placeholder.ordinal -> {
                val view = inflater.inflate(R.layout.placeholder_default_item, parent, false)

                DefaultPlaceholderViewHolder(
                    itemView = view,
                )
            }

            else -> throw IllegalStateException("Unhandled type $viewType on CategoryLibraryAdapter")
        }
    }

}
