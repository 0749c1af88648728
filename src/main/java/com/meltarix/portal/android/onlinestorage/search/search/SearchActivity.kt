/*
 * Screen that hosts the cloud file search: getStartIntent packs the folder id into the intent, and
 * onCreate injects dependencies, inflates the layout with an empty title and, on first creation
 * only, places a SearchFragment built from that id.
 */
package com.meltarix.portal.android.onlinestorage.search.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import javax.inject.Inject
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The file search of the cloud: hosts [SearchFragment], which searches in the folder it was
 * started from and below.
 */
class SearchActivity : AccountStateAwareActivity() {

    @Inject
    internal lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    internal lateinit var tracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base activity's creation code runs.
        ComponentProvider.getApplicationComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_search)
        setupToolbar()
        title = ""

        // After a recreation the fragment manager brings back the existing SearchFragment;
        // replacing it again would discard that fragment and its state.
        if (savedInstanceState == null) {
            // A missing or null extra becomes an empty id; getStartIntent called with a null
            // resourceId leads here.
            val resourceId = intent.getStringExtra(EXTRA_RESOURCE_ID) ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.cloud_search_fragment_container, SearchFragment.newInstance(resourceId), SearchFragment.TAG)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_RESOURCE_ID = "EXTRA_RESOURCE_ID"

        /**
         * Searches in the folder with this id and below.
         */
        @JvmStatic
        fun getStartIntent(context: Context, resourceId: String?): Intent =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_RESOURCE_ID, resourceId)
    }
}
