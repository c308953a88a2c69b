/*
 * Kinds of reward list a page can show, one for each tab.
 */
package org.valdano.app.profile.enteredrewards

enum class EnteredRewardsListType {
    Entered,
    Won,
    Expired
}
