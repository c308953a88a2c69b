/*
 * Uploads a file's bytes through the signed form the server handed out and reports where the
 * stored file lives. It takes the upload URL from the response, posts the form parts built by
 * UploadFormParts with the data source's AWS client, and on success returns that URL joined with
 * the file's key.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.streams.asInput
import java.io.ByteArrayInputStream
import org.valdano.data.model.action.request.AWSS3FileRequest
import org.valdano.data.model.action.response.AWSS3FileResponse
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.Success

/**
 * Posts the signed form of UploadFormParts to the upload URL with the AWS client and returns that
 * URL joined with the file's key.
 */
internal suspend fun uploadFileToS3Util(
    source: ActionsRemoteDataSource,
    request: AWSS3FileRequest,
    response: AWSS3FileResponse
): DataResult<String> {
    // Without a URL no request is made at all.
    val url = response.url ?: return Failure(NetworkError("Upload URL missing"))
    return try {
        val input = ByteArrayInputStream(request.fileBytes).asInput()
        // The answer's body is never read; the upload counts as done when the post returns without
        // throwing.
        source.awsHttpClient.submitFormWithBinaryData<HttpResponse>(url, formData(UploadFormParts(response, request, input)))
        // With no fields or no fileName the URL alone comes back; a URL ending in a slash and the
        // key a.jpg give that URL with a.jpg appended.
        Success(url + (response.fields?.fileName ?: ""))
    } catch (t: Throwable) {
        // Any thrown error, from the stream or the network, becomes a Failure through the data
        // source's own mapping.
        Failure(source.mapToError(t))
    }
}
