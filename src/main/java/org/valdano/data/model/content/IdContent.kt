package org.valdano.data.model.content

import kotlinx.serialization.Serializable

/**
 * Content known only by its id.
 */

@Serializable
data class IdContent(
  val id: Int,
)
