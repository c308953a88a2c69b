/*
 * Per-field validation failure; all seven properties are nullable without defaults, so callers
 * must pass each one.
 */
package org.valdano.data.utils

data class UserValidationError(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val password: String?,
    val postalCode: String?,
    val country: String?,
    override val message: String?
    ) : UserError()
