/*
 * Binds the page shown once an action is completed. It sets a title chosen by action type, the
 * points earned, and the action's image, title and description. It shows how often the action has
 * been completed and labels the next-action button, adding progress when given. Zero points or
 * zero completions hide their section instead of showing an empty one. Share, next-action,
 * previous and next clicks go to the page's listeners, which each bind replaces so a recycled
 * holder acts on the current page.
 */
package org.valdano.app.actions.detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.action_completed_page.view.*
import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailPage
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.model.action.ActionType
import java.text.NumberFormat

class ActionCompletedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_completed_page, parent, false)
    )

    fun bind(page: ActionDetailPage.ActionDetailCompleted) {

        itemView.title.text = itemView.context.getString(
            when (page.actionType) {
                ActionType.Quiz -> R.string.action_detail_completed_title_quiz
                ActionType.Tweet -> R.string.action_detail_completed_title_tweet
                ActionType.Petition -> R.string.action_detail_completed_title_petition
                ActionType.Email -> R.string.action_detail_completed_title_email
                ActionType.Call -> R.string.action_detail_completed_title_call
                ActionType.CheckIn -> R.string.action_detail_completed_title_checkin
                // Upload image, upload video, leave message and a missing type all share the
                // leave-message title.
                ActionType.UploadImage,
                ActionType.UploadVideo,
                ActionType.LeaveMessage,
                null -> R.string.action_detail_completed_title_leave_message
            }
        )

        if (page.points > 0) {

            itemView.pointsContainer.visibility = View.VISIBLE
            // The points value serves as both the plural selector and the format argument, and the
            // result is upper-cased. In an English locale, 1 picks the singular form and 20 the
            // plural form with 20.
            itemView.points.text =
                itemView.points.context.resources.getQuantityString(R.plurals.action_detail_completed_points,
                    page.points,
                    page.points
                ).uppercase()

        } else {
            itemView.pointsContainer.visibility = View.GONE
        }

        Glide.with(itemView.actionImage.context)
            .load(page.imageUrl)
            .defaultPlaceholder(itemView.actionImage.context)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    itemView.actionImage.context.resources.getDimensionPixelSize(
                        R.dimen.radius_medium
                    )
                )
            )
            .into(itemView.actionImage)

        itemView.actionTitle.text = page.title
        itemView.actionDescription.text = page.description

        if (page.timesCompleted > 0) {
            // Uses the default locale's number format, so 12500 reads as 12,500 in an English
            // locale.
            itemView.completionTimes.text = itemView.completionTimes.context.getString(
                R.string.action_detail_completed_times,
                NumberFormat.getInstance().format(page.timesCompleted)
            )
            itemView.completionTimes.visibility = View.VISIBLE
        } else {
            itemView.completionTimes.visibility = View.GONE
        }

        // This button starts sharing through shareActionListener rather than taking the action
        // again.
        itemView.takeActionButton.setOnClickListener {
            page.shareActionListener.invoke()
        }

        // When progress is present, its first and second values fill the progress label; for
        // example (2, 5) passes 2 and 5. When it is null, the plain next-action label is used.
        itemView.nextButton.text = page.progress?.let {
            itemView.nextButton.context.getString(
                R.string.action_detail_completed_next_action_progress,
                it.first,
                it.second
            )
        } ?: itemView.nextButton.context.getString(R.string.action_detail_completed_next_action)

        itemView.nextButton.setOnClickListener {
            page.nextActionListener.invoke()
        }

        itemView.btnPrevious.setOnClickListener {
            page.previousListener.invoke()
        }

        itemView.btnNext.setOnClickListener {
            page.nextListener.invoke()
        }

    }
}
