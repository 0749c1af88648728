/*
 * Turns a batch of inbox ad responses into InboxAdData rows, fetching each HTML body through
 * smAdiCommunicator unless the ad type is CHROMETAB or EMAIL_NEWS. convertInboxAdResponses walks
 * the input in order. A response with non-empty contentUrl, sender and subject becomes one row
 * through convertInboxAdResponse. A GOOGLE response with a contentUrl also adds its usable
 * fallback and a placeholder row through convertProgrammaticInboxAdResponse and extractFallback.
 * Absent fields become empty strings, empty collections or zero, and fallback rows are marked
 * hidden.
 */
package com.meltarix.portal.ads.inboxad

import com.meltarix.portal.model.MessageType
import okhttp3.internal.toImmutableList

/**
 * Converts [InboxAdResponse]s, including Google type inbox ad responses, into [InboxAdData]
 *
 */
class InboxAdResponseConverter(private val smAdiCommunicator: SmAdiCommunicator) {

    /**
     * Takes a list of [InboxAdResponse] coming from [SmAdiCommunicator] and converts to their respective [InboxAdData]
     * representation.
     */
    fun convertInboxAdResponses(inboxAdResponses: List<InboxAdResponse>, accountUuid: String): List<InboxAdData> {
        val adDataList = mutableListOf<InboxAdData>()
        inboxAdResponses.forEach {
            // isInvalidInboxAd already rejects a null or empty contentUrl, and the explicit null
            // check lets contentUrl pass as a non-null String to the download below. Every
            // response that gets past here must have a position, which is read with !!.
            if (!it.isInvalidInboxAd() && it.contentUrl != null) {
                val result = when {
                    // External types are opened from their URL, so no body is downloaded and
                    // htmlContent stays empty.
                    it.isExternalInboxAd() -> {
                        convertInboxAdResponse(inboxAdResponse = it,
                                accountUuid = accountUuid,
                                htmlContent = "",
                                isFallback = false,
                                position = it.position!!)
                    }
                    else -> {
                        val downloadInboxAdHtmlBody = smAdiCommunicator.downloadInboxAdHtmlBody(it.contentUrl)
                        convertInboxAdResponse(inboxAdResponse = it,
                                accountUuid = accountUuid,
                                htmlContent = downloadInboxAdHtmlBody,
                                isFallback = false,
                                position = it.position!!)
                    }
                }
                adDataList.add(result)
            }
            //valid google IBA so convert
            if (it.isValidGoogleIBA()) {
                // This is a separate check, not an else: a GOOGLE response that also has sender
                // and subject yields its own row followed by the fallback and placeholder rows,
                // while one lacking them yields only the latter.
                adDataList.addAll(convertProgrammaticInboxAdResponse(it, accountUuid))
            }
        }
        return adDataList
    }

    // for each contents of list call this method to convert to InboxAdData
    private fun convertInboxAdResponse(inboxAdResponse: InboxAdResponse, accountUuid: String, htmlContent: String,
                                       isFallback: Boolean, position: Int): InboxAdData {
        // Missing text fields become "", targeting an empty map, display URLs an empty list and
        // expiresAt 0. The position argument is used only when the response has none: a fallback
        // with a null position under a parent at position 3 gets position 3. isHidden copies
        // isFallback, so fallback rows start hidden.
        return with(inboxAdResponse) {
            InboxAdData(
                    position = this.position ?: position,
                    sender = sender ?: "",
                    subject = subject ?: "",
                    preview = preview ?: "",
                    promotext = promotext ?: "",
                    type = MessageType.fromInboxAdResponse(type),
                    contentUrl = contentUrl ?: "",
                    optoutUrl = optoutUrl ?: "",
                    targeting = targeting ?: mapOf(),
                    expiresAt = expiresAt?.time ?: 0,
                    iconUrl = icons?.highUri ?: "",
                    avatarIconUri = icons?.avatarIconUri ?: "",
                    deleteTrackingUrl = tracking?.deleteUrl ?: "",
                    displayTrackingUrl = tracking?.displayUrls ?: listOf(),
                    clickTrackingUrl = tracking?.clickUrl ?: "",
                    htmlContent = htmlContent,
                    isRead = false,
                    isDeleted = false,
                    accountUuid = accountUuid,
                    isFallback = isFallback,
                    isHidden = isFallback
            )
        }
    }

    /**
     * For google type inbox ad responses, the converted fallback (if any) comes first, followed by the
     * google placeholder ad
     */
    private fun convertProgrammaticInboxAdResponse(inboxAdResponse: InboxAdResponse, accountUuid: String): List<InboxAdData> {
        val adDataList = mutableListOf<InboxAdData>()
        // first extract the fallback to be the first item in the list
        val fallbackData = extractFallback(inboxAdResponse, accountUuid)
        fallbackData?.let { adDataList.add(it) }
        val position = inboxAdResponse.position!!
        val adType = MessageType.fromInboxAdResponse(inboxAdResponse.type)
        // The placeholder keeps the response's URLs, targeting, expiry and tracking, but fills
        // sender, subject, preview, promotext and both icon fields with GOOGLE_PLACEHOLDER, and
        // has no HTML body.
        val data = InboxAdData(
                position = position,
                sender = GOOGLE_PLACEHOLDER,
                subject = GOOGLE_PLACEHOLDER,
                preview = GOOGLE_PLACEHOLDER,
                promotext = GOOGLE_PLACEHOLDER,
                type = adType,
                contentUrl = inboxAdResponse.contentUrl ?: "",
                optoutUrl = inboxAdResponse.optoutUrl ?: "",
                targeting = inboxAdResponse.targeting ?: mapOf(),
                expiresAt = inboxAdResponse.expiresAt?.time ?: 0,
                iconUrl = GOOGLE_PLACEHOLDER,
                avatarIconUri = GOOGLE_PLACEHOLDER,
                deleteTrackingUrl = inboxAdResponse.tracking?.deleteUrl ?: "",
                displayTrackingUrl = inboxAdResponse.tracking?.displayUrls ?: listOf(),
                clickTrackingUrl = inboxAdResponse.tracking?.clickUrl ?: "",
                htmlContent = "",
                isRead = false,
                isDeleted = false,
                accountUuid = accountUuid,
                isFallback = false
        )
        adDataList.add(data)
        return adDataList.toImmutableList()
    }

    private fun extractFallback(inboxAdResponse: InboxAdResponse, accountUuid: String): InboxAdData? {
        val fallbackInboxAdResponse = inboxAdResponse.fallback
        // A fallback missing contentUrl, sender or subject is dropped, leaving only the
        // placeholder row.
        if (fallbackInboxAdResponse == null || fallbackInboxAdResponse.isInvalidInboxAd()) {
            return null
        }
        // The parent's position is handed down as the default for a fallback without its own.
        val position = inboxAdResponse.position!!
        return when {
            fallbackInboxAdResponse.isExternalInboxAd() -> {
                convertInboxAdResponse(fallbackInboxAdResponse,
                        accountUuid,
                        htmlContent = "",
                        isFallback = true,
                        position = position)
            }
            // This branch makes contentUrl non-null for the download call in the else branch.
            fallbackInboxAdResponse.contentUrl == null -> {
                // cannot continue without a content URL
                null
            }
            else -> {
                val contentHtml = smAdiCommunicator.downloadInboxAdHtmlBody(fallbackInboxAdResponse.contentUrl)
                convertInboxAdResponse(fallbackInboxAdResponse,
                        accountUuid,
                        htmlContent = contentHtml,
                        isFallback = true,
                        position = position)
            }
        }
    }

    companion object {
        private const val GOOGLE_PLACEHOLDER = "Google"

        /**
         * An ad needs a non-empty contentUrl, sender and subject to become a row of its own.
         */
        fun InboxAdResponse.isInvalidInboxAd(): Boolean {
            return contentUrl.isNullOrEmpty()
                    || sender.isNullOrEmpty()
                    || subject.isNullOrEmpty()
        }

        /**
         * Unlike isInvalidInboxAd, this ignores sender and subject, so a GOOGLE ad with only a
         * contentUrl still produces placeholder rows.
         */
        fun InboxAdResponse.isValidGoogleIBA(): Boolean {
            return !contentUrl.isNullOrEmpty() && MessageType.GOOGLE == MessageType.fromInboxAdResponse(this.type)
        }

        fun InboxAdResponse.isExternalInboxAd(): Boolean {
            val adType = MessageType.fromInboxAdResponse(this.type)
            return listOf(MessageType.CHROMETAB, MessageType.EMAIL_NEWS).contains(adType)
        }
    }
}
