/*
 * Delegating to typeInfo keeps User as the runtime type token for fetching the user.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.User

class GetUserToken : TypeInfo by typeInfo<User>()
