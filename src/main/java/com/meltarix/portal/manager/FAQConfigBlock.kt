/*
 * Turns the questions of an FAQConfigDocument into FAQEntity rows and hands them to FAQDao in a
 * single updateFaqEntities call.
 */
package com.meltarix.portal.manager

import android.content.Context
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.faq.FAQConfigDocument
import com.meltarix.portal.cocosconfig.faq.FAQJson
import com.meltarix.portal.helpandfeedback.dao.FAQDao
import com.meltarix.portal.helpandfeedback.entities.FAQEntity
import dagger.Reusable

/*
 *  Updates the in-app info faq list from the FAQ configuration.
 */
@Reusable
class FAQConfigBlock(val context: Context, private val faqDao: FAQDao) :
    ConfigBlock<FAQConfigDocument> {

    override fun persistConfiguration(configDocument: FAQConfigDocument) {

        configDocument.questions.orEmpty()
            .filter { question: FAQJson -> !StringUtils.isEmpty(question.title) }
            .map { faqJson: FAQJson ->
                FAQEntity(
                    0,
                    faqJson.title!!,
                    faqJson.action
                )
            }
            .takeIf { it.isNotEmpty() }
            ?.let { faqEntities ->
                faqDao.updateFaqEntities(faqEntities)
            }
    }

    override fun postConfigHook() {
    }
}
