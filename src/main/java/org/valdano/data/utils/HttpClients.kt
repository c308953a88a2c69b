package org.valdano.data.utils

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.http.contentType
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.valdano.data.di.AUTH_TOKEN
import org.valdano.data.di.GC_USER_AGENT

/**
 * The app's Json: fields the models do not declare are skipped, and null defaults are not sent.
 */
internal val json = Json { ignoreUnknownKeys = true }

/**
 * Parses this text with the app's Json; null when it does not parse.
 */
fun <T> String.toSerializable(serializer: DeserializationStrategy<T>): T? =
    runCatching { json.decodeFromString(serializer, this) }.getOrNull()

/**
 * Client of the app's API. Token and user agent are read from Koin on every request, so a login or
 * logout applies to the next call. Non-2xx answers throw (expectSuccess stays on).
 */
fun Scope.createNetworkClient(): HttpClient = HttpClient(CIO) {
    install(JsonFeature) { serializer = KotlinxSerializer(json) }
    defaultRequest {
        if (contentType() == null && body !is OutgoingContent) contentType(ContentType.Application.Json)
        header(HttpHeaders.UserAgent, get<String>(named(GC_USER_AGENT)))
        get<String>(named(AUTH_TOKEN)).takeIf { it.isNotEmpty() }?.let { header(HttpHeaders.Authorization, it) }
    }
    useServerSetting()
}

fun createIterableClient(): HttpClient = HttpClient(CIO) {
    install(JsonFeature) { serializer = KotlinxSerializer(json) }
    useServerSetting()
}

fun createMailboxlayerClient(): HttpClient = HttpClient(CIO) {
    install(JsonFeature) { serializer = KotlinxSerializer(json) }
    useServerSetting()
}

/**
 * Posts the S3 upload forms; no JSON is involved.
 */
fun createAWSClient(): HttpClient = HttpClient(CIO) {
    useServerSetting()
}

/**
 * With the system property valdano.server (e.g. http://host:port) set, every request keeps its path
 * and query but goes to that scheme, host and port.
 */
private fun HttpClientConfig<*>.useServerSetting() {
    val server = System.getProperty("valdano.server")?.let { Url(it) } ?: return
    defaultRequest {
        url.protocol = server.protocol
        url.host = server.host
        url.port = server.port
    }
}
