package com.meltarix.portal.ui.pgp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.android.pgp.db.PGPProviderClient
import com.meltarix.portal.service.pgp.PgpIntentService
import com.meltarix.portal.service.pgp.PgpKeySyncResultEvent
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.pgpKeyRing
import com.meltarix.portal.testsupport.publicRingOf
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.pgp.keychain.PGPKeysListActivity
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment
import com.meltarix.portal.ui.pgp.setup.PGPSetupActivity
import de.web.mobile.android.mail.R
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import localserver.LocalServer
import localserver.PgpDirectory
import localserver.PgpKeySafe
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * PGP against the stand-in's PGP services: the set-up takes the account's own keys out of its private key
 * safe with the key safe's password (a wrong one is told), and the key list finds another's public key in the public
 * key directory and lists it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PgpKeysTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun setUpTakesTheOwnKeysOutOfTheKeySafe() {
        val (account, own) = withKeySafe("kim@web.de", "4711-0815")

        val setup = enterCode(account.id, "4711-0815")

        idleUntil { setup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertEquals(own.publicKey.keyID, PGPProviderClient.getSecretKeyRings(app, account.id, null).single().publicKey.keyID)
    }

    @Test
    fun wrongKeySafePasswordIsTold() {
        val (account, own) = withKeySafe("lou@web.de", "right")

        val setup = enterCode(account.id, "wrong")

        val input = setup.findViewById<TextInputLayout>(R.id.pgp_enter_code_input_layout)
        idleUntil { input.error != null }
        saveScreen(setup, "pgp-setup-wrong-code")
        assertEquals("Wrong code. Please check the code of your key safe.", input.error.toString())
        assertTrue(PGPProviderClient.getSecretKeyRings(app, account.id, null).none { it.publicKey.keyID == own.publicKey.keyID })
    }

    @Test
    fun setUpLeftWhileItsKeySyncRunsEndsOnReturn() {
        val (account, own) = withKeySafe("max@web.de", "1234-5678")
        val controller = Robolectric.buildActivity(PGPSetupActivity::class.java,
            Intent(app, PGPSetupActivity::class.java).putExtra("accountIDKey", account.id)).setup()
        val setup = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        setup.findViewById<EditText>(R.id.pgp_enter_code_input).setText("1234-5678")
        setup.findViewById<View>(R.id.pgp_enter_code_confirm_button).performClick()
        // the user leaves the screen while the key sync runs, and comes back once it has ended
        controller.pause().stop()
        val ended = CountDownLatch(1)
        val watcher = object {
            @Subscribe
            fun onResult(event: PgpKeySyncResultEvent) = ended.countDown()
        }
        EventBus.getDefault().register(watcher)
        Robolectric.buildService(PgpIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        assertTrue(ended.await(30, TimeUnit.SECONDS))
        EventBus.getDefault().unregister(watcher)
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()

        idleUntil { setup.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        assertTrue(PGPProviderClient.getSecretKeyRings(app, account.id, null).any { it.publicKey.keyID == own.publicKey.keyID })
    }

    @Test
    fun keyFoundInTheDirectoryIsListed() {
        val account = signIn(TestAccounts.EMAIL)
        PgpDirectory.publish("bob@web.de", publicRingOf(pgpKeyRing("Bob <bob@web.de>", "bob")).encoded)
        // as the account settings' key list entry opens it
        val keys = Robolectric.buildActivity(PGPKeysListActivity::class.java,
            Intent(app, PGPKeysListActivity::class.java).putExtra("account_id", account.id)).setup().visible().get()

        shadowOf(keys).clickMenuItem(R.id.pgp_keys_search)
        shadowOf(Looper.getMainLooper()).idle()
        val search = (keys.supportFragmentManager.findFragmentByTag(PublicKeySearchDialogFragment.TAG) as DialogFragment).dialog as AlertDialog
        search.findViewById<EditText>(R.id.pgp_public_key_search_email)!!.setText("bob@web.de")
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val list = keys.findViewById<RecyclerView>(R.id.pgp_keys_list)
        val listed = awaitValue {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            rowTexts(list, R.id.pgp_key_user_id).takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf("Bob <bob@web.de>"), listed)
        saveScreen(keys, "pgp-keys-list")
    }

    /**
     * [address] signed in with no keys: the key database outlives each test's app in this JVM, where account ids
     * start over, so keys that earlier tests stored under the account's id are dropped.
     */
    private fun signIn(address: String) = TestAccounts.signIn(address).also { PGPProviderClient.deleteAllKeys(app, it.id) }

    /** [address] signed in, its key safe holding a new key pair of its own locked by [password]. */
    private fun withKeySafe(address: String, password: String) =
        signIn(address) to pgpKeyRing("<$address>", password).also { PgpKeySafe.store(address, it.encoded) }

    /** The set-up, opened as the account settings open it, with [code] typed in and confirmed; its key sync run. */
    private fun enterCode(accountId: Long, code: String): PGPSetupActivity {
        val setup = Robolectric.buildActivity(PGPSetupActivity::class.java,
            Intent(app, PGPSetupActivity::class.java).putExtra("accountIDKey", accountId)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        setup.findViewById<EditText>(R.id.pgp_enter_code_input).setText(code)
        setup.findViewById<View>(R.id.pgp_enter_code_confirm_button).performClick()
        val sync = shadowOf(app).nextStartedService
        assertEquals(PgpIntentService::class.java.name, sync.component?.className)
        Robolectric.buildService(PgpIntentService::class.java, sync).create().startCommand(0, 1)
        return setup
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
