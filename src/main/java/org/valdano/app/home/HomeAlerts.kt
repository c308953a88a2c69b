/*
 * A sealed type for home-screen alerts, with no members declared.
 */
package org.valdano.app.home

sealed class HomeAlerts {
}
