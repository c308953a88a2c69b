package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.content.Issue

/**
 * Subclassing TypeBase keeps List<Issue> past type erasure for body decoding.
 */
class GetFollowedIssuesToken : TypeBase<List<Issue>>()
