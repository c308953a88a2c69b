/*
 * Binds a featured reward card: rounded image, a header joining a fixed label with the reward's
 * points text, the name, and optional location and date rows. Each optional row shows or hides
 * both its icon and its text, so a recycled view never keeps a stale row. The item view gets a
 * transition name from the reward's id and name. A tap passes the reward and shared-element extras
 * to the page's listener.
 */
package org.valdano.app.home.list.viewholders

import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.home_event_item.view.*
import org.valdano.app.R
import org.valdano.app.home.list.HomePage
import org.valdano.app.model.pointsText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.toEventDateString
import org.valdano.app.utils.extensions.visible

class HomeFeaturedRewardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.home_event_item, parent, false)
    )

    fun bind(page: HomePage.FeaturedReward) = with(itemView) {
        val reward = page.reward

        Glide.with(backgroundImage.context)
            .load(reward.imageUrl)
            .defaultPlaceholder(backgroundImage.context)
            .transform(
                CenterCrop(),
                RoundedCorners(backgroundImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
            )
            .into(backgroundImage)

        val pointsText = reward.pointsText(header.context)
        // TextUtils.concat keeps any spans in the points text, which plain string concatenation
        // would drop.
        header.text = TextUtils.concat(
            SpannableString(header.context.getString(R.string.home_page_featured_reward_header)),
            " ",
            pointsText
        )
        header.setTextColor(ContextCompat.getColor(header.context, R.color.primary_active))

        title.text = reward.name

        // The lambda parameter shadows the outer `reward` and holds the location; its block ends
        // in an assignment and returns Unit, so the elvis branch runs only when `location` is
        // null.
        reward.location?.let { reward ->
            location.visible()
            locationIcon.visible()
            // Shows the location as "name, city", e.g. "Hall, Oslo".
            location.text = String.format("%s, %s", reward.name, reward.city)
        } ?: locationIcon.gone().also {
            location.gone()
        }

        // Same pattern as the location: both the date icon and the date text are hidden when there
        // is no reward date.
        reward.rewardDate?.let { rewardDate ->
            dateIcon.visible()
            date.visible()

            date.text = rewardDate.toEventDateString(date.context)
        } ?: dateIcon.gone().also {
            date.gone()
        }

        itemView.transitionName =
            Transition.categoryLibraryContainerView(reward.id, reward.name ?: "")
        backgroundImage.setOnClickListener { onItemSelected(page) }
        cardView.setOnClickListener { onItemSelected(page) }
    }

    private fun onItemSelected(reward: HomePage.FeaturedReward) {
        // Maps the whole item view to the "detailContainer" shared-element name for the navigation
        // transition.
        FragmentNavigatorExtras(
            itemView to "detailContainer"
        ).also {
            reward.itemSelectedListener.invoke(reward.reward, it)
        }
    }
}
