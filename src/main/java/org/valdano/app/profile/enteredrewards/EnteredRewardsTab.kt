/*
 * Tabs of the entered-rewards screen, whose declaration order sets both the tab order and the page
 * order.
 */
package org.valdano.app.profile.enteredrewards

enum class EnteredRewardsTab {
    Entered,
    Won,
    Expired
}
