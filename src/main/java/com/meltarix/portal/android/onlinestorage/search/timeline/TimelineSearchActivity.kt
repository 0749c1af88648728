/*
 * Screen that starts the timeline search: startActivity launches it from a given Context, and
 * onCreate sets the layout and toolbar and, on first creation only, adds a
 * TimelineSearchSuggestionsFragment under a fixed tag.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Searches the photo timeline by place or text, with suggestions as the user types.
 */
class TimelineSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_timeline_search)
        setupToolbar()
        // A recreated activity gets the suggestions fragment back from the fragment manager;
        // adding it again would place a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, TimelineSearchSuggestionsFragment.newInstance(), TAG_SUGGESTIONS)
                .commit()
        }
    }

    companion object {
        private const val TAG_SUGGESTIONS = "TimelineSearchSuggestionsFragment"

        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TimelineSearchActivity::class.java))
        }
    }
}
