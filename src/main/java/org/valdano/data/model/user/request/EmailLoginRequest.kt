/*
 * Body of an email and password login, sent as two JSON fields.
 */
package org.valdano.data.model.user.request

import kotlinx.serialization.Serializable

@Serializable
data class EmailLoginRequest(
    val email: String,
    val password: String
)
