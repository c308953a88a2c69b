package org.valdano.data.model.common

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
abstract class Followable(
    // Local UI state only; never sent or read from the API
    @Transient
    var isFollowed: Boolean = false
)
