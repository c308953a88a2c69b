/*
 * Holds the petition action being shown and whether its submission is loading.
 */
package org.valdano.app.actions.take.petition

import org.valdano.data.model.action.Action

data class PetitionActionState(
    val action: Action,
    val isLoading: Boolean = false
)
