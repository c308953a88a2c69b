/*
 * Shows one step of a basic-preferences selection screen, listing either issues or reward
 * categories depending on the type passed in the navigation arguments. onViewCreated gives that
 * type to a view model shared with the host activity, then observes its state and alert streams.
 * Each state update refills the flexbox-laid-out list and switches the texts and buttons, while
 * each alert becomes one navigator call. Item taps go straight to the view model's itemSelected,
 * and submitting packs the adapter's transition views into navigator extras for a shared-element
 * transition.
 */
package org.valdano.app.authentication.preferences.selection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.button.MaterialButton
import org.valdano.app.R
import org.valdano.app.authentication.AuthenticationNavigator
import org.valdano.app.authentication.preferences.UserPreferencesAlerts
import org.valdano.app.authentication.preferences.UserPreferencesBasicState
import org.valdano.app.authentication.preferences.UserPreferencesBasicType
import org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel
import org.valdano.app.base.BaseFragment
import org.valdano.app.databinding.UserPreferencesBasicSelectionFragmentBinding
import org.valdano.app.views.ProgressButton
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class UserPreferencesBasicSelectionFragment : BaseFragment() {
    private val args by navArgs<UserPreferencesBasicSelectionFragmentArgs>()

    /**
     * Lazy because findNavController needs the fragment's view hierarchy; it is first used from
     * alert callbacks registered in onViewCreated.
     */
    private val navigator by lazy { AuthenticationNavigator(findNavController()) }
    /**
     * sharedViewModel scopes the instance to the host activity, so other fragments in that
     * activity get this same instance.
     */
    private val viewModel by sharedViewModel<UserPreferencesBasicViewModel>()

    /**
     * Each alert kind maps to one navigator call with the alert's type; only Selected also
     * forwards navigation extras.
     */
    val alertsObserver = Observer<UserPreferencesAlerts> {
        when (it) {
            is UserPreferencesAlerts.Skipped -> {
                navigator.preferencesSkipped(it.type)
            }

            is UserPreferencesAlerts.Selected -> {
                navigator.preferencesSelected(it.type, it.navExtras)
            }

            is UserPreferencesAlerts.Completed -> {
                navigator.preferencesCompleted(it.type)
            }
        }
    }

    /**
     * Lazy, so the adapter is built on first use, which is in onViewCreated or the first state
     * update.
     */
    private val itemsAdapter by lazy {
        UserPreferencesBasicSelectionAdapter(
            itemSelectedListener = viewModel::itemSelected
        )
    }

    /**
     * Re-renders the whole screen on every state: it picks the list for currentType, resets both
     * texts and toggles submit versus skip.
     */
    val stateObserver = Observer<UserPreferencesBasicState> { state ->
        itemsAdapter.list = (
            when (state.currentType) {
                UserPreferencesBasicType.Issues -> state.issues
                UserPreferencesBasicType.Rewards -> state.rewardCategories
            }
        )

        // A full refresh is used because the adapter's list reference is replaced wholesale.
        itemsAdapter.notifyDataSetChanged()

        when (state.currentType) {
            UserPreferencesBasicType.Issues -> {
                requireView().findViewById<TextView>(R.id.title).text =
                    getString(R.string.user_preferences_basic_title_issues)
                // The issue count fills the description, for example 5 issues gives 5; an empty
                // list falls back to a fixed value instead of 0.
                requireView().findViewById<TextView>(R.id.description).text =
                    getString(
                        R.string.user_preferences_basic_description_issues,
                        if (state.issues.isNotEmpty()) state.issues.size else 8
                    )
            }

            UserPreferencesBasicType.Rewards -> {
                requireView().findViewById<TextView>(R.id.title).text =
                    getString(R.string.user_preferences_basic_title_rewards)
                requireView().findViewById<TextView>(R.id.description).text =
                    getString(R.string.user_preferences_basic_description_rewards)
            }
        }

        // Submit and skip are mutually exclusive: when enableSubmit is true, submit shows and skip
        // is removed from layout, and the reverse when it is false.
        requireView().findViewById<ProgressButton>(R.id.submitButton).isVisible = state.enableSubmit
        requireView().findViewById<MaterialButton>(R.id.skipButton).isGone = state.enableSubmit

        requireView().findViewById<ProgressButton>(R.id.submitButton)
            .setLoading(state.isLoading, viewLifecycleOwner)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The type is set before the observers are registered, so the view model already holds the
        // argument's type when state is first delivered.
        viewModel.setType(args.type)
        viewModel.alerts.observe(viewLifecycleOwner, alertsObserver)
        viewModel.state().observe(viewLifecycleOwner, stateObserver)

        // Binding to viewLifecycleOwner makes the layout's LiveData expressions follow the view's
        // lifecycle rather than the fragment's.
        with(UserPreferencesBasicSelectionFragmentBinding.bind(view)) {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@UserPreferencesBasicSelectionFragment.viewModel
        }

        // A wrapping, centred row layout lets items flow across several lines, like chips.
        val mLayoutManager = FlexboxLayoutManager(requireContext())
        mLayoutManager.flexDirection = FlexDirection.ROW
        mLayoutManager.justifyContent = JustifyContent.CENTER
        mLayoutManager.flexWrap = FlexWrap.WRAP
        mLayoutManager.alignItems = AlignItems.CENTER

        val itemsRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        itemsRecyclerView.adapter = itemsAdapter
        itemsRecyclerView.layoutManager = mLayoutManager
        requireView().findViewById<ProgressButton>(R.id.submitButton)
            .setOnClickListener { onSubmitClick() }
    }

    fun onSubmitClick() {
                // FragmentNavigatorExtras expects (View, String) pairs, so each map entry is
                // flipped from name-to-view into view-then-name.
                val viewMap = (itemsAdapter.transitionViews.map {
                    Pair(it.value, it.key)
                })

                Logger.i("Preparing shared transition with ${viewMap.map { it.second }}")

                // The spread operator turns the pair list into FragmentNavigatorExtras' vararg
                // parameter.
                viewModel.submit(FragmentNavigatorExtras(*viewMap.toTypedArray()))
    }

    override val layoutId = R.layout.user_preferences_basic_selection_fragment
}
