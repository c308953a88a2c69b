/*
 * Sealed base for the alerts the fragment observes from the take-action view model's alert stream.
 */
package org.valdano.app.actions.take

sealed class TakeActionAlert
