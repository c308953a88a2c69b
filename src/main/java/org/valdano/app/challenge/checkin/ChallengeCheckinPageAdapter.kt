/*
 * Shows check-in pages in a RecyclerView, with one view holder type per page variant.
 * getItemViewType turns each page into an integer code through ViewType, onCreateViewHolder turns
 * that code back into a matching holder, and onBindViewHolder casts the page to the variant that
 * holder expects. Setting `pages` does not notify the view on its own.
 */
package org.valdano.app.challenge.checkin

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.valdano.app.challenge.checkin.viewholder.ChallengeCheckinAnswerFeedbackViewHolder
import org.valdano.app.challenge.checkin.viewholder.ChallengeCheckinPositiveConfirmationViewHolder
import org.valdano.app.challenge.checkin.viewholder.ChallengeCheckinQuestionViewHolder
import org.valdano.app.challenge.checkin.viewholder.ChallengeCheckinRecommitViewHolder

class ChallengeCheckinPageAdapter(
  var pages: List<ChallengeCheckinPage> = emptyList(),
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Each code equals the entry's position in values(), which fromViewType relies on when it
   * indexes values() directly.
   */
  enum class ViewType(val viewType: Int) {
    Question(0),
    AnswerFeedback(1),
    Recommit(2),
    PositiveConfirmation(3);

    fun toViewType() = viewType

    companion object {
      fun fromPage(page: ChallengeCheckinPage): ViewType = when (page) {
        is ChallengeCheckinPage.AnswerFeedback -> AnswerFeedback
        is ChallengeCheckinPage.PositiveConfirmation -> PositiveConfirmation
        is ChallengeCheckinPage.Question -> Question
        is ChallengeCheckinPage.Recommit -> Recommit
      }

      // Unknown view types fall back to the first entry (Question).
      fun fromViewType(viewType: Int): ViewType =
        values().let { values -> values[if (viewType in 0..values.lastIndex) viewType else 0] }
    }
  }

  override fun getItemCount(): Int = pages.count()

  /**
   * For example, a Recommit page at any position yields code 2.
   */
  override fun getItemViewType(position: Int): Int =
    ViewType.fromPage(page = pages[position]).toViewType()

  /**
   * The holder's class picks the cast, and holders are built from the same ViewType mapping, so
   * page and holder agree. A holder of any other class is left unbound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val page = pages[position]
    when {
      holder is ChallengeCheckinQuestionViewHolder -> holder.bind(page = page as ChallengeCheckinPage.Question)

      holder is ChallengeCheckinAnswerFeedbackViewHolder -> holder.bind(page = page as
      ChallengeCheckinPage.AnswerFeedback)

      holder is ChallengeCheckinRecommitViewHolder -> holder.bind(page = page as ChallengeCheckinPage.Recommit)

      holder is ChallengeCheckinPositiveConfirmationViewHolder -> holder.bind(page = page as
      ChallengeCheckinPage.PositiveConfirmation)
    }
  }

  /**
   * An out-of-range code such as 7 falls back to Question here.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    when (ViewType.fromViewType(viewType = viewType)) {
      ViewType.Question -> ChallengeCheckinQuestionViewHolder(parent = parent)

      ViewType.AnswerFeedback -> ChallengeCheckinAnswerFeedbackViewHolder(parent = parent)

      ViewType.Recommit -> ChallengeCheckinRecommitViewHolder(parent = parent)

      ViewType.PositiveConfirmation -> ChallengeCheckinPositiveConfirmationViewHolder(parent = parent)
    }
}
