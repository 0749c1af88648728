/*
 * Static factory that returns a new ModuleFragments as this module's Fragments.
 */
package com.meltarix.portal.magazine

import com.meltarix.portal.android.lib.moduleintegrator.module.Fragments

import kotlin.jvm.JvmStatic

class MagazineModuleFragmentsProvider {

    companion object {

        @JvmStatic
        fun getFragments(): Fragments {
            return ModuleFragments()
        }
    }
}
