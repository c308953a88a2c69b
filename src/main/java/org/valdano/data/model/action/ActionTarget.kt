/*
 * Describes an action's target by numeric id, with an optional contact office and country; the
 * JSON key contact_office maps to contactOffice.
 */
package org.valdano.data.model.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.model.common.Country

@Serializable
@Parcelize
data class ActionTarget(
    val id: Int,
    @SerialName("contact_office") val contactOffice: String? = null,
    val country: Country? = null
) : Parcelable
