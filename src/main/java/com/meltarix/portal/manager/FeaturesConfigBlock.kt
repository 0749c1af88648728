/*
 * Maps the features section of a ConfigDocument onto seven boolean SharedPreferences keys and
 * offers one getter per key. persistConfiguration writes all seven through a single editor and
 * commits synchronously, so the values from one document are stored together. Every getter
 * defaults to false, so a feature stays off until a document has switched it on. The Lazy wrapper
 * defers resolving SharedPreferences until the first read or write.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

/**
 * Preference keys for the feature flags. persistConfiguration writes each of them, and each is
 * read by exactly one getter below.
 */
private const val FEATURE_ATTACHMENT_PREVIEW = "feature.mail.view.attachment.preview"
private const val FEATURE_PDF_PREVIEW = "feature.mail.view.attachment.preview.pdf"
private const val FEATURE_POST_AVISE = "feature.mail.post.avise"
private const val FEATURE_HIGHLIGHT_MODULE = "feature.highlight.module"
private const val FEATURE_BREAKING_NEWS_ALWAYS_SUBSCRIBED =
    "feature.breaking.news.always.subscribed"
private const val FEATURE_ONE_INBOX = "feature.mail.one.inbox"
private const val FEATURE_IAP_UPSELLING = "feature.mail.iap.upselling"

/**
 * Persists the features configuration received from the config service.
 */
@Suppress("EmptyFunctionBlock")
@Reusable
@SuppressLint("ApplySharedPref")
class FeaturesConfigBlock(
    val preferences: Lazy<SharedPreferences>
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // A document without a features section writes nothing, so all previously stored flags are
        // kept.
        configDocument.features?.let { features ->
            val editor = preferences.get().edit()

            Timber.d("Got features settings configuration: %s", features.toString())

            editor.putBoolean(FEATURE_ATTACHMENT_PREVIEW, features.attachmentPreview)
            editor.putBoolean(FEATURE_POST_AVISE, features.postAviseEnabled)
            editor.putBoolean(FEATURE_HIGHLIGHT_MODULE, features.highlightModule)
            editor.putBoolean(
                FEATURE_BREAKING_NEWS_ALWAYS_SUBSCRIBED,
                features.breakingNewsAlwaysSubscribed
            )
            editor.putBoolean(FEATURE_PDF_PREVIEW, features.pdfAttachmentPreview)
            editor.putBoolean(FEATURE_ONE_INBOX, features.oneInbox)
            editor.putBoolean(FEATURE_IAP_UPSELLING, features.iapUpselling)
            // commit blocks until the values are on disk; the lint warning for this is suppressed
            // at class level.
            editor.commit()
        }
    }

    fun isAttachmentPreviewEnabled() =
        preferences.get().getBoolean(FEATURE_ATTACHMENT_PREVIEW, false)

    fun isPdfAttachmentPreviewEnabled() =
        preferences.get().getBoolean(FEATURE_PDF_PREVIEW, false)

    fun isPostAviseEnabled() = preferences.get().getBoolean(FEATURE_POST_AVISE, false)

    fun isHighlightModuleEnabled() = preferences.get().getBoolean(FEATURE_HIGHLIGHT_MODULE, false)

    fun isBreakingNewsAlwaysSubscribed() = preferences.get().getBoolean(FEATURE_BREAKING_NEWS_ALWAYS_SUBSCRIBED, false)

    fun isOneInboxEnabled() = preferences.get().getBoolean(FEATURE_ONE_INBOX, false)

    fun isIapUpsellingEnabled() = preferences.get().getBoolean(FEATURE_IAP_UPSELLING, false)

    override fun postConfigHook() {
    }
}
