/*
 * Room access to the identities table: per-account reads, bulk deletes, and field updates that
 * touch every identity of an account at once. syncIdentities runs insert, update and delete in one
 * transaction, so a failure in any step rolls back the whole sync.
 */
package com.meltarix.portal.android.mail.compose.identities

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class IdentityDao {
    @Query("DELETE FROM identities WHERE account_id=:accountId")
    abstract suspend fun deleteIdentitiesOfAccount(accountId: Long): Int

    /**
     * Removes only rows tagged by localFallbackIdentity and leaves other types of that account
     * untouched.
     */
    @Query("DELETE FROM identities WHERE type = \"$LOCAL\" AND account_id=:accountId")
    abstract suspend fun removeLocalFallbackIdentities(accountId: Long): Int

    @Query("SELECT * FROM identities")
    abstract suspend fun getIdentities(): List<Identity>

    @Query("SELECT * FROM identities WHERE account_id=:accountId")
    abstract suspend fun getIdentitiesOfAccount(accountId: Long): List<Identity>

    /**
     * With IGNORE, a row whose primary key already exists is skipped rather than replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertIdentities(vararg identities: Identity)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun updateIdentities(identity: Array<Identity>): Int

    @Delete
    abstract suspend fun deleteIdentities(identity: Array<Identity>): Int

    /**
     * Sets the same name on every identity of the account, local fallback rows included.
     */
    @Query("UPDATE identities SET name =:name WHERE account_id =:accountId")
    abstract suspend fun updateIdentitiesName(accountId: Long, name: String)

    @Query("UPDATE identities SET signature=:signature WHERE account_id=:accountId")
    abstract suspend fun updateSignatureOfIdentities(accountId: Long, signature: String)

    @Transaction
    open suspend fun syncIdentities(
        identitiesToAdd: Collection<Identity>,
        identitiesToDelete: Collection<Identity>,
        identitiesToUpdate: Collection<Identity>,
    ) {
        insertIdentities(*identitiesToAdd.toTypedArray())
        updateIdentities(identitiesToUpdate.toTypedArray())
        deleteIdentities(identitiesToDelete.toTypedArray())
    }

    /**
     * Returns the whole first matching identity, or null; without ORDER BY, which row wins is
     * unspecified when several share the email.
     */
    @Query("SELECT * FROM identities WHERE email = :email LIMIT 1")
    abstract suspend fun findAccountIdOfEmail(email: String): Identity?
}
