/*
 * Response wrapper whose errors text defaults to null when the field is absent.
 */
package org.valdano.data.model.common

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse(
    val errors: String? = null
)
