/*
 * Binds the petition page of an action: the title formats displayTitle into a petition heading,
 * the body shows petitionText, and the main button carries buttonText plus a points badge when
 * points are positive. The skip button runs the skip listener, and its label doubles as a progress
 * indicator. The previous and next arrows forward to the page's own listeners.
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
import org.valdano.app.views.ProgressButton

class PetitionTakeActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_petition_page, parent, false)
    )

    fun bind(actionPage: ActionDetailPage.ActionDetailTakeAction) = with(itemView) {
        val action = actionPage.action
        findViewById<TextView>(R.id.title).run {
            text = context.resources.getString(R.string.petition_page_title, action.displayTitle)
        }
        itemView.findViewById<TextView>(R.id.text).text = action.petitionText
        // Unlike the default page, the third setEndDrawable argument is false here.
        if (action.points > 0) findViewById<ProgressButton>(R.id.takeActionButton)
            .setEndDrawable(action.points, ProgressButton.EndViewType.Points, false)

        findViewById<ProgressButton>(R.id.takeActionButton).text = action.buttonText
        findViewById<ProgressButton>(R.id.takeActionButton).setOnClickListener {
            actionPage.takeActionListener.invoke()
        }
        findViewById<MaterialButton>(R.id.skipButton).setOnClickListener {
            actionPage.skipActionListener.invoke()
        }
        // Progress text replaces the skip label only when progress is non-null and its first value
        // does not exceed the second. For example, (2, 4) shows progress, while (5, 4) shows the
        // skip label instead.
        findViewById<MaterialButton>(R.id.skipButton).text = actionPage.progress
            ?.takeIf { it.first <= it.second }?.let {
                findViewById<MaterialButton>(R.id.skipButton).context
                    .getString(R.string.action_detail_completed_next_action_progress, it.first, it.second)
            } ?: findViewById<MaterialButton>(R.id.skipButton).context.getString(R.string.campaign_skip_action)

        findViewById<View>(R.id.btnPrevious).setOnClickListener { actionPage.previousListener.invoke() }
        findViewById<View>(R.id.btnNext).setOnClickListener { actionPage.nextListener.invoke() }
    }
}
