/*
 * Fills an action row of a category list from an Action. It wires the click, dims completed
 * actions, loads the image through Glide with the caller's transformations, and sets the title,
 * description and points text. The transition name comes from the action's id and title, so the
 * row can take part in a shared-element transition.
 */
package org.valdano.app.views.contentlibrary.bindings.content

import android.view.View

import androidx.navigation.fragment.FragmentNavigator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import kotlinx.android.synthetic.main.view_holder_actions_category_item.view.*

import org.valdano.app.R
import org.valdano.app.model.completedPointsText
import org.valdano.app.model.pointsText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.action.Action

object CategoryActionsBinder : ContentBinding<Action>() {
    override val layout = R.layout.view_holder_actions_category_item

    override fun bind(
        content: Action,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Action, FragmentNavigator.Extras) -> Unit,
    ) {
        attachClickListener(content, view, clickListener)

        with(view) {
            // Completed actions are drawn at 0.7 alpha on image, title and description; the points
            // text stays fully opaque.
            val alpha = if (content.isCompleted) 0.7f else 1.0f

            imageView.alpha = alpha
            title.alpha = alpha
            description.alpha = alpha

            // The caller's transformations are applied in list order. The placeholder shows while
            // the image loads.
            Glide.with(context)
                .load(content.imageUrl)
                .defaultPlaceholder(context)
                .transform(MultiTransformation(transformations))
                .into(imageView)

            title.text = content.displayTitle
            description.text = content.displayDescription

            // Completed actions show the completed-points wording, all others the plain points
            // wording.
            points.text = if (content.isCompleted) {
                content.completedPointsText(points.context)
            } else {
                content.pointsText(points.context)
            }

            transitionName = Transition.categoryLibraryContainerView(content.id, content.title)
        }
    }
}
