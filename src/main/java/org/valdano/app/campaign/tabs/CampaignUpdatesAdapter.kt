/*
 * Binds each CampaignUpdate to a row inflated from campaign_update_item, showing its title and
 * description. There is a single view type. Every holder comes from onCreateViewHolder as a
 * CampaignUpdateViewHolder, which the cast in onBindViewHolder depends on.
 */
package org.valdano.app.campaign.tabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.valdano.app.R
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.CampaignUpdate

class CampaignUpdatesAdapter(val list: List<CampaignUpdate>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // getOrNull leaves the row unbound instead of throwing when the index is outside the list.
        // The cast holds because onCreateViewHolder creates no other holder type.
        list.getOrNull(i)?.let { (holder as CampaignUpdateViewHolder).bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.campaign_update_item,
            parent,
            false
        )
        return CampaignUpdateViewHolder(view)
    }

    inner class CampaignUpdateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(update: CampaignUpdate) {
            with(itemView) {
                findViewById<TextView>(R.id.title).text = update.title
                findViewById<TextView>(R.id.description).apply {
                    text = update.description
                    // The flag is recomputed from the current item on every bind. It is false for
                    // a null, empty or whitespace-only description.
                    visible(!update.description.isNullOrBlank())
                }
            }
        }
    }
}
