package org.valdano.data.datasource.api.user

import io.ktor.client.statement.HttpResponse

import io.ktor.util.reflect.TypeBase

/**
 * Token for the raw HttpResponse; no typed body is expected here.
 */
class FollowIssuesPatchToken : TypeBase<HttpResponse>()
