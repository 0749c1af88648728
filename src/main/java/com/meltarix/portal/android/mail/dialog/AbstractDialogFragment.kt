/*
 * Every dialog subclass is shown through this override: a single add under the given tag with no
 * container view, since a dialog fragment draws its own window.
 */
package com.meltarix.portal.android.mail.dialog

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the app's dialogs. Showing is committed allowing state loss, so a dialog requested
 * while the activity is saving its state (e.g. from a late callback) does not crash the app.
 */
abstract class AbstractDialogFragment : AppCompatDialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction()
            .add(this, tag)
            .commitAllowingStateLoss()
    }
}
