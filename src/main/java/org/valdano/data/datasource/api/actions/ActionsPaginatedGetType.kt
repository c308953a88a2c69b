package org.valdano.data.datasource.api.actions

import kd.TypeBase

import org.valdano.data.model.action.Action
import org.valdano.data.model.common.Paginated

/**
 * Fixes the expected result of this request to a page of Action.
 */
class ActionsPaginatedGetType: TypeBase<Paginated<Action>>()
