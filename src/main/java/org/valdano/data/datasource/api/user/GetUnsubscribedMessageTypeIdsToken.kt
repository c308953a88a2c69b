/*
 * Delegating to typeInfo keeps NotificationsSubscriptionResponse as the runtime type token for
 * decoding the unsubscribed message type ids.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.response.NotificationsSubscriptionResponse

class GetUnsubscribedMessageTypeIdsToken : TypeInfo by typeInfo<NotificationsSubscriptionResponse>()
