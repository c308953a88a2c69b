package org.valdano.data.datasource.api.actions

import kd.TypeBase

import org.valdano.data.model.action.response.AWSS3FileResponse

/**
 * Fixes the expected result of this request to AWSS3FileResponse.
 */
class AWSS3FileGetType: TypeBase<AWSS3FileResponse>()
