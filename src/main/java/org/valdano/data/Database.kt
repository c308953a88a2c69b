/*
 * Declares the database entry point, one object that runs transactions and exposes several query
 * groups. The companion builds the implementation through newInstance, passing the SQL driver and
 * the column adapters for the entered-reward and user rows. It also exposes the schema that the
 * driver uses to create or migrate the store.
 */
package org.valdano.data

import org.valdano.data.data.schema
import org.valdano.data.data.newInstance
import org.valdano.data.entities.ActionReminderQueries
import org.valdano.data.entities.CommonQueries
import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.entities.DbUser
import org.valdano.data.entities.EnteredRewardQueries
import org.valdano.data.entities.GdprComplianceQueries
import org.valdano.data.entities.UserQueries

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn
import com.squareup.sqldelight.db.SqlDriver

public interface Database : Transacter {
  public val actionReminderQueries: ActionReminderQueries

  public val commonQueries: CommonQueries

  public val enteredRewardQueries: EnteredRewardQueries

  public val gdprComplianceQueries: GdprComplianceQueries

  public val userQueries: UserQueries

  public override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit)

  public override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: TransactionWithReturn<R>.() -> R): R

  public companion object {
    /**
     * Recomputed through schema on every access rather than stored.
     */
    public val Schema: SqlDriver.Schema
      get() = Database::class.schema

    /**
     * Lets callers write Database(driver, ...) as if calling a constructor; the two adapters
     * convert the custom column types of those row classes.
     */
    public operator fun invoke(
      driver: SqlDriver,
      dbEnteredRewardAdapter: DbEnteredReward.Adapter,
      dbUserAdapter: DbUser.Adapter,
    ): Database = Database::class.newInstance(driver, dbEnteredRewardAdapter,
        dbUserAdapter)
  }
}
