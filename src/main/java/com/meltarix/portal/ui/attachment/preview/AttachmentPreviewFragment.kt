/*
 * onCreate injects the fields, builds the view model through the injected factory and hands it the
 * attachment taken from the arguments. onViewCreated then picks one display: a thumbnail image, a
 * PDF download into the PDF view, or file info with an open button. After that it subscribes to
 * the view model's LiveData. Results come back through observers. A loaded PDF sets pdfFile and
 * refreshes the menu so that print appears. A password error opens a child dialog whose answer,
 * through PdfPasswordEntered, sets the password and restarts the download. binding exists only
 * between onCreateView and onDestroyView.
 */
package com.meltarix.portal.ui.attachment.preview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.cloud.SmartDriveActivityHelper
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.mail.databinding.FragmentAttachmentPreviewBinding
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory
import com.meltarix.portal.ui.attachment.preview.print.PdfDocumentAdapter
import com.meltarix.portal.ui.maildetails.FolderManagerOpener
import com.shockwave.pdfium.PdfPasswordException
import de.web.mobile.android.mail.R
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * One page of the attachment gallery: the image of an attachment, a PDF (or a file that the office
 * viewer turns into one) in the PDF view, or, for other files, its name and a button that opens it
 * in another app; the menu shares it, saves it to the device or the cloud, and prints a shown PDF.
 */
class AttachmentPreviewFragment : Fragment(), PdfPasswordEntered {

    /**
     * Filled by the injection call in onCreate; reading any of these before it throws.
     */
    @Inject
    lateinit var commandFactory: CommandFactory

    @Inject
    lateinit var viewModelFactory: AttachmentViewModelFactory

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var crashManager: CrashManager

    @Inject
    lateinit var folderManagerOpener: FolderManagerOpener

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives the view; its
     * attachment is set again on every onCreate.
     */
    private lateinit var viewModel: AttachmentPreviewViewModel
    /**
     * Null outside the view's lifetime; every later use goes through ?. or an early return, so a
     * callback that arrives after the view is gone changes nothing.
     */
    private var binding: FragmentAttachmentPreviewBinding? = null
    /**
     * Set only in the PDF view's onLoad callback; when non-null it makes the print item visible
     * and is the file printed.
     */
    private var pdfFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before the view model line, since viewModelFactory is lateinit and is set by
        // this call.
        ComponentProvider.getApplicationComponent().inject(this)
        // Without this, the menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this, viewModelFactory)[AttachmentPreviewViewModel::class.java]
        // requireArguments throws if no arguments were set, and requireNotNull throws with this
        // message if the key is absent; newInstance always puts the attachment.
        viewModel.attachment = requireNotNull(requireArguments().getParcelable(ATTACHMENT)) { "An attachment is required" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAttachmentPreviewBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guard for the nullable field; onCreateView has just set it, so normally this does not
        // return.
        val binding = binding ?: return
        binding.attachmentUnsupportedTextview.text = viewModel.attachment.name
        // The same action as the menu's open item.
        binding.attachmentUnsupportedButton.setOnClickListener { viewModel.openAttachment() }

        // Checked in order: a thumbnail wins, then the feature-gated PDF preview, otherwise file
        // info.
        if (viewModel.hasThumbnailImage()) {
            showImage()
            // The encryption flag comes from the arguments; the resulting uri arrives through the
            // attachmentThumbnailUri observer.
            viewModel.getAttachmentThumbnailUri(requireArguments().getBoolean(IS_MAIL_ENCRYPTED))
        } else if (isPdfPreviewEnabled()) {
            // Stays visible until showPdf or showFileInfo hides it.
            binding.pdfDownloadProgress.visibility = View.VISIBLE
            // The view model picks a plain PDF download or a preview download by type; only the
            // pdfAttachmentDownloadedToCache observer calls showPdf.
            if (viewModel.isPdf()) viewModel.startPdfDownload() else viewModel.startPdfPreviewDownload()
        } else {
            showFileInfo()
        }
        // Registered after the first request; LiveData hands a new observer the latest value once
        // the view is started, so a result posted earlier still arrives.
        observeViewModel()
    }

    /** A PDF is previewed where the config allows PDF previews, another file type the office viewer supports where it allows attachment previews. */
    private fun isPdfPreviewEnabled(): Boolean = viewModel.isPdfPreviewSupported() &&
        featureManager.isFeatureEnabled(if (viewModel.isPdf()) FeatureEnum.PDF_ATTACHMENT_PREVIEW else FeatureEnum.ATTACHMENT_PREVIEW)

    /**
     * All observers are tied to viewLifecycleOwner and are removed with the view. The thumbnail
     * uri is plain state, so a recreated view shows it again. The other streams are read through
     * getContentIfNotHandled.
     */
    private fun observeViewModel() {
        viewModel.attachmentThumbnailUri.observe(viewLifecycleOwner) { uri ->
            binding?.attachmentPreviewImageView?.setImageURI(uri)
        }
        viewModel.showFallbackIconLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showFileInfo() }
        }
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        }
        viewModel.attachmentUserEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { handleAttachmentEvent(it) }
        }
        viewModel.pdfAttachmentDownloadedToCache.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showPdf(it) }
        }
        viewModel.attachmentDownloadSuccess.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // The event supplies both the string resource and the file name put into it.
                Toast.makeText(requireContext(), getString(it.stringResourceId, it.filename), Toast.LENGTH_LONG).show()
            }
        }
        viewModel.attachmentSaveToCloudEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // This fragment is passed as the caller, along with the credentials and attachment
                // data from the event.
                SmartDriveActivityHelper.startSmartDriveActivityInInsertMode(
                    this, it.smartDriveCredentials, it.attachmentName, it.attachmentId, it.attachmentUri
                )
            }
        }
    }

    /**
     * Open gives ACTION_VIEW with uri and type. Share gives a chooser titled with the file name,
     * wrapping ACTION_SEND with the uri as EXTRA_STREAM. Any other event type returns without
     * doing anything. The read-uri flag goes on the resulting intent in both cases.
     */
    private fun handleAttachmentEvent(event: AttachmentEvent) {
        val intent = when (event) {
            is AttachmentOpenEvent -> Intent(Intent.ACTION_VIEW).setDataAndType(event.uri, event.contentType)
            is AttachmentShareEvent -> Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType(event.contentType).putExtra(Intent.EXTRA_STREAM, event.uri),
                event.filename
            )
            else -> return
        }.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When no app handles the intent, it logs the content type and shows a toast instead of
        // crashing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app for %s", viewModel.getContentType())
            Toast.makeText(requireContext(), R.string.no_application_found, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Hides the progress, shows the PDF view and loads the file with the preview's password; the
     * menu is not refreshed until the load succeeds.
     */
    private fun showPdf(pdfPreview: PdfPreview) {
        val file = File(pdfPreview.filePath)
        binding?.apply {
            pdfDownloadProgress.visibility = View.GONE
            pdfView.visibility = View.VISIBLE
            pdfView.fromFile(file).password(pdfPreview.password)
                .onLoad {
                    // Recorded only after a successful load; invalidateOptionsMenu makes
                    // onPrepareOptionsMenu run again so that print appears.
                    pdfFile = file
                    activity?.invalidateOptionsMenu()
                }
                .onError { error ->
                    if (error is PdfPasswordException) {
                        // The dialog is a child of this fragment, which implements
                        // PdfPasswordEntered.
                        EnterPdfPasswordDialog.newInstance().show(childFragmentManager, EnterPdfPasswordDialog.TAG)
                    } else {
                        // Any other error logs, shows a toast and falls back to file info.
                        Timber.w(error, "Could not show the PDF of %s", viewModel.attachment.name)
                        Toast.makeText(requireContext(), R.string.message_pdf_could_not_get_loaded, Toast.LENGTH_LONG).show()
                        showFileInfo()
                    }
                }
                .load()
        }
    }

    override fun onPasswordEntered(password: String) {
        // The password is stored first, so the download started next can use it.
        viewModel.setPdfPassword(password)
        // Restarts the same download call onViewCreated uses for PDFs; a new result goes through
        // showPdf again.
        viewModel.startPdfDownload()
    }

    /**
     * Cancelling leaves file info and its open button visible.
     */
    override fun onPasswordCanceled() = showFileInfo()

    private fun showImage() {
        binding?.apply {
            attachmentPreviewImageView.visibility = View.VISIBLE
            attachmentPreviewImageNoThumb.visibility = View.GONE
        }
    }

    /**
     * Hides the image, PDF view and progress together, so calling it again changes nothing.
     */
    private fun showFileInfo() {
        binding?.apply {
            attachmentPreviewImageView.visibility = View.GONE
            pdfView.visibility = View.GONE
            pdfDownloadProgress.visibility = View.GONE
            attachmentPreviewImageNoThumb.visibility = View.VISIBLE
        }
    }

    /**
     * The save-to-cloud item shows only when a title was passed, and that title replaces the one
     * from the menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.attachment_preview_options, menu)
        val saveToCloudTitle = requireArguments().getString(SAVE_TO_CLOUD_TITLE)
        val saveToCloud = menu.findItem(R.id.attachment_preview_save_to_cloud)
        saveToCloud.isVisible = saveToCloudTitle != null
        saveToCloudTitle?.let { saveToCloud.title = it }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Print is hidden until a PDF has loaded in the view.
        menu.findItem(R.id.attachment_preview_print).isVisible = pdfFile != null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.attachment_preview_share -> {
            viewModel.shareAttachment()
            true
        }
        R.id.attachment_preview_open -> {
            viewModel.openAttachment()
            true
        }
        R.id.attachment_preview_save_to_cloud -> {
            viewModel.saveOnSmartDrive()
            true
        }
        R.id.attachment_preview_save_to_device -> {
            viewModel.startAttachmentDownloadCommand()
            true
        }
        // With a loaded PDF, it prints through PrintManager, using the attachment name for the job
        // and the document, and null for default attributes. Without one it does nothing but still
        // reports the item as handled.
        R.id.attachment_preview_print -> {
            pdfFile?.let { file ->
                val name = viewModel.attachment.name
                (requireContext().getSystemService(Context.PRINT_SERVICE) as PrintManager)
                    .print(name, PdfDocumentAdapter(file, requireContext(), name), null)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Cleared before super, so observers or PDF callbacks that fire during teardown find no
     * binding.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Argument keys are prefixed with the class name to avoid clashes in the bundle.
     */
    companion object {
        private const val ATTACHMENT = "AttachmentPreviewFragment.Attachment"
        private const val SAVE_TO_CLOUD_TITLE = "AttachmentPreviewFragment.SaveToCloudTitle"
        private const val IS_MAIL_ENCRYPTED = "AttachmentPreviewFragment.IsMailEncrypted"

        /**
         * A null saveToCloudTitle hides the cloud item; the attachment has to be Parcelable, since
         * it is read back with getParcelable.
         */
        @JvmStatic
        fun newInstance(attachment: Attachment, saveToCloudTitle: String?, isMailEncrypted: Boolean): AttachmentPreviewFragment =
            AttachmentPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ATTACHMENT, attachment)
                    putString(SAVE_TO_CLOUD_TITLE, saveToCloudTitle)
                    putBoolean(IS_MAIL_ENCRYPTED, isMailEncrypted)
                }
            }
    }
}
