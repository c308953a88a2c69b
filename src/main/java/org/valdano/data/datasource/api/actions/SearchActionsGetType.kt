/*
 * Gives Ktor a TypeInfo describing a page of Action items (Paginated<Action>).
 */
package org.valdano.data.datasource.api.actions

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.action.Action
import org.valdano.data.model.common.Paginated

class SearchActionsGetType: TypeInfo by typeInfo<Paginated<Action>>()
