/*
 * Maps each content-library category to the layout manager its list uses. Articles and challenges
 * scroll horizontally in one line, rewards fill a two-column vertical grid, and actions use the
 * horizontal grid whose rows depend on the item count. Callers pick the object and call get with a
 * context and the item count.
 */
package org.valdano.app.views.contentlibrary.category

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

sealed class CategoryLayoutManager {

    /**
     * Returns a new manager on each call, and only Action reads count; GridLayoutManager extends
     * LinearLayoutManager, so every variant fits this return type.
     */
    abstract fun get(
        context: Context,
        count: Int,
    ): LinearLayoutManager

    object Article : CategoryLayoutManager() {

        override fun get(
            context: Context,
            count: Int,
        ) = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false,
        )
    }

    object Challenge : CategoryLayoutManager() {

        override fun get(
            context: Context,
            count: Int,
        ) = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false,
        )
    }

    object Reward : CategoryLayoutManager() {

        override fun get(
            context: Context,
            count: Int,
        ) = GridLayoutManager(
            context,
            2,
            RecyclerView.VERTICAL,
            false,
        )
    }

    object Action : CategoryLayoutManager() {

        override fun get(
            context: Context,
            count: Int,
        ) = CategoryActionsLayoutManager(
            context,
            count,
        )
    }
}
