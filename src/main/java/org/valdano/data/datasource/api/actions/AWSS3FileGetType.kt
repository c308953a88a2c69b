/*
 * Gives Ktor a TypeInfo describing an AWSS3FileResponse body.
 */
package org.valdano.data.datasource.api.actions

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.action.response.AWSS3FileResponse

class AWSS3FileGetType: TypeInfo by typeInfo<AWSS3FileResponse>()
