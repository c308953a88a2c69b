/*
 * Binds the recommit page and wires the recommit button to the page's listener. It shows the
 * page's text, or when that is null, a default encouragement that uses tomorrow or next week
 * depending on the check-in frequency.
 */
package org.valdano.app.challenge.checkin.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.challenge_checkin_recommit.view.*
import org.valdano.app.R
import org.valdano.app.challenge.checkin.ChallengeCheckinPage
import org.valdano.data.model.challenge.ChallengeCheckinFrequency

internal class ChallengeCheckinRecommitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup): this(LayoutInflater.from(parent.context)
            .inflate(R.layout.challenge_checkin_recommit, parent, false))

    fun bind(page: ChallengeCheckinPage.Recommit) {
        val context = itemView.context

        // Unlike the question page, only null triggers the default message, so an empty or blank
        // string is displayed as it is.
        itemView.recommitText.text = page.text
            ?: context.getString(
                R.string.challenge_recommit_default_message,
                when (page.challengeCheckinFrequency) {
                    ChallengeCheckinFrequency.Daily -> context.getString(R.string.tomorrow)
                    ChallengeCheckinFrequency.Weekly -> context.getString(R.string.next_week)
                })

        itemView.recommitButton.setOnClickListener { page.recommitClickListener() }
    }
}
