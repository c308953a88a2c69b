/*
 * Delegating to typeInfo keeps ApiResponse as the runtime type token for the password reset reply.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.common.ApiResponse

class ResetPasswordPostToken : TypeInfo by typeInfo<ApiResponse>()
