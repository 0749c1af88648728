/*
 * A fragment that only inflates a progress layout and is used as a blocking overlay. After
 * injection it reports, through the helper, whether leaving it with back is allowed.
 */
package com.meltarix.portal.ui.permissionPlayOut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meltarix.portal.injection.ComponentProvider
import de.web.mobile.android.mail.R
import javax.inject.Inject

class PermissionPlayOutProgressFragment : Fragment() {

    @Inject
    internal lateinit var permissionPlayOutHelper: PermissionPlayOutHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * This is valid only after onCreate has injected the helper. An earlier call throws
     * UninitializedPropertyAccessException.
     */
    fun isLeavingByBackAllowed() = permissionPlayOutHelper.isBackButtonAllowed

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_permission_play_out_progress_dialog, container, false)

    companion object {

        @JvmStatic
        fun newInstance(): PermissionPlayOutProgressFragment {
            return PermissionPlayOutProgressFragment()
        }

        // The logic fragment uses this tag both to avoid adding a second overlay and to find the
        // overlay when removing it.
        const val TAG = "PermissionPlayOutProgressFragment"
    }
}
