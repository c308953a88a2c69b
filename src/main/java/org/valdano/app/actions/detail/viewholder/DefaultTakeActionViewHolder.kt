/*
 * Fills the generic take-action page for quiz, email, call, check-in, leave-message and upload
 * actions. It shows a type-specific title and instruction text, a points badge on the main button,
 * a skip button whose label doubles as a progress indicator, and previous/next arrows. The
 * secondary constructor inflates action_default_page so an adapter can create the holder from its
 * parent. bind runs for each page shown and wires every button to the lambdas the page carries.
 */
package org.valdano.app.actions.detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailPage
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.ActionType

class DefaultTakeActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_default_page, parent, false)
    )

    fun bind(actionPage: ActionDetailPage.ActionDetailTakeAction) = with(itemView) {
        val action = actionPage.action
        // Each branch picks the title for one action type. A null type, Tweet and Petition throw
        // IllegalStateException through error, so this holder must only be bound to pages whose
        // type has a working branch. Quiz formats displayTitle into a string resource, while
        // LeaveMessage and the upload types show displayTitle as is.
        findViewById<TextView>(R.id.title).text = when(action.actionType) {
            null -> error("NULL Action Type not supported")
            ActionType.Quiz -> findViewById<TextView>(R.id.title).context.resources
                .getString(R.string.quiz_page_title, action.displayTitle)
            ActionType.Tweet, ActionType.Petition -> error("${action.actionType} default page not supported")
            ActionType.Email -> findViewById<TextView>(R.id.title).context.resources
                .getString(R.string.email_page_title)
            ActionType.Call -> findViewById<TextView>(R.id.title).context.resources
                .getString(R.string.call_page_title)
            ActionType.CheckIn -> findViewById<TextView>(R.id.title).context.resources
                .getString(R.string.checkin_page_title)
            ActionType.LeaveMessage -> action.displayTitle
            ActionType.UploadImage, ActionType.UploadVideo -> action.displayTitle
        }
        findViewById<TextView>(R.id.text).text = when(action.actionType) {
            null -> error("NULL Action Type not supported")
            ActionType.Quiz -> action.displayDescription
            ActionType.Tweet, ActionType.Petition -> error("${action.actionType} default page not supported")
            ActionType.Email -> action.displayDescription
            ActionType.Call -> action.callInstructions
            ActionType.CheckIn -> action.displayDescription
            ActionType.LeaveMessage -> action.displayDescription
            // Upload instructions are used when notBlankOrNull yields a value, otherwise the
            // generic description is shown.
            ActionType.UploadImage -> action.uploadImageInstructions.notBlankOrNull() ?: action.displayDescription
            ActionType.UploadVideo -> action.uploadVideoInstructions.notBlankOrNull() ?: action.displayDescription
        }
        if (action.points > 0) findViewById<ProgressButton>(R.id.takeActionButton)
            .setEndDrawable(
                action.points,
                ProgressButton.EndViewType.Points,
                true
            )

        findViewById<ProgressButton>(R.id.takeActionButton).text = action.buttonText
        // setOnClickListener replaces any earlier listener, so a recycled view calls back into the
        // page it was last bound to.
        findViewById<ProgressButton>(R.id.takeActionButton).setOnClickListener {
            actionPage.takeActionListener.invoke()
        }
        findViewById<MaterialButton>(R.id.skipButton).setOnClickListener {
            actionPage.skipActionListener.invoke()
        }
        // Progress replaces the skip label only when its first value does not exceed the second.
        // For example, (3, 5) gives the progress text with 3 and 5, while (6, 5) or a null
        // progress falls back to the plain skip label.
        findViewById<MaterialButton>(R.id.skipButton).text = actionPage.progress
            ?.takeIf { it.first <= it.second }?.let {
                findViewById<MaterialButton>(R.id.skipButton).context
                    .getString(R.string.action_detail_completed_next_action_progress, it.first, it.second)
            } ?: findViewById<MaterialButton>(R.id.skipButton).context.getString(R.string.campaign_skip_action)

        findViewById<View>(R.id.btnPrevious).setOnClickListener { actionPage.previousListener.invoke() }
        findViewById<View>(R.id.btnNext).setOnClickListener { actionPage.nextListener.invoke() }
    }
}
