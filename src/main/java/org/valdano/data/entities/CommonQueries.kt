package org.valdano.data.entities

import rb.b_2
import rb.e_2

interface CommonQueries : e_2 {
    fun lastInsertedRowId(): b_2<Long>

    fun lastNumberOfRowsChanged(): b_2<Long>
}
