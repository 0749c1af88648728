/*
 * Declares the two FAQ providers, with the same signatures that the FAQCocosModule factories call.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument
import com.meltarix.portal.helpandfeedback.dao.FAQDao
import com.meltarix.portal.manager.FAQConfigBlock

/**
 * Lists the providers FAQCocosModule must implement.
 */
interface FAQCocosModuleInterface {
    /**
     * Takes a Context from which the FAQ data access object is built.
     */
    fun provideFAQDao(context: Context): FAQDao

    /**
     * Maps an injected FAQConfigBlock to a ConfigBlock<FAQConfigDocument>, so that consumers can
     * depend on the generic type.
     */
    fun provideFAQConfigBlock(faqConfigBlock: FAQConfigBlock): ConfigBlock<FAQConfigDocument>
}
