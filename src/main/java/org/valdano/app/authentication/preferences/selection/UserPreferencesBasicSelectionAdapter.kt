/*
 * Binds a list of Followable items into tappable cells laid out by a Flexbox manager, each showing
 * an icon and title. Issue and RewardCategory items get their own icon and title handling; every
 * item gets styling by followed state and a click handler. A tap reports the item and the toggled
 * value through itemSelectedListener. transitionViews is shared state, rebuilt bind by bind,
 * mapping transition keys to the image views of followed items.
 */
package org.valdano.app.authentication.preferences.selection

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import org.valdano.app.R
import org.valdano.app.model.icon
import org.valdano.app.utils.Transition
import org.valdano.app.views.GCUserPreferencesLayout
import org.valdano.data.model.common.Followable
import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory

class UserPreferencesBasicSelectionAdapter(
  var list: List<Followable>? = null,
  var itemSelectedListener: (followable: Followable, isFollowed: Boolean) -> Unit
) : RecyclerView.Adapter<UserPreferencesBasicSelectionAdapter.UserPreferencesBasicViewHolder>() {

  /**
   * Keyed by Transition.userPreferencesBasic(id, title); entries are added only while a bound
   * Issue or RewardCategory item is followed.
   */
  var transitionViews = hashMapOf<String, ImageView>()

  /**
   * A null list yields zero items.
   */
  override fun getItemCount() = list?.size ?: 0

  override fun onBindViewHolder(holder: UserPreferencesBasicViewHolder, position: Int) {
    // A recycled holder may still be registered under its previous item's key. Removing by
    // identity first keeps the map from pointing at a view that now shows another item.
    transitionViews.values.removeAll { it === holder.imageView }
    list?.let {
      // A position outside the list skips binding and leaves the holder's old content.
      it.getOrNull(position)?.apply {
        when(this) {
          is Issue -> {
            holder.imageView.setImageDrawable(
              ContextCompat.getDrawable(holder.parent.context, this.icon())
            )
            holder.textView.text = this.title
            // A null title becomes an empty string, so two items with the same id and no title
            // share a key.
            val key = Transition.userPreferencesBasic(this.id, this.title ?: "")
            holder.imageView.transitionName = key
            if (this.isFollowed) {
              transitionViews[key] = holder.imageView
            } else {
              transitionViews.remove(key)
            }
          }
          is RewardCategory -> {
            // Fall back to the default icon when there is no icon URL to load
            if (this.iconUrl?.let { url ->
                Glide.with(holder.imageView).load(url).fitCenter().into(holder.imageView)
              } == null) {
              holder.imageView.setImageDrawable(
                ContextCompat.getDrawable(holder.imageView.context, R.drawable.ic_user_preferences_rewards_music)
              )
            }
            holder.textView.text = this.title
            val key = Transition.userPreferencesBasic(this.id, this.title ?: "")
            holder.imageView.transitionName = key
            if (this.isFollowed) {
              transitionViews[key] = holder.imageView
            } else {
              transitionViews.remove(key)
            }
          }
        }

        // The checked state and colours below come from the same isFollowed flag, so background,
        // tint and text colour always agree.
        holder.parent.setChecked(isFollowed)

        if (this.isFollowed) {
          holder.parent.background = ContextCompat.getDrawable(
            holder.parent.context,
            R.drawable.background_primary_rounded
          )

          val color = ContextCompat.getColor(holder.parent.context, R.color.white_active)
          holder.imageView.imageTintList = ColorStateList.valueOf(color)
          holder.textView.setTextColor(color)
        } else {
          holder.parent.background = ContextCompat.getDrawable(
            holder.parent.context,
            R.drawable.background_border_gray_rounded
          )

          val color = ContextCompat.getColor(holder.parent.context, R.color.default_black)
          holder.imageView.imageTintList = ColorStateList.valueOf(color)
          holder.textView.setTextColor(color)
        }

        // The listener receives the inverse of the current state. Nothing here changes isFollowed,
        // so the cell only restyles once the item is bound again.
        holder.parent.setOnClickListener { itemSelectedListener(this, !isFollowed) }

        // The cast needs the RecyclerView to use FlexboxLayoutManager. A basis of 0.31 fits three
        // cells per row (3 × 31% = 93%).
        val layoutParams = holder.parent.layoutParams as FlexboxLayoutManager.LayoutParams
        layoutParams.flexBasisPercent = 0.31f
        holder.parent.layoutParams = layoutParams
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPreferencesBasicViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.user_preferences_basic_item, parent, false)
    return UserPreferencesBasicViewHolder(view)
  }

  class UserPreferencesBasicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.imageView)
    val textView: TextView = view.findViewById(R.id.textView)
    /**
     * The inflated layout's root must be a GCUserPreferencesLayout, or this cast throws.
     */
    val parent = view as GCUserPreferencesLayout
  }
}
