/*
 * Inflates awesome_page for the Awesome item; bind reads no page data and its body is empty, so
 * the view shows as inflated.
 */
package org.valdano.app.challenge.inactive.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.valdano.app.R

internal class ChallengeAwesomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context)
        .inflate(R.layout.awesome_page, parent, false))

    fun bind() = with(itemView.context) {

    }
}
