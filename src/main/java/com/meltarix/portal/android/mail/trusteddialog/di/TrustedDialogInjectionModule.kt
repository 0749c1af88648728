/*
 * Supplies the trusted-dialog dependency graph. It exposes the context and adapter given to its
 * constructor, builds the Room database, takes the OkHttp client from the adapter, and binds
 * TrustedDialogConfigBlock as the ConfigBlock for config documents. Scoped providers give one
 * instance per TrustedDialogScope.
 */
package com.meltarix.portal.android.mail.trusteddialog.di

import android.content.Context
import androidx.room.Room
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogModuleAdapter
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.ConfigBlock
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigBlock
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigDocument
import com.meltarix.portal.android.mail.trusteddialog.database.TrustedDialogDatabase
import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao
import dagger.Module
import dagger.Provides
import dagger.Reusable
import okhttp3.OkHttpClient

@Module
class TrustedDialogInjectionModule(
        private val context: Context,
        private val moduleAdapter: TrustedDialogModuleAdapter
) {

    companion object {
        /**
         * Room opens this file name. Changing it opens a different, empty database.
         */
        private const val TRUSTED_DIALOG_DB = "trusted_dialog.db"
    }

    @Provides
    @Reusable
    fun provideTrustedDialogModulesAdapter(): TrustedDialogModuleAdapter = moduleAdapter

    @Provides
    @Reusable
    fun provideContext(): Context = context

    /**
     * The scope keeps a single database per scope. Without it, every injection would build another
     * Room database on the same file.
     */
    @TrustedDialogScope
    @Provides
    fun provideTrustedDialogDao(): TrustedDialogDao {
        // Uses applicationContext so the database does not hold a short-lived context that was
        // passed to the module.
        val database = Room
                .databaseBuilder(
                        context.applicationContext,
                        TrustedDialogDatabase::class.java,
                        TRUSTED_DIALOG_DB
                )
                .build()
        return database.trustedDialogDao()
    }

    /**
     * The adapter is asked for the client once per scope.
     */
    @TrustedDialogScope
    @Provides
    fun getOkHttpClient(): OkHttpClient = moduleAdapter.getOkHttpClient()

    @TrustedDialogScope
    @Provides
    fun provideTrustedDialogConfigBlock(trustedDialogConfigBlock: TrustedDialogConfigBlock):
            ConfigBlock<TrustedDialogConfigDocument> = trustedDialogConfigBlock
}
