/*
 * Builds ArticlesViewModel from an articles repository, with no caller-supplied parameters.
 */
package org.valdano.app.di

import org.valdano.app.articles.ArticlesViewModel

internal val articlesViewModelDefinition: ViewModelDefinition<ArticlesViewModel> = viewModel {
    ArticlesViewModel(articlesRepository = get())
}
