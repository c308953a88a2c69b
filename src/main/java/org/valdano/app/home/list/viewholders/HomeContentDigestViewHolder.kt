/*
 * Shows one home-screen card that sums up the article content digest, with the article's image as
 * background, a dated title and a read-count line. bind fills the views and wires up clicks.
 * onItemSelected is reached from either the image or the card, and it passes shared-element extras
 * to the listener carried by the HomePage entry.
 */
package org.valdano.app.home.list.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.datetime.LocalDateTime
import org.valdano.app.R
import org.valdano.app.home.list.HomePage
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toContentDigestString
import org.valdano.data.utils.now

class HomeContentDigestViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup): this(
        LayoutInflater.from(parent.context).inflate(R.layout.home_page_item, parent, false)
    )

    fun bind(data: HomePage.ContentDigest) {
        val article = data.article
        val backgroundImageView = itemView.findViewById<ImageView>(R.id.backgroundImage)
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already-cropped
        // bitmap and show at the view's edges.
        Glide.with(backgroundImageView.context)
            .load(article.imageUrl)
            .defaultPlaceholder(backgroundImageView.context)
            .transform(
                CenterCrop(),
                RoundedCorners(backgroundImageView.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
            )
            .into(backgroundImageView)

        // The shared card layout has a step progress bar, which this card has no data for.
        itemView.findViewById<ProgressBar>(R.id.stepsIndicatorProgressBar).visibility = View.GONE

        val header = itemView.findViewById<TextView>(R.id.header)
        header.text = header.context.getString(R.string.home_page_content_digest_header)
        header.setTextColor(ContextCompat.getColor(header.context, R.color.secondary_active))

        val title = itemView.findViewById<TextView>(R.id.title)
        // The date comes from the clock at bind time, so rebinding on a later day shows the new
        // date.
        title.text = title.context.getString(R.string.home_page_content_digest_title, LocalDateTime.now().toContentDigestString(title.context))

        val description = itemView.findViewById<TextView>(R.id.description)
        // Both counts fill the format string's placeholders in order, for example readCount 3 and
        // totalArticles 10.
        description.text = description.context.getString(R.string.home_page_content_digest_description, data.readCount, data.totalArticles)

        // A null article title becomes an empty string, so the transition name can still be built
        // from the id.
        backgroundImageView.transitionName = Transition.categoryLibraryItemImage(article.id, article.title ?: "")

        backgroundImageView.setOnClickListener {
            onItemSelected(data)
        }
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener {
            onItemSelected(data)
        }
    }

    private fun onItemSelected(data: HomePage.ContentDigest) {
        // Maps the background image to the shared-element name that the detail screen must use for
        // the image transition.
        val extras = FragmentNavigatorExtras(
            itemView.findViewById<ImageView>(R.id.backgroundImage) to "detail-image-transition-name",
        )

        data.itemSelectedListener.invoke(extras)
    }
}
