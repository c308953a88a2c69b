/*
 * Binds one Reward into a row of a rewards category list. It sets the data-binding model and loads
 * the image with Glide, cropped to fill and with rounded corners. It gives the image, title and
 * row shared-element transition names, then fills in location and date. The points label's text
 * and colour both depend on the reward's entered status, where null means not entered. A
 * NotAWinner reward also dims its title, image, location and date. A click passes the reward to
 * the listener given to bind, along with navigator extras that map the whole row to
 * "detailContainer".
 */
package org.valdano.app.rewards.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import java.util.Locale
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.databinding.ViewHolderRewardsCategoryItemBinding
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.model.locationText
import org.valdano.app.model.pendingOfferText
import org.valdano.app.model.pointsText
import org.valdano.app.model.waitingForDrawText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.user.EnteredRewardStatus
import androidx.navigation.fragment.FragmentNavigatorExtras

class DefaultRewardViewHolder(
        val binding: ViewHolderRewardsCategoryItemBinding
) : BaseClickableViewHolder<Reward>(binding.root) {

    /**
     * These views are looked up once, when the holder is built, so bind only writes to them.
     */
    private val title: TextView = itemView.findViewById(R.id.title)
    private val image: ImageView = itemView.findViewById(R.id.imageView)
    private val points: TextView = itemView.findViewById(R.id.points)
    private val location: TextView = itemView.findViewById(R.id.location)
    private val date: TextView = itemView.findViewById(R.id.date)

    /**
     * A recycled holder is bound again for another reward. That is why every property is set on
     * each call, including alpha and text colour, so nothing carries over from the earlier reward.
     */
    override fun bind(item: Reward, clickListener: ((Reward, Any) -> Unit)?) {
        binding.model = item

        Glide.with(image.context)
                .load(item.imageUrl)
                .defaultPlaceholder(image.context)
                .transform(
                        CenterCrop(),
                        RoundedCorners(
                                image.context.resources.getDimensionPixelSize(R.dimen.radius_medium)
                        )
                )
                .into(image)

        // Each transition name is built from the reward's id and name. A null name is passed as an
        // empty string.
        image.transitionName = Transition.categoryLibraryItemImage(item.id, item.name.orEmpty())
        title.transitionName = Transition.categoryLibraryItemTitle(item.id, item.name.orEmpty())
        itemView.transitionName = Transition.categoryLibraryContainerView(item.id, item.name.orEmpty())

        location.text = item.locationText()

        // A null rewardDate sets the text to null, which clears any date left from an earlier
        // binding.
        date.text = item.rewardDate?.toDateString(date.context)

        // Only NotAWinner drops these views to 0.7 alpha. Every other status, null included,
        // restores 1.0, so a reused row does not stay faded. The points label is left out here and
        // is greyed through its colour instead.
        listOf(title, image, location, date).forEach {
            it.alpha = if (item.enteredStatus == EnteredRewardStatus.NotAWinner) 0.7f else 1.0f
        }

        // This when is an expression over the status and null, so it must be exhaustive. A new
        // status will not compile until it is handled here and in the colour choice below.
        points.text = when (item.enteredStatus) {
            null -> item.pointsText(points.context)
            // Only a live reward shows a countdown, which uses daysLeftForDraw.
            EnteredRewardStatus.LiveReward -> item.waitingForDrawText(points.context, item.daysLeftForDraw)
            EnteredRewardStatus.WinnerBeingDecided -> points.context.getString(R.string.rewards_entered_draw_in_progress)
            EnteredRewardStatus.NotAWinner -> points.context.getString(R.string.rewards_entered_not_won).uppercase(Locale.getDefault())
            EnteredRewardStatus.PendingOffer -> item.pendingOfferText(points.context)
            EnteredRewardStatus.TicketsClaimed -> points.context.getString(R.string.rewards_entered_claimed).uppercase(Locale.getDefault())
            EnteredRewardStatus.Declined -> points.context.getString(R.string.rewards_entered_declined).uppercase(Locale.getDefault())
            EnteredRewardStatus.Expired -> points.context.getString(R.string.rewards_entered_expired).uppercase(Locale.getDefault())
        }

        points.setTextColor(
                when (item.enteredStatus) {
                    // Not entered, live, being decided and claimed all use the primary colour.
                    // Lost, declined and expired use disabled black. PendingOffer alone uses the
                    // secondary colour.
                    null, EnteredRewardStatus.LiveReward, EnteredRewardStatus.WinnerBeingDecided, EnteredRewardStatus.TicketsClaimed -> points.context.getColor(R.color.primary_active)
                    EnteredRewardStatus.NotAWinner, EnteredRewardStatus.Declined, EnteredRewardStatus.Expired -> points.context.getColor(R.color.default_black_disabled)
                    EnteredRewardStatus.PendingOffer -> points.context.getColor(R.color.secondary_active)
                }
        )

        // The listener captures this item, and the next bind replaces it with a listener for the
        // new reward.
        itemView.setOnClickListener { view -> onItemClick(this, clickListener, item, view) }
    }

    companion object {
        /**
         * The extras tie the row's root view to the shared element "detailContainer" for the
         * navigation that follows. If clickListener is null, the click does nothing.
         */
        private fun onItemClick(holder: DefaultRewardViewHolder, clickListener: ((Reward, Any) -> Unit)?, reward: Reward, view: View) {
            val extras = FragmentNavigatorExtras(
                    holder.itemView to "detailContainer"
            )

            clickListener?.invoke(reward, extras)
        }
    }
}
