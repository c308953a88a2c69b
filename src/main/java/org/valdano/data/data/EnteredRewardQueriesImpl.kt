/*
 * Keeps entered-reward rows in the dbEnteredReward table through a SqlDriver and exposes them as
 * observable queries. Each write runs its SQL with driver.execute, then calls notifyQueries with
 * the same identifier and the selectAll listener list, so any live selectAll query runs again. The
 * generic selectAll passes cursor columns, by position, to a mapper the caller supplies, and the
 * no-argument overload uses it to build DbEnteredReward. Booleans are stored as 0/1 integers, and
 * rewardRedemption is stored as a string through the database's adapter.
 */
package org.valdano.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.entities.EnteredRewardQueries
import org.valdano.data.model.user.RewardRedemption

internal class EnteredRewardQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), EnteredRewardQueries {
  public override fun deleteAll(): Unit {
    driver.execute(1486456362, """
    |DELETE
    |FROM dbEnteredReward
    """.trimMargin(), 0)
    // The notification comes after the delete, so re-run listeners read an already empty table.
    notifyQueries(1486456362, { database.enteredRewardQueries.selectAll })
  }

  public override fun insertOrReplace(dbEnteredReward: DbEnteredReward): Unit {
    driver.execute(791329740, """
    |INSERT OR REPLACE INTO dbEnteredReward(
    |  id,
    |  rewardId,
    |  winner,
    |  entryType,
    |  count,
    |  hasBeenNotifiedOfDrawingOutcome,
    |  ledgerEntry,
    |  hasBeenRefunded,
    |  entryUrl,
    |  statusString,
    |  rewardRedemption
    |)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 11) {
      bindLong(1, dbEnteredReward.id.toLong())
      bindLong(2, dbEnteredReward.rewardId.toLong())
      // Booleans are stored as 1 or 0, and selectAll treats only 1 as true, so a stored 2 would
      // read back as false.
      bindLong(3, if (dbEnteredReward.winner) 1L else 0L)
      bindString(4, dbEnteredReward.entryType)
      bindLong(5, dbEnteredReward.count.toLong())
      bindLong(6, if (dbEnteredReward.hasBeenNotifiedOfDrawingOutcome) 1L else 0L)
      // A null ledgerEntry is bound as SQL NULL, which selectAll reads back as null.
      bindLong(7, dbEnteredReward.ledgerEntry?.toLong())
      bindLong(8, if (dbEnteredReward.hasBeenRefunded) 1L else 0L)
      bindString(9, dbEnteredReward.entryUrl)
      bindString(10, dbEnteredReward.statusString)
      // The adapter encodes the redemption to a string, and a null redemption skips the adapter
      // and stores NULL.
      bindString(11, dbEnteredReward.rewardRedemption?.let {
          database.dbEnteredRewardAdapter.rewardRedemptionAdapter.encode(it) })
    }
    notifyQueries(791329740, { database.enteredRewardQueries.selectAll })
  }

  /**
   * Holds the selectAll Query objects that currently have listeners, and writes notify through
   * this list; the copy-on-write list lets it change while it is being iterated.
   */
  internal val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Reads columns by index, so the table's column order must match the insert order, from id at 0
   * to rewardRedemption at 10; the columns read with !! throw on NULL.
   */
  public override fun <T : Any> selectAll(mapper: (
    id: Int,
    rewardId: Int,
    winner: Boolean,
    entryType: String?,
    count: Int,
    hasBeenNotifiedOfDrawingOutcome: Boolean,
    ledgerEntry: Int?,
    hasBeenRefunded: Boolean,
    entryUrl: String?,
    statusString: String?,
    rewardRedemption: RewardRedemption?,
  ) -> T): Query<T> = Query(129190201, selectAll, driver, "EnteredReward.sq", "selectAll", """
  |SELECT *
  |FROM dbEnteredReward
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!! == 1L,
      cursor.getString(3),
      cursor.getLong(4)!!.toInt(),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)?.toInt(),
      cursor.getLong(7)!! == 1L,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let {
          // Decoding runs only for non-null text, so a NULL column gives a null redemption.
          database.dbEnteredRewardAdapter.rewardRedemptionAdapter.decode(it) }
    )
  }

  /**
   * Default mapper that passes the eleven columns into DbEnteredReward in the same order.
   */
  public override
      fun selectAll(): Query<DbEnteredReward> = selectAll { id, rewardId, winner, entryType, count,
      hasBeenNotifiedOfDrawingOutcome, ledgerEntry, hasBeenRefunded, entryUrl, statusString,
      rewardRedemption ->
    DbEnteredReward(
      id,
      rewardId,
      winner,
      entryType,
      count,
      hasBeenNotifiedOfDrawingOutcome,
      ledgerEntry,
      hasBeenRefunded,
      entryUrl,
      statusString,
      rewardRedemption
    )
  }
}
