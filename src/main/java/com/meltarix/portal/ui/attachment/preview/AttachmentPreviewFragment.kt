package com.meltarix.portal.ui.attachment.preview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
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
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.mail.databinding.FragmentAttachmentPreviewBinding
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory
import com.meltarix.portal.ui.maildetails.FolderManagerOpener
import de.web.mobile.android.mail.R
import timber.log.Timber
import javax.inject.Inject

/**
 * One page of the attachment gallery: the image of an attachment, or, for other files, its name
 * and a button that opens it in another app; the menu shares it or saves it to the cloud.
 */
class AttachmentPreviewFragment : Fragment() {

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

    private lateinit var viewModel: AttachmentPreviewViewModel
    private var binding: FragmentAttachmentPreviewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(this, viewModelFactory)[AttachmentPreviewViewModel::class.java]
        viewModel.attachment = requireNotNull(requireArguments().getParcelable(ATTACHMENT)) { "An attachment is required" }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAttachmentPreviewBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.attachmentUnsupportedTextview.text = viewModel.attachment.name
        binding.attachmentUnsupportedButton.setOnClickListener { viewModel.openAttachment() }

        if (viewModel.hasThumbnailImage()) {
            showImage()
            viewModel.getAttachmentThumbnailUri(requireArguments().getBoolean(IS_MAIL_ENCRYPTED))
        } else {
            showFileInfo()
        }
        observeViewModel()
    }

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
        viewModel.attachmentSaveToCloudEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                SmartDriveActivityHelper.startSmartDriveActivityInInsertMode(
                    this, it.smartDriveCredentials, it.attachmentName, it.attachmentId, it.attachmentUri
                )
            }
        }
    }

    private fun handleAttachmentEvent(event: AttachmentEvent) {
        val intent = when (event) {
            is AttachmentOpenEvent -> Intent(Intent.ACTION_VIEW).setDataAndType(event.uri, event.contentType)
            is AttachmentShareEvent -> Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType(event.contentType).putExtra(Intent.EXTRA_STREAM, event.uri),
                event.filename
            )
            else -> return
        }.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app for %s", viewModel.getContentType())
            Toast.makeText(requireContext(), R.string.no_application_found, Toast.LENGTH_LONG).show()
        }
    }

    private fun showImage() {
        binding?.apply {
            attachmentPreviewImageView.visibility = View.VISIBLE
            attachmentPreviewImageNoThumb.visibility = View.GONE
        }
    }

    private fun showFileInfo() {
        binding?.apply {
            attachmentPreviewImageView.visibility = View.GONE
            attachmentPreviewImageNoThumb.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.attachment_preview_options, menu)
        val saveToCloudTitle = requireArguments().getString(SAVE_TO_CLOUD_TITLE)
        val saveToCloud = menu.findItem(R.id.attachment_preview_save_to_cloud)
        saveToCloud.isVisible = saveToCloudTitle != null
        saveToCloudTitle?.let { saveToCloud.title = it }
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
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ATTACHMENT = "AttachmentPreviewFragment.Attachment"
        private const val SAVE_TO_CLOUD_TITLE = "AttachmentPreviewFragment.SaveToCloudTitle"
        private const val IS_MAIL_ENCRYPTED = "AttachmentPreviewFragment.IsMailEncrypted"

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
