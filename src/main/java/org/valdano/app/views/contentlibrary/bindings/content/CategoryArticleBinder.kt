/*
 * Fills an article row of a category list from an Article. It wires the click, loads the image
 * with the caller's transformations, sets the title and an optional read time, and names the row
 * for transitions from its id and title.
 */
package org.valdano.app.views.contentlibrary.bindings.content

import android.view.View

import androidx.core.view.isGone
import androidx.navigation.fragment.FragmentNavigator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import kotlinx.android.synthetic.main.view_holder_articles_category_item.view.*

import org.valdano.app.R
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.article.Article

object CategoryArticleBinder : ContentBinding<Article>() {
    override val layout = R.layout.view_holder_articles_category_item

    override fun bind(
        content: Article,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Article, FragmentNavigator.Extras) -> Unit,
    ) {
        attachClickListener(content, view, clickListener)

        with(view) {
            Glide.with(context)
                .load(content.imageUrl)
                .defaultPlaceholder(context)
                .transform(MultiTransformation(transformations))
                .into(imageView)

            title.text = content.title

            val readTime = content.readTime
            // This is set on every bind, so an article without a read time hides the whole
            // container.
            readTimeContainer.isGone = readTime == null
            readTime?.let {
                // this.readTime names the view, because the local val of the same name shadows it.
                // The string resource is used as a format pattern, filled with the read time.
                this.readTime.text = context.getString(R.string.article_read_time).format(it)
            }

            transitionName = Transition.categoryLibraryContainerView(content.id, content.title)
        }
    }
}
