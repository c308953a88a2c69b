package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.ReferredUsersResponse

/**
 * Runtime type token for the ReferredUsersResponse body of this call.
 */
class GetReferFriendsToken : TypeBase<ReferredUsersResponse>()
