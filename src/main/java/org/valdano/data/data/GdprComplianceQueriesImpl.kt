/*
 * Stores GDPR consent records in dbGpdrCompliance and exposes them as an observable query that
 * puts the newest first. Each write runs its SQL, then notifies the live selectAll queries
 * registered in the shared list, so they run again.
 */
package org.valdano.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import org.valdano.data.entities.DbGpdrCompliance
import org.valdano.data.entities.GdprComplianceQueries

internal class GdprComplianceQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), GdprComplianceQueries {
  public override fun deleteAll(): Unit {
    driver.execute(839424070, """
    |DELETE
    |FROM dbGpdrCompliance
    """.trimMargin(), 0)
    notifyQueries(839424070, { database.gdprComplianceQueries.selectAll })
  }

  public override
      fun insertOrReplace(
    timestamp: Long,
    isAccepted: Boolean,
    emailOptIn: Boolean,
  ): Unit {
    // The id column is not bound, so its value comes from the table definition, and a row that
    // conflicts on a unique key is replaced.
    driver.execute(-223164184, """
    |INSERT OR REPLACE INTO dbGpdrCompliance(
    |  timestamp,
    |  isAccepted,
    |  emailOptIn
    |)
    |VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindLong(1, timestamp)
      // Flags are stored as 1 or 0, and selectAll treats only 1 as true.
      bindLong(2, if (isAccepted) 1L else 0L)
      bindLong(3, if (emailOptIn) 1L else 0L)
    }
    notifyQueries(-223164184, { database.gdprComplianceQueries.selectAll })
  }

  /**
   * Live selectAll queries that both writes in this class notify.
   */
  internal val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Rows come newest timestamp first, so timestamps 100 and 200 map in the order 200, then 100;
   * columns are read by position, from id to emailOptIn.
   */
  public override fun <T : Any> selectAll(mapper: (
    id: Int,
    timestamp: Long,
    isAccepted: Boolean,
    emailOptIn: Boolean,
  ) -> T): Query<T> = Query(-517842091, selectAll, driver, "GdprCompliance.sq", "selectAll", """
  |SELECT *
  |FROM dbGpdrCompliance
  |ORDER BY timestamp DESC
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!,
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!! == 1L
    )
  }

  /**
   * Default mapper that builds DbGpdrCompliance from the four columns in order.
   */
  public override fun selectAll(): Query<DbGpdrCompliance> = selectAll { id, timestamp, isAccepted,
      emailOptIn ->
    DbGpdrCompliance(
      id,
      timestamp,
      isAccepted,
      emailOptIn
    )
  }
}
