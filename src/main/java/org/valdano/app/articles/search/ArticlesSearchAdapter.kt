/*
 * Shows article search results in a RecyclerView, with an optional loading row in the list.
 * Callers pass a full list of ViewItem entries to updateItems, which diffs it against the previous
 * list through DiffCallback and sends only the changed rows to the adapter. getItemViewType
 * returns a layout resource id, onCreateViewHolder inflates that id directly, and onBindViewHolder
 * fills only article rows. Taps on an article row go to clickListener.
 */
package org.valdano.app.articles.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.articles_search_view_holder.view.*
import org.valdano.app.R
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.views.viewholders.ProgressViewHolder
import org.valdano.data.model.article.Article

class ArticlesSearchAdapter(
        context: Context,
        val clickListener: (Article) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row model for the list: Data wraps one article, and Progress is a single shared object for
     * the loading row.
     */
    sealed class ViewItem {
        class Data(val article: Article) : ViewItem()
        object Progress : ViewItem()
    }

    private val inflater = LayoutInflater.from(context)

    private var items = emptyList<ViewItem>()

    /**
     * Any view type other than the article layout is given a ProgressViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == R.layout.articles_search_view_holder) {
                inflater.inflate(viewType, parent, false).let { ArticleViewHolder(it) }
            } else {
                inflater.inflate(viewType, parent, false).let { ProgressViewHolder(it) }
            }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ViewItem.Data -> R.layout.articles_search_view_holder
        is ViewItem.Progress -> R.layout.progress_vertical_view_holder
    }

    /**
     * Progress rows show no data, so only article holders are bound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ArticleViewHolder -> {
                val item = items[position] as ViewItem.Data
                viewHolder.bind(item.article)
            }
        }
    }

    /**
     * The old list is copied before it is replaced, so DiffUtil compares the earlier contents with
     * the new ones. items is set before the updates are sent, so the adapter already reports the
     * new size when the change callbacks arrive.
     */
    fun updateItems(items: List<ViewItem>) {
        val oldItems = this.items.toList()
        this.items = items

        DiffUtil.calculateDiff(DiffCallback(oldItems, items)).dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * Skips diffing and redraws every row.
     */
    fun clear() {
        items = emptyList()
        notifyDataSetChanged()
    }

    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(article: Article) {
            with(this.itemView) {
                Glide.with(ivImage)
                        .load(article.imageUrl)
                        .defaultPlaceholder(ivImage.context)
                        .transform(
                                CenterCrop(),
                                RoundedCorners(
                                        ivImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium)
                                )
                        )
                        .into(ivImage)

                // ivClock is set by both this block and the read-time block below, and the
                // read-time block runs last. For example, an article with an issue but no read
                // time ends with the clock INVISIBLE.
                article.issue?.let {
                    tvIssue.visibility = View.VISIBLE
                    ivClock.visibility = View.VISIBLE
                    tvIssue.text = it.displayTitle
                } ?: kotlin.run {
                    tvIssue.visibility = View.GONE
                    ivClock.visibility = View.GONE
                }

                tvTitle.text = article.title
                article.readTime?.let { readTime ->
                    tvTime.visibility = View.VISIBLE
                    ivClock.visibility = View.VISIBLE
                    tvTime.text = context.getString(R.string.article_read_time, readTime)
                } ?: kotlin.run {
                    tvTime.visibility = View.INVISIBLE
                    ivClock.visibility = View.INVISIBLE
                }

                setOnClickListener { clickListener(article) }
            }
        }
    }

    inner class DiffCallback(
            private val oldList: List<ViewItem>,
            private val newList: List<ViewItem>
    ) : DiffUtil.Callback() {

        /**
         * Two article rows match when their article ids are equal, and any two Progress rows
         * match. A Data row never matches a Progress row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return if (oldItem is ViewItem.Data && newItem is ViewItem.Data) {
                oldItem.article.id == newItem.article.id
            } else {
                oldItem is ViewItem.Progress && newItem is ViewItem.Progress
            }
        }

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * For Progress rows this is always true because Progress is a single object.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldList[oldItemPosition] == (newList[newItemPosition])
    }
}
