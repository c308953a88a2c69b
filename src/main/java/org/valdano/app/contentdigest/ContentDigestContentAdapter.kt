/*
 * Turns a list of content items (actions, rewards, articles, events and campaigns) into swipeable
 * pager pages, each a card with image, category, title, subtitle, date and optional read time.
 * setItems and setCompletedItemIds replace the backing lists and call notifyDataSetChanged.
 * Because getItemPosition returns POSITION_NONE, the pager then rebuilds every page, so
 * instantiateItem always reads both lists fresh. Previous and next buttons on each page only
 * invoke the constructor's listeners, leaving the actual page change to the caller.
 */
package org.valdano.app.contentdigest

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.model.locationText
import org.valdano.app.model.pointsText
import org.valdano.app.model.readCompletedText
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.displayOrGone
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.toDateString
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.article.Article
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.event.Event
import org.valdano.data.model.reward.Reward

/**
 * The listeners get no position, so the caller must know which page is current.
 */
class ContentDigestContentAdapter(
    context: Context,
    val previousListener: () -> Unit,
    val nextListener: () -> Unit,
) : PagerAdapter() {
    private val items = mutableListOf<GCContent>()
    /**
     * Ids of items already read; only Article pages look at it, through isCompleted.
     */
    private val completedItemIds = mutableListOf<Int>()
    private val inflater = LayoutInflater.from(context)
    private val centerCrop = CenterCrop()
    /**
     * The transformations and both colors are built once per adapter and shared by every page
     * instead of per instantiateItem call.
     */
    private val roundedCorners = RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.radius_medium))
    private val normalIssueColor = ContextCompat.getColor(context, R.color.secondary_active)
    private val rewardsIssueColor = ContextCompat.getColor(context, R.color.primary_active)

    /**
     * The cast holds because instantiateItem returns the inflated view itself as the page key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {
        container.removeView(viewObject as View)
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; it is attached by addView at the end of this method.
        val item = inflater.inflate(R.layout.content_news_digest_item, null)
        // contains is a linear scan of the id list for every page built.
        val isCompleted = completedItemIds.contains(items[position].id())

        // Each branch below fills only the fields its type has, and anything left null is hidden
        // or blanked after the when.
        var imageUrl: String? = null
        var category: String? = null
        // Points text for rewards, shown in the category slot when there is no category
        var completed: SpannableString? = null
        var title: String? = null
        var subtitle: String? = null
        var date: CharSequence? = null
        var readTime: String? = null

        // Rewards color the category and completed text with the primary color, and every other
        // type uses the secondary color. Only articles show the completed separator.
        when (val content = items[position]) {
            is Action -> {
                item.findViewById<TextView>(R.id.tvCategory).setTextColor(normalIssueColor)
                item.findViewById<TextView>(R.id.tvCompleted).setTextColor(normalIssueColor)

                imageUrl = content.imageUrl
                category = content.issue?.displayTitle
                title = content.displayTitle
                date = content.releaseDate?.toDateString(item.context)
                item.findViewById<TextView>(R.id.tvCompletedSeparator).gone()
            }
            is Reward -> {
                item.findViewById<TextView>(R.id.tvCategory).setTextColor(rewardsIssueColor)
                item.findViewById<TextView>(R.id.tvCompleted).setTextColor(rewardsIssueColor)

                imageUrl = content.imageUrl
                completed = content.pointsText(item.context)
                title = content.name
                subtitle = content.locationText()
                date = content.rewardDate?.toDateString(item.context)
                item.findViewById<TextView>(R.id.tvCompletedSeparator).gone()
            }
            is Article -> {
                item.findViewById<TextView>(R.id.tvCategory).setTextColor(normalIssueColor)
                item.findViewById<TextView>(R.id.tvCompleted).setTextColor(normalIssueColor)

                imageUrl = content.imageUrl
                category = content.issue?.displayTitle
                title = content.title
                subtitle = content.teaser
                date = content.publicationDate?.toDateString(item.context)
                readTime = content.readTime

                // For an article whose id is in completedItemIds this shows the read-completed
                // text, otherwise the plain read prompt. Other types never set tvCompleted.
                item.findViewById<TextView>(R.id.tvCompleted).text = if (isCompleted) {
                    content.readCompletedText(item.context)
                } else {
                    item.context.getString(R.string.article_read)
                }
                item.findViewById<TextView>(R.id.tvCompletedSeparator).visible()
            }
            is Event -> {
                item.findViewById<TextView>(R.id.tvCategory).setTextColor(normalIssueColor)
                item.findViewById<TextView>(R.id.tvCompleted).setTextColor(normalIssueColor)

                imageUrl = content.imageUrl
                category = content.categoryName
                title = content.name
                subtitle = content.about
                date = content.releaseDate?.toDateString(item.context)
                item.findViewById<TextView>(R.id.tvCompletedSeparator).gone()
            }
            is Campaign -> {
                item.findViewById<TextView>(R.id.tvCategory).setTextColor(normalIssueColor)
                item.findViewById<TextView>(R.id.tvCompleted).setTextColor(normalIssueColor)

                imageUrl = content.imageUrl
                title = content.title
                subtitle = content.description
                item.findViewById<TextView>(R.id.tvCompletedSeparator).gone()
            }
            else -> throw IllegalArgumentException("Unsupported type ${content.javaClass}")
        }

        // Center crop runs before the corner rounding, so the corners are cut from the already
        // cropped image.
        Glide.with(item).load(imageUrl)
            .defaultPlaceholder(item.findViewById<ImageView>(R.id.ivImage).context)
            .transform(centerCrop, roundedCorners)
            .into(item.findViewById<ImageView>(R.id.ivImage))

        // Category wins over points text. A Reward never sets category, so its points text lands
        // in tvCategory. A Campaign sets neither, so tvCategory is hidden.
        if (category != null) {
            item.findViewById<TextView>(R.id.tvCategory).text = category
        } else if (completed != null) {
            item.findViewById<TextView>(R.id.tvCategory).text = completed
        } else {
            item.findViewById<TextView>(R.id.tvCategory).visibility = View.GONE
        }

        // displayOrGone receives the possibly null title and subtitle, unlike tvDate below, which
        // is assigned directly.
        item.findViewById<TextView>(R.id.tvTitle).displayOrGone(title)
        item.findViewById<TextView>(R.id.tvSubtitle).displayOrGone(subtitle)
        // Assigned even when null, so the date view keeps its space; a Campaign, for example,
        // never sets a date.
        item.findViewById<TextView>(R.id.tvDate).text = date

        // Only articles set readTime, so the clock icon and its text are shown together for
        // articles and hidden together otherwise.
        readTime?.let {
            item.findViewById<ImageView>(R.id.ivClock).visibility = View.VISIBLE
            item.findViewById<TextView>(R.id.tvReadTime).run {
                visibility = View.VISIBLE
                text = context.getString(R.string.article_read_time, readTime)
            }
        } ?: run {
            item.findViewById<ImageView>(R.id.ivClock).visibility = View.GONE
            item.findViewById<TextView>(R.id.tvReadTime).visibility = View.GONE
        }

        // Listeners are attached on every page, since each page is a fresh inflation.
        item.findViewById<View>(R.id.btnPrevious).setOnClickListener { previousListener() }
        item.findViewById<View>(R.id.btnNext).setOnClickListener { nextListener() }

        // The same view is added and returned, which is what lets isViewFromObject match by
        // identity.
        container.addView(item)
        return item
    }

    /**
     * Works because the page key and the page view are one object.
     */
    override fun isViewFromObject(view: View, viewObject: Any): Boolean = view == viewObject

    // Every page is inflated again on notifyDataSetChanged, so new read marks reach pages already shown.
    override fun getItemPosition(viewObject: Any): Int = POSITION_NONE

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't reach the
     * pages. Pages already shown rebuild through getItemPosition.
     */
    fun setCompletedItemIds(completedItemIds: List<Int>) {
        this.completedItemIds.clear()
        this.completedItemIds.addAll(completedItemIds)
        notifyDataSetChanged()
    }

    /**
     * Clears then copies, so an empty list leaves the pager with no pages.
     */
    fun setItems(items: List<GCContent>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
