/*
 * Room DAO for the domain table; DomainDao_Impl carries out both methods.
 */
package com.meltarix.portal.android.mail.emig.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DomainDao {

    /**
     * False also for a domain that is not stored (yet).
     */
    @Query("SELECT EXISTS(SELECT * FROM domain WHERE domain_name = :domainName AND is_trusted = 1)")
    fun isDomainTrusted(domainName: String): Boolean

    /**
     * A domain already stored is overwritten, so the latest trust value wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(domains: List<Domain>)
}
