/*
 * Binds the tweet page of an action: a fixed tweet title, the action's text as the body, and a
 * main button showing buttonText that runs the take-action listener. No points badge is set here,
 * so the main button is looked up as a plain MaterialButton. The skip button, progress label and
 * previous/next arrows behave as on the other take-action pages.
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

class TweetTakeActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_tweet_page, parent, false)
    )

    fun bind(actionPage: ActionDetailPage.ActionDetailTakeAction) = with(itemView) {
        val action = actionPage.action
        findViewById<TextView>(R.id.title).run {
            text = context.resources.getString(R.string.tweet_page_title)
        }
        // action.text is shown as given, whereas the other pages use displayDescription,
        // instructions or petitionText.
        itemView.findViewById<TextView>(R.id.text).text = action.text
        findViewById<MaterialButton>(R.id.takeActionButton).text = action.buttonText
        findViewById<MaterialButton>(R.id.takeActionButton).setOnClickListener {
            actionPage.takeActionListener.invoke()
        }
        findViewById<MaterialButton>(R.id.skipButton).setOnClickListener {
            actionPage.skipActionListener.invoke()
        }
        // With progress (1, 3) the button reads the progress string. A null pair, or a first value
        // above the second, gives the skip label.
        findViewById<MaterialButton>(R.id.skipButton).text = actionPage.progress
            ?.takeIf { it.first <= it.second }?.let {
                findViewById<MaterialButton>(R.id.skipButton).context
                    .getString(R.string.action_detail_completed_next_action_progress, it.first, it.second)
            } ?: findViewById<MaterialButton>(R.id.skipButton).context.getString(R.string.campaign_skip_action)

        findViewById<View>(R.id.btnPrevious).setOnClickListener { actionPage.previousListener.invoke() }
        findViewById<View>(R.id.btnNext).setOnClickListener { actionPage.nextListener.invoke() }
    }
}
