package org.valdano.app.utils

/** Kind of alert banner AppAlertService.showAlert shows: Success in the success colour, Error in the failure colour. */
enum class AlertType {
    Error,
    Success
}
