/*
 * Declares the Room database for in-app purchase data: four entity tables whose list columns are
 * stored as text through the shared converter, each table reached through an abstract DAO accessor
 * that Room implements.
 */
package com.meltarix.portal.android.inapppurchase.persistence

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltarix.portal.android.inapppurchase.persistence.dao.EntryPointDao
import com.meltarix.portal.android.inapppurchase.persistence.dao.EntryPointProductXRefDao
import com.meltarix.portal.android.inapppurchase.persistence.dao.HighlightDao
import com.meltarix.portal.android.inapppurchase.persistence.dao.ProductDao
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointProductXRefEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.HighlightEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductsDatabaseRoomConverter

/**
 * Changing any listed entity's columns needs a version above 1 and a migration, or Room rejects
 * databases already created.
 */
@Database(
    entities = [
        EntryPointEntity::class,
        ProductEntity::class,
        EntryPointProductXRefEntity::class,
        HighlightEntity::class
    ],
    version = 1
)
/**
 * Registers the String/List<String> conversion that the skus and productIdsSorted columns need.
 */
@TypeConverters(ProductsDatabaseRoomConverter::class)
abstract class ProductsDatabase : RoomDatabase() {
    abstract fun entryPointDao(): EntryPointDao
    abstract fun productsDao(): ProductDao
    abstract fun entryPointProductXRefDao(): EntryPointProductXRefDao
    abstract fun productHighlightsDao(): HighlightDao
}
