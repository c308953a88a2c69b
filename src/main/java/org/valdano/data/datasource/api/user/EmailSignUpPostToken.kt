/*
 * Delegating to typeInfo keeps User as the runtime type token for email sign-up.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.User

class EmailSignUpPostToken : TypeInfo by typeInfo<User>()
