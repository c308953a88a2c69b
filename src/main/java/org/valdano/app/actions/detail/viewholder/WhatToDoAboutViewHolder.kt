/*
 * Binds a page that shows what to do about an action: its text, a centre-cropped background image
 * loaded with Glide, and a take-action button styled for either points or a tweet. Every view is
 * looked up again on each bind, and each click listener is replaced so a recycled holder acts on
 * the page bound most recently.
 */
package org.valdano.app.actions.detail.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton

import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailPage
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.ActionType

internal class WhatToDoAboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates without attaching to parent, because RecyclerView attaches item views itself.
     */
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_whattodoabout_page, parent, false)
    )

    fun bind(actionPage: ActionDetailPage.ActionDetailWhatToDoAbout) {
        itemView.findViewById<TextView>(R.id.text).text = actionPage.text

        // Any earlier image is cleared first; with a null imageUrl, no load starts and the ImageView stays empty.
        Glide.with(itemView.findViewById<ImageView>(R.id.backgroundImage))
            .clear(itemView.findViewById<ImageView>(R.id.backgroundImage))
        actionPage.imageUrl?.let {
            Glide.with(itemView.findViewById<ImageView>(R.id.backgroundImage)).load(it)
                .centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.backgroundImage))
        }

        val takeActionButton = itemView.findViewById<ProgressButton>(R.id.takeActionButton)

        // Points win over action type: a Tweet page with points 5 shows the points end view with
        // no icon, and only a page with points of 0 or below gets the Twitter icon.
        if (actionPage.points > 0) {
            takeActionButton.icon = null
            takeActionButton.setEndDrawable(
                actionPage.points,
                ProgressButton.EndViewType.Points,
                true
            )
        } else if (actionPage.actionType == ActionType.Tweet) {
            takeActionButton.icon = ContextCompat.getDrawable(
                takeActionButton.context,
                R.drawable.ic_twitter
            )
            // Places the icon at the start of the text, with margin_small as pixel padding and a
            // default_black tint.
            takeActionButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            takeActionButton.iconPadding = takeActionButton.context.resources.getDimensionPixelSize(
                R.dimen.margin_small
            )
            takeActionButton.iconTint = ColorStateList.valueOf(
                ContextCompat.getColor(
                    takeActionButton.context,
                    R.color.default_black
                )
            )
        }

        // Set after the icon styling, whichever branch ran.
        takeActionButton.text = actionPage.ctaText

        // Each button forwards its click to the matching page lambda.
        takeActionButton.setOnClickListener { actionPage.takeActionListener.invoke() }
        itemView.findViewById<View>(R.id.btnPrevious).setOnClickListener { actionPage.previousListener.invoke() }
        itemView.findViewById<View>(R.id.btnNext).setOnClickListener { actionPage.nextListener.invoke() }
    }
}
