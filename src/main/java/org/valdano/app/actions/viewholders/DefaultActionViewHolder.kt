/*
 * Binds one Action into a list row. It sets the data-binding model, loads the image with rounded
 * corners, gives the views transition names and dims completed items. It also chooses the points
 * label. A click passes the item and navigator extras to the optional presenter callback.
 */
package org.valdano.app.actions.viewholders

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.databinding.ViewHolderActionsCategoryItemBinding
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.model.completedPointsText
import org.valdano.app.model.pointsText
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.action.Action

class DefaultActionViewHolder(val binding: ViewHolderActionsCategoryItemBinding) : BaseClickableViewHolder<Action>(binding.root) {

    private val title = itemView.findViewById<TextView>(R.id.title)
    private val image = itemView.findViewById<ImageView>(R.id.imageView)
    private val points = itemView.findViewById<TextView>(R.id.points)

    override fun bind(item: Action, presenter: ((Action, Any) -> Unit)?) {
        binding.model = item

        Glide.with(image.context)
            .load(item.imageUrl)
            .defaultPlaceholder(image.context)
            .transform(CenterCrop(), RoundedCorners(image.context.resources.getDimensionPixelSize(R.dimen.radius_medium)))
            .into(image)

        // Names are built from id and title so a shared-element transition can match these views;
        // a null title is passed as an empty string.
        image.transitionName = Transition.categoryLibraryItemImage(item.id, item.title.orEmpty())
        title.transitionName = Transition.categoryLibraryItemTitle(item.id, item.title.orEmpty())
        itemView.transitionName = Transition.categoryLibraryContainerView(item.id, item.title.orEmpty())

        for (view in listOf(title, image, itemView.findViewById<TextView>(R.id.description))) {
            // Completed actions draw title, image and description at 0.7 alpha. The else branch
            // restores 1 because a recycled row may still hold 0.7 from an earlier completed item.
            view.alpha = if (item.isCompleted) 0.7f else 1f
        }

        // Completed items show the completed-points text, and the rest show the plain points text.
        points.text = if (item.isCompleted) item.completedPointsText(points.context) else item.pointsText(points.context)
        itemView.setOnClickListener {
            // The whole row is paired with the name detailContainer. With a null presenter, the
            // click builds the extras but passes them nowhere.
            val extras = FragmentNavigatorExtras(itemView to "detailContainer")
            presenter?.invoke(item, extras)
        }
    }
}
