/*
 * Binds a Challenge to one list item. It loads the hero image, cropped with rounded corners, and
 * sets a header that depends on the challenge status. It also sets the title and description, then
 * attaches a click listener. Clicks go through the companion's handleClick, which hands the item
 * and shared-element transition extras to the optional selector.
 */
package org.valdano.app.challenge

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.libraries.viewholder.BaseClickableViewHolder
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.withDrawableStart
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeCheckinFrequency
import org.valdano.data.model.challenge.ChallengeStatus
import java.util.Locale

class DefaultChallengeViewHolder(itemView: View) : BaseClickableViewHolder<Challenge>(itemView) {
    override fun bind(item: Challenge, selector: ((Challenge, Any) -> Unit)?) {
        // The corner radius comes from a dimension resource converted to pixels, so the rounding
        // scales with screen density.
        Glide
            .with(itemView.findViewById<ImageView>(R.id.ivImage))
            .load(item.heroImageUrl)
            .defaultPlaceholder(itemView.findViewById<ImageView>(R.id.ivImage).context)
            .transform(
                CenterCrop(),
                RoundedCorners(itemView.findViewById<ImageView>(R.id.ivImage).context.resources.getDimensionPixelSize(R.dimen.radius_medium))
            )
            .into(itemView.findViewById<ImageView>(R.id.ivImage))

        // Content
        when (item.status) {
            // The header is the only view whose content depends on status, and each status
            // replaces the whole header text.
            ChallengeStatus.Inactive -> {
                itemView.findViewById<TextView>(R.id.header).text = itemView.findViewById<TextView>(R.id.header).context.getString(R.string.current_challenge_header)
            }
            ChallengeStatus.Completed -> {
                // If the check drawable cannot be loaded, the header becomes an empty
                // SpannableString instead of unadorned text.
                itemView.findViewById<TextView>(R.id.header).text = ContextCompat.getDrawable(itemView.context, R.drawable.ic_check)?.let {
                    itemView.context.getString(R.string.challenge_completed_header).toUpperCase(Locale.getDefault()).withDrawableStart(it)
                } ?: SpannableString("")
            }
            ChallengeStatus.InProgress -> {
                // Only check-ins whose isSuccessful is exactly true are counted. Null or false
                // entries are skipped, and a null list counts as 0.
                val checkinsSoFar = item.userChallengeCheckins?.filter { it.isSuccessful == true }?.size ?: 0
                // A missing checkinsNeeded shows a total of 0.
                val totalCheckins = item.checkinsNeeded ?: 0
                // The first argument is the number of successful check-ins plus one, meaning the
                // check-in now under way. For example, 2 successful out of 10 needed are formatted
                // as 3 and 10.
                itemView.findViewById<TextView>(R.id.header).text = itemView.findViewById<TextView>(R.id.header).context.getString(
                    when (item.checkinFrequency) {
                        // This when is used as an expression, so every frequency value needs a
                        // branch for the code to compile.
                        ChallengeCheckinFrequency.Daily -> R.string.home_challenge_progress_days
                        ChallengeCheckinFrequency.Weekly -> R.string.home_challenge_progress_weeks
                    },
                    checkinsSoFar + 1,
                    totalCheckins
                )
            }
        }
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<TextView>(R.id.tvDescription).text = item.displayDescription

        // Click

        itemView.setOnClickListener { view -> handleClick(selector, item, this, view) }
    }

    companion object {

        /**
         * Does nothing when selector is null. Otherwise it maps the whole item view to the
         * transition name "detailContainer", so the next screen can animate from this card.
         */
        internal fun handleClick(selector: ((Challenge, Any) -> Unit)?, item: Challenge, viewHolder: DefaultChallengeViewHolder, view: View) {
            // Transition
            selector?.let {
                it(item, FragmentNavigatorExtras(Pair(viewHolder.itemView, "detailContainer")))
            }
        }
    }
}
