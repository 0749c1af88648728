/*
 * Decides whether an intent belongs to the magazine and pulls the article url out of it;
 * MagazineFragment uses both in handleIntent.
 */
package com.meltarix.portal.magazine

import android.content.Intent
import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver
import javax.inject.Inject

/**
 * The magazine handles intents that open a news article ([ACTION_OPEN_MAGAZINE_WITH_URL]) and the
 * pushes of type [PUSH_TYPE_NEWS].
 */
class MagazineIntentResolver @Inject constructor() : IntentResolver {

    override fun canHandleIntent(intent: Intent?): Boolean {
        intent ?: return false
        // The action is matched ignoring case, while the push type extra must equal PUSH_TYPE_NEWS
        // exactly; either one alone is enough.
        return ACTION_OPEN_MAGAZINE_WITH_URL.equals(intent.action, ignoreCase = true) ||
            PUSH_TYPE_NEWS == intent.getStringExtra(EXTRA_PUSH_TYPE)
    }

    /** The article url the intent asks for, or null. */
    fun getUrl(intent: Intent?): String? =
        intent?.getStringExtra(EXTRA_URL) ?: intent?.getStringExtra(EXTRA_EVENT_URL)

    companion object {
        // EXTRA_URL is also the key of the article url in the fragment arguments that
        // MagazineFragment.onCreate reads.
        const val ACTION_OPEN_MAGAZINE_WITH_URL = "action_open_magazine_with_url"
        const val EXTRA_URL = "URL_EXTRA"
        const val EXTRA_PUSH_TYPE = "type"
        const val EXTRA_EVENT_URL = "event-url"
        const val EXTRA_MESSAGE = "message"
        const val PUSH_TYPE_NEWS = "NEWS"
    }
}
