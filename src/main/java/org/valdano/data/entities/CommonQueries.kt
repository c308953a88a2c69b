/*
 * Declares queries returning the last inserted row id and the changed-row count.
 */
package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CommonQueries : Transacter {
    fun lastInsertedRowId(): Query<Long>

    fun lastNumberOfRowsChanged(): Query<Long>
}
