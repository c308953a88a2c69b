/*
 * Feeds a RecyclerView with article cells and progress rows, built from a list of ViewItem values.
 * updateItems swaps in a new list and diffs it against a copy of the old one, so only changed rows
 * are notified; clear empties it and redraws everything. The layout resource id doubles as the
 * view type, linking getItemViewType, onCreateViewHolder and onBindViewHolder. Article clicks go
 * to the clickListener given at construction.
 */
package org.valdano.app.articles.category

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
import kotlinx.android.synthetic.main.articles_category_view_holder.view.*
import org.valdano.app.R
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.views.viewholders.ProgressViewHolder
import org.valdano.data.model.article.Article

class ArticlesCategoryAdapter(
    context: Context,
    val clickListener: (Article) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row is either an article wrapper or the single Progress object.
     */
    sealed class ViewItem {
        class Data(val article: Article) : ViewItem()
        object Progress : ViewItem()
    }

    companion object {
        /**
         * getItemWidth returns 1 for an article and 2 for a progress row.
         */
        private const val HALF_WIDTH = 1
        private const val FULL_WIDTH = 2
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Replaced as a whole, never mutated in place, so the copy taken in updateItems stays a valid
     * snapshot.
     */
    private var items: List<ViewItem> = emptyList()

    fun clear() {
        items = emptyList()
        // notifyDataSetChanged rebinds every row without item animations.
        notifyDataSetChanged()
    }

    fun getItemWidth(position: Int) = when (items[position]) {
        is ViewItem.Data -> HALF_WIDTH
        ViewItem.Progress -> FULL_WIDTH
    }

    override fun getItemViewType(position: Int): Int {
        // Returning layout ids lets onCreateViewHolder inflate viewType directly.
        return when(items[position]) {
            is ViewItem.Data -> R.layout.articles_category_view_holder
            ViewItem.Progress -> ProgressViewHolder.verticalLayout
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any type other than the article layout becomes a progress holder; getItemViewType returns
     * only these two ids.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        R.layout.articles_category_view_holder -> ArticleViewHolder(
            inflater.inflate(viewType, parent, false)
        )
        else ->
            ProgressViewHolder(
                inflater.inflate(
                    viewType,
                    parent,
                    false
                )
            )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Progress holders have nothing to bind.
        if (viewHolder is ArticleViewHolder) {
            // The cast holds because this holder's view type was chosen from the item at the same
            // position.
            viewHolder.bind((items[position] as ViewItem.Data).article)
        }
    }

    fun updateItems(items: List<ViewItem>) {
        // The old items are copied and the field is set before dispatch, so the adapter already
        // reports the new list when the callbacks fire. Example: old [A, B, Progress] and new [A,
        // B, C, D, Progress] match A and B by id and Progress to Progress, so C and D are inserted
        // at positions 2 and 3.
        val oldItems = this.items.toList()
        this.items = items

        val diffResult = DiffUtil.calculateDiff(DiffCallback(oldItems, items))
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    inner class DiffCallback(
        private val oldList: List<ViewItem>, private val newList: List<ViewItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            // Articles match only an article with the same id; an article never matches a progress
            // row.
            return when (val item = oldList[oldPosition]) {
                is ViewItem.Data -> (newList[newPosition] as? ViewItem.Data)?.article?.id ==
                        item.article.id
                ViewItem.Progress -> newList[newPosition] is ViewItem.Progress
            }
        }

        /**
         * Data is not a data class, so two wrappers are equal only when they are the same
         * instance; the Progress object always equals itself.
         */
        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean =
            oldList[oldPosition] == newList[newPosition]

    }

    /**
     * Inner so the holder can reach the adapter's clickListener.
     */
    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * with(itemView) lets the synthetic view properties and context resolve against this row.
         */
        fun bind(article: Article) = with(itemView) {
            Glide.with(ivImage).load(article.imageUrl)
                .defaultPlaceholder(ivImage.context)
                .transform(CenterCrop(), RoundedCorners(
                    ivImage.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
                )
                .into(ivImage)

            tvTitle.text = article.title

            // The time text and clock icon are shown or hidden together, so a recycled row never
            // keeps a stale read time.
            if (article.readTime != null) {
                tvTime.visibility = View.VISIBLE
                ivClock.visibility = View.VISIBLE
                tvTime.text = context.getString(R.string.article_read_time, article.readTime)
            } else {
                tvTime.visibility = View.GONE
                ivClock.visibility = View.GONE
            }

            // The listener is replaced on each bind and passes the article currently bound to this
            // row.
            setOnClickListener { clickListener(article) }
        }

    }

}
