/*
 * Holds the outgoing navigation actions of the article search screen. One action is local: it
 * leads to article details and carries an optional Article and article id, set by chained setters
 * and packed into a Bundle by getArguments. The other static methods forward to the global action
 * factories in NavMainDirections. The local action's Bundle uses the same keys and defaults that
 * ArticleDetailsFragmentArgs.fromBundle reads, so the details screen sees null and -1 when a value
 * was never set.
 */
package org.valdano.app.articles.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.app.NavMainDirections;
import org.valdano.app.R;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.article.Article;

public class ArticlesSearchFragmentDirections {
	/**
	 * Private so the class is used only through its static factories.
	 */
	private ArticlesSearchFragmentDirections() {
	}

	/**
	 * Returns a new action with no arguments set; callers add them with setArticle and
	 * setArticleId before navigating.
	 */
	public static ActionArticlesSearchFragmentToArticleDetailsFragment actionArticlesSearchFragmentToArticleDetailsFragment() {
		return new ActionArticlesSearchFragmentToArticleDetailsFragment();
	}

	/**
	 * The Action is handed on unchanged to the global factory.
	 */
	public static NavMainDirections.ActionGlobalActionNotAvailableDialog actionGlobalActionNotAvailableDialog(Action action) {
		return NavMainDirections.actionGlobalActionNotAvailableDialog(action);
	}

	public static NavMainDirections.ActionGlobalActionDetailFragment actionGlobalActionDetailFragment() {
		return NavMainDirections.actionGlobalActionDetailFragment();
	}

	public static NavMainDirections.ActionGlobalArticleDetailsFragment actionGlobalArticleDetailsFragment() {
		return NavMainDirections.actionGlobalArticleDetailsFragment();
	}

	public static NavDirections actionGlobalNavAuthentication() {
		return NavMainDirections.actionGlobalNavAuthentication();
	}

	public static NavMainDirections.ActionGlobalCampaignDetailFragment actionGlobalCampaignDetailFragment() {
		return NavMainDirections.actionGlobalCampaignDetailFragment();
	}

	public static NavMainDirections.ActionGlobalChallengeCheckinFragment actionGlobalChallengeCheckinFragment() {
		return NavMainDirections.actionGlobalChallengeCheckinFragment();
	}

	public static NavMainDirections.ActionGlobalChallengeCompletedFragment actionGlobalChallengeCompletedFragment() {
		return NavMainDirections.actionGlobalChallengeCompletedFragment();
	}

	public static NavMainDirections.ActionGlobalChallengeCongratulationsFragment actionGlobalChallengeCongratulationsFragment() {
		return NavMainDirections.actionGlobalChallengeCongratulationsFragment();
	}

	public static NavMainDirections.ActionGlobalChallengeDetailFragment actionGlobalChallengeDetailFragment() {
		return NavMainDirections.actionGlobalChallengeDetailFragment();
	}

	public static NavMainDirections.ActionGlobalChallengeInactiveFragment actionGlobalChallengeInactiveFragment() {
		return NavMainDirections.actionGlobalChallengeInactiveFragment();
	}

	public static NavMainDirections.ActionGlobalContentDigestFragment actionGlobalContentDigestFragment() {
		return NavMainDirections.actionGlobalContentDigestFragment();
	}

	public static NavMainDirections.ActionGlobalEventDetailFragment actionGlobalEventDetailFragment() {
		return NavMainDirections.actionGlobalEventDetailFragment();
	}

	public static NavMainDirections.ActionGlobalRewardDetailFragment actionGlobalRewardDetailFragment() {
		return NavMainDirections.actionGlobalRewardDetailFragment();
	}

	/**
	 * The arguments map starts empty and holds only what the setters have put; defaults are
	 * applied when the Bundle is built.
	 */
	public static class ActionArticlesSearchFragmentToArticleDetailsFragment implements NavDirections {
		private final HashMap arguments = new HashMap();

		private ActionArticlesSearchFragmentToArticleDetailsFragment() {
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj == null || getClass() != obj.getClass()) return false;
			ActionArticlesSearchFragmentToArticleDetailsFragment that = (ActionArticlesSearchFragmentToArticleDetailsFragment) obj;
			// Key presence is compared before the values, so an unset argument and one set to null
			// are not equal.
			if (arguments.containsKey("article") != that.arguments.containsKey("article")) return false;
			if (getArticle() != null ? !getArticle().equals(that.getArticle()) : that.getArticle() != null)
				return false;
			if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId"))
				return false;
			if (getArticleId() != that.getArticleId()) return false;
			if (getActionId() != that.getActionId()) return false;
			return true;
		}

		@Override
		@SuppressWarnings("unchecked")
		public Bundle getArguments() {
			Bundle bundle = new Bundle();
			if (arguments.containsKey("article")) {
				Article article = (Article) arguments.get("article");
				// A null article takes the Parcelable branch, since casting null succeeds for
				// either interface.
				if (Parcelable.class.isAssignableFrom(Article.class) || article == null) {
					bundle.putParcelable("article", Parcelable.class.cast(article));
				} else if (Serializable.class.isAssignableFrom(Article.class)) {
					bundle.putSerializable("article", Serializable.class.cast(article));
				} else {
					throw new UnsupportedOperationException(Article.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			} else {
				// The key is written even when no article was set, so the receiving side finds it
				// and reads null.
				bundle.putSerializable("article", null);
			}
			if (arguments.containsKey("articleId")) {
				int articleId = (int) arguments.get("articleId");
				bundle.putInt("articleId", articleId);
			} else {
				// -1 matches the default that ArticleDetailsFragmentArgs uses when the id key is
				// absent.
				bundle.putInt("articleId", -1);
			}
			return bundle;
		}

		public Article getArticle() {
			return (Article) arguments.get("article");
		}

		public int getArticleId() {
			return (int) arguments.get("articleId");
		}

		@Override
		public int hashCode() {
			int result = 1;
			// Combines article, id and action id with the usual 31 multiplier, in the same order
			// equals compares them.
			result = 31 * result + (getArticle() != null ? getArticle().hashCode() : 0);
			result = 31 * result + getArticleId();
			result = 31 * result + getActionId();
			return result;
		}

		public ActionArticlesSearchFragmentToArticleDetailsFragment setArticle(
				Article article) {
			// Returns this so the id setter can be chained onto the same action.
			this.arguments.put("article", article);
			return this;
		}

		public ActionArticlesSearchFragmentToArticleDetailsFragment setArticleId(int articleId) {
			this.arguments.put("articleId", articleId);
			return this;
		}

		@Override
		public String toString() {
			return new StringBuilder("ActionArticlesSearchFragmentToArticleDetailsFragment(actionId=")
					.append(getActionId()).append("){article=").append(getArticle()).append(", articleId=")
					.append(getArticleId()).append("}").toString();
		}

		@Override
		public int getActionId() {
			// A fixed navigation resource id, so every instance of this class reports the same
			// action.
			return R.id.action_articlesSearchFragment_to_articleDetailsFragment;
		}
	}
}
