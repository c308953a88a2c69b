/*
 * Uploads a file's bytes as a multipart POST to the URL in an AWSS3FileResponse. The response's
 * fields become text parts, and the file bytes are sent as the last part through awsHttpClient. On
 * success it returns the URL joined with the key field. Any throwable from building or sending the
 * request is mapped by mapToError into a Failure.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeText
import io.ktor.utils.io.streams.asInput
import java.io.ByteArrayInputStream
import org.valdano.data.model.action.request.AWSS3FileRequest
import org.valdano.data.model.action.response.AWSS3FileResponse
import org.valdano.data.utils.DataResult
import org.valdano.data.utils.Failure
import org.valdano.data.utils.NetworkError
import org.valdano.data.utils.Success

internal suspend fun ActionsRemoteDataSource.uploadFileToS3Body(response: AWSS3FileResponse, request: AWSS3FileRequest): DataResult<String> {
    // With no URL there is nothing to post to, so the function fails before any stream or form is
    // built.
    val url = response.url ?: return Failure(NetworkError("Upload URL missing"))

    return try {
        val inputStream = ByteArrayInputStream(request.fileBytes)
        val byteReadChannel = inputStream.asInput()

        // If response.fields is null, no text parts are appended and the form holds only the file
        // part.
        val formData = formData {
            // A null field is still sent, as an empty part of size 0. Each size is the field's
            // UTF-8 byte count, not its character count: "é" gives 2, matching what writeText
            // writes.
            response.fields?.let { fields ->
                appendInput(
                    key = "key",
                    size = (fields.fileName ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.fileName ?: "") } }
                appendInput(
                    key = "Content-Type",
                    size = (fields.fileFormat ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.fileFormat ?: "") } }
                appendInput(
                    key = "AWSAccessKeyId",
                    size = (fields.accessKey ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.accessKey ?: "") } }
                appendInput(
                    key = "policy",
                    size = (fields.policy ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.policy ?: "") } }
                appendInput(
                    key = "signature",
                    size = (fields.signature ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.signature ?: "") } }
                appendInput(
                    key = "acl",
                    size = (fields.acl ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.acl ?: "") } }
                appendInput(
                    key = "x-amz-storage-class",
                    size = (fields.storageClass ?: "").toByteArray().size.toLong()
                ) { buildPacket { writeText(fields.storageClass ?: "") } }
            }
            // The part is always labelled image/png, whatever the bytes or the file name's
            // extension are.
            appendInput(
                key = "file",
                headers = Headers.build {
                    append(HttpHeaders.ContentType, ContentType.Image.PNG.toString())
                    append(HttpHeaders.ContentDisposition, "filename=${request.fileName}")
                },
                size = request.fileBytes.size.toLong(),
            ) { byteReadChannel }
        }

        // Inside apply, this.url is the builder's URL, while the plain url is the local string
        // taken from the response.
        val statement = HttpStatement(
            builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                body = MultiPartFormDataContent(formData)
                this.url.takeFrom(url)
            },
            client = awsHttpClient
        )

        // The response body is not read; only a failed request matters here.
        statement.execute()

        // Closes the Input that wraps the byte array once the request has completed.
        byteReadChannel.close()
        Success((url + (response.fields?.fileName ?: "")))
    } catch (exe: Throwable) {
        Failure(mapToError(exe))
    }
}
