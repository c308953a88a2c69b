/*
 * Declares a take-action state type that has no properties or behaviour.
 */
package org.valdano.app.actions.take

class TakeActionState
