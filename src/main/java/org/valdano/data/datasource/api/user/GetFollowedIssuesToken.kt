package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.content.Issue

/**
 * Delegating to typeInfo keeps List<Issue> past type erasure for body decoding.
 */
class GetFollowedIssuesToken : TypeInfo by typeInfo<List<Issue>>()
