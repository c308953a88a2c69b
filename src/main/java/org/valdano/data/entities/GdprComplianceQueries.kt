/*
 * Declares stored consent records: insert a timestamp with acceptance and email opt-in, read the
 * records back, or delete them all.
 */
package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GdprComplianceQueries : Transacter {
    public fun selectAll(): Query<DbGpdrCompliance>

    /**
     * No id is passed here, although selectAll reports one for each row.
     */
    public fun insertOrReplace(
            timestamp: Long,
            isAccepted: Boolean,
            emailOptIn: Boolean
    )

    public fun <T : Any> selectAll(mapper: (
            id: Int,
            timestamp: Long,
            isAccepted: Boolean,
            emailOptIn: Boolean
    ) -> T): Query<T>

    public fun deleteAll()
}
