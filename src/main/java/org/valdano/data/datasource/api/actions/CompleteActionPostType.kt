/*
 * Gives Ktor a TypeInfo that asks for the raw HttpResponse, without decoding.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.client.statement.HttpResponse

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class CompleteActionPostType: TypeInfo by typeInfo<HttpResponse>()
