/*
 * Models one article that is decoded from JSON, passed between Android components as a Parcelable
 * and tagged with the Article content type. Only id is required, and any other missing key decodes
 * to null.
 */
package org.valdano.data.model.article

import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.valdano.data.model.content.GCContent
import org.valdano.data.model.content.Issue
import org.valdano.data.model.content.Thumbnail
import org.valdano.data.utils.tryParse

/**
 * Only primary-constructor properties are serialized and parcelled, and SerialName maps snake_case
 * keys.
 */
@Parcelize
@Serializable
data class Article(
    val id: Int,
    val url: String? = null,
    val title: String? = null,
    val actions: List<Int>? = null,
    val issue: Issue? = null,
    val partner: String? = null,
    val authors: List<Author>? = null,
    @SerialName("is_live") val isLive: Boolean? = null,
    @SerialName("is_featured") val isFeatured: Boolean? = null,
    @SerialName("publication_date") val publicationDateString: String? = null,
    val teaser: String? = null,
    val thumbnails: Thumbnail? = null,
    val rank: Int? = null,
    @SerialName("read_time") val readTime: String? = null,
) : GCContent(GCContent.ContentType.Article) {

    /**
     * Computed on each read with no backing field, so it is never serialized. It is null when
     * thumbnails or its image is absent.
     */
    val imageUrl: String?
        get() = thumbnails?.image?.landscape

    /**
     * Parsed again from the raw string on each access rather than stored.
     */
    val publicationDate: LocalDateTime?
        get() = LocalDateTime.tryParse(publicationDateString)
}
