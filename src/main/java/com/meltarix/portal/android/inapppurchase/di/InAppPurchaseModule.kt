/*
 * Supplies the library's long-lived objects: the Room database of cached products, the IO
 * dispatcher, and one request executor per configured module. Each executor decodes responses into
 * IapCocosConfigDocument through the shared OkHttpClient. The database and the executor list are
 * built once per component. An empty module configuration gives an executor list with no entries.
 */
package com.meltarix.portal.android.inapppurchase.di

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.cocos.TypeConstructor
import com.meltarix.portal.android.inapppurchase.cocos.CocosConfigurations
import com.meltarix.portal.android.inapppurchase.cocos.CocosRequestExecutors
import com.meltarix.portal.android.inapppurchase.cocos.IapCocosRequestExecutor
import com.meltarix.portal.android.inapppurchase.cocos.entities.IapCocosConfigDocument
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

@Module
object InAppPurchaseModule {

    private const val DATABASE_NAME = "iap_products.db"

    /**
     * When the stored schema version differs and no migration path exists, Room drops and
     * recreates every table, so all cached product rows are lost.
     */
    @JvmStatic
    @Provides
    @IAPScope
    fun provideIAPDatabase(context: Context): ProductsDatabase =
        Room.databaseBuilder(context, ProductsDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()

    /**
     * Unscoped, but every call returns the same shared Dispatchers.IO object.
     */
    @JvmStatic
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * One request executor per module that configured its products.
     */
    @JvmStatic
    @Provides
    @IAPScope
    fun provideCocosRequestExecutors(
        cocosConfiguration: CocosConfigurations,
        okHttpClient: OkHttpClient
    ): CocosRequestExecutors = CocosRequestExecutors(
        cocosConfiguration.cocosConfigurations.map { (moduleType, configuration) ->
            IapCocosRequestExecutor<IapCocosConfigDocument>(
                moduleType,
                configuration,
                TypeConstructor.constructType(IapCocosConfigDocument::class.java),
                okHttpClient = okHttpClient
            )
        }
    )
}
