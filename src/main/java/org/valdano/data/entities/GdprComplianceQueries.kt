package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GdprComplianceQueries : Transacter {
    public fun selectAll(): Query<DbGpdrCompliance>

    /**
     * user_id is a Long here, whereas DbUser.id is an Int, so callers widen it.
     */
    public fun insertOrReplace(
            user_id: Long,
            consent_accepted: Boolean,
            consent_confirmed: Boolean
    )

    public fun <T : Any> selectAll(mapper: (
            id: Int?,
            user_id: Long?,
            gdpr_consent_accepted: Boolean?,
            gdpr_consent_confirmed: Boolean?
    ) -> T): Query<T>

    public fun deleteAll()
}
