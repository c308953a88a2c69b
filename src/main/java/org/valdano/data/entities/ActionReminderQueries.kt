package org.valdano.data.entities

import rb.b_2
import rb.e_2

interface ActionReminderQueries : e_2 {
    fun selectAll(): b_2<DbActionReminder>

    fun <T : Any> selectAll(mapper: (
        id: Int,
        actionId: Int,
        timestamp: String
    ) -> T): b_2<T>

    fun selectById(actionId: Int): b_2<DbActionReminder>

    fun <T : Any> selectById(actionId: Int, mapper: (
        id: Int,
        actionId: Int,
        timestamp: String
    ) -> T): b_2<T>

    fun insertOrReplace(actionId: Int, timestamp: String)

    fun deleteById(actionId: Int)

    fun deleteAll()
}
