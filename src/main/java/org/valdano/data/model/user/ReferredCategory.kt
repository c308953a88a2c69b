/*
 * Deserializes a referral category's name from category_name and its points, defaulting to zero.
 */
package org.valdano.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferredCategory (
    @SerialName("category_name") val categoryName: String? = null,
    val points: Int = 0
)
