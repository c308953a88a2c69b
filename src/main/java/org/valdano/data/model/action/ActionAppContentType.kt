/*
 * Three content kinds whose constant names, and so their name() strings, are lowercase.
 */
package org.valdano.data.model.action

internal enum class ActionAppContentType {
    video,
    content,
    image
}
