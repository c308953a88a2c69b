/*
 * Login validation failure as a UserError; email and password default to null.
 */
package org.valdano.data.utils

data class LoginValidationError(val email: String? = null, val password: String? = null, override val message: String?): UserError()
