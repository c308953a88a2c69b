/*
 * Turns a GlobalDialogAction into its effect. A ShareLeaveMessageImage becomes a plain-text
 * ACTION_SEND through the system chooser followed by an ItemShare analytics event, and every other
 * action type is only logged as a warning.
 */
package org.valdano.app.globaldialog

import android.content.Context
import android.content.Intent
import org.valdano.app.R
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.appendStart
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.utils.logging.Logger

/**
 * Util object with [handleGlobalDialogAction] for [GlobalDialogAction]
 */

object GlobalDialogHandler {
    /**
     * Handles [action] in [context]
     */

    fun handleGlobalDialogAction(context: Context, action: GlobalDialogAction) {
        when (action) {
            is ShareLeaveMessageImage -> {
                with(Intent()) {
                    setAction(Intent.ACTION_SEND)
                    // The text is messageText followed by the imageUrl and handles segments. A
                    // null imageUrl or a null result from notBlankOrNull makes that segment an
                    // empty string, so with both absent the text is just messageText.
                    putExtra(Intent.EXTRA_TEXT,
                        "${action.messageText}${action.imageUrl?.appendStart(" ") ?: ""}${action.action.messageShareHandlesAndHashtags?.notBlankOrNull()?.appendStart(" ") ?: ""}")
                    type = "text/plain"
                    // The chooser asks the user for a target app on each share.
                    context.startActivity(Intent.createChooser(this, context.getString(R.string.share_title)))

                    // The event is tracked as soon as startActivity returns, whether or not the
                    // user completes the share.
                    Analytics.instance.track(
                        AnalyticsEvent(
                            AnalyticsEvent.Name.ItemShare
                        ).apply {
                            addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Actions)
                            addProperty(AnalyticsEvent.Property.ContentId, action.action.id)
                        })
                }
            }
            else -> Logger.w("Unhandled global dialog action $action")
        }
    }
}
