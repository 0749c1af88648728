package com.meltarix.portal.ui.attachment.preview

import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.meltarix.portal.MailApplication
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.descendants
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.testsupport.windowViews
import com.meltarix.portal.ui.maildetails.MailViewActivity
import de.web.mobile.android.mail.R
import java.io.ByteArrayOutputStream
import java.io.File
import localserver.Attachment
import localserver.LocalServer
import localserver.MailContent
import localserver.Mailboxes
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The attachment gallery, opened from a mail's attachment row: a PDF attachment is fetched and shown in the PDF view
 * (the remote config's PDF preview switch is on at the stand-in), a text file as the office viewer's PDF; a protected
 * PDF asks for its password until the right one is given; an attachment saved to the device lands in its Downloads folder, and the gallery says under which name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttachmentGalleryActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pdfAttachmentIsShownInThePdfView() {
        val gallery = openGallery("pdf.preview@web.de", Attachment("menu.pdf", "application/pdf", PDF))

        val pdfView = gallery.findViewById<PDFView>(R.id.pdfView)!!
        assertNotNull("no PDF shown", awaitValue { pdfView.takeIf { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } })
        assertEquals(1, pdfView.adapter!!.itemCount)
        assertArrayEquals(PDF, pdfView.documentFile!!.readBytes())
        saveScreen(gallery, "attachment-gallery-pdf")
    }

    @Test
    fun protectedPdfAsksAgainAfterAWrongPassword() {
        val gallery = openGallery("pdf.protected@web.de", Attachment("locked.pdf", "application/pdf", protectedPdf("secret")))

        val asked = enterPassword(null, "wrong")
        enterPassword(asked, "secret")
        val pdfView = gallery.findViewById<PDFView>(R.id.pdfView)!!
        assertNotNull("no PDF shown", awaitValue { pdfView.takeIf { (it.adapter?.itemCount ?: 0) > 0 } })
        assertEquals(2, pdfView.adapter!!.itemCount)
        saveScreen(gallery, "attachment-gallery-protected-pdf")
    }

    /** Types [password] into the password dialog shown after [previous] and confirms it; returns that dialog. */
    private fun enterPassword(previous: Dialog?, password: String): AlertDialog {
        val dialog = checkNotNull(awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== previous && it.isShowing } }) {
            "no password asked after $previous"
        }
        if (previous != null) saveScreen(dialog.window!!.decorView, "attachment-gallery-pdf-password-again")
        descendants(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return dialog
    }

    @Test
    fun attachmentSavedToTheDeviceLandsInDownloads() {
        val gallery = openGallery("save.device@web.de", Attachment("note.txt", "text/plain", "An attached note.".toByteArray()))
        // a text file, previewed as the office viewer's PDF
        val preview = awaitValue { gallery.findViewById<PDFView>(R.id.pdfView)!!.documentFile }!!
        assertTrue(String(preview.readBytes()).startsWith("%PDF"))

        gallery.openOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = windowViews().last()
        assertTrue(shownTexts(menu).toString(), "Save to this device" in shownTexts(menu))
        saveScreen(menu, "attachment-gallery-menu")
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.attachment_preview_save_to_device))

        assertEquals("Saved as note.txt", awaitValue { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Saved") } })
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "note.txt")
        assertArrayEquals("An attached note.".toByteArray(), saved.readBytes())
    }

    @Test
    fun attachmentWithAPercentSignInItsNameIsSavedBesideAnEarlierCopy() {
        val gallery = openGallery("save.percent@web.de", Attachment("50% off.txt", "text/plain", "Half price.".toByteArray()))
        awaitValue { gallery.findViewById<PDFView>(R.id.pdfView)!!.documentFile }
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        File(downloads, "50% off.txt").writeText("An earlier copy.")

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.attachment_preview_save_to_device))

        assertEquals("Saved as 50% off-2.txt", awaitValue { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Saved") } })
        assertArrayEquals("Half price.".toByteArray(), File(downloads, "50% off-2.txt").readBytes())
    }

    @Test
    fun attachmentSharedByItsIdIsTheOneOfItsOwnAccount() {
        // two accounts, each with a mail whose attachment was opened from the gallery (downloaded)
        val opened = listOf("share.first@web.de" to "For the first.", "share.second@web.de" to "For the second.").map { (address, text) ->
            val gallery = openGallery(address, Attachment("note.txt", "text/plain", text.toByteArray()))
            assertTrue(shadowOf(gallery).clickMenuItem(R.id.attachment_preview_open))
            awaitValue { shadowOf(gallery).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
            val mailId = gallery.intent.getLongExtra(AttachmentGalleryActivity.MAIL_ID_KEY, -1)
            val attachmentId = app.contentResolver.query(MailProvider.getAttachmentUri(app), arrayOf("attachment_id"), "mail_id = ?", arrayOf(mailId.toString()), null)!!
                .use { it.moveToFirst(); it.getLong(0) }
            Triple(ComponentProvider.getApplicationComponent().preferences.getAccountByName(address)!!, attachmentId, text)
        }

        val provider = (app as MailApplication).attachmentProvider
        val shared = opened.map { (account, attachmentId, _) ->
            app.contentResolver.openInputStream(provider.createAuthorizedUriForAttachment(app, account, attachmentId))!!.bufferedReader().readText()
        }
        assertEquals(opened.map { it.third }, shared)
    }

    /** The gallery as a tap on the attachment's row in the mail view opens it, for a mail to [address] with [attachment]. */
    private fun openGallery(address: String, attachment: Attachment): AttachmentGalleryActivity {
        synchronized(Mailboxes) {
            Mailboxes.open(address).let { it.add(it.folder("INBOX"), MailContent("Anna <anna@example.org>", listOf(address), "Lunch", "See attached.", attachments = listOf(attachment))) }
        }
        val account = TestAccounts.finishLogin(TestAccounts.signIn(address))
        refreshUntilListed(mailListOf(openMainScreen(account).get()), "Lunch")!!.performClick()
        val mailIntent = awaitValue { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }
        val view = Robolectric.buildActivity(MailViewActivity::class.java, mailIntent).setup().visible().get()
        val rows = view.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)!!
        awaitValue { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.fileNameTextView) != null } }!!
            .performClick()
        val intent = awaitValue { shadowOf(view).nextStartedActivity?.takeIf { it.component?.className == AttachmentGalleryActivity::class.java.name } }
        return Robolectric.buildActivity(AttachmentGalleryActivity::class.java, intent).setup().visible().get()
    }

    companion object {
        /** A PDF of one empty page. */
        private val PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()

        /** A PDF of two empty pages that opens with the user password [password] (RC4, 128-bit key). */
        private fun protectedPdf(password: String): ByteArray = PDDocument().use { document ->
            repeat(2) { document.addPage(PDPage()) }
            document.protect(StandardProtectionPolicy("owner", password, AccessPermission()).apply { encryptionKeyLength = 128 })
            ByteArrayOutputStream().also { document.save(it) }.toByteArray()
        }

        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
