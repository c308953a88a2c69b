package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.response.NotificationsSubscriptionResponse

/**
 * Runtime type token for the NotificationsSubscriptionResponse body of this call.
 */
class GetUnsubscribedMessageTypeIdsToken : TypeBase<NotificationsSubscriptionResponse>()
