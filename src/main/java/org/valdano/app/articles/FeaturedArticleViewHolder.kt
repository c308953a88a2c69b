/*
 * Binds one Article into a featured card: a rounded, center-cropped image, the upper-cased issue
 * title, title, teaser, formatted publication date and an optional read time with a clock icon. A
 * click on the card passes the article and a shared-element extra, pairing the whole item view
 * with the "detailContainer" name, to the optional presenter. Every field is rewritten on each
 * bind, so a recycled card never shows values from an earlier article.
 */
package org.valdano.app.articles

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString
import org.valdano.data.model.article.Article
import java.util.Locale

class FeaturedArticleViewHolder(itemView: View) : BaseClickableViewHolder<Article>(itemView) {

    override fun bind(item: Article, presenter: ((Article, Any) -> Unit)?) {
        Glide.with(itemView.findViewById<ImageView>(R.id.imageView))
            .load(item.imageUrl)
            .defaultPlaceholder(itemView.findViewById<ImageView>(R.id.imageView).context)
            .transform(CenterCrop(), RoundedCorners(itemView.findViewById<ImageView>(R.id.imageView).context.resources.getDimensionPixelSize(R.dimen.radius_medium)))
            .into(itemView.findViewById<ImageView>(R.id.imageView))

        // Uses the device's default locale for upper-casing; a null issue or displayTitle sets the
        // text to null, clearing the view.
        itemView.findViewById<TextView>(R.id.issue).text = item.issue?.displayTitle?.uppercase(Locale.getDefault())
        itemView.findViewById<TextView>(R.id.title).text = item.title
        itemView.findViewById<TextView>(R.id.subtitle).text = item.teaser
        // A null publicationDate likewise clears the date instead of leaving the previous
        // article's date.
        itemView.findViewById<TextView>(R.id.date).text = item.publicationDate?.toDateString(itemView.findViewById<TextView>(R.id.date).context)
        // let returns Unit, which is not null, so the run branch runs only when readTime itself is
        // null.
        item.readTime?.let {
            itemView.findViewById<ImageView>(R.id.ivClock).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.readTime).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.readTime).text = itemView.findViewById<TextView>(R.id.readTime).context.getString(R.string.article_read_time, it)
        } ?: run {
            // Both views are hidden explicitly because a reused card may have had them visible.
            itemView.findViewById<ImageView>(R.id.ivClock).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.readTime).visibility = View.GONE
        }

        itemView.findViewById<CardView>(R.id.articleFeaturedItem).setOnClickListener {
            presenter?.invoke(item, FragmentNavigatorExtras(itemView to "detailContainer"))
        }
    }

}
