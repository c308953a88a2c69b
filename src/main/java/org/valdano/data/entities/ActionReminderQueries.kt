/*
 * Declares the queries over stored action reminders, each reminder holding a row id, an action id
 * and a timestamp string. Lookups and deletes take an action id, not the row id.
 */
package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ActionReminderQueries : Transacter {
    fun selectAll(): Query<DbActionReminder>

    /**
     * The mapper receives the three columns in this order and builds each result instead of a
     * DbActionReminder.
     */
    fun <T : Any> selectAll(mapper: (
        id: Int,
        actionId: Int,
        timestamp: String
    ) -> T): Query<T>

    fun selectById(actionId: Int): Query<DbActionReminder>

    fun <T : Any> selectById(actionId: Int, mapper: (
        id: Int,
        actionId: Int,
        timestamp: String
    ) -> T): Query<T>

    fun insertOrReplace(actionId: Int, timestamp: String)

    fun deleteById(actionId: Int)

    fun deleteAll()
}
