/*
 * Delegating to typeInfo records HttpResponse as the type token, so following reward categories
 * yields the raw response.
 */
package org.valdano.data.datasource.api.user

import io.ktor.client.statement.HttpResponse

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class FollowRewardCategoriesPatchToken : TypeInfo by typeInfo<HttpResponse>()
