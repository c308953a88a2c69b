/*
 * Lists the alerts the main screen can raise, currently only Logout.
 */
package org.valdano.app.main

sealed class MainAlerts {
    object Logout : MainAlerts()
}
