package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.User

/**
 * Runtime type token for the User body of the get-user call.
 */
class GetUserToken : TypeBase<User>()
