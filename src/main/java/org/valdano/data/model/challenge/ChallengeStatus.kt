/*
 * Three challenge states, with no string mapping of their own.
 */
package org.valdano.data.model.challenge

enum class ChallengeStatus {
	Inactive,
	InProgress,
	Completed,
}
