/*
 * Groups one file's type, name, format and raw bytes into a single request value.
 */
package org.valdano.data.model.action.request

data class AWSS3FileRequest(
    val fileType: AWSS3FileType,
    val fileName: String,
    val fileFormat: String,
    val fileBytes: ByteArray,
)
