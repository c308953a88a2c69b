package org.valdano.app.actions.detail;

import android.view.View;

import java.util.List;

import shared.CategoryListener;

import org.valdano.app.actions.detail.checkin.ActionCheckInLocationsAdapter;
import org.valdano.app.actions.take.dynamic.select.DynamicSelectAdapter;
import org.valdano.app.actions.take.quiz.QuizActionFragment;
import org.valdano.app.articles.category.ArticlesCategoryAdapter;
import org.valdano.app.articles.details.ArticleDetailsFragment;
import org.valdano.app.articles.search.ArticlesSearchAdapter;
import org.valdano.app.authentication.preferences.selection.UserPreferencesBasicSelectionAdapter;
import org.valdano.app.campaign.CampaignDetailFragment;
import org.valdano.app.challenge.inactive.InactiveChallengePage;
import org.valdano.app.challenge.inactive.viewholder.ChallengeQuestionViewHolder;
import org.valdano.app.event.EventDetailFragment;
import org.valdano.app.event.ReferFriendsState;
import org.valdano.app.libraries.MainLibraryAdapter;
import org.valdano.app.libraries.model.LibraryCategory;
import org.valdano.app.model.Content;
import org.valdano.app.views.contentlibrary.LibraryAdapter;
import org.valdano.app.views.contentlibrary.bindings.library.CategoryBinder;
import org.valdano.data.model.action.Campaign;
import org.valdano.data.model.action.QuestionAnswer;
import org.valdano.data.model.article.Article;
import org.valdano.data.model.common.Followable;
import org.valdano.data.model.common.Location;

/**
 * One listener type serves many click handlers. Each constructor overload fixes kind, and onClick
 * casts target and argument back to the types that constructor received. A new handler needs an
 * unused kind value and a matching case.
 */
public final class DetailClickListener implements View.OnClickListener {
  // Selects which click handler runs for the stored target and argument.
  public final int kind;

  public final Object target;

  public final Object argument;

  public DetailClickListener(final CategoryListener target,
      final LibraryAdapter.ViewItem.Category argument) {
    // No case exists for 13, so this kind is served by the default branch.
    this.kind = 13;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final ActionDetailFragment target, final Campaign argument) {
    this.kind = 0;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final ActionCheckInLocationsAdapter target, final Location argument) {
    this.kind = 1;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final DynamicSelectAdapter target,
      final DynamicSelectAdapter.ViewItem argument) {
    this.kind = 2;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final ArticlesCategoryAdapter target, final Article argument) {
    this.kind = 4;
    this.target = target;
    this.argument = argument;
  }

  /**
   * The two ArticleDetailsFragment overloads differ only in argument type. A List selects kind 6
   * (take action) and Content selects kind 5 (share).
   */
  public DetailClickListener(final ArticleDetailsFragment target, final List argument) {
    this.kind = 6;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final ArticleDetailsFragment target, final Content argument) {
    this.kind = 5;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final ArticlesSearchAdapter target, final Article argument) {
    this.kind = 7;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final UserPreferencesBasicSelectionAdapter target,
      final Followable argument) {
    this.kind = 8;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final CampaignDetailFragment target, final Campaign argument) {
    this.kind = 9;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final EventDetailFragment target, final ReferFriendsState argument) {
    this.kind = 11;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final MainLibraryAdapter target, final LibraryCategory argument) {
    this.kind = 12;
    this.target = target;
    this.argument = argument;
  }

  /**
   * Here QuestionAnswer is the target and the fragment is the argument, the reverse of the other
   * constructors. This order matches the parameter order of onAnswerClick.
   */
  public DetailClickListener(final QuestionAnswer target,
      final QuizActionFragment argument) {
    this.kind = 3;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final QuestionAnswer target,
      final InactiveChallengePage.Question argument) {
    // The target type is the same as for kind 3. Only the argument type selects the
    // inactive-challenge handler.
    this.kind = 10;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void onClick(final View view) {
    // Any kind outside 0–12 reaches default. Only the kind 13 constructor builds values that match
    // its casts, and a mismatched cast throws ClassCastException on click.
    switch (this.kind) {
      default: {
        CategoryBinder.onShowAllClicked((CategoryListener) this.target, (LibraryAdapter.ViewItem.Category) this.argument, view);
        break;
      }
      case 12: {
        MainLibraryAdapter.CategoryViewHolder.onSeeAllClick((MainLibraryAdapter) this.target, (LibraryCategory) this.argument, view);
        break;
      }
      case 11: {
        EventDetailFragment.onShareReferClick((EventDetailFragment) this.target, (ReferFriendsState) this.argument, view);
        break;
      }
      case 10: {
        ChallengeQuestionViewHolder.onAnswerClicked((QuestionAnswer) this.target, (InactiveChallengePage.Question) this.argument, view);
        break;
      }
      case 9: {
        CampaignDetailFragment.onShareClick((CampaignDetailFragment) this.target, (Campaign) this.argument, view);
        break;
      }
      case 8: {
        UserPreferencesBasicSelectionAdapter.handleItemClick((UserPreferencesBasicSelectionAdapter) this.target, (Followable) this.argument, view);
        break;
      }
      case 7: {
        ArticlesSearchAdapter.ArticleViewHolder.onItemClick((ArticlesSearchAdapter) this.target, (Article) this.argument, view);
        break;
      }
      case 6: {
        ArticleDetailsFragment.onTakeActionClicked((ArticleDetailsFragment) this.target, (List) this.argument, view);
        break;
      }
      case 5: {
        ArticleDetailsFragment.onShareButtonClicked((ArticleDetailsFragment) this.target, (Content) this.argument, view);
        break;
      }
      case 4: {
        ArticlesCategoryAdapter.ArticleViewHolder.onItemClick((ArticlesCategoryAdapter) this.target, (Article) this.argument, view);
        break;
      }
      case 3: {
        QuizActionFragment.onAnswerClick((QuestionAnswer) this.target, (QuizActionFragment) this.argument, view);
        break;
      }
      case 2: {
        DynamicSelectAdapter.ContactViewHolder.handleItemClick((DynamicSelectAdapter) this.target, (DynamicSelectAdapter.ViewItem) this.argument, view);
        break;
      }
      case 1: {
        ActionCheckInLocationsAdapter.LocationViewHolder.onItemClick((ActionCheckInLocationsAdapter) this.target, (Location) this.argument, view);
        break;
      }
      case 0: {
        ActionDetailFragment.forwardCampaignDetailClick((ActionDetailFragment) this.target, (Campaign) this.argument, view);
        break;
      }
    }
  }
}
