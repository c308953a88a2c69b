/*
 * Serializable wrapper for one optional IterableUser, left null when the payload omits it.
 */
package org.valdano.data.datasource.api.user.response

import kotlinx.serialization.Serializable

@Serializable
data class IterableUserResponse(
    var user: IterableUser? = null,
)
