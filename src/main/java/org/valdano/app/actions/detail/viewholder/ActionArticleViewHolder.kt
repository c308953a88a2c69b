/*
 * Binds one article page of the action detail pager. It loads the rounded article image and fills
 * the issue, title, teaser, date and optional read time. It wires the expand, previous and next
 * buttons to the page's listeners. A bottom sheet works as a swipe trigger: its callback tells
 * swipeListener whether a drag is in progress, and on full expansion it snaps back to collapsed
 * and calls showArticleListener. Because the holder is recycled, each bind first detaches the
 * callback from the previous bind, then registers one that captures the current page.
 */
package org.valdano.app.actions.detail.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import kotlinx.android.synthetic.main.action_article_page.view.*
import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailPage
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toDateString

class ActionArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Reassigned from bottomSheetContainer on every bind; reading it before the first bind throws,
     * because it is lateinit.
     */
    lateinit var bottomSheet: BottomSheetBehavior<View>
    /**
     * Holds the latest bind's callback so the next bind can unregister it, since it captures that
     * bind's page and listeners.
     */
    private lateinit var bottomSheetCallback: BottomSheetCallback

    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_article_page, parent, false)
    )

    fun bind(page: ActionDetailPage.ActionDetailArticle) {

        val article = page.article

        Glide.with(itemView.imageView.context)
            .load(article.imageUrl)
            .defaultPlaceholder(itemView.imageView.context)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    itemView.imageView.context.resources.getDimensionPixelSize(
                        R.dimen.radius_medium
                    )
                )
            )
            .into(itemView.imageView)

        // Changing the ratio alone does not lay the view out again; assigning the params back
        // below requests a layout so the 183:70 shape applies.
        val layoutParams = itemView.imageView.layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "183:70"
        itemView.imageView.layoutParams = layoutParams

        itemView.issue.text = article.issue?.displayTitle
        itemView.title.text = article.title
        itemView.subtitle.text = article.teaser
        itemView.date.text = article.publicationDate?.toDateString(itemView.date.context)
        // A null read time hides both the clock icon and its label. A value such as 5 shows both,
        // with 5 passed into article_read_time.
        article.readTime?.let { readTime ->
            itemView.ivClock.visibility = View.VISIBLE
            itemView.readTime.visibility = View.VISIBLE
            itemView.readTime.text = itemView.readTime.context.getString(R.string.article_read_time, readTime)
        } ?: run {
            itemView.ivClock.visibility = View.GONE
            itemView.readTime.visibility = View.GONE
        }

        itemView.articleFeaturedItem.foreground = ColorDrawable(Color.TRANSPARENT)

        bottomSheet = BottomSheetBehavior.from(itemView.bottomSheetContainer as View)

        // On the first bind no earlier callback exists, and the check avoids reading the
        // uninitialized property.
        if (this::bottomSheetCallback.isInitialized) {
            bottomSheet.removeBottomSheetCallback(bottomSheetCallback)
        }

        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                // Passes true only while dragging; settling, expanded and collapsed all pass
                // false, so the listener learns when a drag ends.
                page.swipeListener.invoke(newState == BottomSheetBehavior.STATE_DRAGGING)
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    // Snapping back to collapsed means a full swipe up opens the article through
                    // the listener and leaves the sheet ready for another swipe.
                    this@ActionArticleViewHolder.bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    page.showArticleListener.invoke()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }

        itemView.btnExpand.setOnClickListener {
            page.showArticleListener.invoke()
        }

        itemView.tvMore.text = itemView.tvMore.resources.getString(R.string.action_detail_read_article)

        bottomSheet.removeBottomSheetCallback(bottomSheetCallback)

        bottomSheet.addBottomSheetCallback(bottomSheetCallback)

        itemView.btnPrevious.setOnClickListener {
            page.previousListener.invoke()
        }

        itemView.btnNext.setOnClickListener {
            page.nextListener.invoke()
        }

    }
}
