/*
 * Pairs the user's referred-friends data with the link used for sharing.
 */
package org.valdano.app.event

import org.valdano.data.model.user.ReferredFriends

data class ReferFriendsState(val referredFriends: ReferredFriends, val shareLink: String)
