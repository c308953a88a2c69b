/*
 * Carries the JSON body for completing an action; every field is nullable and defaults to null, so
 * a caller fills in only what applies.
 */
package org.valdano.data.model.action.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization skips properties left at their default unless encodeDefaults is enabled,
 * so unset fields are usually omitted from the output.
 */
@Serializable
data class CompleteActionRequest(
    @SerialName("follow_partner")
    val followPartner: String? = null,
    @SerialName("action_set_id")
    val actionSetId: String? = null,
    @SerialName("body")
    val body: String? = null,
    @SerialName("use_template")
    val useTemplate: Boolean? = null,
    @SerialName("message")
    val message: String? = null,
    @SerialName("latitude")
    val latitude: String? = null,
    @SerialName("longitude")
    val longitude: String? = null,
    @SerialName("file_url")
    val fileUrl: String? = null,
    @SerialName("file_type")
    val fileType: String? = null
)
