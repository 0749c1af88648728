/*
 * Inflates the drawer layout, makes its settings entry open MagazineSettingsActivity, and puts the
 * account list fragment supplied by the host api into a child container. The account list comes
 * through MailHostApiComponentProvider, so it is present only when that component and its host api
 * exist.
 */
package com.meltarix.portal.magazine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.meltarix.portal.magazine.preferences.MagazineSettingsActivity
import com.meltarix.portal.modules.di.MailHostApiComponentProvider
import de.web.mobile.android.mail.R

/**
 * The news tab's navigation drawer: the host's account list and an entry to the magazine
 * settings.
 */
class MagazineNavigationDrawerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_magazine_navigation_drawer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.magazine_drawer_settings).setOnClickListener {
            startActivity(Intent(requireContext(), MagazineSettingsActivity::class.java))
        }
        // On recreation the child fragment manager restores the account fragment by itself; adding
        // it again here would replace the restored fragment with a new instance.
        if (savedInstanceState == null) {
            val accountsFragment = MailHostApiComponentProvider.getMailHostApiComponent()
                ?.getHostApi()?.accountsFragment
            // Without a host api component or account fragment, the accounts container stays
            // empty.
            if (accountsFragment != null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.magazine_drawer_accounts_container, accountsFragment)
                    .commit()
            }
        }
    }

    companion object {
        const val TAG = "MagazineNavigationDrawerFragment"

        /**
         * The arguments are stored exactly as given, including null.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?): MagazineNavigationDrawerFragment =
            MagazineNavigationDrawerFragment().apply { this.arguments = arguments }
    }
}
