/*
 * Builds ArticlesCategoryViewModel with only an articles repository and no caller-supplied
 * parameters.
 */
package org.valdano.app.di

import org.valdano.app.articles.category.ArticlesCategoryViewModel

internal val articlesCategoryViewModelDefinition: ViewModelDefinition<ArticlesCategoryViewModel> = viewModel {
    ArticlesCategoryViewModel(articlesRepository = get())
}
