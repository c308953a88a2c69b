package org.valdano.app.profile

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import kotlinx.android.synthetic.main.profile_fragment.*
import kotlinx.coroutines.flow.collect

import org.valdano.app.R
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.base.BaseFragment
import org.valdano.app.main.MainFragmentDirections
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.convertDpToPixels
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.orZero
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.toMonthAndDay
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.user.User
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

import jp.wasabeef.glide.transformations.ColorFilterTransformation

class ProfileFragment : BaseFragment() {
    val viewModel: ProfileViewModel by viewModel()
    /**
     * Needs the activity, so it must first be used after the fragment is attached.
     */
    val navController by lazy {
        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }
    private lateinit var loyaltyBenefitsLayoutManager: GridLayoutManager
    /**
     * Built on first use, from the same host nav controller as navController.
     */
    val actionsNavigator by lazy {
        ActionsNavigator(Navigation.findNavController(requireActivity(), R.id.appNavHostFragment), resultFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithNavController(toolbar, navController)
        initBenefitsRecyclerView()
        initListeners()
        initObservers()
    }

    private fun initBenefitsRecyclerView() {
        // Six spans let a row hold one item (6), two items (3 each) or three items (2 each).
        loyaltyBenefitsLayoutManager = GridLayoutManager(requireContext(), 6, RecyclerView.VERTICAL, false)
        with(loyaltyLevelBenefitsRecyclerView) {
            layoutManager = loyaltyBenefitsLayoutManager
        }
        // Layout and scroll calls are held off from here on, and nothing in this class turns that
        // off again.
        loyaltyLevelBenefitsRecyclerView.suppressLayout(true)
    }

    private fun initListeners() {
        termsOfServiceContainer.setOnClickListener {
            openWebsite("https://www.campaign.example/en/about/terms/")
        }
        privacyPolicyContainer.setOnClickListener {
            openWebsite("https://www.campaign.example/en/about/privacy-policy/")
        }
        aboutValdaNoContainer.setOnClickListener {
            openWebsite("https://www.campaign.example/en/about")
        }
        logoutButton.setOnClickListener {
            viewModel.logout()
        }
        viewProfileContainer.setOnClickListener {
            Logger.i("Navigating: actionProfileFragmentToAccountFragment")
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToAccountFragment())
            Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.InteractWithProfile, AnalyticsEvent.Property.Action, AnalyticsEvent.Value.UserInfo))
        }
        notificationsContainer.setOnClickListener {
            Logger.i("Navigating: actionProfileFragmentToNotificationsFragment")
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToNotificationsFragment())
        }
        mobileInboxContainer.setOnClickListener {
            Logger.i("Navigating: actionProfileFragmentToInboxFragment")
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToInboxFragment())
        }
        preferencesContainer.setOnClickListener {
            Logger.i("Navigating: actionProfileFragmentToContentPreferencesFragment")
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToContentPreferencesFragment())
        }
        enteredRewardsContainer.setOnClickListener {
            Logger.i("Navigating: actionProfileFragmentToEnteredRewardsFragment")
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToEnteredRewardsFragment())
        }
    }

    private fun initObservers() {
        with(viewModel) {
            alerts.observe(viewLifecycleOwner, alertsObserver)
            // Collection is paused while the view is below STARTED and resumes when it is started
            // again.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                user.collect {
                    // A null user is skipped, so the details already on screen stay as they are.
                    if (it != null) {
                        setUserDetails(it)
                    }
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                loyaltyLevel.collect {
                    setLoyaltyLevel(it)
                }
            }
            isLoggingOut.observe(viewLifecycleOwner) { loading ->
                if (!isAdded) return@observe

                logoutButton.setLoading(
                    loading,
                    viewLifecycleOwner,
                    ContextCompat.getColor(requireContext(), R.color.primary_active)
                )
            }
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                unreadMessageCount.collect {
                    unreadMessagesContainer.visible(it > 0)
                    unreadMessagesTextCount.text = it.toString()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUserDetails(user: User) {
        Glide.with(userProfile)
            .load(user.avatarUrl)
            .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.user_profile_image_size) / 2))
            .placeholder(R.drawable.ic_user_fill_gray)
            .into(userProfile)
        // Null name parts become empty, so a user with neither name shows a single space.
        userName.text = "${user.firstName.orEmpty()} ${user.lastName.orEmpty()}".format()
        val surfaceActiveColor = requireContext().getColor(R.color.white_active)
        val points = user.points.orZero()
        pointsTabText.text = when {
            // Anything above 999 shows as the infinity sign, so the tab never holds more than
            // three digits at its fixed 45 by 27 dp size.
            points > 999 -> "\u221e"
            else -> points.toString()
        }
        pointsTabText.setTextColor(surfaceActiveColor)
        pointsTabStarImageView.imageTintList = ColorStateList.valueOf(surfaceActiveColor)
        pointsTabContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.background_border_fill_primary_rounded)
        pointsTabContainer.updateLayoutParams<LinearLayout.LayoutParams> {
            width = requireContext().convertDpToPixels(45)
            height = requireContext().convertDpToPixels(27)
        }
        versionTextView.text = getString(R.string.version_text, "2.5.1", 20265)
    }

    @SuppressLint("SetTextI18n")
    private fun setLoyaltyLevel(loyalty: LoyaltyLevel?) {
        // With no loyalty level, the whole section is hidden and none of the views below are
        // touched.
        if (loyalty == null) {
            loyaltyLevelContainer.gone()
            return
        }
        loyaltyLevelContainer.visible()

        // Falls back to primary_active when the tier has no colour hex or it does not parse.
        val currentLevelPrimaryColorInt = loyalty.currentTier.primaryColorHex?.toColorIntOrNull()
            ?: ContextCompat.getColor(requireContext(), R.color.primary_active)
        val currentLevelPrimaryColorStateList = ColorStateList.valueOf(currentLevelPrimaryColorInt)
        Glide.with(this)
            .load(loyalty.currentTier.imageUrl)
            .transform(ColorFilterTransformation(currentLevelPrimaryColorInt))
            .into(loyaltyLevelImage)
        loyaltyLevelImageBackground.imageTintList = currentLevelPrimaryColorStateList
        loyaltyLevelName.text = loyalty.currentTier.name

        val loyaltyBenefits = loyalty.currentTier.benefits.orEmpty()
        // Each emission builds a new adapter tinted with the current tier colour.
        val loyaltyBenefitsAdapter = LoyaltyBenefitsAdapter(currentLevelPrimaryColorInt).apply {
            submitList(loyaltyBenefits)
        }
        loyaltyLevelBenefitsRecyclerView.adapter = loyaltyBenefitsAdapter
        // Span size out of six, chosen by the benefit count modulo three and whether the item is in the last row
        loyaltyBenefitsLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Worked example with six spans: for 6 benefits, items 0 to 2 take the full width
                // and items 3 to 5 take 2 spans each, sharing one row. When the count leaves
                // remainder 1, every item takes the full width.
                val isLastRow = (position >= loyaltyBenefits.count() - 3)
                return when (loyaltyBenefits.count() % 3) {
                    0 -> if (isLastRow) 2 else 6
                    1 -> 6
                    2 -> if (position >= loyaltyBenefits.count() - 2) 3 else 6
                    else -> 2
                }
            }
        }

        when (loyalty) {
            is LoyaltyLevel.UnlockNextLevel -> {
                loyaltyLevelButton.visible()
                // With no context attached this is null, and the button gets no text.
                val actionsButtonText = context?.resources?.getQuantityString(
                    R.plurals.loyalty_take_action_button_unlock,
                    loyalty.actionsRemaining,
                    loyalty.actionsRemaining,
                    loyalty.nextTier.name.orEmpty()
                )
                loyaltyLevelButton.apply {
                    text = actionsButtonText
                    backgroundTintList = currentLevelPrimaryColorStateList
                    setOnClickListener {
                        // The same text and tier colour are passed on, so the actions screen
                        // matches this button.
                        actionsNavigator.showActionsAnywhere(
                            actionsButtonText,
                            loyalty.currentTier.primaryColorHex,
                            null
                        )
                    }
                }
                // The "level kept" banner is shown only in the CurrentLevelKept case.
                loyaltyLevelKeptContainer.gone()
            }

            is LoyaltyLevel.KeepCurrentLevel -> {
                loyaltyLevelButton.visible()
                val actionsButtonText = context?.resources?.getQuantityString(
                    R.plurals.loyalty_take_action_button_keep,
                    loyalty.actionsRemaining,
                    loyalty.actionsRemaining,
                    loyalty.limitDateTime.toMonthAndDay(requireContext()),
                    loyalty.currentTier.name.orEmpty()
                )
                loyaltyLevelButton.apply {
                    text = actionsButtonText
                    backgroundTintList = currentLevelPrimaryColorStateList
                    setOnClickListener {
                        actionsNavigator.showActionsAnywhere(
                            actionsButtonText,
                            loyalty.currentTier.primaryColorHex,
                            null
                        )
                    }
                }
                loyaltyLevelKeptContainer.gone()
            }

            is LoyaltyLevel.CurrentLevelKept -> {
                // Once the level is kept, there is no action to offer, so the button is hidden.
                loyaltyLevelButton.gone()
                loyaltyLevelKeptContainer.visible()
                loyaltyLevelKeptBackground.setBackgroundColor(
                    currentLevelPrimaryColorInt
                )
                loyaltyLevelKeptText.text =
                    getString(R.string.loyalty_tier_monthly_level_maintained_text, loyalty.currentTier.name.orEmpty())
                loyaltyLevelKeptText.setTextColor(currentLevelPrimaryColorInt)
            }
        }
    }

    override val layoutId: Int = R.layout.profile_fragment

    /**
     * Only the Logout alert is handled, by moving to the authentication graph. Any other alert is
     * ignored.
     */
    private val alertsObserver = Observer<ProfileAlerts> { alerts ->
        when (alerts) {
            is ProfileAlerts.Logout -> {
                navController.navigate(MainFragmentDirections.actionGlobalNavAuthentication())
            }
            else -> Unit
        }
    }
}
