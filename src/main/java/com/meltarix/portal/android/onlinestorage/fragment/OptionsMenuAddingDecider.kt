/*
 * OptionsMenuGuardian asks the nearest implementing ancestor this single yes-or-no question.
 */
package com.meltarix.portal.android.onlinestorage.fragment

/**
 * A parent fragment that decides whether its children may add items to the options menu.
 */
interface OptionsMenuAddingDecider {

    fun isAllowedToAddOptionsMenu(): Boolean
}
