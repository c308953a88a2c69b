package org.valdano.data.datasource.api.actions

import ad.HttpResponse

import kd.TypeBase

/**
 * Fixes the expected result of this request to the raw HttpResponse.
 */
class CompleteActionPostType: TypeBase<HttpResponse>()
