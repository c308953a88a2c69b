package org.valdano.app.actions.anywhere;

import android.view.View;

import org.valdano.app.actions.detail.ActionDetailFragment;
import org.valdano.app.actions.notavailable.ActionNotAvailableDialog;
import org.valdano.app.actions.take.petition.PetitionActionFragment;
import org.valdano.app.articles.category.ArticlesCategoryFragment;
import org.valdano.app.articles.details.ArticleDetailsFragment;
import org.valdano.app.authentication.forgotpassword.ForgotPasswordFragment;
import org.valdano.app.authentication.gdpr.GdprDialogFragment;
import org.valdano.app.authentication.preferences.selection.UserPreferencesBasicSelectionFragment;
import org.valdano.app.authentication.signup.SignUpFragment;
import org.valdano.app.campaign.CampaignDetailFragment;
import org.valdano.app.challenge.active.ChallengeDetailActiveFragment;
import org.valdano.app.challenge.checkin.ChallengeCheckinFragment;
import org.valdano.app.challenge.checkin.ChallengeCheckinPage;
import org.valdano.app.challenge.checkin.viewholder.ChallengeCheckinPositiveConfirmationViewHolder;
import org.valdano.app.challenge.checkin.viewholder.ChallengeCheckinRecommitViewHolder;
import org.valdano.app.challenge.completed.ChallengeDetailCompletedFragment;
import org.valdano.app.challenge.inactive.InactiveChallengeFragment;
import org.valdano.app.home.HomeFragment;
import org.valdano.app.libraries.fragment.BaseDetailFragment;
import org.valdano.app.main.MainFragment;
import org.valdano.app.profile.account.AccountFragment;
import org.valdano.app.profile.notifications.NotificationsFragment;
import org.valdano.app.profile.preferences.ContentPreferencesFragment;
import org.valdano.app.rewards.enter.EnterRewardFragment;
import org.valdano.app.utils.AppUpdateActivity;

// Shared click listener; the constructor used picks which target's handler runs.
public final class ActionsAnywhereClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor, from 0 to 24. Each value pairs with exactly one target class
     * and one case in onClick. A new target needs its own constructor, an unused number and a
     * matching case above default.
     */
    public final int type;
    /**
     * Stored as Object so one field can serve every target. onClick casts it back, so type and
     * target must agree, and the typed constructors ensure they do.
     */
    public final Object target;

    public ActionsAnywhereClickListener(ActionsAnywhereFragment actionsAnywhereFragment) {
        this.type = 0;
        this.target = actionsAnywhereFragment;
    }

    public ActionsAnywhereClickListener(ActionDetailFragment actionDetailFragment) {
        this.type = 1;
        this.target = actionDetailFragment;
    }

    public ActionsAnywhereClickListener(ActionNotAvailableDialog actionNotAvailableDialog) {
        this.type = 2;
        this.target = actionNotAvailableDialog;
    }

    public ActionsAnywhereClickListener(PetitionActionFragment petitionActionFragment) {
        this.type = 3;
        this.target = petitionActionFragment;
    }

    public ActionsAnywhereClickListener(ArticlesCategoryFragment articlesCategoryFragment) {
        this.type = 4;
        this.target = articlesCategoryFragment;
    }

    public ActionsAnywhereClickListener(ArticleDetailsFragment articleDetailsFragment) {
        this.type = 5;
        this.target = articleDetailsFragment;
    }

    public ActionsAnywhereClickListener(ForgotPasswordFragment forgotPasswordFragment) {
        this.type = 6;
        this.target = forgotPasswordFragment;
    }

    public ActionsAnywhereClickListener(GdprDialogFragment gdprDialogFragment) {
        this.type = 7;
        this.target = gdprDialogFragment;
    }

    public ActionsAnywhereClickListener(UserPreferencesBasicSelectionFragment userPreferencesBasicSelectionFragment) {
        this.type = 8;
        this.target = userPreferencesBasicSelectionFragment;
    }

    public ActionsAnywhereClickListener(SignUpFragment signUpFragment) {
        this.type = 9;
        this.target = signUpFragment;
    }

    public ActionsAnywhereClickListener(CampaignDetailFragment campaignDetailFragment) {
        this.type = 10;
        this.target = campaignDetailFragment;
    }

    public ActionsAnywhereClickListener(ChallengeDetailActiveFragment challengeDetailActiveFragment) {
        this.type = 11;
        this.target = challengeDetailActiveFragment;
    }

    public ActionsAnywhereClickListener(ChallengeCheckinFragment challengeCheckinFragment) {
        this.type = 12;
        this.target = challengeCheckinFragment;
    }

    /**
     * Here and in the Recommit constructor the target is a page object, not a fragment. The click
     * is handled by a static method on the matching view holder, with the page passed in.
     */
    public ActionsAnywhereClickListener(ChallengeCheckinPage.PositiveConfirmation positiveConfirmation) {
        this.type = 13;
        this.target = positiveConfirmation;
    }

    public ActionsAnywhereClickListener(ChallengeCheckinPage.Recommit recommit) {
        this.type = 14;
        this.target = recommit;
    }

    public ActionsAnywhereClickListener(ChallengeDetailCompletedFragment challengeDetailCompletedFragment) {
        this.type = 15;
        this.target = challengeDetailCompletedFragment;
    }

    public ActionsAnywhereClickListener(InactiveChallengeFragment inactiveChallengeFragment) {
        this.type = 16;
        this.target = inactiveChallengeFragment;
    }

    public ActionsAnywhereClickListener(HomeFragment homeFragment) {
        this.type = 17;
        this.target = homeFragment;
    }

    /**
     * The overload is chosen from the argument's compile-time type. A subclass instance held as a
     * BaseDetailFragment therefore goes to branch 18, even if a more specific constructor exists.
     */
    public ActionsAnywhereClickListener(BaseDetailFragment baseDetailFragment) {
        this.type = 18;
        this.target = baseDetailFragment;
    }

    public ActionsAnywhereClickListener(MainFragment mainFragment) {
        this.type = 19;
        this.target = mainFragment;
    }

    public ActionsAnywhereClickListener(AccountFragment accountFragment) {
        this.type = 20;
        this.target = accountFragment;
    }

    public ActionsAnywhereClickListener(NotificationsFragment notificationsFragment) {
        this.type = 21;
        this.target = notificationsFragment;
    }

    public ActionsAnywhereClickListener(ContentPreferencesFragment contentPreferencesFragment) {
        this.type = 22;
        this.target = contentPreferencesFragment;
    }

    public ActionsAnywhereClickListener(EnterRewardFragment enterRewardFragment) {
        this.type = 23;
        this.target = enterRewardFragment;
    }

    public ActionsAnywhereClickListener(AppUpdateActivity appUpdateActivity) {
        this.type = 24;
        this.target = appUpdateActivity;
    }

    @Override
    public final void onClick(View view) {
        // The View is passed on unchanged to every handler. Every case returns, so only one
        // handler runs per click.
        switch (this.type) {
            case 0:
                ActionsAnywhereFragment.onDismissClick((ActionsAnywhereFragment) this.target, view);
                return;
            case 1:
                // Cases 1, 11 and 12 use the same method name, but each is a separate static
                // method on its own class.
                ActionDetailFragment.forwardBackClick((ActionDetailFragment) this.target, view);
                return;
            case 2:
                ActionNotAvailableDialog.onOkClicked((ActionNotAvailableDialog) this.target, view);
                return;
            case 3:
                PetitionActionFragment.onBackButtonClicked((PetitionActionFragment) this.target, view);
                return;
            case 4:
                ArticlesCategoryFragment.handleTryAgainClick((ArticlesCategoryFragment) this.target, view);
                return;
            case 5:
                ArticleDetailsFragment.onBackButtonClicked((ArticleDetailsFragment) this.target, view);
                return;
            case 6:
                ForgotPasswordFragment.onSubmitClicked((ForgotPasswordFragment) this.target, view);
                return;
            case 7:
                GdprDialogFragment.navigateBack((GdprDialogFragment) this.target, view);
                return;
            case 8:
                UserPreferencesBasicSelectionFragment.onSubmitClick((UserPreferencesBasicSelectionFragment) this.target, view);
                return;
            case 9:
                SignUpFragment.onSubmitClicked((SignUpFragment) this.target, view);
                return;
            case 10:
                CampaignDetailFragment.onTakeActionClick((CampaignDetailFragment) this.target, view);
                return;
            case 11:
                ChallengeDetailActiveFragment.forwardBackClick((ChallengeDetailActiveFragment) this.target, view);
                return;
            case 12:
                ChallengeCheckinFragment.forwardBackClick((ChallengeCheckinFragment) this.target, view);
                return;
            case 13:
                ChallengeCheckinPositiveConfirmationViewHolder.handleDoneClick((ChallengeCheckinPage.PositiveConfirmation) this.target, view);
                return;
            case 14:
                ChallengeCheckinRecommitViewHolder.handleRecommitClick((ChallengeCheckinPage.Recommit) this.target, view);
                return;
            case 15:
                ChallengeDetailCompletedFragment.handleBackClick((ChallengeDetailCompletedFragment) this.target, view);
                return;
            case 16:
                InactiveChallengeFragment.handleBackClick((InactiveChallengeFragment) this.target, view);
                return;
            case 17:
                HomeFragment.onTryAgainClicked((HomeFragment) this.target, view);
                return;
            case 18:
                BaseDetailFragment.onBackButtonClick((BaseDetailFragment) this.target, view);
                return;
            case 19:
                MainFragment.onProfileClick((MainFragment) this.target, view);
                return;
            case 20:
                AccountFragment.handleSubmitClick((AccountFragment) this.target, view);
                return;
            case 21:
                NotificationsFragment.onRetryClick((NotificationsFragment) this.target, view);
                return;
            case 22:
                ContentPreferencesFragment.onSubmitClicked((ContentPreferencesFragment) this.target, view);
                return;
            case 23:
                EnterRewardFragment.onAseanAnswerClick((EnterRewardFragment) this.target, view);
                return;
            // Only type 24 reaches this branch. If a new type were added without its own case, it
            // would land here, be cast to AppUpdateActivity and throw ClassCastException.
            default:
                AppUpdateActivity.onSnackbarActionClick((AppUpdateActivity) this.target, view);
                return;
        }
    }
}
