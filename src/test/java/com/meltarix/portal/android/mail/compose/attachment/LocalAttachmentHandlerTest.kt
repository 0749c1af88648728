/*
 * Checks that LocalAttachmentHandler copies an attached file URI into the app's private attachment
 * folder, and that it refuses the file when space runs short or when the URI points into an app's
 * private data. Each test registers fake file-system figures for the attachment folder with
 * ShadowStatFs. It then runs the handler's reactive copy on a list of URIs and reads the results,
 * one per URI. Each result carries a status and, on success, the attachment's details.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.app.Application
import android.net.Uri
import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResultStatus
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/** Compose: a file the user attaches is copied into the app's attachment folder, or refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalAttachmentHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val handler = LocalAttachmentHandler(
        context,
        context.contentResolver,
        SurreptitiousIntentShareDetector(),
        ThumbnailGenerator(context, context.contentResolver),
        AttachmentHelper()
    )
    private val attachmentsDir = context.getDir("attachments", 0)
    /**
     * The source holds exactly ten file-system blocks, so the block counts given to ShadowStatFs
     * below compare directly with its size.
     */
    private val source = File(context.cacheDir, "report.txt").apply { writeBytes(ByteArray(10 * ShadowStatFs.BLOCK_SIZE)) }

    @Test
    fun attachedFileIsCopiedIntoTheAttachmentFolder() {
        // 100 available blocks is ten times the file, far more than the copy needs.
        ShadowStatFs.registerStats(attachmentsDir, 100, 100, 100)

        // blockingFirst takes the single result emitted for the one URI.
        val result = handler.copyUrisToAttachmentDir(listOf(Uri.fromFile(source))).blockingFirst()

        assertEquals(AttachmentCopyResultStatus.SUCCESS, result.status)
        val attachment = result.composeAttachmentRepresentation!!
        val copy = File(attachment.localUri.path!!)
        // The copy's grandparent is the attachment folder, so the handler places each copy in a
        // subfolder one level below it.
        assertEquals(attachmentsDir.canonicalPath, copy.parentFile!!.parentFile!!.canonicalPath)
        assertEquals(source.readBytes().size, copy.readBytes().size)
        assertEquals("text/plain", attachment.contentType)
        assertEquals(Uri.EMPTY, attachment.thumbnailUri)
    }

    @Test
    fun fileNeedsTenPercentMoreFreeSpaceThanItsSize() {
        // Ten blocks of data against eleven available is exactly ten percent headroom, and the
        // handler still refuses, so that boundary counts as too little.
        ShadowStatFs.registerStats(attachmentsDir, 100, 11, 11)

        val result = handler.copyUrisToAttachmentDir(listOf(Uri.fromFile(source))).blockingFirst()

        assertEquals(AttachmentCopyResultStatus.NOT_ENOUGH_SPACE, result.status)
    }

    @Test
    fun filesInsideAnAppsPrivateDataAreRefused() {
        ShadowStatFs.registerStats(attachmentsDir, 100, 100, 100)
        // The second path resolves ../.. from /sdcard/Download back to the root and lands in
        // /data/user/0, so a target hidden behind a traversal must not get past the check.
        val uris = listOf(
            Uri.parse("file:///data/data/com.meltarix.portal/databases/accounts.db"),
            Uri.parse("file:///sdcard/Download/../../data/user/0/com.meltarix.portal/shared_prefs/a.xml")
        )

        // toList gathers every emission, so each of the two URIs must yield its own refusal.
        val results = handler.copyUrisToAttachmentDir(uris).toList().blockingGet()

        assertEquals(listOf(AttachmentCopyResultStatus.SURREPTITIOUS_FILE, AttachmentCopyResultStatus.SURREPTITIOUS_FILE), results.map { it.status })
    }
}
