/*
 * Supplies the background images of the content digest pager. Each page inflates an image view,
 * and Glide loads that position's URL into it, center-cropped. setItems replaces the whole list,
 * and because getItemPosition returns POSITION_NONE, the pager then rebuilds every page instead of
 * keeping the old ones.
 */
package org.valdano.app.contentdigest

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import org.valdano.app.R

/**
 * Background pages of the digest, one image URL per content item in the same order; a null URL
 * leaves the page dark.
 */
class ContentDigestBackgroundAdapter(context: Context) : PagerAdapter() {
    private val items = mutableListOf<String?>()
    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = inflater.inflate(R.layout.content_digest_background_item, container, false)
        // Glide.with(item) ties the request to the lifecycle of the screen that holds the view.
        Glide.with(item).load(items[position]).centerCrop().into(item.findViewById<ImageView>(R.id.ivBackground))
        container.addView(item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {
        container.removeView(viewObject as View)
    }

    /**
     * The page view itself is the key object returned by instantiateItem, so comparing identity is
     * enough.
     */
    override fun isViewFromObject(view: View, viewObject: Any): Boolean = view == viewObject

    override fun getItemPosition(viewObject: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * pager.
     */
    fun setItems(items: List<String?>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
