/*
 * Hosts the sharing picker dialog fragment over a tappable background, for one Resource passed in
 * the launching intent. Callers use either start overload, which attach the resource, start the
 * activity for a result and apply a slide-from-bottom transition. onCreate checks for the resource
 * and adds the fragment once. Enter-animation completion is passed on to that fragment. The
 * matching exit transition is applied in onPause when the activity is finishing.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

class SharingPickerActivity : AccountStateAwareActivity() {
    private val background: View by lazyBindView(R.id.background)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_sharingpicker)
        ComponentProvider.getApplicationComponent().inject(this)
        // start() accepts a null resource, so a missing extra is possible. It ends here with
        // RESULT_FAILED rather than showing an empty picker.
        val resource = intent?.extras?.getParcelable<Resource>(KEY_RESOURCE)
        if (resource == null) {
            setResult(RESULT_FAILED)
            finish()
            return
        }

        setupViewListeners()

        // After recreation the fragment manager restores the dialog itself. Adding it again here
        // would stack a second copy under the same tag.
        if (savedInstanceState == null) {
            addSharingPickerFragment(resource)
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()

        // The fragment is found by the tag used in addSharingPickerFragment. It is told only when
        // it implements the listener, and nothing happens if it is absent.
        val sharingPickerFragment = supportFragmentManager.findFragmentByTag(
            SHARING_PICKER_FRAGMENT_TAG
        )
        if (sharingPickerFragment is OnEnterAnimationCompleteListener) {
            sharingPickerFragment.onEnterAnimationCompleted()
        }
    }

    private fun addSharingPickerFragment(resource: Resource) {
        val sharingPickerDialogFragment = SharingPickerDialogFragment.newInstance(getAccountId(), resource)
        sharingPickerDialogFragment.show(supportFragmentManager, SHARING_PICKER_FRAGMENT_TAG)
    }

    private fun setupViewListeners() {
        // A tap on the area outside the dialog closes the whole activity.
        background.setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // This runs only when the activity is really closing, not when it is just covered. That
        // way the slide-out transition plays once, on exit.
        if (isFinishing) {
            setTransitions(this)
        }
    }

    companion object {
        const val KEY_RESOURCE = "key_resource"
        const val SHARING_PICKER_FRAGMENT_TAG = "SharingPickerFragmentTag"

        /**
         * RESULT_FIRST_USER is 1, so this result code is 5.
         */
        const val RESULT_FAILED = RESULT_FIRST_USER + 4
        const val REQUEST_CODE_EDIT_SHARE = 17

        @JvmStatic
        fun start(fragment: Fragment, resource: Resource?, requestCode: Int) {
            val intent = Intent(fragment.context, SharingPickerActivity::class.java)
            intent.putExtra(KEY_RESOURCE, resource)
            fragment.startActivityForResult(intent, requestCode, null)
            setTransitions(fragment.requireActivity())
        }

        @JvmStatic
        fun start(activity: Activity, resource: Resource?, requestCode: Int) {
            val intent = Intent(activity, SharingPickerActivity::class.java)
            intent.putExtra(KEY_RESOURCE, resource)
            activity.startActivityForResult(intent, requestCode, null)
            setTransitions(activity)
        }

        /**
         * Both start paths and onPause share these two animations, so entry and exit slide from
         * the same bottom edge.
         */
        private fun setTransitions(activity: Activity) {
            activity.overridePendingTransition(R.anim.cloud_slide_in_bottom, R.anim.cloud_slide_out_bottom)
        }
    }
}
