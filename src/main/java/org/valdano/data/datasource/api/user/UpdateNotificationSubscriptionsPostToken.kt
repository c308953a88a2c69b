/*
 * Delegating to typeInfo records HttpResponse as the type token, so updating notification
 * subscriptions yields the raw response.
 */
package org.valdano.data.datasource.api.user

import io.ktor.client.statement.HttpResponse

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class UpdateNotificationSubscriptionsPostToken : TypeInfo by typeInfo<HttpResponse>()
