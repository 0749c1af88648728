/*
 * Backs an attachment preview screen: it loads a thumbnail, opens or shares the downloaded file,
 * saves it to the device or to cloud storage, and downloads PDFs or PDF previews into the cache.
 * Every action reads the shared `attachment` property, which the caller must assign first. Results
 * and failures are never returned; they are published as one-shot `Event` values on the LiveData
 * fields for the view to observe. Rx work is collected in one `CompositeDisposable` that is
 * disposed in `onCleared`, while the PDF preview runs as a coroutine in `viewModelScope`.
 */
package com.meltarix.portal.ui.attachment.preview

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.cloud.SmartDriveCredentials
import com.meltarix.portal.commands.NoNetworkCommandException
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.commands.mail.rest.AttachmentTypeNotSupportedException
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.attachment.AttachmentRepo
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator
import com.meltarix.portal.util.viewmodel.Event
import de.web.mobile.android.mail.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import timber.log.Timber

class AttachmentPreviewViewModel(private val commandFactory: CommandFactory,
                                 private val tokenizedAttachmentUriCreator: TokenizedAttachmentUriCreator,
                                 private val connectivityManagerWrapper: ConnectivityManagerWrapper,
                                 private val attachmentRepo: AttachmentRepo) : ViewModel() {

    /**
     * Set only on success; when no thumbnail can be shown, `showFallbackIconLiveData` fires
     * instead and this keeps its old value.
     */
    val attachmentThumbnailUri = MutableLiveData<Uri>()
    /**
     * Carries either an open or a share event, chosen by the `share` flag in `downloadAttachment`.
     */
    val attachmentUserEvent = MutableLiveData<Event<AttachmentEvent>>()
    val attachmentDownloadSuccess = MutableLiveData<Event<AttachmentStatusWrapper>>()
    val attachmentSaveToCloudEvent = MutableLiveData<Event<AttachmentSaveToCloudEvent>>()

    /**
     * Holds string resource ids, so the view resolves the text itself.
     */
    val errorMessageLiveData = MutableLiveData<Event<Int>>()

    /**
     * The payload is an empty `Any()`; only the fact that an event arrived matters.
     */
    val showFallbackIconLiveData = MutableLiveData<Event<Any>>()
    val pdfAttachmentDownloadedToCache = MutableLiveData<Event<PdfPreview>>()

    /**
     * Must be assigned before any method here runs; otherwise the first access throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var attachment: Attachment
    private val disposable = CompositeDisposable()
    /**
     * Stays null until `setPdfPassword` is called, and is read only by `startPdfDownload`.
     */
    private var pdfPassword: String? = null

    fun getAttachmentThumbnailUri(isEncryptedMail: Boolean = false) {
        // For encrypted mail with a local copy, the local Uri is shown directly with no network
        // request; encrypted mail without a local path falls through to the download.
        if (isEncryptedMail && attachment.attachmentLocalPathUri != null) {
            attachmentThumbnailUri.value = attachment.attachmentLocalPathUri
        } else {
            // The command may be null, so the call chain can yield a null `Disposable`; the
            // private `add` overload below drops it.
            disposable.add(commandFactory.createDownloadAttachmentThumbnailCommand(attachment, 1920, 1080)?.subscribe({
                // An empty Optional leaves the thumbnail unchanged and raises no event; `setValue`
                // requires the main thread, unlike the `postValue` calls in the error branch.
                it.ifPresent { value ->
                    attachmentThumbnailUri.setValue(value)
                }
            }, { error ->
                when {
                    error is AttachmentTypeNotSupportedException -> {
                        Timber.d(error, "Could not get thumbnail for attachment %s", attachment)
                        showFallbackIconLiveData.postValue(Event(Any()))
                    }
                    error is NoNetworkCommandException -> {
                        Timber.d(error, "Could not get thumbnail for attachment %s because of network issues", attachment)
                        showFallbackIconLiveData.postValue(Event(Any()))
                        errorMessageLiveData.postValue(Event(R.string.toast_no_connection))
                    }
                    else -> Timber.d(error, "No thumbnail available!")
                }
            }))
        }
    }

    fun openAttachment() = downloadAttachment(false)

    fun shareAttachment() = downloadAttachment(true)

    /**
     * Checks connectivity up front; when offline, no command is created and only the no-connection
     * message is posted.
     */
    private fun downloadAttachment(share: Boolean) {
        if (connectivityManagerWrapper.isConnectedToInternet) {
            attachment.action = 1
            disposable.add(commandFactory.createDownloadAttachmentCommand(attachment)?.subscribe({
                it.ifPresent { item ->
                    val attachmentUri = tokenizedAttachmentUriCreator.provideTokenizedUri(item)
                    attachmentUserEvent.value = when {
                        share -> Event(AttachmentShareEvent(attachmentUri, attachment.contentType, attachment.name))
                        else -> Event(AttachmentOpenEvent(attachmentUri, attachment.contentType))
                    }
                }
            }, { error: Throwable ->
                Timber.e(error, "Error downloading attachment")
            }))
        } else {
            errorMessageLiveData.postValue(Event(R.string.toast_no_connection))
        }
    }

    override fun onCleared() {
        // Cancels every pending Rx subscription, so late results are not posted after the
        // ViewModel is gone.
        disposable.dispose()
    }

    fun saveOnSmartDrive() {
        if (connectivityManagerWrapper.isConnectedToInternet) {
            attachment.action = 6
            // The upload is attempted only when this Uri string is neither null nor empty.
            if (!attachment.temporaryUriFactoryUri.isNullOrEmpty()) {
                val account = ComponentProvider.getApplicationComponent().preferences.getAccount(attachment.accountId)
                // If no account matches `accountId`, or `attachmentUri` is null, the method
                // returns without any event or error message.
                account?.run {
                    val userId = uuid
                    val accountName = androidAccount
                    val mobileContext = mobileContextEndpoint

                    val smartDriveCredentials = SmartDriveCredentials(userId, accountName, mobileContext)

                    attachment.attachmentUri?.let {
                        disposable.add(attachmentRepo.getSaveToCloudObservable(attachment.mailId, it, attachment.accountId)
                                .subscribeOn(Schedulers.io())
                                .subscribe({ uploadPath: String ->
                                    attachmentSaveToCloudEvent.postValue(Event(AttachmentSaveToCloudEvent(smartDriveCredentials, attachment.name, attachment.id, uploadPath)))
                                }, {
                                    handleErrorDuringRequestingCloudUploadUri(it)
                                }))
                    }
                }
            } else {
                Timber.w("Cannot upload attachment to SD, because attachment.androidStoreData is null or empty: %s", attachment.name)
                errorMessageLiveData.postValue(Event(R.string.tus_upload_error_cant_extract_temp_url))
            }
        } else {
            errorMessageLiveData.postValue(Event(R.string.toast_no_connection))
        }
    }

    private fun handleErrorDuringRequestingCloudUploadUri(throwable: Throwable) {
        Timber.e(throwable, "Error while uploading attachment to cloud")
        errorMessageLiveData.postValue(Event(R.string.tus_upload_error_transfer_general))
    }

    fun startAttachmentDownloadCommand() {
        if (connectivityManagerWrapper.isConnectedToInternet) {
            attachment.action = 3
            // Unlike `downloadAttachment`, this builds no tokenized Uri; the view receives the
            // repository's status wrapper.
            disposable.add(attachmentRepo.getSaveAttachmentOnDeviceObservable(attachment.attachmentId, attachment.accountId)
                    .subscribe({ attachmentStatusWrapper ->
                        Timber.d("success %s", attachmentStatusWrapper)
                        attachmentDownloadSuccess.postValue(Event(attachmentStatusWrapper))
                    }, { throwable ->
                        Timber.w(throwable, "could'nt download attachment")
                        errorMessageLiveData.postValue(Event(R.string.msgAttachmentsCouldNotBeLoaded))
                    }))
        } else {
            errorMessageLiveData.postValue(Event(R.string.toast_no_connection))
        }
    }

    /**
     * The member `add(Disposable)` does not accept a nullable argument, so calls that pass a
     * `Disposable?` resolve to this overload, which skips nulls.
     */
    private fun CompositeDisposable.add(disposable: Disposable?) {
        disposable?.let { add(it) }
    }

    fun hasThumbnailImage(): Boolean {
        // The check is a case-insensitive substring test, so both "image/png" and "IMAGE/JPEG"
        // return true.
        return attachment.contentType.contains("image", ignoreCase = true)
    }

    fun isPdf(): Boolean {
        return attachment.contentType.contains("pdf", ignoreCase = true)
    }

    fun getContentType(): String {
        return attachment.contentType
    }

    /**
     * A PDF content type is enough to return true. For any other type, the preview must be
     * supported for the file extension, and the account must exist and not be `isEue`.
     */
    fun isPdfPreviewSupported(): Boolean {
        if (isPdf()) {
            return true
        } else {
            // Takes the text after the last dot, so "report.v2.docx" yields "docx"; a name without
            // a dot yields the whole name.
            val attachmentExtension = attachment.name.substringAfterLast(".")
            if (attachmentRepo.isPreviewSupported(attachmentExtension)) {
                // A missing account makes the `?:` branch return false.
                ComponentProvider.getApplicationComponent().preferences.getAccount(attachment.accountId)?.let {
                    return !it.isEue
                } ?: return false

            } else {
                return false
            }
        }
    }

    /**
     * The password applies only to later `startPdfDownload` calls; `startPdfPreviewDownload` does
     * not pass it on.
     */
    fun setPdfPassword(password: String) {
        pdfPassword = password
    }

    fun startPdfPreviewDownload() {
        if (connectivityManagerWrapper.isConnectedToInternet) {
            // The coroutine is cancelled automatically when `viewModelScope` is cleared, which is
            // why `onCleared` does not handle it.
            viewModelScope.launch {
                // The repository call returns null on failure; that case posts an error and the
                // fallback icon, and does not throw.
                attachmentRepo.downloadAttachmentPdfPreview(attachment.id, attachment.accountId)?.let {
                    pdfAttachmentDownloadedToCache.postValue(Event(PdfPreview(it)))
                } ?: run {
                    errorMessageLiveData.postValue(Event(R.string.message_pdf_could_not_get_loaded))
                    showFallbackIconLiveData.postValue(Event(Any()))
                }
            }
        } else {
            showFallbackIconLiveData.postValue(Event(Any()))
            errorMessageLiveData.postValue(Event(R.string.toast_no_connection))
        }

    }

    fun startPdfDownload() {
        if (connectivityManagerWrapper.isConnectedToInternet) {
            attachment.action = 3
            disposable.add(attachmentRepo.getDownloadAttachmentToCacheFolderObservable(attachment.attachmentId, attachment.accountId)
                    .subscribe({ attachmentStatusWrapper ->
                        Timber.d("success %s", attachmentStatusWrapper)
                        // A success without a filename posts only the error message, unlike the
                        // error callback below, which also requests the fallback icon.
                        attachmentStatusWrapper.filename?.let {
                            pdfAttachmentDownloadedToCache.postValue(Event(PdfPreview(it, pdfPassword)))
                        } ?: run {
                            errorMessageLiveData.postValue(Event(R.string.msgAttachmentsCouldNotBeLoaded))
                        }
                    }, { throwable ->
                        Timber.w(throwable, "couldn't download attachment")
                        errorMessageLiveData.postValue(Event(R.string.msgAttachmentsCouldNotBeLoaded))
                        showFallbackIconLiveData.postValue(Event(Any()))

                    }))
        } else {
            showFallbackIconLiveData.postValue(Event(Any()))
            errorMessageLiveData.postValue(Event(R.string.toast_no_connection))
        }
    }
}
