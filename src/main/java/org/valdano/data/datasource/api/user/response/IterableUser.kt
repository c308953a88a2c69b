/*
 * Serializable user record whose email, userId and nested dataFields are mutable and default to
 * null.
 */
package org.valdano.data.datasource.api.user.response

import kotlinx.serialization.Serializable

@Serializable
data class IterableUser(
    var email: String? = null,
    var userId: String? = null,
    var dataFields: IterableUserDataFields? = null
)
