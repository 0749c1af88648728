/*
 * A headless fragment that drives the permission play-out flow. onCreate injects dependencies,
 * builds the view model through the injected factory and observes three events. A dialog event
 * adds a PermissionPlayOutDialogFragment to the host container and to the back stack, and the
 * progress events add or remove a blocking progress fragment. onResume and accountChanged ask the
 * view model for a new check only when no dialog fragment is found under its tag. Every
 * transaction first checks that this fragment is added and that its activity exists and is not
 * finishing.
 */
package com.meltarix.portal.ui.permissionPlayOut

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.injection.ComponentProvider
import de.web.mobile.android.mail.R
import javax.inject.Inject
import timber.log.Timber

class PermissionPlayOutLogicFragment : Fragment() {

    private lateinit var viewModel: PermissionPlayOutLogicViewModel

    @Inject
    lateinit var viewModelFactory: PermissionPlayOutLogicViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the next line, because viewModelFactory is a lateinit field
        // and reading it before it is set throws.
        ComponentProvider.getApplicationComponent().inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory)[PermissionPlayOutLogicViewModel::class.java]

        viewModel.showPPPDialogEvent.observe(this, Observer {
            if (it != null) {
                // When getContentIfNotHandled returns null, no dialog is shown for this event.
                val pppDialogInfoWrapper = it.getContentIfNotHandled()
                if (pppDialogInfoWrapper != null) {
                    initPermissionPlayOutWebView(pppDialogInfoWrapper)
                }
            }
        })
        viewModel.showProgressEvent.observe(this, Observer {
            // For the progress events only a non-null content matters, and the content itself is
            // not used.
            if (it != null && it.getContentIfNotHandled() != null) {
                Timber.d("showProgressEvent triggered")
                showPPPForceModeBlockingProgress()
            }
        })
        viewModel.hideProgressEvent.observe(this, Observer {
            if (it != null && it.getContentIfNotHandled() != null) {
                Timber.d("hideProgressEvent triggered")
                hidePPPForceModeBlockingProgress()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This tag string has to match the one used when the dialog is added in
        // initPermissionPlayOutWebView, or a check would run while the dialog is already open.
        val fragment = parentFragmentManager.findFragmentByTag("PermissionPlayOutDialogFragment")

        if (null == fragment) {
            viewModel.checkPermissionPlayOut()
        }
    }

    fun accountChanged() {
        val fragment = parentFragmentManager.findFragmentByTag("PermissionPlayOutDialogFragment")
        if (fragment == null) {
            viewModel.checkPermissionPlayOut()
        }
    }

    private fun showPPPForceModeBlockingProgress() {
        // When the fragment is detached, or its activity is gone or finishing,
        // parentFragmentManager cannot be used safely, so the step is skipped.
        if (!isAdded) {
            return
        }
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        val fragmentProgress = parentFragmentManager
            .findFragmentByTag(PermissionPlayOutProgressFragment.TAG)
        // The fragment is added only when none is found under TAG, so repeated show events do not
        // stack progress overlays.
        if (fragmentProgress == null) {
            Timber.d("Show PermissionPlayOutProgressFragment")
            parentFragmentManager
                .beginTransaction()
                .add(R.id.host_container, PermissionPlayOutProgressFragment.newInstance(), PermissionPlayOutProgressFragment.TAG)
                .commit()
        }
    }

    private fun hidePPPForceModeBlockingProgress() {
        if (!isAdded) {
            return
        }
        val permissionPlayOutProgressFragment: Fragment? = parentFragmentManager
            .findFragmentByTag(PermissionPlayOutProgressFragment.TAG)
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        if (permissionPlayOutProgressFragment != null) {
            Timber.d("Hide PermissionPlayOutProgressFragment")
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // was saved, where a plain commit would throw IllegalStateException.
            parentFragmentManager.beginTransaction()
                .remove(permissionPlayOutProgressFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun initPermissionPlayOutWebView(pppDialogInfoWrapper: PPPDialogInfoWrapper) {
        Timber.d("showPPPDialogEvent triggered: %s", pppDialogInfoWrapper)
        if (!isAdded) {
            return
        }
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        val permissionPlayOutDialogFragment = parentFragmentManager.findFragmentByTag(
            "PermissionPlayOutDialogFragment"
        )
        // The fragment is added only when no dialog fragment exists. It goes onto the back stack
        // under the same name, so pressing back pops it.
        if (permissionPlayOutDialogFragment == null) {
            Timber.d("init WebView with settings: %s", pppDialogInfoWrapper.pppSettings)
            parentFragmentManager.beginTransaction()
                    .addToBackStack("PermissionPlayOutDialogFragment")
                    .add(R.id.host_container, PermissionPlayOutDialogFragment.newInstance(pppDialogInfoWrapper.pppSettings,
                            pppDialogInfoWrapper.accountId,
                            pppDialogInfoWrapper.accountUuid), "PermissionPlayOutDialogFragment").commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(accountId: Long): PermissionPlayOutLogicFragment {
            val fragment = PermissionPlayOutLogicFragment()
            val args = Bundle()
            args.putLong("accountId", accountId)
            fragment.arguments = args
            // With retainInstance the same instance survives configuration changes, so onCreate,
            // and with it the view model setup and observers, is not repeated.
            fragment.retainInstance = true
            return fragment
        }

        const val TAG = "PermissionPlayOutLogicFragment"
    }
}
