/*
 * Lists the fixed set of main tabs. Each tab pairs an icon and label resource with a position, a
 * menu item id taken from the fragment ids, and a visibility flag.
 */
package org.valdano.app.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import org.valdano.app.R

/**
 * groupId defaults to 1, and no entry overrides it. order runs 0 to 4 in declaration order.
 */
enum class MainTabs(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val order: Int,
    val itemId: Int,
    val showAlways: Boolean,
    val groupId: Int = 1,
) {
    HOME(
        icon = R.drawable.tab_home,
        text = R.string.tab_home,
        order = 0,
        itemId = R.id.homeFragment,
        showAlways = true,
    ),
    ACTIONS(
        icon = R.drawable.tab_actions,
        text = R.string.tab_actions,
        order = 1,
        itemId = R.id.actionsFragment,
        showAlways = true,
    ),
    REWARDS(
        icon = R.drawable.ic_close,
        text = R.string.tab_rewards,
        order = 2,
        itemId = R.id.rewardsFragment,
        showAlways = true,
    ),
    ARTICLES(
        icon = R.drawable.tab_articles,
        text = R.string.tab_articles,
        order = 3,
        itemId = R.id.articlesFragment,
        showAlways = true,
    ),
    /**
     * SHOP is the only tab with showAlways set to false.
     */
    SHOP(
        icon = R.drawable.tab_shop,
        text = R.string.tab_shop,
        order = 4,
        itemId = R.id.shopFragment,
        showAlways = false,
    ),
}
