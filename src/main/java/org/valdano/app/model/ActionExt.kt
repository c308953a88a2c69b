/*
 * Builds the uppercase, icon-decorated labels shown for actions. It also maps each action type to
 * its localized name. pointsText uses displayText to put the type name into its label. Both
 * icon-based builders return an empty SpannableString when the icon drawable cannot be loaded,
 * even though the text itself exists.
 */
package org.valdano.app.model

import android.content.Context
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import java.util.Locale

import org.valdano.app.R
import org.valdano.app.utils.extensions.withDrawable
import org.valdano.app.utils.extensions.withDrawableStart
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionType

/**
 * With zero points, only the uppercased type name is shown, with no icon. Otherwise points serves
 * twice: as the quantity that selects the plural form, and as the second format argument after the
 * type name.
 */
fun Action.pointsText(context: Context): SpannableString =
    if (points == 0) {
        // A null actionType falls through to an empty SpannableString rather than a bare points
        // label.
        actionType?.displayText(context)?.uppercase(Locale.getDefault())?.let { SpannableString(it) }
            ?: SpannableString("")
    } else {
        // The "@" marker is passed to withDrawable along with the points icon. If getDrawable
        // returns null, the whole label becomes empty.
        ContextCompat.getDrawable(context, R.drawable.ic_points)?.let { drawable ->
            context.resources.getQuantityString(
                R.plurals.actions_item_points,
                points,
                actionType?.displayText(context) ?: "",
                points
            )?.uppercase(Locale.getDefault())?.withDrawable(drawable, "@")
        } ?: SpannableString("")
    }

fun Action.completedPointsText(context: Context): SpannableString {
    // Zero points has its own string because a plural with a count of zero would read as a points
    // amount.
    val completedText = if (points == 0) {
        context.getString(R.string.action_detail_completed_no_points)
    } else {
        context.resources.getQuantityString(
            R.plurals.action_detail_completed_points,
            points,
            points
        )
    }

    // The check icon is placed at the start of the uppercased text. If the icon is missing, the
    // result is empty, not plain text.
    return ContextCompat.getDrawable(context, R.drawable.ic_check)?.let { drawable ->
        completedText?.uppercase(Locale.getDefault())?.withDrawableStart(icon = drawable)
    } ?: SpannableString("")
}

/**
 * The when has no else branch, so adding an ActionType value stops compilation until a string is
 * mapped here.
 */
fun ActionType.displayText(context: Context): String =
    when (this) {
        ActionType.Quiz -> context.getString(R.string.action_type_quiz)
        ActionType.Tweet -> context.getString(R.string.action_type_tweet)
        ActionType.Petition -> context.getString(R.string.action_type_petition)
        ActionType.Email -> context.getString(R.string.action_type_email)
        ActionType.Call -> context.getString(R.string.action_type_call)
        ActionType.CheckIn -> context.getString(R.string.action_type_checkin)
        ActionType.LeaveMessage -> context.getString(R.string.action_type_leave_message)
        ActionType.UploadImage -> context.getString(R.string.action_type_upload_image)
        ActionType.UploadVideo -> context.getString(R.string.action_type_upload_video)
    }

// A remote value of 0 is treated as unset and falls back to the default.
fun Action.Companion.minEmailCharacters(): Int =
    Firebase.remoteConfig.getLong("emailActionMinCharacters").takeIf { it != 0L }?.toInt()
        ?: 250
