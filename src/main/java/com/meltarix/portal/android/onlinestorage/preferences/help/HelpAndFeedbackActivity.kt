/*
 * Hosts HelpAndFeedbackFragment with a toolbar and up navigation. The title is chosen by whether
 * the host API reports an all-in-one setup.
 */
package com.meltarix.portal.android.onlinestorage.preferences.help

import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import kotlin.jvm.JvmStatic

class HelpAndFeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cloud_activity_help_and_feedback)
        title = getString(getTitleRes(ComponentProvider.getApplicationComponent().hostApi.isAllInOne()))
        setupToolbar()
        // The !! throws if no support action bar exists at this point, so this line has to follow
        // setupToolbar().
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Added only on the first create; after recreation the restored fragment is
        // already present.
        if (savedInstanceState == null) {
            val fragment = HelpAndFeedbackFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun getTitleRes(isAllInOne: Boolean) : Int {
            return if (isAllInOne) R.string.cloud_drawer_menu_help else R.string.cloud_faq_help_and_feedback
        }
    }
}
