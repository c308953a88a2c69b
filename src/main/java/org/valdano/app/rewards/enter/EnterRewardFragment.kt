/*
 * Runs the flow for entering a reward. On creation it subscribes to the view model's alerts and
 * asks it to enter with validations. Each alert either opens a question or confirmation dialog or
 * ends the fragment through finish with an EnterRewardResult. Each dialog shares a local
 * isEntering flag with its dismiss listener. Dismissing after a valid answer therefore does not
 * report failure, while cancelling or any other dismissal finishes with success false. Answers go
 * to viewModel.enterReward, and its later alerts come back through onAlert.
 */
package org.valdano.app.rewards.enter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.valdano.app.R
import org.valdano.app.base.EmptyFragment
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.data.model.content.Partner
import org.valdano.data.model.reward.Reward
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterRewardFragment : EmptyFragment() {

    companion object {

        /**
         * Key under which newInstance stores the reward and the lazy reward property reads it
         * back.
         */
        private const val rewardKey = "reward"
        const val TAG = "EnterRewardFragment"

        /**
         * Use this factory rather than the bare constructor: the reward property reads its
         * argument with !!, so a fragment built without it throws on first use.
         */
        fun newInstance(reward: Reward): EnterRewardFragment {
            val fragment = EnterRewardFragment()
            val args = Bundle().apply {
                putParcelable(rewardKey, reward)
            }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read lazily on first access, which happens when the view model is created or a result is
     * built; it throws if the argument is absent.
     */
    private val reward: Reward by lazy {
        requireArguments().getParcelable(rewardKey)!!
    }

    /**
     * The reward is handed to the view model as a Koin parameter, so the view model is bound to
     * this one reward.
     */
    private val viewModel by viewModel<EnterRewardViewModel> {
        parametersOf(reward)
    }
    private val alertsObserver = Observer<EnterRewardAlert>(::onAlert)

    override fun onCreated() {
        // Observation is tied to the view lifecycle, so alerts stop reaching onAlert once the
        // fragment's view is destroyed.
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.enterRewardWithValidations()
    }

    /**
     * Three alert types open dialogs. Blacklisted, NotEnoughPoints and RewardEnterError each show
     * an error and finish with success false. EnterRewardCompleted forwards the view model's own
     * result. Any other alert is ignored.
     */
    fun onAlert(alert: EnterRewardAlert) {
        when (alert) {
            is EnterRewardAlert.AustralianQuestion -> showAustralianQuestion()
            is EnterRewardAlert.ASEANQuestion -> showASEANDialog()
            is EnterRewardAlert.DataShareConfirmation -> showDataShareConfirmation(alert.partners)
            is EnterRewardAlert.Blacklisted -> {
                appAlertService?.showAlert(
                    AlertType.Error,
                    message = getString(R.string.reward_error_blacklisted)
                )
                finish(EnterRewardResult(reward.id, false), TAG)
            }
            is EnterRewardAlert.NotEnoughPoints -> {
                appAlertService?.showAlert(
                    AlertType.Error,
                    message = getString(R.string.reward_error_not_enough_points)
                )
                finish(EnterRewardResult(reward.id, false), TAG)
            }
            is EnterRewardAlert.RewardEnterError -> {
                appAlertService?.showAlert(
                    AlertType.Error,
                    message = alert.message ?: getString(R.string.reward_error_unknown)
                )
                finish(EnterRewardResult(reward.id, false), TAG)
            }
            is EnterRewardAlert.EnterRewardCompleted -> finish(alert.result, TAG)
            else -> {}
        }
    }

    private fun showASEANDialog() {
        // Set only by the correct answer; the dismiss listener reads it to tell a submit apart
        // from a cancel.
        var isEntering = false

        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
                .apply {
                    setView(R.layout.dialog_multiple_choice)
                    setOnDismissListener {
                        // Finishes only while the fragment is still added, so nothing is reported
                        // after it has been removed.
                        if (this@EnterRewardFragment.isAdded && !isEntering) {
                            finish(
                                EnterRewardResult(reward.id, false, null),
                                TAG
                            )
                        }
                    }
                }

        val aseanDialog = builder.create()
        aseanDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        aseanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is shown before the lookups below, because its views from setView are only
        // available once it has been created and shown.
        aseanDialog.show()

        // These three are wrong answers. Tapping one disables it and marks it with the inactive
        // stroke colour and the incorrect icon. The dialog stays open, so the user can try again.
        listOf(
            aseanDialog.findViewById<MaterialButton>(R.id.button2020)!!,
            aseanDialog.findViewById<MaterialButton>(R.id.button2040)!!,
            aseanDialog.findViewById<MaterialButton>(R.id.button2050)!!
        ).forEach { button ->
            button.setOnClickListener {
                it as MaterialButton
                // Styling is skipped when the fragment has no context, because requireContext
                // would throw.
                if (context != null) {
                    it.isClickable = false
                    it.strokeColor = ColorStateList.valueOf(
                        requireContext().getColor(R.color.secondary_inactive)
                    )
                    it.icon = requireContext().getDrawable(R.drawable.ic_quiz_question_incorrect)
                }
            }
        }

        aseanDialog.findViewById<MaterialButton>(R.id.button2030)!!
            .setOnClickListener {
                // The flag is set before dismiss, because dismissing fires the listener; otherwise
                // it would also finish with a failure.
                isEntering = true
                aseanDialog.dismiss()
                viewModel.enterReward()
            }

        aseanDialog
            .findViewById<Button>(R.id.cancelButton)
            ?.setOnClickListener {
                // Cancel leaves isEntering false, so the dismiss listener finishes with success
                // false.
                aseanDialog.dismiss()
            }
    }

    private fun showAustralianQuestion() {
        var isEntering = false

        val builder =
            AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
                .apply {
                    setView(R.layout.dialog_text_submit)
                    setOnDismissListener {
                        // Hides the keyboard for the fragment's view, if it has one, whichever way
                        // the dialog closes.
                        view?.let { this@EnterRewardFragment.context?.hideKeyboard(it) }
                        if (this@EnterRewardFragment.isAdded && !isEntering) {
                            finish(
                                EnterRewardResult(reward.id, false),
                                TAG
                            )
                        }
                    }
                }

        val australianDialog = builder.create()
        australianDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        australianDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        australianDialog.show()

        // The IME Done action submits exactly as the submit button does. It returns true even for
        // a blank answer, so the action is consumed and the dialog stays open.
        australianDialog
            .findViewById<TextInputEditText>(R.id.answerEditText)!!
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val answer = australianDialog
                        .findViewById<TextInputEditText>(R.id.answerEditText)!!
                        .text
                        .toString()

                    // Blank or whitespace-only answers are ignored; nothing is sent and the dialog
                    // remains.
                    if (answer.isNotBlank()) {
                        isEntering = true
                        australianDialog.dismiss()
                        viewModel.enterReward(answer)
                    }
                    true
                } else {
                    false
                }
            }

        australianDialog
            .findViewById<Button>(lr.valdano.com.R.id.submitButton)
            ?.setOnClickListener {
                val answer = australianDialog.findViewById<TextInputEditText>(R.id.answerEditText)!!
                    .text
                    .toString()

                if (answer.isNotBlank()) {
                    isEntering = true
                    australianDialog.dismiss()
                    viewModel.enterReward(answer)
                }
            }

        australianDialog
            .findViewById<Button>(R.id.cancelButton)
            ?.setOnClickListener {
                australianDialog.dismiss()
            }
    }

    private fun showDataShareConfirmation(partners: List<Partner>) {
        var isEntering = false

        val builder = AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_Dialog_Alert)
            .apply {
                setView(R.layout.dialog_confirm)
                setOnDismissListener {
                    if (this@EnterRewardFragment.isAdded && !isEntering) {
                        finish(
                            EnterRewardResult(reward.id, false, null),
                            TAG
                        )
                    }
                }
            }

        val dataShareDialog = builder.create()
        dataShareDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dataShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dataShareDialog.show()

        // Partner names are collected, with null or blank ones dropped, and joined with the
        // default ", " separator. For example, names "A", null and "B" give "A, B"; an empty list
        // gives "".
        val partnersText = partners
            .map { it.name }
            .filterNot(String?::isNullOrBlank)
            .joinToString()

        dataShareDialog
            .findViewById<TextView>(R.id.dialogTitle)
            ?.let { title ->
                val titleText = String.format(
                    getString(R.string.datashare_partnership_with) + " " + partnersText
                )
                title.text = titleText
            }

        dataShareDialog
            .findViewById<TextView>(R.id.dialogDescription)
            ?.text = getString(R.string.reward_datashare_description, partnersText)

        dataShareDialog
            .findViewById<Button>(lr.valdano.com.R.id.submitButton)
            ?.setOnClickListener {
                // Confirming enters the reward with no answer, and the flag keeps the dismiss
                // listener from reporting failure.
                isEntering = true
                dataShareDialog.dismiss()
                viewModel.enterReward()
            }

        dataShareDialog
            .findViewById<Button>(R.id.cancelButton)
            ?.setOnClickListener {
                dataShareDialog.dismiss()
            }
    }
}
