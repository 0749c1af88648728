/*
 * Supplies one MailViewFragment per mail to a ViewPager through FragmentStatePagerAdapter.
 * setMailList replaces the list and folder type. setSelectedMail resolves an id to an index in
 * that current list, so it must follow setMailList. instantiateItem and destroyItem track live
 * fragments by position so getFragment can reach them. getItem builds fragments and sets the
 * creation flag only for the first one built at the selected position.
 */
package com.meltarix.portal.ui.maildetails

import android.util.SparseArray
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.meltarix.portal.database.orm.Mail

import timber.log.Timber

class MailViewFragmentPagerAdapter(supportFragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(supportFragmentManager) {
    /**
     * Holds only fragments currently instantiated by the pager, keyed by position.
     */
    private val registeredFragments = SparseArray<MailViewFragment>()
    // Keep track of instantiated fragments for updating.

    private val mailList: MutableList<Mail> = ArrayList()

    /**
     * Once set, this stays true for the adapter's lifetime, even after setMailList.
     */
    private var firstMailViewIsShown = false
    /**
     * Stays -1 when the selected id is not in the list or setSelectedMail was never called.
     */
    var selectedPosition = -1
        private set
    private var folderType = 6

    override fun getCount(): Int {
        return mailList.size
    }

    /**
     * Does not call notifyDataSetChanged, which the pager requires after its data changes.
     */
    fun setMailList(mailList: List<Mail>, folderType: Int) {
        this.mailList.clear()
        this.mailList.addAll(mailList)
        this.folderType = folderType
    }

    fun setSelectedMail(selectedMailId: Long) {
        // indexOfFirst returns -1 when no mail has that id, so no fragment gets the true flag.
        selectedPosition = getMailPosition(selectedMailId)
    }

    private fun getMailPosition(mailId: Long): Int {
        return mailList.indexOfFirst { it.id == mailId }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return a restored fragment without calling getItem; the cast assumes every
        // page is a MailViewFragment.
        val fragment = super.instantiateItem(container, position) as MailViewFragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        registeredFragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun getItem(position: Int): Fragment {
        // Throws IllegalArgumentException for a position past the list end.
        require(position < mailList.size)
        Timber.v("getItem %s", position)

        val mail = mailList[position]

        // Only the first shown fragment at the selected position is created with the flag set
        val ret = if (firstMailViewIsShown || selectedPosition != position) {
            // Example: with selectedPosition 3, getItem(2) gets false, the first getItem(3) gets
            // true, and any later rebuild of position 3 gets false.
            MailViewFragment.newInstance(mail, false, folderType)
        } else {
            firstMailViewIsShown = true
            MailViewFragment.newInstance(mail, true, folderType)
        }

        return ret
    }

    fun getFragment(position: Int): MailViewFragment? {
        // Returns null for positions the pager has not instantiated or has destroyed.
        return registeredFragments[position]
    }
}
