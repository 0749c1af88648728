/*
 * Checks that opening the compose screen for a signed-in account fetches the trusted-domain list,
 * so a recipient's domain counts as trusted at its first lookup. The test drives the compose
 * activity to resumed and waits for the shared preference that marks a completed fetch. It then
 * asks the domain repository directly.
 */
package com.meltarix.portal.android.mail.emig

import android.content.Context
import com.meltarix.portal.android.mail.compose.ComposeActivityCompose
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Trusted domains: the compose screen fetches the trusted-domain list of the mobile context's domain service (at most
 * once a day), so a recipient's domain is known as trusted at its first lookup (the recipients' trusted mark,
 * RecipientQueryExtender).
 */
@RunWith(RobolectricTestRunner::class)
class DomainRepoTest {

    @Test
    fun composeFetchesTheTrustedDomainsSoARecipientsDomainIsTrustedAtItsFirstLookup() {
        val app = RuntimeEnvironment.getApplication()
        // A signed-in account is needed because the compose intent is built for its id.
        val account = TestAccounts.signIn("trust@web.de")

        val intent = ComponentProvider.getApplicationComponent().mailComposeStarter.createComposeIntent(app, account.id)
        // setup runs the activity through create, start and resume, which starts the fetch.
        Robolectric.buildActivity(ComposeActivityCompose::class.java, intent).setup()
        // stored, with the next check a day ahead
        idleUntil { app.getSharedPreferences("DomainNamesDatabasePrefs", Context.MODE_PRIVATE).contains("last_check_time") }

        // Passes only if the fetched list holds the recipient's domain.
        assertTrue(EmigDomainsModule.getEmigDomainsComponent().domainRepo.isEmailTrusted("bob@gmx.net"))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Started once for the class, before any test runs.
            LocalServer.start()
        }
    }
}
