/*
 * Runs a full contacts sync against the local server and checks what lands in the device's
 * contacts store. The test registers the contacts provider, signs in an account, seeds two
 * contacts on the server through contact(), runs the sync with sync() and reads the result back
 * with column(). It then removes one contact, adds another and syncs again. Every read goes
 * through the provider registered at the start, so that registration has to happen before the
 * first sync or query.
 */
package com.meltarix.davsync.syncservice

import android.provider.ContactsContract
import com.meltarix.portal.testsupport.ContactsProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.runSync
import localserver.Contacts
import localserver.LocalServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Contacts sync: the system's sync of the account, through the sync adapter service that the manifest declares for
 * the contacts, writes the address book of the contacts service (COMS) into the device's contacts; the next sync brings
 * a contact added and one removed on the server down.
 */
@RunWith(RobolectricTestRunner::class)
class LegacySyncServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun syncBringsTheAddressBookAndItsChanges() {
        // Started here, as the calendar sync's test does: the sync builds its HTTP client when it runs.
        LocalServer.start()
        ContactsProvider.register()
        val account = TestAccounts.signIn("cleo@web.de")
        // The value put returns is kept so that this same contact can be removed after the first
        // sync.
        val ben = Contacts.put("cleo@web.de", contact("Ben Berg", "ben@example.org"))
        Contacts.put("cleo@web.de", contact("Clara Clay", "clara@example.org"))

        sync(account.androidAccount)

        // column sorts by data1, so the expected lists are in alphabetical order, not in the order
        // the contacts were put.
        assertEquals(listOf("Ben Berg", "Clara Clay"), column(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
        assertEquals(listOf("ben@example.org", "clara@example.org"), column(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))

        Contacts.remove("cleo@web.de", ben)
        Contacts.put("cleo@web.de", contact("Dora Dahl", "dora@example.org"))

        // The second sync has to drop the removed contact and add the new one; only the names are
        // checked after it.
        sync(account.androidAccount)

        assertEquals(listOf("Clara Clay", "Dora Dahl"), column(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
    }

    private fun sync(account: android.accounts.Account) {
        val result = runSync(ContactsContract.AUTHORITY, account)
        // The result's own text is the failure message, so a failed sync reports its details in
        // the assertion.
        assertFalse(result.toString(), result.hasError())
    }

    /** The data1 of the contacts' data rows of [mimeType] (the display name, the address...). */
    private fun column(mimeType: String): List<String> =
        app.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf("data1"), "mimetype = ?", arrayOf(mimeType), "data1")!!
            .use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList() }

    companion object {
        /** The app's HTTP clients, built with the Application, take the trust store of the stand-in's certificate. */
        @JvmStatic
        @BeforeClass
        fun trustTheStandIn() {
            LocalServer.certificate
        }
    }

    /**
     * Splits the name at its first space, so a two-word name gives its first and last word. A name
     * with no space puts the whole name into both fields, because substringBefore and
     * substringAfter return the full string when the delimiter is missing.
     */
    private fun contact(name: String, email: String) = JSONObject().put("displayName", name)
        .put("firstName", name.substringBefore(' ')).put("lastName", name.substringAfter(' '))
        .put("emails", JSONArray().put(JSONObject().put("type", "home").put("value", email)))
}
