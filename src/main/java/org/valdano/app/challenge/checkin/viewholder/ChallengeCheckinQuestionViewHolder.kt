/*
 * Binds the check-in question page and wires the yes and no buttons to the page's positive and
 * negative listeners. The title is the page's own question text. When that text is null or blank,
 * the title is a prompt built from the challenge name plus a today or this-week phrase that
 * matches the frequency.
 */
package org.valdano.app.challenge.checkin.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.challenge_checkin_question.view.*
import org.valdano.app.R
import org.valdano.app.challenge.checkin.ChallengeCheckinPage
import org.valdano.data.model.challenge.ChallengeCheckinFrequency

internal class ChallengeCheckinQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup): this(LayoutInflater.from(parent.context)
            .inflate(R.layout.challenge_checkin_question, parent, false))

    fun bind(page: ChallengeCheckinPage.Question) {
        val context = itemView.context

        // Whitespace-only text is treated like null, so the generated prompt is used in that case
        // too.
        itemView.questionTitle.text = page.questionText?.takeIf { it.isNotBlank() } ?:
            context.getString(
                R.string.challenge_confirm_checkin,
                page.challengeName,
                when (page.challengeCheckinFrequency) {
                    ChallengeCheckinFrequency.Daily -> context.getString(R.string.today)
                    ChallengeCheckinFrequency.Weekly -> context.getString(R.string.this_week)
                })

        itemView.yesButton.setOnClickListener { page.positiveAnswerListener() }
        itemView.noButton.setOnClickListener { page.negativeAnswerListener() }
    }
}
