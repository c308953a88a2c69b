/*
 * Binds one Reward into a row of the featured rewards list. It loads the image with Glide, cropped
 * and rounded, sets transition names and fills in points, location and date. Unlike the category
 * row, it never reads the entered status, so the points text always comes from pointsText, with no
 * change in alpha or colour. A click hands the reward and navigator extras, which map the row to
 * "detailContainer", to the listener.
 */
package org.valdano.app.rewards.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.databinding.ViewHolderRewardsFeaturedItemBinding
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.model.locationText
import org.valdano.app.model.pointsText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString
import org.valdano.data.model.reward.Reward
import androidx.navigation.fragment.FragmentNavigatorExtras

class FeaturedRewardViewHolder(
        val binding: ViewHolderRewardsFeaturedItemBinding
) : BaseClickableViewHolder<Reward>(binding.root) {

    /**
     * These views are found once in the binding's root, when the holder is built.
     */
    private val title: TextView = itemView.findViewById(R.id.title)
    private val image: ImageView = itemView.findViewById(R.id.imageView)
    private val points: TextView = itemView.findViewById(R.id.points)
    private val location: TextView = itemView.findViewById(R.id.location)
    private val date: TextView = itemView.findViewById(R.id.date)

    override fun bind(item: Reward, clickListener: ((Reward, Any) -> Unit)?) {
        binding.model = item

        Glide.with(image.context)
                .load(item.imageUrl)
                .defaultPlaceholder(image.context)
                .transform(
                        CenterCrop(),
                        RoundedCorners(image.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
                )
                .into(image)

        // This row uses the featured transition-name functions, not the category ones. A null name
        // becomes an empty string.
        image.transitionName = Transition.featuredLibraryItemImage(item.id, item.name.orEmpty())
        title.transitionName = Transition.featuredLibraryItemTitle(item.id, item.name.orEmpty())
        itemView.transitionName = Transition.featuredLibraryContainerView(item.id, item.name.orEmpty())

        points.text = item.pointsText(points.context)

        location.text = item.locationText()

        // A null rewardDate clears the date text, so a recycled row shows no stale date.
        date.text = item.rewardDate?.toDateString(date.context)

        // Each bind replaces the click listener, so a click always refers to the reward bound
        // last.
        itemView.setOnClickListener { view -> onItemClick(this, clickListener, item, view) }
    }

    companion object {
        /**
         * If clickListener is null, a click builds the extras and then does nothing.
         */
        private fun onItemClick(holder: FeaturedRewardViewHolder, clickListener: ((Reward, Any) -> Unit)?, reward: Reward, view: View) {
            val extras = FragmentNavigatorExtras(
                    holder.itemView to "detailContainer"
            )

            clickListener?.invoke(reward, extras)
        }
    }
}
