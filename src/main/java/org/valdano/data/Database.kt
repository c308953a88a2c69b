package org.valdano.data

import org.valdano.data.data.getSchema
import org.valdano.data.data.newInstance
import org.valdano.data.entities.ActionReminderQueries
import org.valdano.data.entities.CommonQueries
import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.entities.DbUser
import org.valdano.data.entities.EnteredRewardQueries
import org.valdano.data.entities.GdprComplianceQueries
import org.valdano.data.entities.UserQueries

import rb.e_2
import rb.g_2

import tb.b_2

public interface Database : e_2 {
  public val actionReminderQueries: ActionReminderQueries

  public val commonQueries: CommonQueries

  public val enteredRewardQueries: EnteredRewardQueries

  public val gdprComplianceQueries: GdprComplianceQueries

  public val userQueries: UserQueries

  public override fun transaction(noEnclosing: Boolean, body: g_2.() -> Unit)

  public fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: Any.() -> R): R

  public companion object {
    /**
     * Recomputed through getSchema on every access rather than stored.
     */
    public val Schema: b_2.b_3
      get() = getSchema(Database::class)

    /**
     * Both the instance and Schema are looked up from Database::class; each adapter passed here is
     * required.
     */
    public operator fun invoke(
      driver: b_2,
      dbEnteredRewardAdapter: DbEnteredReward.Adapter,
      dbUserAdapter: DbUser.Adapter,
    ): Database = newInstance(Database::class, driver, dbEnteredRewardAdapter,
        dbUserAdapter)
  }
}
