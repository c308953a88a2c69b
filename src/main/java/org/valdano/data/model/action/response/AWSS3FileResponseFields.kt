/*
 * Maps the S3 form fields of a JSON response onto Kotlin properties; any absent key decodes as
 * null.
 */
package org.valdano.data.model.action.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AWSS3FileResponseFields(
    val acl: String? = null,
    @SerialName("Content-Type")
    val fileFormat: String? = null,
    @SerialName("key")
    val fileName: String? = null,
    @SerialName("AWSAccessKeyId")
    val accessKey: String? = null,
    @SerialName("x-amz-security-token")
    val token: String? = null,
    val policy: String? = null,
    val signature: String? = null,
    @SerialName("x-amz-storage-class")
    val storageClass: String? = null
)
