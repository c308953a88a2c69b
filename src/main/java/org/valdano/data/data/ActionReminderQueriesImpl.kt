/*
 * Reads and writes reminder rows in dbActionReminder through a SqlDriver, and returns each read as
 * a SQLDelight Query that maps cursor columns to Int, Int and String. Each read registers in the
 * selectAll or selectById listener list. Each write runs its statement and then notifies both
 * lists through the owning DatabaseImpl, so live queries re-run and emit fresh results.
 */
package org.valdano.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import org.valdano.data.entities.ActionReminderQueries
import org.valdano.data.entities.DbActionReminder

internal class ActionReminderQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ActionReminderQueries {
  /**
   * Listener list for selectAll queries. CopyOnWriteArrayList lets queries attach or detach while
   * notifyQueries iterates the list.
   */
  internal val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectById: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read by position (0 id, 1 actionId, 2 timestamp), following the table's declared
   * column order under SELECT *. The !! relies on all three columns being NOT NULL, and toInt
   * narrows the stored Long.
   */
  override fun <T : Any> selectAll(mapper: (
    id: Int,
    actionId: Int,
    timestamp: String
  ) -> T): Query<T> = Query(-258842009, selectAll, driver, "ActionReminder.sq", "selectAll", """
  |SELECT *
  |FROM dbActionReminder
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)!!
    )
  }

  override fun selectAll(): Query<DbActionReminder> = selectAll { id, actionId, timestamp ->
    DbActionReminder(
      id,
      actionId,
      timestamp
    )
  }

  /**
   * Despite its name, this query filters on the actionId column, not on id, so it can return
   * several rows.
   */
  override fun <T : Any> selectById(actionId: Int, mapper: (
    id: Int,
    actionId: Int,
    timestamp: String
  ) -> T): Query<T> = SelectByIdQuery(actionId) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)!!
    )
  }

  override fun selectById(actionId: Int): Query<DbActionReminder> = selectById(actionId) { id, actionId_, timestamp ->
    DbActionReminder(
      id,
      actionId_,
      timestamp
    )
  }

  /**
   * Only id is unique, and it is left for SQLite to assign, so each call adds a new row. A
   * repeated actionId gives a second row rather than a replacement.
   */
  override fun insertOrReplace(actionId: Int, timestamp: String) {
    driver.execute(-1309558150, """
        |INSERT OR REPLACE INTO dbActionReminder(
        |  actionId,
        |  timestamp
        |)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindLong(1, actionId.toLong())
          bindString(2, timestamp)
        }
    // Both lists are notified because a new row can change the results of selectAll and of every
    // selectById.
    notifyQueries(-1309558150, {
      database.actionReminderQueries.selectAll + database.actionReminderQueries.selectById
    })
  }

  override fun deleteAll() {
    driver.execute(1098424152, """
        |DELETE
        |FROM dbActionReminder
        """.trimMargin(), 0)
    notifyQueries(1098424152, {
      database.actionReminderQueries.selectAll + database.actionReminderQueries.selectById
    })
  }

  /**
   * Removes every row whose actionId matches. If no row matches, nothing is deleted, but the
   * listeners are still notified.
   */
  override fun deleteById(actionId: Int) {
    driver.execute(-308548357, """
        |DELETE
        |FROM dbActionReminder
        |WHERE actionId = ?
        """.trimMargin(), 1) {
          bindLong(1, actionId.toLong())
        }
    notifyQueries(-308548357, {
      database.actionReminderQueries.selectAll + database.actionReminderQueries.selectById
    })
  }

  /**
   * Keeps actionId so that execute can bind it again each time the query re-runs after a
   * notification. It registers in the selectById listener list.
   */
  inner class SelectByIdQuery<out T : Any>(
    @JvmField
    public val actionId: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(565873612, """
    |SELECT *
    |FROM dbActionReminder
    |WHERE actionId = ?
    """.trimMargin(), 1) {
      bindLong(1, actionId.toLong())
    }

    override fun toString(): String = "ActionReminder.sq:selectById"
  }
}
