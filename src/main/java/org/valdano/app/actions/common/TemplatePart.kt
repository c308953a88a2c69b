/*
 * Models the pieces a template string splits into, so callers can walk words, line breaks, input
 * slots and dropdowns in order.
 */
package org.valdano.app.actions.common

sealed class TemplatePart(open val text: String) {
    data class Text(override val text: String) : TemplatePart(text)
    object Newline : TemplatePart("\n")
    /**
     * The parser leaves either limit null when its digit run is empty.
     */
    data class Input(
        val maxCharacters: Int? = null,
        val estimatedLength: Int? = null,
        override val text: String = ""
    ) : TemplatePart(text)

    data class Dropdown(
        val id: String = "",
        val options: List<String> = emptyList(),
        override val text: String = ""
    ) : TemplatePart(text)
}
