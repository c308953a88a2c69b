/*
 * Empty marker type, used only to reach the args class's map-copying constructor.
 */
package org.valdano.app.challenge.congratulations;

public final class ChallengeCongratulationsArgsTag {}
