/*
 * Runs a quiz action one question at a time: QuizActionViewModel emits states, and the fragment
 * redraws the answer buttons and explanation for each state and sends taps back to it. The view
 * model is created lazily from a navigator and the Action taken from the arguments. It is first
 * touched when initObservers subscribes to its alerts and state in onViewCreated. A question state
 * rebuilds the answers, a correct state leaves only the matching answer and shows Next, and an
 * incorrect state marks the chosen answers. A completion alert ends the fragment on success and
 * otherwise shows an error.
 */
package org.valdano.app.actions.take.quiz

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.google.android.material.button.MaterialButton
import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.base.BaseActionTypeFragment
import org.valdano.app.databinding.QuizActionFragmentBinding
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.convertDpToPixels
import org.valdano.app.views.ProgressButton
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.QuestionAnswer
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class QuizActionFragment : BaseActionTypeFragment() {
    /**
     * Fails with a NullPointerException if the arguments lack an action, so instances should come
     * from newInstance.
     */
    private val action: Action by lazy {
        requireArguments().getParcelable(actionKey)!!
    }

    /**
     * Needs an attached activity whose layout holds appNavHostFragment; first evaluated when the
     * view model is built.
     */
    private val navigator: ActionsNavigator by lazy {
        ActionsNavigator(
            requireActivity().findNavController(R.id.appNavHostFragment),
            resultFragmentManager
        )
    }

    /**
     * May be null. Then the button text colour in setButtonSelected falls back to primary_active.
     */
    private val params by lazy {
        arguments?.getParcelable<ActionDetailParams>(actionDetailParamsKey)
    }

    /**
     * The navigator and action are passed in this order, and both lazy values are resolved at this
     * point.
     */
    private val viewModel: QuizActionViewModel by viewModel {
        parametersOf(navigator, action)
    }

    /**
     * Only a non-null result with success true finishes the fragment. A null result or a failure
     * shows the result's error, or the generic message, if an alert service is available.
     */
    fun onAlert(alert: TakeActionAlert) {
        when (alert) {
            is TakeActionCompleted -> {
                if (alert.result?.success == true) {
                    finish(alert.result, TAG)
                } else {
                    appAlertService?.showAlert(
                        type = AlertType.Error,
                        message = alert.result?.error ?: getString(R.string.error_generic_unknown)
                    )
                }
            }
        }
    }

    private val alertsObserver = Observer<TakeActionAlert> {
        onAlert(it)
    }

    private val stateObserver = Observer<QuizActionState> {
        onStateChanged(it)
    }

    override val layoutId: Int = R.layout.quiz_action_fragment

    /**
     * Both observers are bound to the view lifecycle, so this must run after the view exists. They
     * are dropped when the view is destroyed.
     */
    private fun initObservers() {
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.state().observe(viewLifecycleOwner, stateObserver)
    }

    fun onAnswerClick(answer: QuestionAnswer, view: View) {
        Logger.i("Selected answer ${answer.text}")
        // An answer with null text is submitted as an empty string.
        viewModel.questionSubmitted(answer.text ?: "")
    }

    fun onBackClick(view: View) {
        finish(null, TAG)
    }

    fun onNextClick(view: View) {
        viewModel.onNextQuestion()
    }

    fun onStateChanged(state: QuizActionState) {
        when (state) {
            is QuizActionQuestionState -> {
                // Clearing first stops a new question's answers from being appended to the
                // previous question's buttons.
                requireView().findViewById<LinearLayout>(R.id.answersContainer).removeAllViews()
                val answersContainer: ViewGroup = requireView().findViewById<LinearLayout>(R.id.answersContainer)
                state.question.answers?.forEach {
                    // If the fragment detaches during the loop, the remaining answers are skipped
                    // instead of being inflated without a context.
                    if (context == null) return@forEach
                    // Inflating against the container without attaching it gives the button
                    // LinearLayout params, which the cast below relies on once it is added.
                    val answerView = layoutInflater.inflate(
                        R.layout.quiz_button,
                        answersContainer, false
                    ) as MaterialButton

                    answerView.text = it.text
                    answerView.setOnClickListener { view -> onAnswerClick(it, view) }

                    requireView().findViewById<LinearLayout>(R.id.answersContainer).addView(answerView)
                    (answerView.layoutParams as LinearLayout.LayoutParams).let { params ->
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
                        answerView.layoutParams = params
                    }
                }

                // Filled from questionNumber and totalQuestionsCount, for example 2 and 5 for the
                // second of five questions.
                requireView().findViewById<TextView>(R.id.header).text =
                    getString(R.string.quiz_question_number, state.questionNumber, state.totalQuestionsCount)
                requireView().findViewById<TextView>(R.id.questionTitle).text = state.question.title
                // The explanation and Next stay hidden until the view model judges an answer.
                requireView().findViewById<TextView>(R.id.explanation).visibility = View.GONE
                requireView().findViewById<ProgressButton>(R.id.nextButton).visibility = View.GONE
            }
            is QuizActionQuestionCorrectState -> {
                val answersContainer: ViewGroup = requireView().findViewById<LinearLayout>(R.id.answersContainer)
                // Children that are not MaterialButtons are ignored.
                val buttons = answersContainer.children.map { it as? MaterialButton }.filterNotNull()

                // Only the correct answer stays visible
                buttons.filter { it.text != state.correctAnswer }.forEach { it.visibility = View.GONE }
                // Buttons are matched by text. If two answers share the correct text, both stay
                // visible but only the first is styled. If none match, every answer is hidden.
                val correctButton = buttons.firstOrNull { it.text == state.correctAnswer }
                if (correctButton != null) {
                    setButtonSelected(correctButton)
                }

                requireView().findViewById<TextView>(R.id.explanation).text = state.explanation
                requireView().findViewById<TextView>(R.id.explanation).visibility = View.VISIBLE

                requireView().findViewById<ProgressButton>(R.id.nextButton).visibility = View.VISIBLE
                requireView().findViewById<ProgressButton>(R.id.nextButton).setOnClickListener {
                    onNextClick(it)
                }
                requireView().findViewById<ProgressButton>(R.id.nextButton).text = getString(
                    if (state.isLastQuestion) R.string.quiz_question_finish else R.string.quiz_question_next
                )
                // Only the last question's Next button reflects loading, which covers the final
                // submission.
                if (state.isLastQuestion) {
                    viewModel.isLoading.observe(viewLifecycleOwner, Observer<Boolean> { onLoadingChanged(it) })
                }
            }
            is QuizActionQuestionIncorrectState -> {
                val answersContainer: ViewGroup = requireView().findViewById<LinearLayout>(R.id.answersContainer)
                val buttons = answersContainer.children.map { it as? MaterialButton }.filterNotNull()

                // Every answer in chosenAnswers is marked, so earlier wrong picks stay dimmed. The
                // unmarked buttons remain enabled for another try.
                buttons.filter { button ->
                    state.chosenAnswers.contains(button.text ?: "")
                }.forEach { button ->
                    setButtonSelected(button, true)
                }

                requireView().findViewById<TextView>(R.id.explanation).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.explanation).text =
                    getString(R.string.quiz_question_incorrect_text)


                // Next stays hidden, so the quiz can only move on after a correct answer.
                requireView().findViewById<ProgressButton>(R.id.nextButton).visibility = View.GONE
            }
        }
    }

    /**
     * Disables the button and shows a correct or incorrect icon at its end. Incorrect answers are
     * also faded to 20% opacity.
     */
    private fun setButtonSelected(button: MaterialButton, isIncorrect: Boolean = false) {
        val context = getContext()
        if (context == null) {
            return
        }
        button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.white_active)
        button.icon = context.getDrawable(
            if (isIncorrect) R.drawable.ic_quiz_question_incorrect else R.drawable.ic_quiz_question_correct
        )
        // A null tint keeps the drawable's own colours.
        button.setIconTint(null)
        button.iconGravity = MaterialButton.ICON_GRAVITY_END
        button.iconPadding = context.convertDpToPixels(-32)
        button.isEnabled = false
        if (isIncorrect) {
            button.alpha = 0.2f
        }


        // Only a string that parses as a colour is used; anything else, or missing
        // params, falls back to primary_active.
        val primaryColorInt = (params?.primaryColorHex?.let { runCatching { Color.parseColor(it) }.getOrNull() })
        button.setTextColor(primaryColorInt ?: ContextCompat.getColor(context, R.color.primary_active))
    }

    /**
     * The loading indicator uses the colour from params, through getPrimaryColor.
     */
    fun onLoadingChanged(isLoading: Boolean) {
        requireView().findViewById<ProgressButton>(R.id.nextButton).let {
            it.setLoading(isLoading, viewLifecycleOwner, getPrimaryColor(params))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before the binding, so the view model already exists when
        // it is handed to the layout.
        initObservers()

        QuizActionFragmentBinding.bind(view).apply {
            // Setting a lifecycle owner lets LiveData used in the layout's binding expressions
            // update the views.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@QuizActionFragment.viewModel
        }
        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            // Going back finishes with a null result.
            onBackClick(it)
        }

        styleUI(params)
    }

    companion object {
        const val TAG = "QuizActionFragment"
        private const val actionKey = "action"
        private const val actionDetailParamsKey = "actionDetailParams"

        /**
         * actionDetailParams may be null; it is stored as null and read back as null by params.
         */
        fun newInstance(action: Action, actionDetailParams: ActionDetailParams?) =
            QuizActionFragment().apply {
                val args = Bundle()
                args.putParcelable(actionKey, action)
                args.putParcelable(actionDetailParamsKey, actionDetailParams)

                arguments = args
            }
    }
}
