package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.User

/**
 * Same User type as GetUserToken, returned after the patch.
 */
class UpdateUserPatchToken : TypeBase<User>()
