/*
 * Describes a reward category with an id, title and icon URL decoded from serialized keys. It also
 * holds a rewards list that is never serialized and must be filled in separately. It needs the
 * default null because kotlinx.serialization requires defaults for transient properties.
 */
package org.valdano.data.model.reward

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.valdano.data.model.common.Followable

@Serializable
data class RewardCategory(
    val id: Int,
    @SerialName("display_title")
    val title: String? = null,
    @SerialName("image")
    val iconUrl: String? = null,

    //Reward List
    @Transient
    var rewards: List<Reward>? = null
) : Followable()
