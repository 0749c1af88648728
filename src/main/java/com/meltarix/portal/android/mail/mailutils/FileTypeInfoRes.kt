/*
 * Sorts an attachment into a display category and picks a type label, a theme-resolved icon and a
 * mini icon attribute for it. The category comes from the MIME type prefix, plus the lowercased
 * file name suffix for application and text types. The init block runs once and tests the
 * predicates in a fixed order, so the first match wins and earlier checks shadow later ones.
 * getFileTypeAndSizeText later combines the chosen label with a formatted size.
 */
package com.meltarix.portal.android.mail.mailutils

import android.content.Context
import android.text.format.Formatter
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Locale

/**
 * Contains information about a file. In particular, the file info related [iconRes],
 * the dependent [iconMiniAttrRes] and a [typeRes].
 */
class FileTypeInfoRes(context: Context, private val mimeType: String, fileName: String) {

    /**
     * Delegated properties run their delegate's getter only when read, and init reads just the one
     * that matches the category.
     */
    private val composeAttachmentFileImageDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileImageDrawable
    )
    private val composeAttachmentFileVideoDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileVideoDrawable
    )
    private val composeAttachmentFileTextDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileTextDrawable
    )
    private val composeAttachmentFilePdfDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFilePdfDrawable
    )
    private val composeAttachmentFileAudioDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileAudioDrawable
    )
    private val composeAttachmentFileZipDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileZipDrawable
    )
    private val composeAttachmentFileCalcDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileCalcDrawable
    )
    private val composeAttachmentFilePptDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFilePptDrawable
    )
    private val composeAttachmentFileHtmlDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileHtmlDrawable
    )
    private val composeAttachmentFileExeDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileExeDrawable
    )
    private val composeAttachmentFileApkDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileApkDrawable
    )
    private val composeAttachmentFileDefaultDrawable by context.lazyResolveAttributeRes(
        R.attr.composeAttachmentFileDefaultDrawable
    )
    /**
     * Mini icons are kept as raw attribute ids, not resolved values, so whoever reads
     * iconMiniAttrRes must resolve it against a theme.
     */
    private val composeAttachmentFileImageMiniDrawable = R.attr.composeAttachmentFileImageMiniDrawable
    private val composeAttachmentFileVideoMiniDrawable = R.attr.composeAttachmentFileVideoMiniDrawable
    private val composeAttachmentFileTextMiniDrawable = R.attr.composeAttachmentFileTextMiniDrawable
    private val composeAttachmentFilePdfMiniDrawable = R.attr.composeAttachmentFilePdfMiniDrawable
    private val composeAttachmentFileAudioMiniDrawable = R.attr.composeAttachmentFileAudioMiniDrawable
    private val composeAttachmentFileZipMiniDrawable = R.attr.composeAttachmentFileZipMiniDrawable
    private val composeAttachmentFileCalcMiniDrawable = R.attr.composeAttachmentFileCalcMiniDrawable
    private val composeAttachmentFilePptMiniDrawable = R.attr.composeAttachmentFilePptMiniDrawable
    private val composeAttachmentFileHtmlMiniDrawable = R.attr.composeAttachmentFileHtmlMiniDrawable
    private val composeAttachmentFileExeMiniDrawable = R.attr.composeAttachmentFileExeMiniDrawable
    private val composeAttachmentFileApkMiniDrawable = R.attr.composeAttachmentFileApkMiniDrawable
    private val composeAttachmentFileDefaultMiniDrawable = R.attr.composeAttachmentFileDefaultMiniDrawable

    /**
     * Must stay above init, because property initializers and init blocks run in declaration order
     * and the predicates read this value. Lowercasing with a fixed locale lets case-sensitive
     * suffix checks match names like "REPORT.PDF" whatever the device locale.
     */
    private val fileNameLowerCase = fileName.lowercase(Locale.US)
    @StringRes
    val typeRes: Int
    @DrawableRes
    val iconRes: Int
    @AttrRes
    val iconMiniAttrRes: Int
    /**
     * True for every category except the fallback one, as set at the end of init.
     */
    val isKnownFormat: Boolean

    init {
        // Order matters, e.g. "image/png" named "x.docx" is an image and never reaches isText.
        // "text/html" with "page.html" fails isText, because the html suffix is excluded there,
        // and then matches isHtml. The mimeType itself is not lowercased, so "Image/png" would not
        // count as an image.
        when {
            isImage() -> {
                typeRes = R.string.compose_attachment_file_type_image
                iconRes = composeAttachmentFileImageDrawable
                iconMiniAttrRes = composeAttachmentFileImageMiniDrawable
            }
            isVideo() -> {
                typeRes = R.string.compose_attachment_file_type_video
                iconRes = composeAttachmentFileVideoDrawable
                iconMiniAttrRes = composeAttachmentFileVideoMiniDrawable
            }
            isText() -> {
                typeRes = R.string.compose_attachment_file_type_text
                iconRes = composeAttachmentFileTextDrawable
                iconMiniAttrRes = composeAttachmentFileTextMiniDrawable
            }
            isPdf() -> {
                typeRes = R.string.compose_attachment_file_type_pdf
                iconRes = composeAttachmentFilePdfDrawable
                iconMiniAttrRes = composeAttachmentFilePdfMiniDrawable
            }
            isAudio() -> {
                typeRes = R.string.compose_attachment_file_type_audio
                iconRes = composeAttachmentFileAudioDrawable
                iconMiniAttrRes = composeAttachmentFileAudioMiniDrawable
            }
            isZip() -> {
                typeRes = R.string.compose_attachment_file_type_zip
                iconRes = composeAttachmentFileZipDrawable
                iconMiniAttrRes = composeAttachmentFileZipMiniDrawable
            }
            isCalc() -> {
                typeRes = R.string.compose_attachment_file_type_spreadsheet
                iconRes = composeAttachmentFileCalcDrawable
                iconMiniAttrRes = composeAttachmentFileCalcMiniDrawable
            }
            isPpt() -> {
                typeRes = R.string.compose_attachment_file_type_ppt
                iconRes = composeAttachmentFilePptDrawable
                iconMiniAttrRes = composeAttachmentFilePptMiniDrawable
            }
            isHtml() -> {
                typeRes = R.string.compose_attachment_file_type_html
                iconRes = composeAttachmentFileHtmlDrawable
                iconMiniAttrRes = composeAttachmentFileHtmlMiniDrawable
            }
            isExe() -> {
                typeRes = R.string.compose_attachment_file_type_exe
                iconRes = composeAttachmentFileExeDrawable
                iconMiniAttrRes = composeAttachmentFileExeMiniDrawable
            }
            isApk() -> {
                typeRes = R.string.compose_attachment_file_type_apk
                iconRes = composeAttachmentFileApkDrawable
                iconMiniAttrRes = composeAttachmentFileApkMiniDrawable
            }
            else -> {
                typeRes = R.string.compose_attachment_file_type_unknown
                iconRes = composeAttachmentFileDefaultDrawable
                iconMiniAttrRes = composeAttachmentFileDefaultMiniDrawable
            }
        }

        // Works only while the unknown string resource is assigned solely in the else branch.
        isKnownFormat = typeRes != R.string.compose_attachment_file_type_unknown
    }

    /**
     * Formats file size together with file type.
     *
     * @param context required for string formatting
     * @param sizeInByes file size in bytes, may be null, in that case 0 is assumed
     * @return text with file type and file size, in the format "<type>, <size>"
     */
    fun getFileTypeAndSizeText(context: Context, sizeInByes: Long?): String {
        // A null size is shown as zero bytes, and the platform formatter produces a short,
        // rounded, locale-aware value.
        val formattedSize = Formatter.formatShortFileSize(context, sizeInByes ?: 0L)
        // The label and size are always joined with a fixed ", " separator, and the label is
        // looked up through the context passed in.
        return String.format("%s, %s", context.getString(typeRes), formattedSize)
    }

    private fun isImage(): Boolean = mimeType.startsWith("image")

    private fun isVideo(): Boolean = mimeType.startsWith("video")

    private fun isAudio(): Boolean = mimeType.startsWith("audio")

    private fun isText(): Boolean =
        mimeType.startsWith("text") && !isApplicationHtml(fileNameLowerCase) ||
            mimeType.startsWith("application") && isApplicationText(fileNameLowerCase)

    /**
     * Both the prefix and the suffix are needed, so "application/pdf" named "scan" without an
     * extension ends up unknown.
     */
    private fun isPdf(): Boolean =
        mimeType.startsWith("application") && isApplicationPdf(fileNameLowerCase)

    private fun isZip(): Boolean =
        mimeType.startsWith("application") && isApplicationZip(fileNameLowerCase)

    /**
     * Runs after isZip and isText, but these suffix sets do not overlap, so order does not change
     * the result here.
     */
    private fun isCalc(): Boolean =
        mimeType.startsWith("application") && isApplicationSpreadsheet(fileNameLowerCase)

    /**
     * Includes ".key", so any application type with that suffix is shown as a presentation.
     */
    private fun isPpt(): Boolean =
        mimeType.startsWith("application") && isApplicationPpt(fileNameLowerCase)

    /**
     * Only text types count, so "application/xhtml" with "a.html" matches none of the earlier
     * checks and falls through to unknown.
     */
    private fun isHtml(): Boolean =
        mimeType.startsWith("text") && isApplicationHtml(fileNameLowerCase)

    /**
     * The three suffixes get one executable category regardless of platform.
     */
    private fun isExe(): Boolean =
        mimeType.startsWith("application") && isApplicationExecutable(fileNameLowerCase)

    /**
     * Checked last before the fallback, and reached only by application types whose names end in
     * ".apk".
     */
    private fun isApk(): Boolean =
        mimeType.startsWith("application") && isApplicationApk(fileNameLowerCase)

    /**
     * endsWith compares the whole suffix, so ".doc" does not match "file.docx"; both are listed
     * for that reason.
     */
    private fun isApplicationText(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".stw",
                ".sxw",
                ".sxg",
                ".kwd",
                ".doc",
                ".docm",
                ".dotx",
                ".dotm",
                ".docx",
                ".odt",
                ".odm",
                ".ott",
                ".pages"
            )
        )

    /**
     * Plain endsWith is used here because there is only one suffix.
     */
    private fun isApplicationPdf(fileName: String): Boolean =
        fileName.endsWith(".pdf")

    /**
     * ".bz" does not match "a.bz2", so both entries are needed.
     */
    private fun isApplicationZip(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".zip",
                ".7z",
                ".rar",
                ".bz",
                ".bz2"
            )
        )

    /**
     * Covers both binary and XML spreadsheet variants, each listed separately because suffix
     * matching is exact.
     */
    private fun isApplicationSpreadsheet(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".xls",
                ".xlsx",
                ".xlam",
                ".xlsb",
                ".xltm",
                ".xlsm",
                ".xltx",
                ".sxc",
                ".stc",
                ".ods",
                ".ots",
                ".numbers"
            )
        )

    /**
     * Exact suffix matching again applies, so ".ppt" and ".pptx" each need an entry.
     */
    private fun isApplicationPpt(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".ppt",
                ".pptx",
                ".sldx",
                ".ppsx",
                ".potx",
                ".ppam",
                ".sldm",
                ".pptm",
                ".ppsm",
                ".otp",
                ".odp",
                ".sxi",
                ".sti",
                ".key"
            )
        )

    /**
     * Shared by isText, which uses it to exclude these names, and by isHtml, which uses it to
     * include them, so editing the list moves files between the two categories.
     */
    private fun isApplicationHtml(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".html",
                ".htm",
                ".chm"
            )
        )

    /**
     * Matched against the already lowercased name, so the default case-sensitive endsWithAnyOf is
     * enough.
     */
    private fun isApplicationExecutable(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".exe",
                ".dmg",
                ".ipa"
            )
        )

    /**
     * A one-element array kept in the same shape as the other suffix helpers.
     */
    private fun isApplicationApk(fileName: String): Boolean =
        fileName.endsWithAnyOf(
            arrayOf(
                ".apk"
            )
        )
}

/**
 * Returns true if this string ends with any of the given suffixes.
 */
fun String.endsWithAnyOf(suffixes: Array<String>, ignoreCase: Boolean = false): Boolean =
    suffixes.any { endsWith(it, ignoreCase) }
