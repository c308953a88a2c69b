/*
 * Stores and reads a single user row in the dbUser table through a SQLDelight driver. Each write,
 * deleteAll or insertOrReplace, runs its SQL and then notifies the queries held in the selectUser
 * list, so live selectUser queries re-run. Reads build a Query whose cursor columns are mapped by
 * position into a caller-supplied mapper, and the no-argument overload maps them into DbUser. The
 * country, completed action ids and both tier columns are stored as strings through dbUserAdapter
 * encode and decode, while nulls pass through without touching an adapter.
 */
package org.valdano.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

import java.util.concurrent.CopyOnWriteArrayList

import org.valdano.data.entities.DbUser
import org.valdano.data.entities.UserQueries
import org.valdano.data.model.common.Country
import org.valdano.data.model.user.LoyaltyTier

internal class UserQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), UserQueries {
  /**
   * Holds the registered selectUser queries that writes notify; a CopyOnWriteArrayList lets
   * listeners be added or removed while a notification is iterating over it.
   */
  internal val selectUser: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun deleteAll() {
    driver.execute(2017639221, """
    |DELETE
    |FROM dbUser
    """.trimMargin(), 0)
    // Notifying after the delete makes any observer of selectUser re-query and find no user.
    notifyQueries(2017639221) { database.userQueries.selectUser }
  }

  /**
   * On a uniqueness conflict the existing row is replaced rather than the insert failing.
   */
  override fun insertOrReplace(dbUser: DbUser) {
    driver.execute(473742487, """
        |INSERT OR REPLACE INTO dbUser(
        |  id,
        |  firstName,
        |  lastName,
        |  email,
        |  address,
        |  gender,
        |  points,
        |  lifetimePoints,
        |  emailConfirmed,
        |  phoneNumber,
        |  postalCode,
        |  country,
        |  completedActionIds,
        |  avatarUrl,
        |  loyaltyTier,
        |  pointsToNextTier,
        |  actionCountToNextTier,
        |  nextLoyaltyTier
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 18) {
      // Bind indexes are 1-based and must follow the column order of the INSERT list, and the 18
      // passed as the argument count must match them.
      bindLong(1, dbUser.id.toLong())
      bindString(2, dbUser.firstName)
      bindString(3, dbUser.lastName)
      bindString(4, dbUser.email)
      bindString(5, dbUser.address)
      bindString(6, dbUser.gender)
      bindLong(7, dbUser.points.toLong())
      bindLong(8, dbUser.lifetimePoints.toLong())
      // The boolean is stored as 1 or 0, and selectUser reads back only 1 as true.
      bindLong(9, if (dbUser.emailConfirmed) 1L else 0L)
      bindString(10, dbUser.phoneNumber)
      bindString(11, dbUser.postalCode)
      // A null country binds SQL NULL without calling the adapter, and the other adapted columns
      // below behave the same way.
      bindString(12, dbUser.country?.let { database.dbUserAdapter.countryAdapter.encode(it) })
      bindString(13, dbUser.completedActionIds?.let {
          database.dbUserAdapter.completedActionIdsAdapter.encode(it) })
      bindString(14, dbUser.avatarUrl)
      bindString(15, dbUser.loyaltyTier?.let {
          database.dbUserAdapter.loyaltyTierAdapter.encode(it) })
      bindLong(16, dbUser.pointsToNextTier?.toLong())
      bindLong(17, dbUser.actionCountToNextTier?.toLong())
      bindString(18, dbUser.nextLoyaltyTier?.let {
          database.dbUserAdapter.nextLoyaltyTierAdapter.encode(it) })
    }
    notifyQueries(473742487) { database.userQueries.selectUser }
  }

  /**
   * Columns are read by index under SELECT *, so the table's column order must match the mapper's
   * parameters. Columns read with !! (id, points, lifetimePoints, emailConfirmed) throw if the
   * stored value is NULL. LIMIT 1 yields at most one row, even if several are stored.
   */
  override fun <T : Any> selectUser(mapper: (
    id: Int,
    firstName: String?,
    lastName: String?,
    email: String?,
    address: String?,
    gender: String?,
    points: Int,
    lifetimePoints: Int,
    emailConfirmed: Boolean,
    phoneNumber: String?,
    postalCode: String?,
    country: Country?,
    completedActionIds: List<Int>?,
    avatarUrl: String?,
    loyaltyTier: LoyaltyTier?,
    pointsToNextTier: Int?,
    actionCountToNextTier: Int?,
    nextLoyaltyTier: LoyaltyTier?,
  ) -> T): Query<T> = Query(-1002669176, selectUser, driver, "User.sq", "selectUser", """
      |SELECT *
      |FROM dbUser
      |LIMIT 1
  """.trimMargin()) { cursor ->
      mapper(
        cursor.getLong(0)!!.toInt(),
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getLong(6)!!.toInt(),
        cursor.getLong(7)!!.toInt(),
        cursor.getLong(8)!! == 1L,
        cursor.getString(9),
        cursor.getString(10),
        cursor.getString(11)?.let { database.dbUserAdapter.countryAdapter.decode(it) },
        cursor.getString(12)?.let { database.dbUserAdapter.completedActionIdsAdapter.decode(it) },
        cursor.getString(13),
        cursor.getString(14)?.let { database.dbUserAdapter.loyaltyTierAdapter.decode(it) },
        cursor.getLong(15)?.toInt(),
        cursor.getLong(16)?.toInt(),
        cursor.getString(17)?.let { database.dbUserAdapter.nextLoyaltyTierAdapter.decode(it) }
      )
  }

  /**
   * Passes the DbUser constructor as the mapper, which keeps the same parameter order as the
   * columns.
   */
  override fun selectUser(): Query<DbUser> = selectUser { id, firstName, lastName, email, address,
      gender, points, lifetimePoints, emailConfirmed, phoneNumber, postalCode, country,
      completedActionIds, avatarUrl, loyaltyTier, pointsToNextTier, actionCountToNextTier,
      nextLoyaltyTier ->
    DbUser(
      id,
      firstName,
      lastName,
      email,
      address,
      gender,
      points,
      lifetimePoints,
      emailConfirmed,
      phoneNumber,
      postalCode,
      country,
      completedActionIds,
      avatarUrl,
      loyaltyTier,
      pointsToNextTier,
      actionCountToNextTier,
      nextLoyaltyTier
    )
  }
}
