/*
 * Makes the FolderDao from the database module's component injectable here, looking it up from
 * that component on each request.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.database.dao.FolderDao

import dagger.Module
import dagger.Provides

@Module
class DatabaseDaggerModule {
    @Provides
    fun providerFolderDao(): FolderDao {
        return DatabaseModule.getDatabaseComponent().getFolderDao()
    }
}
