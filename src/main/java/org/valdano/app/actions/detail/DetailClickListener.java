/*
 * Serves as one View.OnClickListener for clicks on many screens and adapters, storing a target, an
 * argument and a kind number. Each constructor fixes kind from the pair of types it is given.
 * onClick switches on kind, casts target and argument back to those types, and calls the matching
 * listener or fragment method. Kinds 3 and 10 store a QuestionAnswer as target, with the fragment
 * or question as argument, the reverse of the other pairs. All fields are final, so a listener
 * stays bound to one action for its lifetime.
 */
package org.valdano.app.actions.detail;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.valdano.app.R;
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
import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.Campaign;
import org.valdano.data.model.action.QuestionAnswer;
import org.valdano.data.model.article.Article;
import org.valdano.data.model.common.Followable;
import org.valdano.data.model.common.Location;
import org.valdano.data.utils.logging.Logger;

public final class DetailClickListener implements View.OnClickListener {
  // Selects which click handler runs for the stored target and argument.
  public final int kind;

  /**
   * The object receiving the click, such as a fragment, an adapter or a callback. Its real type is
   * implied by kind.
   */
  public final Object target;

  /**
   * The data the click acts on, such as an article, location or campaign. It is held untyped and
   * cast back in onClick.
   */
  public final Object argument;

  public DetailClickListener(final Function1 target,
      final LibraryAdapter.ViewItem.Category argument) {
    // Kind 13 has no case of its own and is handled by the default branch.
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
   * The two ArticleDetailsFragment constructors differ only by argument type: a List gives kind 6,
   * and a Content gives kind 5.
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

  public DetailClickListener(final QuestionAnswer target,
      final QuizActionFragment argument) {
    // Here target and argument swap roles: the answer is the target, and the quiz fragment
    // receives the call.
    this.kind = 3;
    this.target = target;
    this.argument = argument;
  }

  public DetailClickListener(final QuestionAnswer target,
      final InactiveChallengePage.Question argument) {
    this.kind = 10;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      // Kind 13 lands here and passes the category's group to the stored function.
      default: {
        ((Function1) this.target).invoke(((LibraryAdapter.ViewItem.Category) this.argument).getGroup());
        break;
      }
      // The category-selected listener gets the category and a null second argument.
      case 12: {
        ((MainLibraryAdapter) this.target).getCategorySelectedListener().invoke((LibraryCategory) this.argument, null);
        break;
      }
      case 11: {
        // Logs the click before starting the share with the state's link.
        Logger.INSTANCE.i("Refer Friends clicked", null, null);
        ((EventDetailFragment) this.target).shareReferFriends(((ReferFriendsState) this.argument).getShareLink());
        break;
      }
      case 10: {
        // Logs the answer text, then hands the answer to the question's selection callback.
        Logger.INSTANCE.i("Selected answer " + ((QuestionAnswer) this.target).getText(), null, null);
        ((InactiveChallengePage.Question) this.argument).getOnAnswerSelected().invoke((QuestionAnswer) this.target);
        break;
      }
      case 9: {
        ((CampaignDetailFragment) this.target).shareCampaign((Campaign) this.argument);
        break;
      }
      // Passes the opposite of the current follow state: an item with isFollowed true sends false,
      // and one with false sends true.
      case 8: {
        ((UserPreferencesBasicSelectionAdapter) this.target).getItemSelectedListener().invoke((Followable) this.argument, !((Followable) this.argument).isFollowed());
        break;
      }
      case 7: {
        ((ArticlesSearchAdapter) this.target).getClickListener().invoke((Article) this.argument);
        break;
      }
      case 6: {
        // Collects the id of every Action in the argument, so actions with ids 4 and 9 give [4,
        // 9]. The list is then shown under the take-action title string.
        ArrayList<Integer> takeActionIds = new ArrayList<>();
        for (Object action : (List) this.argument) {
          takeActionIds.add(((Action) action).getId());
        }
        ((ArticleDetailsFragment) this.target).getActionsNavigator().showActionsAnywhere(((ArticleDetailsFragment) this.target).getString(R.string.article_take_action_title), null, takeActionIds);
        break;
      }
      // The argument must be a Content.Success whose data is an Article, or the casts throw
      // ClassCastException.
      case 5: {
        ((ArticleDetailsFragment) this.target).onShareClicked((Article) ((Content.Success) this.argument).getData());
        break;
      }
      case 4: {
        ((ArticlesCategoryAdapter) this.target).getClickListener().invoke((Article) this.argument);
        break;
      }
      // The clicked view is passed along with the answer.
      case 3: {
        ((QuizActionFragment) this.argument).onAnswerClick((QuestionAnswer) this.target, view);
        break;
      }
      case 2: {
        ((DynamicSelectAdapter) this.target).getClickListener().invoke((DynamicSelectAdapter.ViewItem) this.argument);
        break;
      }
      case 1: {
        ((ActionCheckInLocationsAdapter) this.target).getClickListener().invoke((Location) this.argument);
        break;
      }
      // Selects the campaign by its id and the object itself, with false and null for the
      // remaining parameters.
      case 0: {
        ((ActionDetailFragment) this.target).getMainNavigator().campaignSelected(((Campaign) this.argument).getId(), (Campaign) this.argument, false, null);
        break;
      }
    }
  }
}
