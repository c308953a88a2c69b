/*
 * Shows a challenge the user has completed: the challenge id from the navigation arguments is
 * handed to a Koin-built view model, and its alerts, loading flag and challenge LiveData are
 * observed for the life of the view. When a challenge arrives, onChallenge tints the toolbar,
 * fills in the text and images, and shows or hides three optional sections depending on whether
 * their data is present. Alerts either report a missing challenge or redirect to the detail screen
 * for the challenge's current status. Both share buttons open the system chooser and then log an
 * analytics event.
 */
package org.valdano.app.challenge.completed

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.challenge_detail_completed_fragment.*
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.valdano.app.R
import org.valdano.app.libraries.CategoryLibraryAdapter
import org.valdano.app.libraries.fragment.BaseDetailFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.model.minConcurrentUsersForVisibility
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.article.Article
import org.valdano.data.model.challenge.Challenge
import org.valdano.data.model.challenge.ChallengeStatus
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

class ChallengeDetailCompletedFragment : BaseDetailFragment() {
    override val layoutId = R.layout.challenge_detail_completed_fragment

    /**
     * The challenge id is read from args when the view model is first used, which happens in
     * initObservers once the view exists.
     */
    private val viewModel: ChallengeDetailCompletedViewModel by viewModel {
        parametersOf(args.challengeId)
    }

    /**
     * Built lazily because the nav controller can only be found once the fragment is attached to
     * its activity.
     */
    val navigator by lazy {
        MainNavigator(Navigation.findNavController(requireActivity(), R.id.appNavHostFragment))
    }

    private val args: ChallengeDetailCompletedFragmentArgs by navArgs()

    private val articlesAdapter: CategoryLibraryAdapter by lazy {
        // The click handler casts each item to Article, so the adapter must only receive articles.
        CategoryLibraryAdapter(lightTheme = false) { content, _ ->
            navigator.articleSelected(content.id(), content as Article)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        backButton.setOnClickListener { navigator.navigateUp() }
        articlesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        articlesRecyclerView.adapter = articlesAdapter
    }

    private fun initObservers() {
        // Binding to viewLifecycleOwner rather than the fragment stops the callbacks once the view
        // is destroyed, so they never touch released views.
        viewModel.alerts.observe(viewLifecycleOwner, Observer(::onAlert))
        viewModel.isLoading.observe(viewLifecycleOwner, Observer(::updateLoading))
        viewModel.challenge.observe(viewLifecycleOwner, Observer(::onChallenge))
    }

    fun onAlert(alert: ChallengeDetailCompletedAlerts) {
        when (alert) {
            ChallengeDetailCompletedAlerts.NotFound -> {
                // If appAlertService is null, no alert is shown, but the screen still pops.
                appAlertService?.showAlert(
                    type = AlertType.Error,
                    message = getString(R.string.challenge_error_not_found)
                )
                navigator.navigateUp()
            }
            is ChallengeDetailCompletedAlerts.Inactive -> {
                // Popping this screen first and then opening the status-specific screen means Back
                // skips this completed view.
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.Inactive)
            }
            is ChallengeDetailCompletedAlerts.Active -> {
                navigator.navigateUp()
                navigator.challengeSelected(args.challengeId, ChallengeStatus.InProgress)
            }
        }
    }

    fun updateLoading(loading: Boolean) {
        loadingProgressBar.visible(loading)
    }

    fun onChallenge(challenge: Challenge) {
        Logger.i("...onChallenge...")
        scrollView.visible()

        // If the hex value is null or cannot be parsed, the resource colour is used instead. The
        // white fallback for the secondary colour also tints the progress bar.
        val primaryColor = challenge.primaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.primary_active)
        val secondaryColor = challenge.secondaryColorHex.toColorIntOrNull() ?: requireContext().getColor(R.color.white)

        backgroundColor.setBackgroundColor(primaryColor)
        toolbarTagTitle.text = getString(R.string.challenge_tag).uppercase(Locale.ROOT)
        toolbarTagTitle.setTextColor(primaryColor)

        toolbarTitle.text = challenge.displayTitle
        loadingProgressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)

        points.text = getString(R.string.challenge_completed_header).uppercase(Locale.ROOT)
        actionTitle.text = challenge.displayTitle
        actionDescription.text = challenge.displayDescription
        Glide.with(requireContext())
            .load(challenge.heroImageUrl)
            .defaultPlaceholder(requireContext())
            .transform(
                CenterCrop(),
                RoundedCorners(resources.getDimensionPixelSize(R.dimen.radius_medium))
            )
            .into(actionImage)

        // The count is shown only when it reaches the visibility threshold. For example, with a
        // threshold of 5, a count of 12 gives "12". A count of 3, or no count at all, gives the
        // generic many_other text.
        val additionalUsers = challenge.usersAtSameStepCount?.let { usersAtSameStepCount ->
            if (usersAtSameStepCount >= challenge.minConcurrentUsersForVisibility()) {
                usersAtSameStepCount.toString()
            } else {
                null
            }
        } ?: getString(R.string.many_other)

        completionTimes.text = getString(R.string.challenge_completed_you_and_others, additionalUsers)

        shareChallengeButton.setOnClickListener {
            onShareChallenge(challenge)
        }


        // share image
        challenge.shareImageUrl?.let { url ->
            challengeShareImage.visible()
            shareImageButton.visible()

            Glide.with(requireContext())
                .load(url)
                .defaultPlaceholder(requireContext())
                .transform(
                    CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.radius_medium))
                )
                .into(challengeShareImage)

            shareImageButton.setOnClickListener {
                onShareChallengeImage(challenge)
            }
        } ?: run {
            challengeShareImage.gone()
            shareImageButton.gone()
        }


        // articles
        challenge.relatedArticles
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                articlesAdapter.submitList(it)
                articlesContainer.visible()
            }
            ?: articlesContainer.gone()


        // more info
        (challenge.about ?: challenge.intro)
            ?.let {
                moreInfoContainer.visible()
                aboutChallenge.text = it
            }
            ?: moreInfoContainer.gone()
    }

    fun onShareChallenge(challenge: Challenge) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        // When the challenge has no URL, the fallback shares the share_email_text string followed
        // by a store link.
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            challenge.url ?: "${getString(R.string.share_email_text)}\nhttps://play.google.com/store/apps/details?id=com.example.shareapp")
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)))

        // The event is tracked as soon as the chooser is launched, whether or not the user
        // actually picks a target.
        Analytics.getInstance().track(
            AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
                addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Challenge)
                addProperty(AnalyticsEvent.Property.ContentId, challenge.id)
            }
        )
    }

    fun onShareChallengeImage(challenge: Challenge) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Only the image URL is shared as plain text, not the image itself.
        shareIntent.putExtra(Intent.EXTRA_TEXT,  challenge.shareImageUrl!!)
        shareIntent.type = "text/plain"
        // If the fragment has no context, no chooser is shown, but the analytics event below is
        // still recorded.
        context?.also { ctx ->
            ctx.startActivity(
                Intent.createChooser(shareIntent, ctx.getString(R.string.share_title))
            )
        }

        Analytics.getInstance().track(
            AnalyticsEvent(AnalyticsEvent.Name.ItemShare).apply {
                // Image shares are logged with the same share type and content id as text shares,
                // so the two cannot be told apart in analytics.
                addProperty(AnalyticsEvent.Property.ShareType, AnalyticsEvent.Value.Challenge)
                addProperty(AnalyticsEvent.Property.ContentId, challenge.id)
            }
        )
    }
}
