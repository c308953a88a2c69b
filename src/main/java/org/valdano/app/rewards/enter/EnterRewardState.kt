/*
 * Declares an empty state class with no fields or behaviour.
 */
package org.valdano.app.rewards.enter

class EnterRewardState
