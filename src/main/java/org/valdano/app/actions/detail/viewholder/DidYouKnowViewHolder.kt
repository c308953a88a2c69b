/*
 * Binds a "did you know" page: an optional background image loaded with Glide and center-cropped,
 * a title chosen by the page type, a body text, and previous/next arrows that forward to the
 * page's listeners.
 */
package org.valdano.app.actions.detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailPage
import org.valdano.app.actions.detail.DidYouKnowType

class DidYouKnowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_didyouknow_page, parent, false)
    )

    fun bind(actionPage: ActionDetailPage.ActionDetailDidYouKnow) = with(itemView) {
        val context = itemView.context

        actionPage.imageUrl?.let { url ->
            Glide.with(itemView.findViewById<ImageView>(R.id.backgroundImage)).load(url).centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.backgroundImage))
        }
        // Without a URL, any earlier Glide request for this recycled image view is cleared and its
        // drawable removed, so the previous page's picture neither stays nor arrives late.
        if (actionPage.imageUrl == null) {
            val backgroundImage = itemView.findViewById<ImageView>(R.id.backgroundImage)
            Glide.with(backgroundImage).clear(backgroundImage)
            backgroundImage.setImageDrawable(null)
        }
        itemView.findViewById<TextView>(R.id.title).text = when (actionPage.type) {
            DidYouKnowType.About -> context.getString(R.string.action_detail_did_you_know)
            DidYouKnowType.Target -> context.getString(R.string.action_detail_already_done)
            // PlanTo pages show no title, only the body text.
            DidYouKnowType.PlanTo -> ""
        }

        itemView.findViewById<TextView>(R.id.text).text = actionPage.text

        // Listeners are reset on every bind, so the arrows act on the page currently shown.
        findViewById<View>(R.id.btnPrevious).setOnClickListener { actionPage.previousListener.invoke() }
        findViewById<View>(R.id.btnNext).setOnClickListener { actionPage.nextListener.invoke() }
    }
}
