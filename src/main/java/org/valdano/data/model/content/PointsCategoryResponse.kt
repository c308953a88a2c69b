/*
 * Wraps an optional list of points categories decoded from a serialized response.
 */
package org.valdano.data.model.content

import kotlinx.serialization.Serializable

@Serializable
data class PointsCategoryResponse(
    val items: List<PointsCategory>? = null
)
