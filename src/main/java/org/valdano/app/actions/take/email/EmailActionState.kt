/*
 * Closed set of email form states, so a when over them must handle all three.
 */
package org.valdano.app.actions.take.email

import org.valdano.app.actions.common.TemplatePart

sealed class EmailActionState {
    /**
     * Holds only a flag saying whether a template exists, not its text.
     */
    data class FreeForm(val templateAvailable: Boolean) : EmailActionState()
    data class FreeFormWithTemplate(val templateText: String) : EmailActionState()
    data class NaturalLanguageForm(val parts: List<TemplatePart>) : EmailActionState()
}
