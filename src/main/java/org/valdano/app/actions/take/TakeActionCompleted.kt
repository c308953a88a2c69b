/*
 * The completion alert, which carries the possibly null result the fragment finishes with.
 */
package org.valdano.app.actions.take

data class TakeActionCompleted(val result: TakeActionResult?) : TakeActionAlert()
