/*
 * Holds the congratulations party page of a RecyclerView: the secondary constructor inflates its
 * layout, and bind accepts the matching page type.
 */
package org.valdano.app.challenge.congratulations.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.valdano.app.R
import org.valdano.app.challenge.congratulations.ChallengeCongratulationsPage

class ChallengeCongratulationsPartyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  fun bind(page: ChallengeCongratulationsPage.CongratulationsParty) {
    val context = itemView.context
  }

  /**
   * Inflates without attaching to the parent, so the RecyclerView adds the view itself.
   */
  constructor(parent: ViewGroup) : this(
      LayoutInflater.from(parent.context)
          .inflate(R.layout.challenge_congratulations_party_page, parent, false)
  )
}
