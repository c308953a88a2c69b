/*
 * Fills a featured-article card from an Article. It first wires the click through the
 * ContentBinding helper, then loads the image with Glide, applying the caller's transformations in
 * order. Next it sets the text fields and shows or hides the read-time row. Last, it gives the
 * card container a transitionName built from the article id and title.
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
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString
import org.valdano.data.model.article.Article

import java.util.Locale

object FeaturedArticleBinder : ContentBinding<Article>() {

    override fun bind(
        content: Article,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Article, FragmentNavigator.Extras) -> Unit
    ) {
        attachClickListener(content, view, clickListener)
        Glide.with(view.context)
            .load(content.imageUrl)
            .defaultPlaceholder(view.context)
            .transform(MultiTransformation(transformations))
            .into(view.findViewById<ImageView>(R.id.imageView))
        // The issue label is upper-cased with the device's default locale; a missing issue or
        // title sets null, so the label shows no text.
        view.findViewById<TextView>(R.id.issue).text =
            content.issue?.displayTitle?.toUpperCase(Locale.getDefault())
        view.findViewById<TextView>(R.id.title).text = content.title
        view.findViewById<TextView>(R.id.subtitle).text = content.teaser

        // The safe call lets this binder serve layouts without a date view; in that case the date
        // is skipped.
        view.findViewById<TextView>(R.id.date)?.text =
            content.publicationDate?.toDateString(view.context)

        // Both branches set visibility explicitly, because a recycled card may still show the
        // previous article's read-time row. The let block returns Unit, so the run branch executes
        // only when readTime is null.
        content.readTime?.let {
            view.findViewById<TextView>(R.id.readTime).text =
                view.context.getString(R.string.article_read_time).format(it)

            view.findViewById<ImageView>(R.id.ivClock).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.readTime).visibility = View.VISIBLE
        } ?: run {
            view.findViewById<ImageView>(R.id.ivClock).visibility = View.GONE
            view.findViewById<TextView>(R.id.readTime).visibility = View.GONE
        }


        // This is set on every bind so a recycled view never keeps another item's transition name.
        view.transitionName =
            Transition.featuredLibraryContainerView(content.id, content.title)
    }

    override val layout: Int
        get() = R.layout.view_holder_articles_featured_item
}
