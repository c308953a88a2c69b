package org.valdano.data.data

import ha.a

import java.util.concurrent.CopyOnWriteArrayList

import org.valdano.data.entities.DbUser
import org.valdano.data.entities.UserQueries
import org.valdano.data.model.common.Country
import org.valdano.data.model.user.LoyaltyTier

import rb.f_2

import tb.b_2

/**
 * Queries for the dbUser table. Every write notifies the listeners held in selectUser so that
 * observers of that query re-run it.
 */
internal class UserQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: b_2,
) : f_2(driver), UserQueries {
  /**
   * Copy-on-write lets listeners be added or removed while a notification is iterating over the
   * list.
   */
  internal val selectUser: MutableList<rb.b_2<*>> = CopyOnWriteArrayList()

  override fun deleteAll() {
    driver.x(2017639221, """
    |DELETE
    |FROM dbUser
    """.trimMargin(), 0)
    // Must come after the delete so re-run queries see the empty table.
    notifyQueries(2017639221) { database.userQueries.selectUser }
  }

  /**
   * A row that conflicts on a unique constraint is replaced rather than rejected. Parameter
   * indexes start at 1 and must follow the column list order.
   */
  override fun insertOrReplace(dbUser: DbUser) {
    driver.x(473742487, """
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
      // e binds a long, c binds a string
      e(1, dbUser.id.toLong())
      c(2, dbUser.firstName)
      c(3, dbUser.lastName)
      c(4, dbUser.email)
      c(5, dbUser.address)
      c(6, dbUser.gender)
      e(7, dbUser.points.toLong())
      e(8, dbUser.lifetimePoints.toLong())
      // Booleans are stored as 1 or 0. The reader treats only 1 as true.
      e(9, if (dbUser.emailConfirmed) 1L else 0L)
      c(10, dbUser.phoneNumber)
      c(11, dbUser.postalCode)
      // Null fields are bound as SQL NULL, and adapters only ever see non-null values.
      c(12, dbUser.country?.let { database.dbUserAdapter.countryAdapter.encode(it) })
      c(13, dbUser.completedActionIds?.let {
          database.dbUserAdapter.completedActionIdsAdapter.encode(it) })
      c(14, dbUser.avatarUrl)
      c(15, dbUser.loyaltyTier?.let {
          database.dbUserAdapter.loyaltyTierAdapter.encode(it) })
      e(16, dbUser.pointsToNextTier?.toLong())
      e(17, dbUser.actionCountToNextTier?.toLong())
      c(18, dbUser.nextLoyaltyTier?.let {
          database.dbUserAdapter.nextLoyaltyTierAdapter.encode(it) })
    }
    notifyQueries(473742487) { database.userQueries.selectUser }
  }

  /**
   * Cursor indexes start at 0 and follow the table's column order from SELECT *. Non-null columns
   * use !!, so a stored NULL throws. toInt() truncates longs outside the Int range.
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
  ) -> T): rb.b_2<T> = a(-1002669176, selectUser, driver, "User.sq", "selectUser", """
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
   * Maps the single row, if any, straight into DbUser.
   */
  override fun selectUser(): rb.b_2<DbUser> = selectUser { id, firstName, lastName, email, address,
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
