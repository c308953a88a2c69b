/*
 * Pairs a current character count with the minimum it is measured against.
 */
package org.valdano.app.actions.take.email

data class CharacterCount(val current: Int, val min: Int)
