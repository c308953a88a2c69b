/*
 * Delegating to typeInfo keeps ReferralLinkResponse as the runtime type token for decoding the
 * referral link body.
 */
package org.valdano.data.datasource.api.user

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

import org.valdano.data.model.user.response.ReferralLinkResponse

class GetReferralLinkToken : TypeInfo by typeInfo<ReferralLinkResponse>()
