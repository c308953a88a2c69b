/*
 * Builds ArticleDetailsViewModel from three repositories resolved through get() and two values
 * supplied by the caller.
 */
package org.valdano.app.di

import org.valdano.app.articles.details.ArticleDetailsViewModel
import org.valdano.data.model.article.Article

/**
 * The caller's arguments are destructured by position: the article id comes first, then an Article
 * that may be null.
 */
internal val articleDetailsViewModelDefinition: ViewModelDefinition<ArticleDetailsViewModel> = viewModel { (articleId: Int, article: Article?) ->
    ArticleDetailsViewModel(
        userRepository = get(),
        articlesRepository = get(),
        actionsRepository = get(),
        articleId = articleId,
        article = article
    )
}
