/*
 * Wraps a serialized list of per-category point totals.
 */
package org.valdano.data.model.user

import kotlinx.serialization.Serializable

@Serializable
data class PointsCategoryResponse(
    val items: List<PointsForCategory>
)
