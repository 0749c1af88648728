/*
 * Connects the mail screen's navigation drawer to tracking, to the navigation drawer fragment and
 * to the active list fragment. Each state change reloads the drawer fragment. Each full open
 * records the folder-list section and, when their views are visible, the smart inbox teaser and
 * the premium link. Slide progress is passed to the active fragment only if it implements
 * DrawerToggleListener. The drawer fragment is looked up by tag on every call, so each step that
 * uses it is skipped while it isn't attached.
 */
package com.meltarix.portal.ui.maillist

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleActionBarDrawerToggle
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.main.DrawerToggleListener

import de.web.mobile.android.mail.R

class MainFragmentDrawerToggle(
    activity: AppCompatActivity?,
    drawerLayout: DrawerLayout?,
    toolbar: Toolbar?,
    openDrawerContentDescRes: Int,
    closeDrawerContentDescRes: Int,
    val tracker: MailModuleTracker,
    private val activeFragment: Fragment?
) : ModuleActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes) {

    /**
     * Stays -1 until setAccountId is called, so any tracking done before then sends -1 as the
     * account.
     */
    private var accountId: Long = -1

    fun setAccountId(accountId: Long) {
        this.accountId = accountId
    }

    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)
        // Runs on every state change, such as dragging, settling or idle, not only when the drawer
        // opens or closes.
        getNavDrawerFragment()?.reload()
    }

    override fun onDrawerOpened(drawerView: View) {
        tracker.callTracker(accountId, MailTrackerSections.FOLDER_LIST_DRAWER)
        trackSmartInboxTeaserShown(drawerView)
        getNavDrawerFragment()?.let {
            // The premium link is tracked only when it is fully visible. The once-only guard sits
            // in the drawer fragment and is reset at 53 when the drawer closes.
            if (it.isPremiumLinkFullyVisible()) {
                it.trackPremiumLinkIfNotTracked()
            }
        }
    }

    override fun onModuleDrawerSlide(drawerView: View, slideOffset: Float) {
        // An offset of exactly 0 means fully closed. Any other offset, 1 included, counts as
        // opening, so onDrawerOpening fires again on every slide event during a drag.
        if (slideOffset == 0f) {
            (activeFragment as? DrawerToggleListener)?.onDrawerClosed()
            getNavDrawerFragment()?.resetPremiumLinkTrackingState()
        } else {
            (activeFragment as? DrawerToggleListener)?.onDrawerOpening()
        }
    }

    private fun getNavDrawerFragment(): NavigationDrawerFragment? {
        // Returns null if there is no activity, if no fragment has that tag, or if the tagged
        // fragment is of another type.
        return activity?.supportFragmentManager?.findFragmentByTag(NavigationDrawerFragment.TAG) as? NavigationDrawerFragment
    }

    private fun trackSmartInboxTeaserShown(drawerView: View) {
        // Returns without tracking if the drawer content has no teaser view.
        val textView = drawerView.findViewById<View>(R.id.smartInboxTeaserTextView) ?: return

        if (textView.visibility == View.VISIBLE) {
            tracker.callTracker(
                accountId,
                MailTrackerSections.SMART_INBOX_ONBOARDING_DRAWER_ENTRY_VIEW,
                "campaign=onboarding_navdrawer"
            )
        }
    }
}
