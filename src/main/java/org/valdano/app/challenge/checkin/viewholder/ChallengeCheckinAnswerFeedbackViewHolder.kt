/*
 * Binds one answer-feedback page of the check-in flow into a row inflated from the shared page
 * layout. A positive answer gets the congratulating string and the completion graphic, and any
 * other answer gets the reassuring string and the clover image.
 */
package org.valdano.app.challenge.checkin.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.awesome_page.view.*
import org.valdano.app.R
import org.valdano.app.challenge.checkin.ChallengeCheckinPage

internal class ChallengeCheckinAnswerFeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself.
     */
    constructor(parent: ViewGroup): this(LayoutInflater.from(parent.context)
            .inflate(R.layout.awesome_page, parent, false))

    fun bind(page: ChallengeCheckinPage.AnswerFeedback) {
        val context = itemView.context

        if (page.isPositive) {
            itemView.text.text = context.getString(R.string.amazing)
            itemView.image.setImageResource(R.drawable.ic_graphic_action_completed)

        } else {
            itemView.text.text = context.getString(R.string.no_problem)
            itemView.image.setImageResource(R.drawable.clover_image)
        }
    }
}
