/*
 * Gives Ktor a TypeInfo describing an ActionContactsResponse body.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.action.ActionContactsResponse

class ContactsGetType: TypeInfo by typeInfo<ActionContactsResponse>()
