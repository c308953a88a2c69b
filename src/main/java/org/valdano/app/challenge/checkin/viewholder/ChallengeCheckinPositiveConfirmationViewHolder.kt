/*
 * Renders the confirmation page shown after a positive check-in answer. When the count of other
 * citizens who checked in is known and reaches the page's visibility threshold, bind highlights
 * that count. Otherwise it shows the user's own step number, phrased for a daily or weekly
 * frequency. In both cases the done button forwards to the page's listener.
 */
package org.valdano.app.challenge.checkin.viewholder

import android.icu.text.NumberFormat
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlinx.android.synthetic.main.challenge_checkin_positive_confirmation.view.*
import org.valdano.app.R
import org.valdano.app.challenge.checkin.ChallengeCheckinPage
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.data.model.challenge.ChallengeCheckinFrequency

internal class ChallengeCheckinPositiveConfirmationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup): this(LayoutInflater.from(parent.context)
            .inflate(R.layout.challenge_checkin_positive_confirmation, parent, false))

    fun bind(page: ChallengeCheckinPage.PositiveConfirmation) {
        val context = itemView.context

        // A missing or unparseable hex colour falls back to white, and the colour applies in both
        // branches below.
        itemView.citizensCount.setTextColor(
            page.secondaryColorHex?.toColorIntOrNull() ?: itemView.context.getColor(R.color.white)
        )

        // A null count, or one below the threshold (for example 3 with a minimum of 5), takes the
        // personal-progress branch instead.
        if (page.otherCitizensCheckinCount != null &&
            page.otherCitizensCheckinCount >= page.minConcurrentUsersForVisibility
        ) {

            itemView.youAndText.text = context.getString(R.string.you_and)
            // The android.icu NumberFormat exists only from API 24, so older devices get plain
            // digits without locale grouping. For example, 12345 may show as 12,345 in an English
            // locale but stays 12345 below API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemView.citizensCount.text = NumberFormat.getNumberInstance(Locale.getDefault())
                    .format(page.otherCitizensCheckinCount)
            } else {
                itemView.citizensCount.text = page.otherCitizensCheckinCount.toString()
            }

            itemView.citizensCompleted.text = context.getString(
                R.string.citizens_completed_challenge,
                when (page.checkinFrequency) {
                    ChallengeCheckinFrequency.Daily -> context.getString(R.string.today)
                    ChallengeCheckinFrequency.Weekly -> context.getString(R.string.this_week)
                }
            )
        } else {
            itemView.youAndText.text = context.getString(R.string.you_completed)
            // The citizensCount view is reused here to hold the step label rather than a count.
            itemView.citizensCount.text = when (page.checkinFrequency) {
                ChallengeCheckinFrequency.Daily -> context.getString(
                    R.string.challenge_progress_day_number,
                    page.checkinStep
                )
                ChallengeCheckinFrequency.Weekly -> context.getString(
                    R.string.challenge_progress_week_number,
                    page.checkinStep
                )
            }
            itemView.citizensCompleted.text = context.getString(R.string.you_completed_challenge)
        }

        itemView.doneButton.setOnClickListener { page.doneClickListener() }
    }
}
