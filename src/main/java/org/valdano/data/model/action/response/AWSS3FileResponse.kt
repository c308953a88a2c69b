/*
 * Carries a URL and its S3 form fields; any missing key decodes as null.
 */
package org.valdano.data.model.action.response

import kotlinx.serialization.Serializable

@Serializable
data class AWSS3FileResponse(
    val url: String? = null,
    val fields: AWSS3FileResponseFields? = null
)
