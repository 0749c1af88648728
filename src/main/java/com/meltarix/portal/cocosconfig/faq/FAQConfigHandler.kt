/*
 * Runs the FAQ block's two steps back to back for one document; unlike the main config handler
 * there is a single block and no update time is written.
 */
package com.meltarix.portal.cocosconfig.faq

import com.meltarix.portal.cocosconfig.ConfigBlock
import dagger.Reusable
import timber.log.Timber

/**
 * Stores a downloaded FAQ config through its config block.
 */
@Reusable
class FAQConfigHandler(
    private val faqConfigBlock: ConfigBlock<FAQConfigDocument>
) {

    fun persistCocosConfig(faqConfigDocument: FAQConfigDocument) {
        faqConfigBlock.persistConfiguration(faqConfigDocument)
        Timber.d("Persisted config block: %s", faqConfigBlock)
        faqConfigBlock.postConfigHook()
    }
}
