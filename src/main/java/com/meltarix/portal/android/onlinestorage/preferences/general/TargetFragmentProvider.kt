/*
 * getTargetFragment hands the dialogs the preference fragment; its Kotlin type lets it never
 * return null.
 */
package com.meltarix.portal.android.onlinestorage.preferences.general

import androidx.fragment.app.Fragment

/**
 * An activity whose preference dialogs act on a preference fragment it shows; the dialogs ask the
 * activity for that fragment instead of holding a target fragment, which does not survive their
 * recreation.
 */
interface TargetFragmentProvider {

    fun getTargetFragment(): Fragment
}
