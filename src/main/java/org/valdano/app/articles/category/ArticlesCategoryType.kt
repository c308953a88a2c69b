/*
 * Picks the screen's mode: trending articles or one category's articles.
 */
package org.valdano.app.articles.category

import androidx.annotation.Keep

@Keep
enum class ArticlesCategoryType {
    TRENDING,
    CATEGORY
}
