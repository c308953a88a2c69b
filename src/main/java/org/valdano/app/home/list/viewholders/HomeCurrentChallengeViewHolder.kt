/*
 * Shows the user's current challenge as a home-screen card, using the same card layout as the
 * other home items. bind loads the hero image, then branches on the challenge status to set the
 * header and to show or hide a segmented check-in progress bar. After the branch it sets the
 * colour, title, intro and transition name, which are the same for every status. Clicks on the
 * image or the card go through onItemSelected, which passes the challenge to the listener from the
 * HomePage entry, along with the whole card as the shared element.
 */
package org.valdano.app.home.list.viewholders

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.home.list.HomePage
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.visible
import org.valdano.app.utils.extensions.withDrawableStart
import org.valdano.app.views.SegmentedProgressDrawable
import org.valdano.data.model.challenge.ChallengeCheckinFrequency
import org.valdano.data.model.challenge.ChallengeStatus
import java.util.Locale

class HomeCurrentChallengeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup): this(
        LayoutInflater.from(parent.context).inflate(R.layout.home_page_item, parent, false)
    )

    fun bind(data: HomePage.CurrentChallenge) {
        val challenge = data.challenge

        val backgroundImageView = itemView.findViewById<ImageView>(R.id.backgroundImage)
        Glide.with(backgroundImageView.context)
            .load(challenge.heroImageUrl)
            .defaultPlaceholder(backgroundImageView.context)
            .transform(
                CenterCrop(),
                RoundedCorners(backgroundImageView.context.resources.getDimensionPixelSize(R.dimen.radius_medium))
            )
            .into(backgroundImageView)

        when(challenge.status) {
            ChallengeStatus.InProgress -> {
                // Only check-ins whose isSuccessful is true are counted; a null flag counts as not
                // successful, and a null list gives 0.
                val completedCheckinCount = challenge.userChallengeCheckins?.count {
                    it.isSuccessful ?: false
                } ?: 0
                // A missing target becomes 0, which is then both the header's total and the bar's
                // maximum.
                val checkinsNeeded = challenge.checkinsNeeded ?: 0

                val header = itemView.findViewById<TextView>(R.id.header)
                // The header shows the check-in now being worked on, one past those completed, so
                // 2 successful out of 5 needed reads as 3 of 5.
                header.text = header.context.getString(
                    when (challenge.checkinFrequency) {
                        ChallengeCheckinFrequency.Daily -> R.string.home_challenge_progress_days
                        ChallengeCheckinFrequency.Weekly -> R.string.home_challenge_progress_weeks
                    },
                    completedCheckinCount + 1,
                    checkinsNeeded
                )

                val progressBar = itemView.findViewById<ProgressBar>(R.id.stepsIndicatorProgressBar)
                progressBar.visible()
                // The drawable is given checkinsNeeded and the active and inactive colours, so it
                // is rebuilt on every bind to match this challenge's check-in count.
                val segmentedDrawable = SegmentedProgressDrawable(
                    checkinsNeeded,
                    ContextCompat.getColor(progressBar.context, R.color.primary_active),
                    ContextCompat.getColor(progressBar.context, R.color.primary_inactive)
                )
                progressBar.progressDrawable = segmentedDrawable
                progressBar.alpha = 0.8f
                progressBar.progress = 0 // reset before applying the new maximum and value
                progressBar.max = checkinsNeeded
                // With max set to checkinsNeeded, progress is the raw completed count, for example
                // 2 of 5, not a percentage.
                progressBar.progress = completedCheckinCount
            }
            ChallengeStatus.Inactive -> {
                val header = itemView.findViewById<TextView>(R.id.header)
                header.text = header.context.getString(R.string.current_challenge_header)

                val progressBar = itemView.findViewById<ProgressBar>(R.id.stepsIndicatorProgressBar)
                progressBar.gone()
            }
            ChallengeStatus.Completed -> {
                val header = itemView.findViewById<TextView>(R.id.header)
                val completedHeaderDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_check)
                // If the check icon can't be loaded, the header becomes empty instead of showing
                // the text without the icon.
                header.text = completedHeaderDrawable?.let {
                    // Uppercasing uses the device's default locale.
                    itemView.context.getString(R.string.challenge_completed_header).uppercase(
                        Locale.getDefault()
                    ).withDrawableStart(it)
                } ?: SpannableString("")

                val progressBar = itemView.findViewById<ProgressBar>(R.id.stepsIndicatorProgressBar)
                progressBar.gone()
            }
            else -> {}
        }

        // The colour is set after the branch, so every status, including those with no branch,
        // gets the same header colour.
        val header = itemView.findViewById<TextView>(R.id.header)
        header.setTextColor(ContextCompat.getColor(header.context, R.color.primary_active))

        itemView.findViewById<TextView>(R.id.title).text = challenge.displayTitle
        itemView.findViewById<TextView>(R.id.description).text = challenge.intro

        // The name is set on the whole card, which matches the itemView that onItemSelected maps
        // to detailContainer.
        itemView.transitionName = Transition.categoryLibraryContainerView(challenge.id, challenge.title ?: "")

        backgroundImageView.setOnClickListener {
            onItemSelected(data)
        }
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener {
            onItemSelected(data)
        }
    }

    private fun onItemSelected(data: HomePage.CurrentChallenge) {
        val extras = FragmentNavigatorExtras(
            itemView to "detailContainer",
        )

        data.itemSelectedListener.invoke(data.challenge, extras)
    }
}
