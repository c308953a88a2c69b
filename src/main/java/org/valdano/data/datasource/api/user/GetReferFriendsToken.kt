/*
 * Delegating to typeInfo keeps ReferredUsersResponse as the runtime type token for decoding
 * referred friends.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.ReferredUsersResponse

class GetReferFriendsToken : TypeInfo by typeInfo<ReferredUsersResponse>()
