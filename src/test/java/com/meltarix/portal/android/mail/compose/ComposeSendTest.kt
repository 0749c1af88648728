/*
 * Exercises composing and sending against the local server, whose mailboxes are always read under
 * a lock on Mailboxes. Most tests build a filled-in compose screen with write and act through menu
 * items, dialogs and replayed activity results on Robolectric shadows. They then poll with
 * awaitValue or idleUntil until the server or the screen shows the outcome. PGP tests set up
 * accounts with pgpAccount and key rings, turn encryption on through encryptAndSend, and then
 * answer the key import and password dialogs. Other tests serialize submission and draft bodies to
 * JSON directly, or block the body folder to check that a failed update keeps the stored body.
 */
package com.meltarix.portal.android.mail.compose

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.os.Environment
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.meltarix.android.pgp.controller.crypto.CryptoManager
import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.portal.android.mail.compose.ui.dialog.CHOOSE_ADDRESS_DIALOG_TAG
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.mail.draftsync.DraftSyncForegroundService
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionAttachment
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionMail
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionRequestBody
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.core.BodyFileHelper
import com.meltarix.portal.core.restmail.RestMailMessage
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.model.GenericComposeAttachment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser.SmartDriveActivity
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.ContactsProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.pgpKeyRing
import com.meltarix.portal.testsupport.publicRingOf
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.subjectsOf
import com.meltarix.portal.ui.maildetails.MailViewActivity
import java.io.File
import localserver.LocalServer
import localserver.MailContent
import localserver.Mailboxes
import localserver.PgpDirectory
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.json.JSONObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * Compose and send: a mail written on the compose screen and sent goes through the outbox
 * (MailSender, OutboxSyncWorker) to the mail service, which puts it into the recipient's inbox and the sender's Sent
 * folder; both show it after a refresh; a recipient typed without a name goes out as the bare address; a file attached
 * from the cloud (picked in the cloud picker) arrives with it. A mail left unsent is stored as a draft in the account's
 * Drafts folder there; opened from the Drafts list and sent, it leaves that folder, here and there. PGP:
 * for an address set up for PGP, the screen offers to encrypt; switched on, a recipient's key found in the public key
 * directory is offered for import, the mail goes out encrypted once the key password is given, and the recipient's
 * mail view decrypts it with his key's password; a recipient without a key is offered for removal. A reply to an
 * encrypted mail quotes it decrypted, once the key's password is given. A contact picked from the address book is added
 * as a recipient, with the address chosen where the contact has several. A file of the device not yet copied leaves
 * the mail's submission, and a draft, whole JSON.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeSendTest {

    @Test
    fun sentMailShowsInTheRecipientsInboxAndTheSendersSentFolder() {
        val bob = TestAccounts.signIn("bob.lunch@web.de")
        val anna = TestAccounts.signIn("anna.lunch@web.de")
        // The recipient's folders are fetched before sending, so later his main screen can open on
        // his inbox.
        GetFoldersRestCommand(bob.uuid).doCommand()

        val compose = write(anna, "Bob <bob.lunch@web.de>", "Lunch", "At noon?")
        // clickMenuItem returns true only when the item was handled, so a missing or disabled send
        // item fails the test here.
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))

        // Polls until the recipient's mailbox on the server holds its first mail.
        val arrived = awaitValue { synchronized(Mailboxes) { Mailboxes.of(bob.email)!!.mails.firstOrNull() } }
        assertNotNull("the mail did not arrive", arrived)
        // The text may be in either the HTML part or the plain part, so both are joined before
        // searching.
        assertTrue(synchronized(Mailboxes) { arrived!!.content.html + arrived.content.text }.contains("At noon?"))
        openMainScreen(bob).get().let { assertNotNull("not in Bob's inbox", refreshUntilListed(mailListOf(it), "Lunch")) }
        // Finding the mail in the Sent folder shows the server filed the submitted mail for the
        // sender as well as delivering it.
        openMainScreen(anna, SENT).get().let { assertNotNull("not in Anna's Sent folder", refreshUntilListed(mailListOf(it), "Lunch")) }
    }

    @Test
    fun recipientTypedWithoutANameGoesOutAsTheBareAddress() {
        val dave = TestAccounts.signIn("dave.kern@web.de")
        val anna = TestAccounts.signIn("anna.bare@web.de")

        assertTrue(shadowOf(write(anna, "dave.kern@web.de", "Bare", "Hi")).clickMenuItem(R.id.composeMenuSend))

        val arrived = awaitValue { synchronized(Mailboxes) { Mailboxes.of(dave.email)!!.mails.firstOrNull() } }
        // The recipient list must hold only the bare address, with no display name made up from
        // the typed text.
        assertEquals(listOf("dave.kern@web.de"), synchronized(Mailboxes) { arrived!!.content.to })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fileAttachedFromTheCloudArrivesWithTheMail() {
        val bob = TestAccounts.signIn("bob.offer@web.de")
        val anna = CloudAccounts.create()
        // The byte values run 0 to 255 and wrap, eight times over the 2048 bytes, so any
        // reordering or truncation changes the array compared at the end.
        val bytes = ByteArray(2048) { it.toByte() }
        CloudAccounts.cloudOf(anna).let { it.store(it.root, "offer.pdf", bytes) }
        val compose = write(anna, "Bob <bob.offer@web.de>", "Offer", "Attached")

        // attach, "from the cloud", the file picked in the cloud picker
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuAttach))
        // The attachment sheet is a dialog fragment found by its tag, and it is usable only once
        // its view exists.
        val sheet = awaitValue { compose.supportFragmentManager.findFragmentByTag("AttachmentsBottomSheetDialog")?.view }!!
        sheet.findViewById<TextView>(R.id.attachFromCloudTextView)!!.performClick()
        // The picker's request is taken from the shadow and replayed below, so the compose screen
        // receives the picker's own result code and intent.
        val request = shadowOf(compose).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(SmartDriveActivity::class.java, Intent(request.intent)).setup().get()
        val files = picker.findViewById<RecyclerView>(R.id.list)!!
        idleUntil { (files.adapter?.itemCount ?: 0) > 0 }
        // The list has no parent layout in the test, so it is measured and laid out by hand; only
        // then does a view holder for position 0 exist.
        files.measure(0, 0)
        files.layout(0, 0, 1000, 1000)
        files.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(compose).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val chips = compose.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)!!
        // takeIf turns an empty chip list into null, so awaitValue keeps polling until a chip
        // shows.
        assertEquals(listOf("offer.pdf"), awaitValue { rowTexts(chips, R.id.composeAttachmentName).takeIf { it.isNotEmpty() } })
        saveScreen(compose, "compose-cloud-attachment")
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))

        val arrived = awaitValue { synchronized(Mailboxes) { Mailboxes.of(bob.email)!!.mails.firstOrNull() } }!!
        val attachment = synchronized(Mailboxes) { arrived.content.attachments.single() }
        assertEquals("offer.pdf", attachment.filename)
        // Byte-for-byte equality with the stored array shows the cloud file arrived unchanged.
        assertArrayEquals(bytes, attachment.data)
    }

    @Test
    fun leftMailIsStoredAsADraftOnTheServerAndLeavesDraftsWhenSent() {
        val anna = TestAccounts.signIn("anna.draft@web.de")

        // Leaving the screen with back is what stores the unsent mail as a draft.
        write(anna, "Bob <bob.lunch@web.de>", "Plans", "Maybe Friday").onBackPressed()
        // Each poll first runs the draft sync services started so far, then looks for a mail in a
        // DRAFTS folder on the server.
        val draft = awaitValue { runDraftSync(); synchronized(Mailboxes) { Mailboxes.of(anna.email)!!.mails.firstOrNull { it.folder.type == "DRAFTS" } } }
        assertNotNull("no draft stored", draft)
        assertEquals("Plans" to listOf("bob.lunch@web.de"), synchronized(Mailboxes) { draft!!.content.subject to draft.content.recipients })

        // opened from the Drafts folder's list and sent
        val drafts = openMainScreen(anna, DRAFTS).get()
        // refreshUntilListed returns the draft's row, and clicking it starts the compose screen
        // that the next line builds.
        refreshUntilListed(mailListOf(drafts), "Plans")!!.performClick()
        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, shadowOf(drafts).nextStartedActivity).setup().get()
        // The draft's fields load asynchronously, so sending waits until the subject is shown.
        idleUntil { compose.findViewById<EditText>(R.id.composeSubjectEditText)!!.text.toString() == "Plans" }
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))

        // After sending, the server-side draft must end up in the TRASH folder, and the draft sync
        // is run on every poll so that this can happen.
        idleUntil { runDraftSync(); synchronized(Mailboxes) { draft!!.folder.type == "TRASH" } }
        // The local Drafts list must drop the row as well.
        idleUntil { "Plans" !in subjectsOf(mailListOf(drafts)) }
    }

    @Test
    fun encryptedMailGoesOutEncryptedAndIsDecryptedOnOpeningAtTheRecipient() {
        // a device's storage, where the encrypted mail is prepared
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        val bobsKeys = pgpKeyRing("Bob <bob.pgp@web.de>", "bob")
        val bob = pgpAccount("bob.pgp@web.de", bobsKeys)
        val anna = pgpAccount("anna.pgp@web.de")
        // Bob's public key, only in the public key directory
        PgpDirectory.publish(bob.email, publicRingOf(bobsKeys).encoded)
        val compose = write(anna, "Bob <bob.pgp@web.de>", "Secret", "Meet at noon")

        encryptAndSend(compose)
        // The first dialog offers to import the recipient's key from the directory, and its
        // message must name his address.
        val offer = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }!!
        assertTrue(offer.findViewById<TextView>(android.R.id.message)!!.text.contains("bob.pgp@web.de"))
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val password = awaitValue {
            (compose.supportFragmentManager.findFragmentByTag("EnterPasswordDialogFragment") as? DialogFragment)?.dialog as? AlertDialog
        }!!
        // "pw" is the password that pgpAccount gives the sender's own key ring by default.
        passwordField(password).setText("pw")
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val arrived = awaitValue { synchronized(Mailboxes) { Mailboxes.of(bob.email)!!.mails.firstOrNull() } }
        assertNotNull("the mail did not arrive", arrived)
        val content = synchronized(Mailboxes) { arrived!!.content.html + arrived.content.text }
        assertTrue(content, content.contains("BEGIN PGP MESSAGE"))
        // The server copy must show the armor header and must not contain the plain text.
        assertFalse(content.contains("Meet at noon"))

        // Bob opens it from his inbox and gives his key's password
        GetFoldersRestCommand(bob.uuid).doCommand()
        refreshUntilListed(mailListOf(openMainScreen(bob).get()), "Secret")!!.performClick()
        val intent = awaitValue { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }
        val view = Robolectric.buildActivity(MailViewActivity::class.java, intent).setup().get()
        // The mail view shows its password dialog from a nested child fragment, and passwordDialog
        // searches every level for it.
        val bobsPassword = awaitValue { passwordDialog(view.supportFragmentManager.fragments) }!!
        passwordField(bobsPassword).setText("bob")
        bobsPassword.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The decrypted body is loaded into one of the window's WebViews, and the first one with
        // loaded data is taken.
        val shown = awaitValue { webViews(view.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        assertTrue(shown, shown!!.contains("Meet at noon"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fileAttachedToAnEncryptedMailArrivesWhole() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        val bobsKeys = pgpKeyRing("Bob <bob.file@web.de>", "bob")
        val bob = pgpAccount("bob.file@web.de", bobsKeys)
        PgpDirectory.publish(bob.email, publicRingOf(bobsKeys).encoded)
        val compose = write(pgpAccount("anna.file@web.de"), "Bob <bob.file@web.de>", "Plan", "Attached")
        // a file of ten bytes, whose Base64 ends in a partial group
        ShadowStatFs.registerStats(compose.getDir("attachments", 0), 100, 100, 100)
        // With ten bytes, Base64 makes three full groups plus one leftover byte, so the encoded
        // text is 16 characters ending in two padding signs.
        val plan = File(compose.cacheDir, "plan.bin").apply { writeBytes(ByteArray(10) { (it + 1).toByte() }) }
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuAttach))
        awaitValue { compose.supportFragmentManager.findFragmentByTag("AttachmentsBottomSheetDialog")?.view }!!
            .findViewById<TextView>(R.id.attachFromPhoneTextView)!!.performClick()
        // The phone picker is answered with a file URI for the cache file, in the shape a picker's
        // result takes.
        shadowOf(compose).receiveResult(shadowOf(compose).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(plan)))
        idleUntil { rowTexts(compose.findViewById(R.id.attachmentsRecyclerView)!!, R.id.composeAttachmentName) == listOf("plan.bin") }

        encryptAndSend(compose)
        // The positive button accepts the offer to import the recipient's key.
        awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val password = awaitValue {
            (compose.supportFragmentManager.findFragmentByTag("EnterPasswordDialogFragment") as? DialogFragment)?.dialog as? AlertDialog
        }!!
        passwordField(password).setText("pw")
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Bob's key reads the whole file in the mail
        val arrived = awaitValue { synchronized(Mailboxes) { Mailboxes.of(bob.email)!!.mails.firstOrNull() } }!!
        val armored = synchronized(Mailboxes) { arrived.content.html + arrived.content.text }
            .let { it.substring(it.indexOf("-----BEGIN PGP MESSAGE-----"), it.indexOf("-----END PGP MESSAGE-----") + 25) }
        // Decrypts with the recipient's own key ring and password, and use reads the whole result
        // stream and then closes it.
        val mime = CryptoManager().decrypt(RuntimeEnvironment.getApplication(), armored.byteInputStream(), KeyManager.fromAccountId(bob.id),
            "bob".toCharArray(), "anna.file@web.de") { false }.use { it.result.readBytes().decodeToString() }
        // The MIME text must hold the full Base64 of the file, including the padded last group.
        assertTrue(mime, mime.contains(java.util.Base64.getEncoder().encodeToString(plan.readBytes())))
    }

    @Test
    fun recipientWithoutAKeyIsOfferedForRemovalFromAnEncryptedMail() {
        // The recipient has no key in the directory and no account here.
        val compose = write(pgpAccount("anna.nokey@web.de"), "dave.kern@web.de", "Secret", "Hi")

        encryptAndSend(compose)
        val offer = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }!!
        assertTrue(offer.findViewById<TextView>(android.R.id.message)!!.text.contains("dave.kern@web.de"))
        // Accepting the offer removes the recipient, so the To field must end up empty.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        idleUntil { compose.findViewById<EditText>(R.id.composeToEditText)!!.text.isEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun contactPickedFromTheAddressBookIsAddedAsARecipient() {
        val contacts = ContactsProvider.register()
        // The raw contact's id is parsed from the returned URI, and the name and address rows
        // below are attached to that id.
        val contact = ContentUris.parseId(contacts.insert(ContactsContract.RawContacts.CONTENT_URI, ContentValues()))
        listOf(
            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE to "Carla Berg",
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to "carla@home.example.org",
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE to "carla.berg@work.example.org"
        ).forEach { (type, value) ->
            contacts.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
                put(ContactsContract.Data.RAW_CONTACT_ID, contact)
                put(ContactsContract.Data.MIMETYPE, type)
                put(ContactsContract.Data.DATA1, value)
            })
        }
        // The address book can be read only once READ_CONTACTS is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val compose = write(TestAccounts.signIn("anna.contacts@web.de"), "", "Hello", "Hi")

        // "Add from contacts", the contact picked in the address book
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuAddContact))
        val request = shadowOf(compose).nextStartedActivityForResult
        // The contact request must be an ACTION_PICK, which is answered below with the contact's
        // URI.
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        shadowOf(compose).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact)))
        val choice = awaitValue { (compose.supportFragmentManager.findFragmentByTag(CHOOSE_ADDRESS_DIALOG_TAG) as? DialogFragment)?.dialog as? AlertDialog }!!
        // The contact has two addresses, so a choice dialog lists both, in the order they were
        // inserted.
        assertEquals(listOf("carla@home.example.org", "carla.berg@work.example.org"),
            (0 until choice.listView.count).map { choice.listView.adapter.getItem(it).toString() })
        saveScreen(choice.window!!.decorView, "compose-choose-address")
        // Selects position 1, the second address, before the positive button confirms it.
        choice.listView.performItemClick(choice.listView.getChildAt(1), 1, 1)
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        idleUntil { compose.findViewById<EditText>(R.id.composeToEditText)!!.text.contains("carla.berg@work.example.org") }
        // Only the chosen address may be added.
        assertFalse(compose.findViewById<EditText>(R.id.composeToEditText)!!.text.contains("carla@home.example.org"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun replyToAnEncryptedMailQuotesItDecrypted() {
        val bobsKeys = pgpKeyRing("Bob <bob.reply@web.de>", "bob")
        val bob = pgpAccount("bob.reply@web.de", bobsKeys)
        // a PGP/MIME mail encrypted for Bob's key arrives from outside
        val mime = File.createTempFile("mail", ".eml").apply { writeText("Content-Type: text/plain; charset=utf-8\r\n\r\nMeet at noon\r\n") }
        // Takes the first public subkey that can encrypt and is not the master key.
        val key = publicRingOf(bobsKeys).publicKeys.asSequence().first { it.isEncryptionKey && !it.isMasterKey }
        val encrypted = CryptoManager().encrypt(RuntimeEnvironment.getApplication(), mime.path, setOf(key), null, CharArray(0), KeyManager.fromAccountId(bob.id))
        synchronized(Mailboxes) {
            Mailboxes.open(bob.email).let {
                // The encrypted text goes into the recipient's INBOX on the server, tagged with
                // the PGP/MIME type.
                it.add(it.folder("INBOX"), MailContent("Anna <anna@example.org>", listOf(bob.email), "Secret", File(encrypted.uri!!.path!!).readText(), pgpType = "pgp/mime"))
            }
        }

        // Bob opens it, gives his key's password, and replies from the mail view's menu
        GetFoldersRestCommand(bob.uuid).doCommand()
        refreshUntilListed(mailListOf(openMainScreen(bob).get()), "Secret")!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val view = Robolectric.buildActivity(MailViewActivity::class.java,
            awaitValue { app.nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }).setup().get()
        val viewPassword = awaitValue { passwordDialog(view.supportFragmentManager.fragments) }!!
        passwordField(viewPassword).setText("bob")
        viewPassword.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(shadowOf(view).clickMenuItem(R.id.reply))
        // Drains the started activities until the compose screen appears, skipping the others
        // started on the way.
        val reply = awaitValue { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == ComposeActivityCompose::class.java.name } }
        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, reply).setup().visible().get()

        // The reply screen asks for the key password again before it can show the quote decrypted.
        val password = awaitValue {
            (compose.supportFragmentManager.findFragmentByTag("EnterPasswordDialogFragment") as? DialogFragment)?.dialog as? AlertDialog
        }!!
        passwordField(password).setText("bob")
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val quote = compose.findViewById<TextView>(R.id.composeQuoteTextView)!!
        // The quote must be both visible and already decrypted.
        idleUntil { quote.isShown && quote.text.contains("Meet at noon") }
        // The reply subject is the original subject with "Re: " in front.
        assertEquals("Re: Secret", compose.findViewById<EditText>(R.id.composeSubjectEditText)!!.text.toString())
        saveScreen(compose, "compose-reply-decrypted")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun filesAttachedHereStayWhenTheForwardedOnesAreDownloadedForEncryption() {
        val anna = pgpAccount("anna.forward@web.de")
        // The delivered mail carries the attachment checked below as note.txt.
        Mailboxes.deliver(anna.email, subject = "Report")
        DoAdditionalServiceCommand(anna).doCommand()

        // Anna forwards the mail, with its attachment not downloaded yet, from the mail view's menu
        GetFoldersRestCommand(anna.uuid).doCommand()
        refreshUntilListed(mailListOf(openMainScreen(anna).get()), "Report")!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val view = Robolectric.buildActivity(MailViewActivity::class.java,
            awaitValue { app.nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }).setup().get()
        assertTrue(shadowOf(view).clickMenuItem(R.id.forward))
        val forward = awaitValue { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == ComposeActivityCompose::class.java.name } }
        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, forward).setup().get()
        val chips = compose.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)!!
        // The forwarded attachment shows as a chip even though it has not been downloaded.
        idleUntil { rowTexts(chips, R.id.composeAttachmentName) == listOf("note.txt") }

        // and attaches a file of the device
        ShadowStatFs.registerStats(compose.getDir("attachments", 0), 100, 100, 100)
        val plan = File(compose.cacheDir, "plan.txt").apply { writeText("The plan") }
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuAttach))
        awaitValue { compose.supportFragmentManager.findFragmentByTag("AttachmentsBottomSheetDialog")?.view }!!
            .findViewById<TextView>(R.id.attachFromPhoneTextView)!!.performClick()
        shadowOf(compose).receiveResult(shadowOf(compose).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(plan)))
        idleUntil { "plan.txt" in rowTexts(chips, R.id.composeAttachmentName) }

        // encryption on: the forwarded attachment is to be downloaded, which she confirms
        val toolbar = compose.findViewById<Toolbar>(R.id.composeToolbar)!!
        idleUntil { toolbar.menu.findItem(R.id.composeMenuEncrypt)?.isVisible == true }
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuEncrypt))
        // Confirms the dialog that asks to download the forwarded attachment.
        awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The chips are sorted because their order isn't fixed; the device file must still be
        // there next to the downloaded one.
        idleUntil { rowTexts(chips, R.id.composeAttachmentName).sorted() == listOf("note.txt", "plan.txt") }
    }

    @Test
    fun fileOfTheDeviceNotYetCopiedLeavesTheSubmissionWhole() {
        // a file of the device whose outbox reference is still the picker's content URI
        val body = MailSubmissionRequestBody(
            MailSubmissionMail("anna@web.de", arrayOf("anna@web.de"), arrayOf("bob@web.de"), emptyArray(), emptyArray(), "Photo", 0L, 3, false, null, false, null),
            listOf(MailSubmissionAttachment("image/png", "photo.png", "content://media/external/images/media/7", OutboxAttachmentSourceType.LOCAL_FILESYSTEM))
        )

        // The body is written into an okio Buffer and parsed, and JSONObject throws on cut-off
        // JSON, so reaching the filename shows the body was written whole.
        val json = JSONObject(Buffer().also { body.writeTo(it) }.readUtf8())
        assertEquals("photo.png", json.getJSONArray("attachments").getJSONObject(0).getString("filename"))
    }

    @Test
    fun draftWithAFileOfTheDeviceNotYetCopiedIsWrittenWhole() {
        // Only the fields the JSON writer needs are set on the draft mail.
        val mail = Mail().apply { from = "anna@web.de"; to = "bob@web.de"; subject = "Plans"; date = 0L; priority = 3; setDispositionNotificationRequested(false) }
        // attached from the device, its local copy not made yet
        val attachment = GenericComposeAttachment().apply { name = "plan.pdf"; contentType = "application/pdf"; uri = Uri.parse("content://downloads/public/7") }

        // The draft message is written into a buffer and parsed in the same way as the submission
        // above.
        val json = JSONObject(Buffer().also { RestMailMessage(mail, listOf(attachment), true).writeTo(it) }.readUtf8())
        assertEquals("plan.pdf", json.getJSONArray("attachments").getJSONObject(0).getString("filename"))
    }

    @Test
    fun draftWhoseNewBodyCannotBeWrittenKeepsItsEarlierBody() {
        val anna = TestAccounts.signIn("anna.bodyfull@web.de")
        GetFoldersRestCommand(anna.uuid).doCommand()
        val app = RuntimeEnvironment.getApplication()
        val mails = ComponentProvider.getApplicationComponent().mailProviderClient
        // The account's Drafts folder is looked up by type to get its id.
        val drafts = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolderByType(anna.id, DRAFTS).id
        // The insert returns a URI whose last segment is the row id, and the mail is read back to
        // get its uid for the update.
        val stored = mails.getMail(ContentUris.parseId(mails.addMailToDraftsOrOutbox("Maybe Friday", drafts, anna.id, "Plans", anna.email,
            anna.email, "bob@web.de", "", "", 0L, "", "", "", "", "Maybe Friday", false, false, false, 0, false, null, 3, false, false, true)!!))

        // the device's storage refuses the new body file: a file stands where the account's body folder was
        val bodies = BodyFileHelper.getBodyDirectory(app, anna.id)
        // The body folder is moved aside to a sibling ending in ".away", and an empty file is
        // written at its old path, so the new body cannot be stored there.
        val away = File(bodies.parentFile, "${bodies.name}.away")
        assertTrue(bodies.renameTo(away))
        bodies.writeText("")
        // finally puts the folder back even if the update throws, so the read below finds the
        // earlier body file.
        val updated = try {
            mails.updateMailInDraftsOrOutbox(stored.uid, "Maybe Saturday", drafts, anna.id, "Plans", anna.email, anna.email, "bob@web.de",
                "", "", 0L, "", "", "", "", "Maybe Saturday", false, false, false, 0, false, null, 3, false, false, true)
        } finally {
            bodies.delete()
            away.renameTo(bodies)
        }

        // No row may be updated when the new body cannot be written.
        assertEquals(0, updated)
        assertEquals("Maybe Friday", BodyFileHelper.getDataFromFileUri(app, Uri.parse(mails.getMail(stored.id).bodyUri)))
    }

    /** An account whose address the mail service has set up for PGP, after the key set-up ([keys]) on this device. */
    private fun pgpAccount(address: String, keys: PGPSecretKeyRing = pgpKeyRing("Anna <$address>", "pw")): Account {
        // The server side is switched to PGP before sign-in, which reads the account's settings
        // from it.
        synchronized(Mailboxes) { Mailboxes.open(address).pgpEnabled = true }
        val account = TestAccounts.signIn(address)
        // Imports the secret key ring into the key store of this account's id.
        KeyManager.fromAccountId(account.id).importKeyRing(RuntimeEnvironment.getApplication(), keys)
        account.isPgpEnabled = true
        // The flag is saved to preferences, where the compose screen reads it.
        account.save(ComponentProvider.getApplicationComponent().preferences)
        return account
    }

    /** Switches encryption on in the toolbar's menu, where it shows for a PGP address, and sends. */
    private fun encryptAndSend(compose: ComposeActivityCompose) {
        val toolbar = compose.findViewById<Toolbar>(R.id.composeToolbar)!!
        idleUntil { toolbar.menu.findItem(R.id.composeMenuEncrypt)?.isVisible == true }
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuEncrypt))
        // Sending waits until the encrypt item is checked, so the mail goes out encrypted.
        idleUntil { toolbar.menu.findItem(R.id.composeMenuEncrypt)!!.isChecked }
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))
    }

    /** Runs the draft sync service each time saving or sending started it, as the system runs it. */
    private fun runDraftSync() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each call pops the next started service until none are left; services of other types are
        // popped as well and dropped.
        generateSequence { app.nextStartedService }.filter { it.component?.className == DraftSyncForegroundService::class.java.name }
            .forEach { Robolectric.buildService(DraftSyncForegroundService::class.java, it).create().startCommand(0, 1) }
    }

    /** The private key password dialog that the mail view's fragment shows. */
    private fun passwordDialog(fragments: List<Fragment>): AlertDialog? = fragments.firstNotNullOfOrNull { fragment ->
        (fragment.childFragmentManager.findFragmentByTag("EnterPasswordDialogFragment") as? DialogFragment)?.dialog as? AlertDialog
            ?: passwordDialog(fragment.childFragmentManager.fragments)
    }

    /**
     * Collects every WebView under the view, depth first.
     */
    private fun webViews(view: android.view.View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Goes through the dialog's views level by level; takeIf ends the sequence at the first level
     * with no children, and the first EditText found is returned.
     */
    private fun passwordField(dialog: AlertDialog): EditText =
        generateSequence(listOf<android.view.View>(dialog.window!!.decorView)) { views ->
            views.flatMap { view -> (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) }.orEmpty() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<EditText>().first()

    /** The compose screen of [account] (signed in, its folders and sender identities fetched as the login does), filled in. */
    private fun write(account: Account, to: String, subject: String, body: String): ComposeActivityCompose {
        GetFoldersRestCommand(account.uuid).doCommand()
        DoAdditionalServiceCommand(account).doCommand()
        val app = RuntimeEnvironment.getApplication()
        val intent = ComponentProvider.getApplicationComponent().mailComposeStarter.createComposeIntent(app, account.id)
        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, intent).setup().get()
        val from = compose.findViewById<TextView>(R.id.composeFromTextView)!!
        // The sender field shows the account's address only after its identities have loaded, so
        // the fields are filled in after that.
        idleUntil { from.text.contains(account.email) }
        compose.findViewById<EditText>(R.id.composeToEditText)!!.setText(to)
        compose.findViewById<EditText>(R.id.composeSubjectEditText)!!.setText(subject)
        compose.findViewById<EditText>(R.id.composeBodyEditText)!!.setText(body)
        return compose
    }

    companion object {
        /**
         * Folder types passed to openMainScreen and getMailFolderByType.
         */
        private const val DRAFTS = 1
        private const val SENT = 2

        @JvmStatic
        @BeforeClass
        fun startServers() {
            // The local server is started once for the whole class.
            LocalServer.start()
        }
    }
}
