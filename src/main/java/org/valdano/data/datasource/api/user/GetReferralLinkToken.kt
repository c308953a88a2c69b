package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeBase

import org.valdano.data.model.user.response.ReferralLinkResponse

/**
 * Runtime type token for the ReferralLinkResponse body of this call.
 */
class GetReferralLinkToken : TypeBase<ReferralLinkResponse>()
