/*
 * Shows loyalty benefits in a RecyclerView, each row with an icon, a tinted background circle and
 * a description. Lists arrive through ListAdapter, whose diff callback matches rows by description
 * and rebinds them when the items differ. onCreateViewHolder inflates a row, and onBindViewHolder
 * hands the current item to the holder, which paints both images in the color passed to the
 * constructor.
 */
package org.valdano.app.profile

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import jp.wasabeef.glide.transformations.ColorFilterTransformation

import org.valdano.app.R
import org.valdano.data.model.user.LoyaltyTier

internal class LoyaltyBenefitsAdapter(
    private val primaryColorInt: Int
) : ListAdapter<LoyaltyTier.LoyaltyBenefit, LoyaltyBenefitsAdapter.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<LoyaltyTier.LoyaltyBenefit>() {
            override fun areContentsTheSame(
                oldItem: LoyaltyTier.LoyaltyBenefit,
                newItem: LoyaltyTier.LoyaltyBenefit
            ) = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: LoyaltyTier.LoyaltyBenefit,
                newItem: LoyaltyTier.LoyaltyBenefit
            ): Boolean {
                // Rows are matched by description alone, so a benefit whose image changes but
                // keeps its description is rebound in place rather than moved.
                return oldItem.description == newItem.description
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.loyalty_benefit_item, parent, false)
        )
    }

    internal inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(benefit: LoyaltyTier.LoyaltyBenefit) = with(itemView) {
            Glide.with(itemView)
                .load(benefit.imageUrl)
                .transform(ColorFilterTransformation(primaryColorInt))
                .into(findViewById<ImageView>(R.id.icon))
            findViewById<ImageView>(R.id.iconBackground).imageTintList =
                ColorStateList.valueOf(primaryColorInt)
            findViewById<TextView>(R.id.text).text = benefit.description
        }
    }
}
