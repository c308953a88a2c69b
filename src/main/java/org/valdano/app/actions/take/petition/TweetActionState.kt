/*
 * Holds an action together with a loading flag that defaults to false.
 */
package org.valdano.app.actions.take.petition

import org.valdano.data.model.action.Action

data class TweetActionState(val action: Action, val isLoading: Boolean = false)
