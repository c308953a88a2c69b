package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.common.ApiResponse

/**
 * Runtime type token for the ApiResponse body of password reset.
 */
class ResetPasswordPostToken : TypeBase<ApiResponse>()
