/*
 * Shows followable items as toggle buttons and lets the user flip each one's followed flag in
 * place. The adapter passes each item and its position to the view holder. The holder sets the
 * title and paints the button from isFollowed. On click it flips that flag in the shared list and
 * asks the adapter to rebind the row, which repaints it. Whoever owns the list reads it back to
 * learn the choices.
 */
package org.valdano.app.profile.preferences

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.content_preferences_item.view.*
import org.valdano.app.R
import org.valdano.data.model.common.Followable
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory

class ContentPreferencesAdapter(
    var list: List<Followable> = listOf()
) : RecyclerView.Adapter<ContentPreferencesAdapter.ContentPreferencesViewHolder>() {

    inner class ContentPreferencesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Followable, position: Int) = with(itemView) {
            val context = context
            // Only Issue and RewardCategory set the button text; any other Followable subtype
            // leaves the text unchanged.
            when (item) {
                is Issue -> button.text = item.title
                is RewardCategory -> button.text = item.title
            }
            // Followed items get a filled primary button with white text and no outline; others
            // get a white button with black text and a gray outline.
            if (item.isFollowed) {
                button.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.primary_active))
                button.setTextColor(context.getColor(R.color.white_active))
                button.strokeColor =
                    ColorStateList.valueOf(context.getColor(R.color.transparent))
            } else {
                button.backgroundTintList =
                    ColorStateList.valueOf(context.getColor(R.color.white_active))
                button.setTextColor(context.getColor(R.color.default_black))
                button.strokeColor =
                    ColorStateList.valueOf(context.getColor(R.color.gray))
            }
            setOnClickListener {
                // The flag is flipped on the list entry itself, so the owner of the list sees the
                // choice later. notifyItemChanged then reruns bind so the colours match the new
                // state.
                list[position].isFollowed = !item.isFollowed
                notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ContentPreferencesViewHolder, position: Int) {
        // getOrNull skips a position past the end of the list instead of throwing.
        list.getOrNull(position)?.let { issue ->
            holder.bind(issue, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentPreferencesViewHolder {
        return ContentPreferencesViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.content_preferences_item,
                parent,
                false
            )
        )
    }
}
