package org.valdano.app.actions.common

object TemplateParser {
    /**
     * Matches "{max}est", e.g. "{20}5" gives maxCharacters 20 and estimatedLength 5; either number
     * may be left out, as in "{}".
     */
    val TEMPLATE_INPUT_REGEX = """\{(\d*)\}(\d*)""".toRegex()
    /**
     * Lazy groups keep two dropdowns on one line apart; "." does not cross line breaks, so a
     * dropdown must fit on one line.
     */
    private val TEMPLATE_DROPDOWN_REGEX = """\[dd=(.*?)\](.*?)\[/dd]""".toRegex()

    private const val templateInputRegexString = """\{(\d*)\}(\d*)"""
    private const val templateDropdownRegexString = """\[dd=(.*?)\](.*?)\[/dd]"""

    /**
     * False when the text holds only words and newlines.
     */
    fun containsNaturalLanguageParts(text: String): Boolean {
        val templateParts = templateTextToParts(text)
        val hasInputSection = templateParts.filterIsInstance<TemplatePart.Input>().isNotEmpty()
        val hasDropdownSection = templateParts.filterIsInstance<TemplatePart.Dropdown>().isNotEmpty()
        return hasInputSection || hasDropdownSection
    }

    fun templateTextToParts(text: String): List<TemplatePart> {
        val inputMatches = TEMPLATE_INPUT_REGEX.findAll(text).toList()
        val dropdownMatches = TEMPLATE_DROPDOWN_REGEX.findAll(text).toList()

        val result: MutableList<TemplatePart> = mutableListOf()

        var startOfText: Int? = null
        var currentIndex = 0
        // go through the text looking for inputs
        while (currentIndex < text.length) {
            val currentTextChar = text[currentIndex].toString()
            // try to get an Input match for the current index
            val inputIndex = inputMatches.map { it.range.first }.indexOf(currentIndex)
            if (inputIndex != -1) {
                val inputMatch = inputMatches[inputIndex]
                // read the contents from the regex groups
                val maxCharacters = inputMatch.groupValues[1].toIntOrNull()
                val estimatedLength = inputMatch.groupValues[2].toIntOrNull()

                result.add(TemplatePart.Input(maxCharacters, estimatedLength))

                // update the current index to skip the regex
                currentIndex = inputMatch.range.last + 1
            } else {
                // try to get a Dropdown match for the current index
                val dropdownIndex = dropdownMatches.map { it.range.first }.indexOf(currentIndex)
                if (dropdownIndex != -1) {
                    // we have a dropdown match
                    val dropdownMatch = dropdownMatches[dropdownIndex]
                    // read the contents from the regex groups
                    val id = dropdownMatch.groupValues[1]
                    // "[dd=size] S, M ,L[/dd]" gives id "size" and options ["S", "M", "L"]; an
                    // empty body gives one empty option.
                    val options = dropdownMatch.groupValues[2].split(",").map { it.trim() }

                    result.add(
                        TemplatePart.Dropdown(
                            id = id,
                            options = options
                        )
                    )

                    // update the current index to skip the regex
                    currentIndex = dropdownMatch.range.last + 1
                } else {
                    // not a template, just a normal character

                    if (currentTextChar == "\n") {
                        result.add(TemplatePart.Newline)
                        currentIndex++
                        continue
                    }

                    // Must follow the newline check, since "\n" is blank too; spaces and tabs
                    // produce no part.
                    if (currentTextChar.isBlank() || currentTextChar == "\r") {
                        // skip whitespace and carriage returns
                        currentIndex++
                        continue
                    }

                    // we have a normal character, let's see if the next character continues the same word
                    val nextCharIndex = currentIndex + 1
                    val charAtNextIndex = if (nextCharIndex in (text.indices)) {
                        text[nextCharIndex]
                    } else null

                    // A word goes on while the next character is not whitespace and does not start
                    // an input or dropdown; the end of the text also closes it.
                    val isPrecedingTemplate = charAtNextIndex?.let {
                        String(charArrayOf(it)).isNotBlank() && String(charArrayOf(it)) != "\r" &&
                            inputMatches.none { match -> match.range.first == nextCharIndex } &&
                            dropdownMatches.none { match -> match.range.first == nextCharIndex }
                    } ?: false

                    if (isPrecedingTemplate) {
                        // save the start of the text
                        if (startOfText == null) {
                            startOfText = currentIndex
                        }

                        // update the current index to keep adding chars to the text
                        currentIndex++
                        continue
                    }

                    // create a single or multiple characters of plain text part
                    if (startOfText == null) {
                        result.add(
                            TemplatePart.Text(text = currentTextChar)
                        )
                    } else {
                        // For "hi there", reaching "i" with start 0 gives substring(0, 2) = "hi".
                        val wholeTextPart = text.substring(
                            startIndex = startOfText,
                            endIndex = nextCharIndex
                        )

                        result.add(
                            TemplatePart.Text(text = wholeTextPart)
                        )
                        // reset the startOfText for the next possible text group
                        startOfText = null
                    }
                    // move on to the next character
                    currentIndex++
                }
            }
        }

        // Empty or all-whitespace text gives an empty list.
        return result
    }
}
