/*
 * Supplies the FAQ data access object and the FAQ config block. provideFAQDao builds a Room
 * database named faq.db on the application context and returns its DAO. provideFAQConfigBlock
 * binds the injected FAQConfigBlock again as a ConfigBlock<FAQConfigDocument>.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument
import com.meltarix.portal.helpandfeedback.dao.FAQDao
import com.meltarix.portal.helpandfeedback.db.FAQDatabase
import com.meltarix.portal.manager.FAQConfigBlock

import dagger.Module
import dagger.Provides

@Module
class FAQCocosModule : FAQCocosModuleInterface {

    @Provides
    override fun provideFAQDao(context: Context): FAQDao {
        val faqDatabase = Room.databaseBuilder(
            context.applicationContext,
            FAQDatabase::class.java,
            FAQ_DB
        ).build()
        return faqDatabase.faqDao()
    }

    @Provides
    override fun provideFAQConfigBlock(faqConfigBlock: FAQConfigBlock): ConfigBlock<FAQConfigDocument> {
        return faqConfigBlock
    }

    companion object {
        private const val FAQ_DB = "faq.db"
    }
}
