/*
 * Pairs a content category with its point total, defaulting to zero.
 */
package org.valdano.data.model.user

import kotlinx.serialization.Serializable
import org.valdano.data.model.content.PointsCategory

@Serializable
data class PointsForCategory(
    val category: PointsCategory,
    val points: Int = 0
)
