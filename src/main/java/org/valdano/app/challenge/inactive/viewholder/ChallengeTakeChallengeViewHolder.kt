/*
 * Binds one take-challenge page of the inactive challenge pager. It shows the challenge name and a
 * participants count, which appears only past a threshold and is tinted with the challenge's
 * secondary colour. It also wires three buttons whose taps go straight to the page's own
 * callbacks.
 */
package org.valdano.app.challenge.inactive.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.valdano.app.R
import org.valdano.app.challenge.inactive.InactiveChallengePage
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible

internal class ChallengeTakeChallengeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context)
        .inflate(R.layout.challenge_take_challenge_page, parent, false))

    fun bind(takeChallenge: InactiveChallengePage.TakeChallenge) = with(itemView) {
        findViewById<TextView>(R.id.title).text = takeChallenge.challengeName

        // The participants count shows only once it reaches the Remote Config threshold.
        val participants = takeChallenge.participants
        // A null count hides the container; with a threshold of 50, for example, 49 participants
        // hide it and 50 show it.
        findViewById<View>(R.id.participantsContainer)
            .visible(participants != null && participants >= takeChallenge.minConcurrentUsersForVisibility)
        findViewById<TextView>(R.id.participantsCount).apply {
            text = participants?.toString()
            // When secondaryColor is null, or toColorIntOrNull gives null, the count is drawn in
            // white.
            setTextColor(takeChallenge.secondaryColor?.toColorIntOrNull() ?: context.getColor(R.color.white))
        }

        // Listeners are set again on each bind, replacing those of the page this recycled holder
        // showed before.
        findViewById<View>(R.id.takeChallengeButton).setOnClickListener { takeChallenge.onTakeChallenge() }
        findViewById<View>(R.id.skipButton).setOnClickListener { takeChallenge.onSkipChallenge() }
        findViewById<View>(R.id.btnPrevious).setOnClickListener { takeChallenge.previousListener() }
    }
}
