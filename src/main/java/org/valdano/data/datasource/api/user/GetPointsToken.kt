/*
 * Delegating to typeInfo keeps PointsCategoryResponse as the runtime type token for decoding the
 * points body.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.PointsCategoryResponse

class GetPointsToken : TypeInfo by typeInfo<PointsCategoryResponse>()
