/*
 * Exposes SQLite's last_insert_rowid() and changes() as one-column Long queries on the shared
 * driver. Callers can use them to read the new row id or the number of affected rows after a
 * write. No write in this file notifies their listener lists.
 */
package org.valdano.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import org.valdano.data.entities.CommonQueries

internal class CommonQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), CommonQueries {
  internal val lastInsertedRowId: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val lastNumberOfRowsChanged: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * SQLite keeps this value per connection. Read it on the same connection right after the insert,
   * for example inside the same transaction.
   */
  override fun lastInsertedRowId(): Query<Long> = Query(2037863302, lastInsertedRowId, driver, "Common.sq",
      "lastInsertedRowId", """SELECT last_insert_rowid()""") { cursor ->
    cursor.getLong(0)!!
  }

  override fun lastNumberOfRowsChanged(): Query<Long> = Query(-1575528988, lastNumberOfRowsChanged, driver,
      "Common.sq", "lastNumberOfRowsChanged", """SELECT changes()""") { cursor ->
    cursor.getLong(0)!!
  }
}
