/*
 * Prefixes a check mark to the localized article read-completed string.
 */
package org.valdano.app.model

import android.content.Context

import org.valdano.app.R
import org.valdano.data.model.article.Article

fun Article.readCompletedText(context: Context): String =
    "✓${context.getString(R.string.article_read_completed)}"
