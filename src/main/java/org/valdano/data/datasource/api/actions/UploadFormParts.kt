/*
 * Fills a multipart form for a file upload. As a FormBuilder lambda, it adds each non-null entry
 * of the AWSS3FileResponse fields as a named form part, in a fixed order. The file content goes
 * last as the "file" part.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.utils.io.core.Input

import org.valdano.data.model.action.request.AWSS3FileRequest
import org.valdano.data.model.action.response.AWSS3FileResponse

internal class UploadFormParts(
    private val awsS3FileResponse: AWSS3FileResponse,
    private val awsS3FileRequest: AWSS3FileRequest,
    private val inputStream: Input
) : (FormBuilder) -> Unit
{
    override fun invoke(formData: FormBuilder) {

        // If fields itself is null, none of these named parts are added and only the file part is
        // written.
        awsS3FileResponse.fields?.fileName?.let {
            formData.append("key", it)
        }

        awsS3FileResponse.fields?.acl?.let {
            formData.append("acl", it)
        }

        awsS3FileResponse.fields?.fileFormat?.let {
            formData.append("Content-Type", it)
        }

        awsS3FileResponse.fields?.accessKey?.let {
            formData.append("AWSAccessKeyId", it)
        }


        awsS3FileResponse.fields?.policy?.let {
            formData.append("policy", it)
        }

        awsS3FileResponse.fields?.signature?.let {
            formData.append("signature", it)
        }

        // The declared size comes from the request's byte array, not from inputStream, so both
        // must hold the same bytes.
        val length: Long = awsS3FileRequest.fileBytes.size.toLong()
        val headers = Headers.Empty
        formData.appendInput(
            key = "file",
            headers = headers,
            size = length
        ) { inputStream }
    }
}
