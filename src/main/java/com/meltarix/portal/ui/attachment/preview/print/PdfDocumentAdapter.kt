package com.meltarix.portal.ui.attachment.preview.print

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo

import de.web.mobile.android.mail.R

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * Print adapter for handling PDF print requests.
 *
 * @property file PDF file to be printed.
 * @property context Current Context.
 * @property fileName Name of the print document.
 */
class PdfDocumentAdapter(
    private val file: File,
    private val context: Context,
    private val fileName: String
) : PrintDocumentAdapter() {

    /**
     * No page count is set on the document info, since the file is passed through unchanged.
     */
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {

        /**
         * Check if process has been cancelled by user.
         */
        if (cancellationSignal.isCanceled) {
            // The system expects exactly one callback per layout request, so return right after
            // reporting cancellation.
            callback.onLayoutCancelled()
            return
        }

        /**
         * Build document description and inform the system that layout is done.
         */
        PrintDocumentInfo.Builder(fileName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()
            .let { info: PrintDocumentInfo ->
                /**
                 * Pass whether the layout changed, i.e. whether the supplied newAttributes differ from the old ones.
                 */
                callback.onLayoutFinished(info, newAttributes != oldAttributes)
            }
    }

    /**
     * A FileNotFoundException from opening the file gets its own message; any other failure during
     * the copy gets the generic one.
     */
    override fun onWrite(
        pages: Array<PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        // The PDF is already laid out, so the requested page ranges are ignored and the whole file
        // is copied.
        try {
            /**
             * Open an input stream from the file and copy the content to an output stream to the client.
             * Only the input stream is closed; the destination descriptor belongs to the print framework.
             */
            FileInputStream(file).use { fis ->
                fis.copyTo(FileOutputStream(destination.fileDescriptor))
            }

            /**
             * Inform system writing is complete.
             */
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))

        } catch (e: FileNotFoundException) {
            /**
             * Something went wrong.
             */
            callback.onWriteFailed(context.getString(R.string.message_pdf_print_file_not_found_error))
        } catch (e: Exception) {
            /**
             * Something went wrong.
             */
            callback.onWriteFailed(context.getString(R.string.message_pdf_print_generic_error))
        }
    }
}
