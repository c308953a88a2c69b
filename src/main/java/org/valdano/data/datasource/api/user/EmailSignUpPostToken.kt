package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.User

/**
 * Runtime type token for the User returned by email sign-up.
 */
class EmailSignUpPostToken : TypeBase<User>()
