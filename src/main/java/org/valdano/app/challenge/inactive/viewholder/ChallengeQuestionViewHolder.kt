/*
 * Binds a quiz question page: it sets the title, rebuilds one button per answer, styles the
 * buttons by completion state, chooses the explanation text and wires navigation. Buttons must be
 * added before styling, because styling reads the container's children and matches them to answers
 * by their text.
 */
package org.valdano.app.challenge.inactive.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import org.valdano.app.R
import org.valdano.app.challenge.inactive.InactiveChallengePage
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.isNotNullOrEmpty
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.visible
import org.valdano.data.utils.logging.Logger

internal class ChallengeQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context)
        .inflate(R.layout.challenge_question_page, parent, false))

    /**
     * Marks a button as answered: white_active tint, a correct or incorrect icon at the end,
     * disabled, alpha 0.2 when incorrect, and text coloured from colorHex or primary_active.
     */
    private fun setButtonSelected(context: Context, button: MaterialButton, incorrect: Boolean = false, colorHex: String? = null) = with(button) {
        setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.white_active))
        icon = ContextCompat.getDrawable(
            context,
            if (incorrect) {
                R.drawable.ic_quiz_question_incorrect
            } else {
                R.drawable.ic_quiz_question_correct
            }
        )
        // A null tint keeps the drawable's own colours.
        iconTint = null
        iconGravity = MaterialButton.ICON_GRAVITY_END
        // Disabled buttons do not fire onAnswerSelected again.
        isEnabled = false

        if (incorrect) {
            alpha = 0.2F
        }

        setTextColor(colorHex?.toColorIntOrNull() ?:
        ContextCompat.getColor(
            context,
            R.color.primary_active
        )
        )
    }

    fun bind(question: InactiveChallengePage.Question) = with(itemView) {
        // Inside the apply block below, this local takes precedence over the button's own context
        // property.
        val context = context
        val inflater = LayoutInflater.from(context)

        // Set title
        findViewById<TextView>(R.id.questionTitle).text = question.question.title

        // Add answer buttons
        findViewById<LinearLayout>(R.id.answersContainer).removeAllViews()

        // The container was just emptied, so every bind starts from fresh, unstyled buttons; null
        // answers leave it empty.
        question.question.answers?.forEach { answer ->
            (inflater.inflate(R.layout.quiz_button, findViewById<LinearLayout>(R.id.answersContainer), false) as MaterialButton).apply {
                text = answer.text
                setOnClickListener {
                    Logger.i("Selected answer ${answer.text}")
                    // The click changes no styling here; styles are applied only when bind runs
                    // again with the page's new state.
                    question.onAnswerSelected(answer)
                }
                itemView.findViewById<LinearLayout>(R.id.answersContainer).addView(this)

                // The cast holds because the button was inflated with the container as root, which
                // gives it LinearLayout params; reassigning applies the new top margin.
                val params = layoutParams as LinearLayout.LayoutParams
                params.topMargin = context.resources.getDimensionPixelSize(R.dimen.margin_small)
                layoutParams = params
            }
        }

        // Style selected answers
        val buttons = findViewById<LinearLayout>(R.id.answersContainer)
            .children.mapNotNull { it as? MaterialButton }
        // Null answers give "", but if answers exist and none has isCorrect true, first throws;
        // buttons are matched by text, so identical texts style alike.
        val correctAnswer = question.question.answers?.first { it.isCorrect == true }?.text ?: ""

        // With answers A, B and C and B correct, A and C are hidden and B is shown disabled with
        // the correct icon.
        if (question.isCompleted) {
            buttons.filterNot { it.text == correctAnswer }.forEach { it.visibility = View.GONE }
            buttons.firstOrNull { it.text == correctAnswer }?.let { button ->
                setButtonSelected(context, button, false, question.primaryColor)
            }
        } else {
            // Each button whose text matches an earlier wrong pick is faded and disabled; the rest
            // stay clickable.
            buttons.filter { button ->
                button.text in question.incorrectAnswersSelected.map { it.text }
            }.forEach { button ->
                setButtonSelected(context, button, true, question.primaryColor)
            }
        }

        // Explanations
        when {
            // Completion wins over wrong picks, which win over hiding the explanation.
            question.isCompleted -> {
                findViewById<TextView>(R.id.explanation).visible()
                findViewById<TextView>(R.id.explanation).text = question.question.explanation
            }
            question.incorrectAnswersSelected.isNotNullOrEmpty() -> {
                findViewById<TextView>(R.id.explanation).visible()
                findViewById<TextView>(R.id.explanation).text = context.getString(R.string.quiz_question_incorrect_text)
            }
            else -> {
                findViewById<TextView>(R.id.explanation).gone()
            }
        }

        // Navigation buttons
        if (question.isCompleted) {
            // Navigation is wired only once the question is completed.
            findViewById<View>(R.id.btnPrevious).setOnClickListener { question.previousListener() }
            findViewById<View>(R.id.btnNext).setOnClickListener { question.nextListener() }
        }
    }
}
