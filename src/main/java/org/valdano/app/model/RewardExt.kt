/*
 * Formats reward location text and uppercase reward status labels, and reads a remote-config flag.
 * pointsText chooses among three cases: an actions-to-enter label, a free-entry label, or a
 * points-cost label. Unlike the action labels, it falls back to plain text when the icon is
 * missing. waitingForDrawText maps daysLeft to draw-status wording.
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
import org.valdano.data.model.reward.Reward

/**
 * Gives "name, city" when both are present, whichever one exists when only one is, and null when
 * neither exists or location is null.
 */
fun Reward.locationText(): String? {
    val locationName = location?.name
    val locationCity = location?.city

    return if (locationName != null && locationCity != null) {
        "$locationName, $locationCity"
    } else {
        locationName ?: locationCity
    }
}

/**
 * Checking isActionsReward == true treats a null flag like false, so those rewards take the points
 * branch.
 */
fun Reward.pointsText(context: Context): SpannableString =
    if (isActionsReward == true) {
        // A null actions list counts as 0, which is then passed as both the plural quantity and
        // the format argument.
        val numberOfActions = actions?.count() ?: 0
        // Within run, the drawable is this. It is tinted with the primary active color before
        // being attached with the "@" marker.
        ContextCompat.getDrawable(context, R.drawable.ic_actions)?.run {
            setTint(ContextCompat.getColor(context, R.color.primary_active))
            context.resources.getQuantityString(
                R.plurals.rewards_item_take_action_to_enter,
                numberOfActions,
                numberOfActions
            ).uppercase(Locale.ROOT).withDrawable(this, "@")
        } ?: SpannableString(
            context.resources.getQuantityString(
                R.plurals.rewards_item_take_action_to_enter,
                numberOfActions,
                numberOfActions
            ).uppercase(Locale.ROOT)
        )
    } else {
        // A zero cost uses a dedicated string with no icon, avoiding a "0 points" plural.
        if (pointCost == 0) {
            SpannableString(context.resources.getString(R.string.rewards_item_points_to_enter_zero).uppercase(Locale.ROOT))
        } else {
            ContextCompat.getDrawable(context, R.drawable.ic_points)?.let { drawable ->
                context.resources.getQuantityString(
                    R.plurals.rewards_item_points_to_enter,
                    pointCost,
                    pointCost
                ).uppercase(Locale.ROOT).withDrawable(drawable, "@")
            } ?: SpannableString(
                context.resources.getQuantityString(
                    R.plurals.rewards_item_points_to_enter,
                    pointCost,
                    pointCost
                ).uppercase(Locale.ROOT)
            )
        }
    }

/**
 * Returns the pending-offer text with its icon at the start, or an empty string if the icon cannot
 * be loaded.
 */
fun Reward.pendingOfferText(context: Context): SpannableString =
    ContextCompat.getDrawable(context, R.drawable.ic_reward_pending_offer)?.let { drawable ->
        context.getString(R.string.rewards_entered_pending_offer)
            .uppercase(Locale.getDefault())
            .withDrawableStart(icon = drawable)
    } ?: SpannableString("")

/**
 * Negative daysLeft means the draw is in progress, and 0 means it is today. A positive value such
 * as 3 selects the plural with 3 filled in. Null means already entered.
 */
fun Reward.waitingForDrawText(context: Context, daysLeft: Int?): SpannableString =
    daysLeft?.let {
        when {
            it < 0 -> SpannableString(context.getString(R.string.rewards_entered_draw_in_progress).uppercase(Locale.getDefault()))
            it == 0 -> SpannableString(context.getString(R.string.rewards_entered_waiting_for_draw_today).uppercase(Locale.getDefault()))
            else -> SpannableString(
                context.resources.getQuantityString(
                    R.plurals.rewards_entered_waiting_for_draw,
                    it,
                    it
                ).uppercase(Locale.getDefault())
            )
        }
    } ?: run {
        // Only the null-daysLeft branch adds an icon, and it yields an empty string if the check
        // drawable is missing.
        ContextCompat.getDrawable(context, R.drawable.ic_check)?.let { drawable ->
            context.getString(R.string.rewards_entered)
                .uppercase(Locale.getDefault())
                .withDrawableStart(icon = drawable)
        } ?: SpannableString("")
    }

/**
 * Reads the remote flag directly on each call, with no local default applied here.
 */
fun Reward.australianQuestionEnabled(): Boolean =
    Firebase.remoteConfig.getBoolean("australianRewardsQuestionEnabled")
