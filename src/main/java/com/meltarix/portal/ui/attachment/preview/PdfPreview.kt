/*
 * Path of a PDF file to preview, plus an optional password that defaults to null.
 */
package com.meltarix.portal.ui.attachment.preview

data class PdfPreview(val filePath: String, val password: String? = null)
