/*
 * Loads a mail's attachments on a background dispatcher and publishes them through
 * attachmentsLiveData, which the gallery observes. setMailId must be called before either load,
 * because both read selectedMailId. Every failure path posts an empty list rather than an error,
 * so observers treat empty as failure. The dispatcher and the Base64 wrapper can be replaced
 * through the constructor.
 */
package com.meltarix.portal.ui.attachment.preview

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient
import com.meltarix.portal.ui.attachment.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class AttachmentGalleryViewModel(
    private val attachmentProviderClient: AttachmentProviderClient,
    private val preferences: Preferences,
    private val base64Wrapper: Base64Wrapper = Base64Wrapper(),
    private val backgroundDispatcher: CoroutineContext = Dispatchers.IO) : ViewModel() {

    /**
     * Written with postValue from background coroutines; if several posts land before the main
     * thread runs, only the last one is delivered.
     */
    val attachmentsLiveData: MutableLiveData<List<Attachment>> = MutableLiveData()
    private var selectedMailId = -1L

    fun setMailId(id: Long) {
        selectedMailId = id
    }

    fun loadAttachments() {
        viewModelScope.launch(backgroundDispatcher) {
            try {
                val attachments = attachmentProviderClient.getAllNonInlineAttachmentsToView(selectedMailId)
                attachmentsLiveData.postValue(attachments)
            } catch (e: Exception) {
                Timber.e(e, "Couldn't load attachments to view")
                attachmentsLiveData.postValue(emptyList())
            }
        }
    }

    fun loadAttachment(attachmentCid: String) {
        viewModelScope.launch(backgroundDispatcher) {
            try {
                // The cid arrives as URL-safe Base64; after decoding, everything up to and
                // including the first "cid:" is dropped. For example, decoded text "cid:abc" gives
                // "abc", and text without "cid:" is kept whole.
                val cid = base64Wrapper.decode(attachmentCid, Base64.URL_SAFE).substringAfter("cid:")
                val attachment = attachmentProviderClient.getAttachmentByCid(selectedMailId, cid)

                // A missing match posts an empty list, the same as a failure.
                if (attachment != null) {
                    attachmentsLiveData.postValue(listOf(attachment))
                } else {
                    attachmentsLiveData.postValue(listOf())
                }
            } catch (e: Exception) {
                Timber.e(e, "Couldn't load attachments for cid %s", attachmentCid)
                attachmentsLiveData.postValue(emptyList())
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, which for the gallery is the main thread.
     */
    fun getAccount(accountId: Long): Account? = preferences.getAccount(accountId)
}
