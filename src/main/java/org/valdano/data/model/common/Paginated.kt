/*
 * Holds one serializable page of list results plus the links to neighbouring pages.
 */
package org.valdano.data.model.common

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
data class Paginated<T>(
    var results: List<T>? = null,
    var previous: String? = null,
    var next: String? = null,
    var count: Int = 0
) {
    /**
     * The offset query parameter of next, as an integer; null if it is missing or not numeric.
     */
    val nextPage: Int?
        get() = Uri.parse(this.next ?: "")?.getQueryParameter("offset")?.toIntOrNull()

    val previousPage: Int?
        get() = Uri.parse(this.previous ?: "")?.getQueryParameter("offset")?.toIntOrNull()
}
