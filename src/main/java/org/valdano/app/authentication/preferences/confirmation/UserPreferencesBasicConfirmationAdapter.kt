/*
 * Shows the items the user chose to follow as a grid of icon images, one image per item. Each
 * row's root view is itself the ImageView. An Issue gets a bundled drawable from its icon()
 * extension. A RewardCategory loads its remote icon with Glide, or falls back to a fixed drawable.
 * Both get a transition name from Transition.userPreferencesBasic so they can take part in
 * shared-element transitions. The list is replaced from outside, and the adapter never notifies
 * itself.
 */
package org.valdano.app.authentication.preferences.confirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.valdano.app.R
import org.valdano.app.model.icon
import org.valdano.app.utils.Transition
import org.valdano.data.model.common.Followable
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory

/**
 * Whoever assigns list must call a notify method afterwards; the fragment calls
 * notifyDataSetChanged after each assignment.
 */
class UserPreferencesBasicConfirmationAdapter(
    var list: List<Followable>? = null
) :
    RecyclerView.Adapter<UserPreferencesBasicConfirmationAdapter.UserPreferencesBasicConfirmationViewHolder>() {

    /**
     * A null list reports zero items.
     */
    override fun getItemCount() = list.orEmpty().size

    override fun onBindViewHolder(holder: UserPreferencesBasicConfirmationViewHolder, position: Int) {
        // getOrNull returns null for a position past the end of the list, so binding then does
        // nothing.
        this.list?.getOrNull(position)?.let { followable ->
            when (followable) {
                is Issue -> {
                    holder.imageView.transitionName = Transition.userPreferencesBasic(
                        followable.id,
                        followable.title.orEmpty()
                    )

                    holder.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.imageView.context,
                            followable.icon()
                        )
                    )
                }

                is RewardCategory -> {
                    // The Glide chain ends in into(), which returns a non-null target, so the run
                    // fallback below runs only when iconUrl is null.
                    followable.iconUrl?.let { iconUrl ->
                        Glide.with(holder.imageView)
                            .load(iconUrl)
                            .fitCenter()
                            .into(holder.imageView)
                    } ?: run {
                        holder.imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                holder.imageView.context,
                                R.drawable.ic_user_preferences_rewards_music
                            )
                        )
                    }

                    holder.imageView.transitionName =
                        Transition.userPreferencesBasic(followable.id, followable.title.orEmpty())
                }

                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPreferencesBasicConfirmationViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.user_preferences_basic_confirmation_item,
            parent,
            false
        )
        return UserPreferencesBasicConfirmationViewHolder(itemView)
    }

    class UserPreferencesBasicConfirmationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast requires the item layout's root element to be an ImageView; any other root
         * throws ClassCastException when the holder is created.
         */
        val imageView: ImageView = itemView as ImageView
    }
}
