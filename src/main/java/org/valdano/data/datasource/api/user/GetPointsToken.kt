package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.PointsCategoryResponse

/**
 * Runtime type token for the PointsCategoryResponse body of the points call.
 */
class GetPointsToken : TypeBase<PointsCategoryResponse>()
