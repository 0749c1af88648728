package com.meltarix.portal.android.database.room.dao

import androidx.room.Dao
import androidx.room.Query

import com.meltarix.portal.android.database.room.entities.NavDrawerMetaView

/**
 * Read-only access to a database view, so it does not extend BaseDao and offers no insert, update
 * or delete.
 */
@Dao
abstract class NavDrawerMetaViewDao {
    /**
     * Returns all entries of the navigation drawer meta view.
     *
     * @return a list of NavDrawerMetaView objects.
     */
    @Query("SELECT * FROM nav_drawer_meta_view")
    abstract fun get(): List<NavDrawerMetaView>
}
