/*
 * Enumerates the kinds of action, each with a numeric id, a string value and an ordering weight.
 */
package org.valdano.data.model.action

/**
 * For every entry, id runs 1 to 9 and weight runs 0 to 8, so weight equals id minus one.
 */
enum class ActionType(val id: Int, val value: String, val weight: Int) {
    Quiz(id = 1, value = "quiz", weight = 0),
    Tweet(id = 2, value = "tweet", weight = 1),
    Petition(id = 3, value = "petition", weight = 2),
    Email(id = 4, value = "email", weight = 3),
    Call(id = 5, value = "call", weight = 4),
    CheckIn(id = 6, value = "checkin", weight = 5),
    LeaveMessage(id = 7, value = "leave_message", weight = 6),
    UploadImage(id = 8, value = "upload_image", weight = 7),
    UploadVideo(id = 9, value = "upload_video", weight = 8);

    companion object {
        /**
         * Returns all nine types, but with UploadVideo ahead of UploadImage, unlike their
         * declaration and weight order.
         */
        fun supportedActionTypes() = listOf(
            Quiz, Tweet, Petition, Email, Call, CheckIn, LeaveMessage,
            UploadVideo, UploadImage
        )
    }
}
