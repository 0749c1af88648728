/*
 * Saves the upselling URL from a downloaded ConfigDocument in injected SharedPreferences and
 * returns it. When none is stored, it falls back to a URL from a string resource or supplied by
 * the caller.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument

import dagger.Lazy
import dagger.Reusable

import de.web.mobile.android.mail.R

import javax.inject.Inject

import timber.log.Timber

/**
 * Persists and retrieves [ConfigDocument] data for upselling.
 */
@Reusable
@SuppressLint("ApplySharedPref")
class UpsellingConfigBlock @Inject constructor(
    val preferences: Lazy<SharedPreferences>,
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        configDocument.upselling?.let {
            Timber.d("Got upselling configuration: %s", it.toString())
            // An empty URL is ignored, so a previously stored URL or the default keeps being
            // returned.
            if (it.url.isNotEmpty()) {
                preferences.get().edit().apply {
                    putString("upselling.url", it.url)
                    commit()
                }
            }
        }
    }

    /**
     * Resolves the default from the upselling_url string resource and delegates to the overload
     * below.
     */
    fun getUpsellingUrl(context: Context): String? = getUpsellingUrl(context.getString(R.string.upselling_url))

    /**
     * Returns the stored URL if one was committed, otherwise the given default; the nullable type
     * follows SharedPreferences.getString.
     */
    fun getUpsellingUrl(defaultUrlString: String): String? = preferences.get().getString("upselling.url", defaultUrlString)

    override fun postConfigHook() = Unit

}
