/*
 * Binds the five query objects to one SqlDriver and defines the schema at version 3. Each query
 * object receives this DatabaseImpl, so its writes can notify the listener lists that other query
 * objects own. Schema.create builds all four tables in their current shape for a new database.
 * Schema.migrate brings older databases up to date step by step by adding columns.
 */
package org.valdano.data.data

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import org.valdano.data.Database
import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.entities.DbUser

internal class DatabaseImpl(
  driver: SqlDriver,
  internal val dbEnteredRewardAdapter: DbEnteredReward.Adapter,
  internal val dbUserAdapter: DbUser.Adapter,
) : TransacterImpl(driver), Database {
  /**
   * `this` is passed before the other properties are set. That works because the notifyQueries
   * lambdas read database.actionReminderQueries only when a write runs.
   */
  public override val actionReminderQueries: ActionReminderQueriesImpl = ActionReminderQueriesImpl(this, driver)

  public override val commonQueries: CommonQueriesImpl = CommonQueriesImpl(this, driver)

  public override val enteredRewardQueries: EnteredRewardQueriesImpl = EnteredRewardQueriesImpl(this, driver)

  public override val gdprComplianceQueries: GdprComplianceQueriesImpl = GdprComplianceQueriesImpl(this, driver)

  public override val userQueries: UserQueriesImpl = UserQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // Must equal the highest step handled in migrate. Raising it needs a new migrate block and a
    // matching change in create.
    public override val version: Int
      get() = 3

    // A new database gets the final column set directly, and no migrate steps run for it. Table
    // names are used exactly as spelled here.
    public override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE dbGpdrCompliance(
          |  id INTEGER NOT NULL PRIMARY KEY UNIQUE,
          |  timestamp INTEGER NOT NULL UNIQUE,
          |  isAccepted INTEGER NOT NULL DEFAULT 0,
          |  emailOptIn INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE dbActionReminder(
          |  id INTEGER NOT NULL PRIMARY KEY UNIQUE,
          |  actionId INTEGER NOT NULL,
          |  timestamp TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE dbEnteredReward(
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  rewardId INTEGER NOT NULL,
          |  winner INTEGER NOT NULL DEFAULT 0,
          |  entryType TEXT,
          |  count INTEGER NOT NULL DEFAULT 1,
          |  hasBeenNotifiedOfDrawingOutcome INTEGER NOT NULL DEFAULT 0,
          |  ledgerEntry INTEGER,
          |  hasBeenRefunded INTEGER NOT NULL DEFAULT 0,
          |  entryUrl TEXT,
          |  statusString TEXT,
          |  rewardRedemption TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE dbUser(
          |  id INTEGER NOT NULL PRIMARY KEY UNIQUE,
          |  firstName TEXT,
          |  lastName TEXT,
          |  email TEXT,
          |  address TEXT,
          |  gender TEXT,
          |  points INTEGER NOT NULL DEFAULT 0,
          |  lifetimePoints INTEGER NOT NULL DEFAULT 0,
          |  emailConfirmed INTEGER NOT NULL DEFAULT 0,
          |  phoneNumber TEXT,
          |  postalCode TEXT,
          |  country TEXT,
          |  completedActionIds TEXT,
          |  avatarUrl TEXT,
          |  loyaltyTier TEXT,
          |  pointsToNextTier INTEGER,
          |  actionCountToNextTier INTEGER,
          |  nextLoyaltyTier TEXT
          |)
          """.trimMargin(), 0)
    }

    // The steps add up. Going from 1 to 3 runs both blocks in order, while going from 2 to 3 runs
    // only the second block.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ): Unit {
      // SQLite refuses to add a NOT NULL column without a default, so count carries DEFAULT 1 and
      // existing rows take that value.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """ALTER TABLE dbEnteredReward ADD COLUMN count INTEGER NOT NULL DEFAULT 1""", 0)
        driver.execute(null, """ALTER TABLE dbUser ADD COLUMN nextLoyaltyTier TEXT""", 0)
      }
      // The version 3 step adds six dbEnteredReward columns. Their definitions must stay identical
      // to those in create, so that migrated and new databases match.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """
            |ALTER TABLE dbEnteredReward ADD COLUMN hasBeenNotifiedOfDrawingOutcome INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
        driver.execute(null, """ALTER TABLE dbEnteredReward ADD COLUMN ledgerEntry INTEGER""", 0)
        driver.execute(null, """
            |ALTER TABLE dbEnteredReward ADD COLUMN hasBeenRefunded INTEGER NOT NULL DEFAULT 0
            """.trimMargin(), 0)
        driver.execute(null, """ALTER TABLE dbEnteredReward ADD COLUMN entryUrl TEXT""", 0)
        driver.execute(null, """ALTER TABLE dbEnteredReward ADD COLUMN statusString TEXT""", 0)
        driver.execute(null, """ALTER TABLE dbEnteredReward ADD COLUMN rewardRedemption TEXT""", 0)
      }
    }
  }
}
