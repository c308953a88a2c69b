/*
 * Fills one upcoming-event card in a RecyclerView from a HomePage.UpcomingEvent. bind sets the
 * image, title, location, date and transition name. It then wires the image and the card to
 * onItemSelected, which passes the event and shared-element extras back through the page's own
 * itemSelectedListener.
 */
package org.valdano.app.home.list.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.home_event_item.view.*
import org.valdano.app.R
import org.valdano.app.home.list.HomePage
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.toEventDateString
import org.valdano.app.utils.extensions.visible
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class HomeUpcomingEventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is passed only so the
     * layout params of the root resolve.
     */
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.home_event_item, parent, false)
    )

    fun bind(page: HomePage.UpcomingEvent) {
        val event = page.event
        itemView.run {
            // CenterCrop runs before RoundedCorners so the corners are cut on the already-cropped
            // bitmap, using the radius_medium dimension in pixels.
            Glide.with(backgroundImage.context).load(event.imageUrl)
                .defaultPlaceholder(backgroundImage.context)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        backgroundImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium)
                    )
                )
                .into(backgroundImage)

            when {
                // A null or empty rewards list shows the bare name; otherwise the name is placed
                // into the upcoming-event title string.
                event.rewards.isNullOrEmpty() -> title.text = event.name
                else -> title.text = title.resources.getString(R.string.home_page_upcoming_event_title, event.name)
            }

            // Both branches set visibility because holders are reused, so a card without a
            // location must hide views a previous event may have shown.
            event.location?.let {
                location.visible()
                locationIcon.visible()
                location.text = "${it.name}, ${it.city}"
            } ?: run {
                location.gone()
                locationIcon.gone()
            }

            // A null date sets the text to null, clearing any date left from an earlier bind.
            date.text = event.date?.toEventDateString(date.context)
            transitionName = Transition.categoryLibraryContainerView(event.id, event.name.orEmpty())
        }

        // Listeners are reassigned on every bind so the lambda captures the current page, not one
        // from a recycled position.
        itemView.backgroundImage.setOnClickListener { onItemSelected(page) }
        itemView.cardView.setOnClickListener { onItemSelected(page) }
    }

    private fun onItemSelected(data: HomePage.UpcomingEvent) {
        // The whole itemView is the shared element, tagged "detailContainer" for the destination's
        // transition.
        val extras = FragmentNavigatorExtras(itemView to "detailContainer")
        data.itemSelectedListener(data.event, extras)
    }
}
