/*
 * Lets one View.OnClickListener class serve about two dozen screens, dialogs, pages and an
 * activity. Each constructor stores its target and a fixed type from 0 to 24, and onClick switches
 * on that type to cast the target back and run its click response. These responses include
 * navigating up, dismissing a dialog, submitting or reloading through a view model, invoking a
 * stored callback, restyling the clicked button, and completing an app update. Because type and
 * target are final, each instance stays bound to one target for its whole life.
 */
package org.valdano.app.actions.anywhere;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.google.android.material.button.MaterialButton;

import org.valdano.app.R;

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
import org.valdano.app.utils.extensions.ContextExtKt;

// Shared click listener; the constructor used picks which target's handler runs.
public final class ActionsAnywhereClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to a value from 0 to 24; it must match the runtime class of
     * target, or the cast in onClick throws ClassCastException.
     */
    public final int type;
    /**
     * Holds any of the supported targets as Object; the cast back to its real class happens in
     * onClick.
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
        // Each branch casts target to the class its constructor accepted and returns at once, so
        // exactly one action runs per click.
        switch (this.type) {
            case 0:
                ((ActionsAnywhereFragment) this.target).dismiss();
                return;
            case 1:
                ((ActionDetailFragment) this.target).getNavController().navigateUp();
                return;
            case 2:
                ((ActionNotAvailableDialog) this.target).dismiss();
                return;
            case 3:
                ((PetitionActionFragment) this.target).onBackButtonClicked(view);
                // Unlike most branches, this one passes the clicked view on, letting the petition
                // fragment handle the back click itself.
                return;
            case 4:
                ((ArticlesCategoryFragment) this.target).getViewModel().tryAgain();
                return;
            case 5:
                ((ArticleDetailsFragment) this.target).getNavController().navigateUp();
                return;
            // This branch and the sign-up and account branches hide the soft keyboard through the
            // clicked view's context before calling the view model's submit, so the keyboard does
            // not stay open over what follows.
            case 6:
                ContextExtKt.hideKeyboard(view.getContext(), view);
                ((ForgotPasswordFragment) this.target).getViewModel().submit();
                return;
            case 7:
                // The GDPR dialog's nav controller comes from the navigation Fragment extension,
                // and navigateUp closes the dialog destination.
                FragmentKt.findNavController((GdprDialogFragment) this.target).navigateUp();
                return;
            case 8:
                ((UserPreferencesBasicSelectionFragment) this.target).onSubmitClick();
                return;
            case 9:
                ContextExtKt.hideKeyboard(view.getContext(), view);
                ((SignUpFragment) this.target).getViewModel().submit();
                return;
            case 10:
                ((CampaignDetailFragment) this.target).getViewModel().takeCampaignAction(null);
                return;
            case 11:
                ((ChallengeDetailActiveFragment) this.target).getNavigator().navigateUp();
                return;
            case 12:
                ((ChallengeCheckinFragment) this.target).getNavigator().navigateUp();
                return;
            case 13:
                ((ChallengeCheckinPage.PositiveConfirmation) this.target).getDoneClickListener().invoke();
                return;
            case 14:
                ((ChallengeCheckinPage.Recommit) this.target).getRecommitClickListener().invoke();
                return;
            case 15:
                ((ChallengeDetailCompletedFragment) this.target).getNavigator().navigateUp();
                return;
            case 16:
                ((InactiveChallengeFragment) this.target).getNavigator().navigateUp();
                return;
            case 17:
                ((HomeFragment) this.target).getViewModel().onRefresh();
                return;
            case 18:
                // Base detail screens get their controller from NavHostFragment.findNavController
                // rather than a getter on the fragment.
                androidx.navigation.fragment.NavHostFragment.findNavController((BaseDetailFragment) this.target).navigateUp();
                return;
            case 19:
                ((MainFragment) this.target).onProfileClick();
                return;
            case 20:
                ContextExtKt.hideKeyboard(view.getContext(), view);
                ((AccountFragment) this.target).getViewModel().submit();
                return;
            case 21:
                ((NotificationsFragment) this.target).getViewModel().getContent();
                return;
            case 22:
                ((ContentPreferencesFragment) this.target).onSubmitClicked();
                return;
            // This listener must be attached only to a MaterialButton, because the clicked view is
            // cast to one.
            case 23:
                EnterRewardFragment enterRewardFragment = (EnterRewardFragment) this.target;
                MaterialButton button = (MaterialButton) view;
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // the null check guards both calls below. When the context is missing, the click
                // does nothing.
                if (enterRewardFragment.getContext() != null) {
                    // Turning clicking off lets the button react only once; the stroke colour and
                    // icon then mark it with the inactive colour and the incorrect-answer
                    // drawable.
                    button.setClickable(false);
                    button.setStrokeColor(ColorStateList.valueOf(enterRewardFragment.requireContext().getColor(R.color.secondary_inactive)));
                    button.setIcon(enterRewardFragment.requireContext().getDrawable(R.drawable.ic_quiz_question_incorrect));
                }
                return;
            // The AppUpdateActivity constructor sets type 24, which no case matches, so it falls
            // through to this default. It calls completeUpdate on the activity's app update
            // manager.
            default:
                ((AppUpdateActivity) this.target).getAppUpdateManager().completeUpdate();
                return;
        }
    }
}
