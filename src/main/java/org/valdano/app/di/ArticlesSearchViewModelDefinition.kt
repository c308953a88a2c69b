/*
 * Builds ArticlesSearchViewModel from articles and content repositories. Each get() takes its type
 * from the named parameter it fills.
 */
package org.valdano.app.di

import org.valdano.app.articles.search.ArticlesSearchViewModel

internal val articlesSearchViewModelDefinition: ViewModelDefinition<ArticlesSearchViewModel> = viewModel {
    ArticlesSearchViewModel(
        articlesRepository = get(),
        contentRepository = get()
    )
}
