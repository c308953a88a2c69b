/*
 * Fills a reward row of a category list from a Reward. It wires the click, loads the image with
 * the caller's transformations, and sets the name, points, location and date texts. The transition
 * name comes from the id and the reward's name, since this type is labelled by name rather than
 * title.
 */
package org.valdano.app.views.contentlibrary.bindings.content

import android.view.View

import androidx.navigation.fragment.FragmentNavigator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import kotlinx.android.synthetic.main.view_holder_rewards_category_item.view.*

import org.valdano.app.R
import org.valdano.app.model.locationText
import org.valdano.app.model.pointsText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString
import org.valdano.data.model.reward.Reward

object CategoryRewardBinder : ContentBinding<Reward>() {
    override val layout = R.layout.view_holder_rewards_category_item

    override fun bind(
        content: Reward,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Reward, FragmentNavigator.Extras) -> Unit,
    ) {
        attachClickListener(content, view, clickListener)

        with(view) {
            Glide.with(context)
                .load(content.imageUrl)
                .defaultPlaceholder(context)
                .transform(MultiTransformation(transformations))
                .into(imageView)

            title.text = content.name
            points.text = content.pointsText(context)
            location.text = content.locationText()
            // A missing rewardDate sets the text to null, which leaves the date view empty instead
            // of keeping an older value.
            date.text = content.rewardDate?.toDateString(context)
            transitionName = Transition.categoryLibraryContainerView(content.id, content.name)
        }
    }
}
