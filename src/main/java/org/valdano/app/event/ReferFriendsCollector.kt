/*
 * Passes every referral state emitted by a flow straight to the fragment's handler.
 */
package org.valdano.app.event

import kotlinx.coroutines.flow.FlowCollector

class ReferFriendsCollector(private val fragment: EventDetailFragment) : FlowCollector<ReferFriendsState> {
    override suspend fun emit(state: ReferFriendsState) {
        fragment.onReferFriendsChanged(state)
    }
}
