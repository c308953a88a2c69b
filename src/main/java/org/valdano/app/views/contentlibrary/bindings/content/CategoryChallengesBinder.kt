/*
 * Fills a challenge row from a Challenge. Unlike the other binders, it ignores the given
 * transformations and always center-crops the hero image with medium rounded corners. The header
 * text depends on the challenge status: a progress line, a completed label with an icon, or the
 * current-challenge label. The title, description and transition name are set the same way for
 * every status.
 */
package org.valdano.app.views.contentlibrary.bindings.content

import android.text.SpannableString
import android.view.View

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigator

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlinx.android.synthetic.main.challenge_category_view_holder.view.*

import org.valdano.app.R
import org.valdano.app.utils.Transition
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.withDrawableStart
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinFrequency
import org.valdano.data.model.challenge.ChallengeStatus
import java.util.Locale

object CategoryChallengesBinder : ContentBinding<Challenge>() {
    override val layout = R.layout.challenge_category_view_holder

    override fun bind(
        content: Challenge,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (Challenge, FragmentNavigator.Extras) -> Unit,
    ) {
        attachClickListener(content, view, clickListener)

        Glide.with(view.ivImage)
            .load(content.heroImageUrl)
            .defaultPlaceholder(view.ivImage.context)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    view.ivImage.context.resources.getDimensionPixelSize(
                        R.dimen.radius_medium
                    )
                )
            )
            .into(view.ivImage)

        when (content.status) {
            ChallengeStatus.InProgress -> {
                // Only check-ins whose isSuccessful is exactly true are counted. A null check-in
                // list counts as 0.
                val finishedCheckins = content.userChallengeCheckins?.filter { it.isSuccessful == true }?.size ?: 0
                val checkinsNeeded = content.checkinsNeeded ?: 0

                // The first number shown is the check-in now in progress. For example, 2
                // successful of 7 needed gives 3 and 7. The frequency picks the days or weeks
                // wording.
                view.header.text = view.header.context.getString(
                    when (content.checkinFrequency) {
                        ChallengeCheckinFrequency.Daily -> R.string.home_challenge_progress_days
                        ChallengeCheckinFrequency.Weekly -> R.string.home_challenge_progress_weeks
                    },
                    finishedCheckins + 1,
                    checkinsNeeded,
                )
            }

            ChallengeStatus.Completed -> {
                // The completed label is upper-cased in the device locale, with the check icon
                // placed before it. If the drawable cannot be loaded, the header is set to empty
                // text.
                view.header.text = ContextCompat.getDrawable(view.context, R.drawable.ic_check)?.let {
                    view.context.getString(R.string.challenge_completed_header)
                        .uppercase(Locale.getDefault())
                        .withDrawableStart(it)
                } ?: SpannableString("")
            }

            ChallengeStatus.Inactive -> {
                view.header.text = view.header.context.getString(R.string.current_challenge_header)
            }
        }

        view.tvTitle.text = content.displayTitle
        view.tvDescription.text = content.displayDescription

        // The name comes from the same id-and-title pair as the other category binders.
        view.transitionName = Transition.categoryLibraryContainerView(content.id, content.title)
    }
}
