/*
 * Hosts a MediaDetailFragment for one resource. startForResult puts the resource into the intent
 * under KEY_RESOURCE, and onCreate reads it back and places the fragment in fragment_container.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

/**
 * The details of a photo or video (date, place, camera, folder, share); a changed resource goes
 * back to the caller as result "resultingResource".
 */
class MediaDetailActivity : AccountStateAwareActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the layout and toolbar are set up, so injected fields are ready
        // for them.
        ComponentProvider.getApplicationComponent().inject(this)
        setContentView(R.layout.cloud_activity_media_detail)
        setupToolbar()
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and replacing it would drop its state.
        if (savedInstanceState == null) {
            // Fails at once if the activity was started without KEY_RESOURCE.
            val resource: Resource = intent.getParcelableExtra(KEY_RESOURCE)!!
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MediaDetailFragment.newInstance(resource), MediaDetailFragment.TAG)
                .commit()
        }
    }

    companion object {
        const val KEY_RESOURCE = "KEY_RESOURCE"

        @JvmStatic
        fun startForResult(activity: Activity, resource: Resource, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, MediaDetailActivity::class.java).putExtra(KEY_RESOURCE, resource),
                requestCode
            )
        }
    }
}
