/*
 * Stores a list of ints as one comma-separated text column.
 */
package org.valdano.data.utils.sql

import com.squareup.sqldelight.ColumnAdapter

object SQLAdapters {

    val listOfIntsAdapter = object : ColumnAdapter<List<Int>, String> {

        // Pieces that fail to parse are dropped, so "1,x,3" decodes to [1, 3].
        override fun decode(databaseValue: String): List<Int> =
            databaseValue.split(",")
                .mapNotNull { it.toIntOrNull() }

        override fun encode(value: List<Int>): String =
            value.joinToString(",")

    }

}
