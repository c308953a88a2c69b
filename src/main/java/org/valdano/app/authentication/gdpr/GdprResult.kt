/*
 * Dialog outcome carrying acceptance and an email opt-in that defaults to false.
 */
package org.valdano.app.authentication.gdpr

import org.valdano.app.utils.NavigationResult

data class GdprResult(val isAccepted: Boolean, val emailOptIn: Boolean = false) : NavigationResult()
