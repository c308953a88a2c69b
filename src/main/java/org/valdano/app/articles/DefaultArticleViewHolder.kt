/*
 * Binds one Article into a list row: loads its image center-cropped with medium rounded corners,
 * sets the title, shows or hides the read-time row, and colors the text and clock icon by the
 * lightTheme flag. A click passes the article and a shared-element extra, pairing the whole item
 * view with the "detailContainer" name, to the optional presenter.
 */
package org.valdano.app.articles

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.article.Article

/**
 * lightTheme is fixed when the holder is built, so every bind of this holder uses the same color
 * pair.
 */
class DefaultArticleViewHolder(itemView: View, private val lightTheme: Boolean) : BaseClickableViewHolder<Article>(itemView) {

    override fun bind(
        item: Article,
        presenter: ((Article, Any) -> Unit)?
    ) {
        Glide.with(itemView.findViewById<ImageView>(R.id.imageView))
            .load(item.imageUrl)
            .defaultPlaceholder(itemView.findViewById<ImageView>(R.id.imageView).context)
            .transform(CenterCrop(), RoundedCorners(itemView.findViewById<ImageView>(R.id.imageView).context.resources.getDimensionPixelSize(R.dimen.radius_medium)))
            .into(itemView.findViewById<ImageView>(R.id.imageView))

        // In the light theme the title is default_black and the read time default_black_inactive;
        // otherwise both are white_active.
        val titleColor = ContextCompat.getColor(
            itemView.context, if (lightTheme) R.color.default_black else R.color.white_active
        )

        val readTimeColor = ContextCompat.getColor(
            itemView.context, if (lightTheme) R.color.default_black_inactive else R.color.white_active
        )

        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.title).setTextColor(titleColor)

        // The let block sets the text and yields VISIBLE; a null readTime skips it and falls
        // through to GONE, so the hidden view keeps whatever text it had before.
        itemView.findViewById<LinearLayout>(R.id.readTimeContainer).visibility = item.readTime?.let {
            itemView.findViewById<TextView>(R.id.readTime).text = itemView.findViewById<TextView>(R.id.readTime).context.getString(R.string.article_read_time, it)
            View.VISIBLE
        } ?: View.GONE

        // The color is applied whether or not the row is visible, so a recycled view is already
        // tinted correctly when a later article has a read time.
        itemView.findViewById<TextView>(R.id.readTime).setTextColor(readTimeColor)

        itemView.findViewById<ImageView>(R.id.readTimeIcon).imageTintList = ColorStateList.valueOf(readTimeColor)

        itemView.findViewById<LinearLayout>(R.id.articleDefaultItem).setOnClickListener {
            // With a null presenter the click does nothing; the listener is replaced on each bind,
            // so it always captures the current item.
            presenter?.invoke(item, FragmentNavigatorExtras(itemView to "detailContainer"))
        }
    }

}
