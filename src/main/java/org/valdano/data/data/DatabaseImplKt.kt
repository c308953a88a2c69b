/*
 * Extensions on KClass<Database> let callers write Database::class.schema and
 * Database::class.newInstance(...) to reach DatabaseImpl without naming the internal class.
 */
package org.valdano.data.data

import org.valdano.data.Database
import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.entities.DbUser
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

internal fun KClass<Database>.newInstance(
  driver: SqlDriver,
  dbEnteredRewardAdapter: DbEnteredReward.Adapter,
  dbUserAdapter: DbUser.Adapter,
): Database = DatabaseImpl(driver, dbEnteredRewardAdapter, dbUserAdapter)
