/*
 * Carries the two arguments of the article details destination, an Article and an int id, in a raw
 * HashMap under the keys "article" and "articleId". fromBundle reads them from an incoming Bundle
 * and fills in null and -1 for missing keys. toBundle writes them back, picking putParcelable or
 * putSerializable from Article's type. Builder starts from an empty map or a copy of an existing
 * instance, and build copies its map into a new instance, so later setter calls never reach
 * instances already built.
 */
package org.valdano.app.articles.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import org.valdano.data.model.article.Article;

public class ArticleDetailsFragmentArgs implements NavArgs {
	/**
	 * Raw map so one container can hold both the Article and the boxed int; getters cast on the
	 * way out.
	 */
	private final HashMap arguments = new HashMap();

	private ArticleDetailsFragmentArgs() {
	}

	private ArticleDetailsFragmentArgs(HashMap map) {
		this.arguments.putAll(map);
	}

	public static ArticleDetailsFragmentArgs fromBundle(Bundle bundle) {
		ArticleDetailsFragmentArgs articleDetailsFragmentArgs = new ArticleDetailsFragmentArgs();
		// Lets the Bundle find the app's Article class when it unmarshals the parcelled value.
		bundle.setClassLoader(ArticleDetailsFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("article")) {
			// The test is on the class, not on the value, so it gives the same answer on every
			// call.
			if (Parcelable.class.isAssignableFrom(Article.class) || Serializable.class.isAssignableFrom(Article.class)) {
				Article article = (Article) bundle.get("article");
				articleDetailsFragmentArgs.arguments.put("article", article);
			} else {
				throw new UnsupportedOperationException(Article.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		} else {
			// An explicit null entry keeps containsKey true, so equals and toBundle treat a
			// missing article the same as a null one.
			articleDetailsFragmentArgs.arguments.put("article", (Article) null);
		}
		// Each path that returns leaves both keys present, so getArticleId never unboxes a missing
		// entry on an instance from here.
		if (bundle.containsKey("articleId")) {
			int articleId = bundle.getInt("articleId");
			articleDetailsFragmentArgs.arguments.put("articleId", articleId);
		} else articleDetailsFragmentArgs.arguments.put("articleId", -1);

		return articleDetailsFragmentArgs;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		ArticleDetailsFragmentArgs that = (ArticleDetailsFragmentArgs) obj;
		// Presence of each key is compared before its value, so a null entry and an absent key
		// count as different.
		if (arguments.containsKey("article") != that.arguments.containsKey("article")) return false;
		if (getArticle() != null ? !getArticle().equals(that.getArticle()) : that.getArticle() != null)
			return false;
		if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId"))
			return false;
		return getArticleId() == that.getArticleId();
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
		// Example: null article and id 5 give 31*1+0 = 31, then 31*31+5 = 966.
		result = 31 * result + (getArticle() != null ? getArticle().hashCode() : 0);
		result = 31 * result + getArticleId();
		return result;
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		if (arguments.containsKey("article")) {
			Article article = (Article) arguments.get("article");
			// A null article takes the Parcelable branch, since casting null succeeds for either
			// interface.
			if (Parcelable.class.isAssignableFrom(Article.class) || article == null) {
				bundle.putParcelable("article", Parcelable.class.cast(article));
			} else if (Serializable.class.isAssignableFrom(Article.class)) {
				bundle.putSerializable("article", Serializable.class.cast(article));
			} else {
				throw new UnsupportedOperationException(Article.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		} else {
			// Reached only when a Builder never set the article; the key is still written, holding
			// null.
			bundle.putSerializable("article", null);
		}
		if (arguments.containsKey("articleId")) {
			int articleId = (int) arguments.get("articleId");

			bundle.putInt("articleId", articleId);
		} else {
			bundle.putInt("articleId", -1);
		}
		return bundle;
	}

	@Override
	public String toString() {
		return new StringBuilder("ArticleDetailsFragmentArgs{article=").append(getArticle())
				.append(", articleId=").append(getArticleId()).append("}").toString();
	}

	/**
	 * Each constructor copies entries with putAll, so changes made through the builder do not
	 * reach the original instance.
	 */
	public static class Builder {
		private final HashMap arguments = new HashMap();

		public Builder(ArticleDetailsFragmentArgs original) {
			this.arguments.putAll(original.arguments);
		}

		public Builder() {
		}

		public ArticleDetailsFragmentArgs build() {
			ArticleDetailsFragmentArgs result = new ArticleDetailsFragmentArgs(arguments);
			return result;
		}

		public Article getArticle() {
			return (Article) arguments.get("article");
		}

		public int getArticleId() {
			// Unboxes the stored value, so an articleId entry must have been set or copied in
			// first.
			return (int) arguments.get("articleId");
		}

		public Builder setArticle(Article article) {
			this.arguments.put("article", article);
			return this;
		}

		public Builder setArticleId(int articleId) {
			this.arguments.put("articleId", articleId);
			return this;
		}


	}
}
