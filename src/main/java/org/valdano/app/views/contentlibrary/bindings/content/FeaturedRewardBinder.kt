/*
 * Fills a featured-reward card from a Reward. The steps are: wire the click, load the image with
 * the supplied Glide transformations, and set the name, points and location text. It then fills an
 * optional date and names the container for transitions using the reward id and name.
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
import org.valdano.app.model.locationText
import org.valdano.app.model.pointsText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString
import org.valdano.data.model.reward.Reward

object FeaturedRewardBinder : ContentBinding<Reward>() {

    override fun bind(
        content: Reward,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Reward, FragmentNavigator.Extras) -> Unit
    ) {
        // The listener is attached before any data is bound, so the card is clickable even while
        // the image is still loading.
        attachClickListener(content, view, clickListener)

        Glide.with(view.context)
            .load(content.imageUrl)
            .defaultPlaceholder(view.context)
            .transform(MultiTransformation(transformations))
            .into(view.findViewById<ImageView>(R.id.imageView))
        view.findViewById<TextView>(R.id.title).text = content.name
        // Points and location text come from extension functions on Reward; points formatting
        // needs a Context, presumably for resources.
        view.findViewById<TextView>(R.id.points).text = content.pointsText(view.context)
        view.findViewById<TextView>(R.id.location).text = content.locationText()

        // The date view is optional in the layout. A null rewardDate writes null, so the field
        // appears blank.
        view.findViewById<TextView>(R.id.date)?.text =
            content.rewardDate?.toDateString(view.context)

        // The transition name uses the reward's name where the other featured binders use a title.
        view.transitionName = Transition.featuredLibraryContainerView(content.id, content.name)
    }

    override val layout: Int
        get() = R.layout.view_holder_rewards_featured_item
}
