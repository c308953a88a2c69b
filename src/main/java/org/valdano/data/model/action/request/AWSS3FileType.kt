/*
 * Lists the two file kinds a request can carry, each with its lowercase string value.
 */
package org.valdano.data.model.action.request

enum class AWSS3FileType(val value: String) {
    IMAGE("image"),
    VIDEO("video"),
}
