package org.valdano.app.utils

/** How long an alert banner stays: Default 2 s, Long 6 s (see AppAlertService.showAlert). */
enum class AlertDuration {
    Default,
    Long
}
