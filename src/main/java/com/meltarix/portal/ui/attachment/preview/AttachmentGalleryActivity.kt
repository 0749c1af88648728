/*
 * Shows a mail's attachments one per page in a swipeable pager, with the toolbar showing the
 * current attachment's name and formatted size. onCreate reads the account, mail, selected
 * attachment, encryption flag and an optional inline-image cid from the intent, lets saved state
 * override the selection, then asks the view model to load either all non-inline attachments or
 * the one matching the cid. The observer replaces the shared attachments list that the pager
 * adapter reads, jumps to the selected attachment, or shows a toast and closes the screen when the
 * list is empty. Each page change updates the title, records the selection for state saving and
 * sends a next or previous tracking event.
 */
package com.meltarix.portal.ui.attachment.preview

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.FileSizeFormatter
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory
import de.web.mobile.android.mail.R
import timber.log.Timber
import javax.inject.Inject

class AttachmentGalleryActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * Unsynchronized lazy lookup, so it must first be touched on the main thread after
     * setContentView, as onCreate does.
     */
    private val viewPager: ViewPager by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.attachment_preview_fragment_pager)
    }
    private val toolbar: MaterialToolbar by lazy(LazyThreadSafetyMode.NONE) { findViewById<MaterialToolbar>(R.id.toolbar) }
    /**
     * Backing data for the adapter, indexed by pager position; it is replaced only in the
     * observer, right before notifyDataSetChanged.
     */
    private var attachments = listOf<Attachment>()

    lateinit var viewModel: AttachmentGalleryViewModel
    /**
     * These defaults survive only when the intent has no extras, because Bundle.getLong returns 0
     * for a missing key.
     */
    private var accountId = -333L
    private var mailId = -1L
    private var selectedAttachmentId = 0L
    /**
     * Stays -1 until the first page selection, so that selection only records the page and sends
     * no swipe event.
     */
    private var previousPage = -1
    private var isMailEncrypted = false

    @Inject
    lateinit var viewModelFactory: AttachmentViewModelFactory

    @Inject
    lateinit var trackerHelper: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_attachment_gallery)
        // Injection must run before trackerHelper and viewModelFactory are used below.
        ComponentProvider.getApplicationComponent().inject(this)

        getIntent()?.apply {
            extras?.apply {
                accountId = getLong(ACCOUNT_ID_KEY)
                mailId = getLong(MAIL_ID_KEY)
                selectedAttachmentId = getLong(ATTACHMENT_ID_KEY)
                isMailEncrypted = getBoolean(ENCRYPTED_MAIL)
                // The empty default means no inline image was requested, which makes initViewModel
                // load all attachments.
                selectedInlineImageCid = getString(ATTACHMENT_CID_KEY, "")
            }
        }

        // Read after the intent extras so that a recreated screen reopens the page the user swiped
        // to, not the first one requested.
        savedInstanceState?.let {
            selectedAttachmentId = it.getLong(CURRENT_ATTACHMENT_ID)
        }

        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = adapter

        setupToolbar()
        // Must follow injection and the extras reading, because it uses the factory and mailId and
        // picks the load path from the cid.
        initViewModel()
        trackerHelper.callTracker(accountId, MailTrackerSections.ATTACHMENT_PREVIEW_PI)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory)[AttachmentGalleryViewModel::class.java]
        viewModel.attachmentsLiveData.observe(this) { newAttachments ->

            if (newAttachments.isEmpty()) {
                Toast.makeText(applicationContext, R.string.msgAttachmentsCouldNotBeLoaded, Toast.LENGTH_SHORT).show()
                finish()
                return@observe
            }

            // The list is assigned before the notify call so that getCount and getItem already see
            // the new data.
            attachments = newAttachments
            adapter.notifyDataSetChanged()

            // Example: ids [7, 9, 12] with selection 9 give position 1; an id that is not found
            // gives -1, which is raised to 0, the first page.
            getPositionForAttachmentId(selectedAttachmentId).takeIf { it >= 0 }?.let { posForSelected ->
                viewPager.currentItem = posForSelected
                // The title is set here directly, so it does not depend on the pager reporting a
                // page selection.
                setActionBarText(attachments[posForSelected])
            }
        }
        viewModel.setMailId(mailId)
        if (selectedInlineImageCid.isEmpty()) {
            viewModel.loadAttachments()
        } else {
            viewModel.loadAttachment(selectedInlineImageCid)
        }
    }

    private fun setActionBarText(attachment: Attachment) {
        supportActionBar?.apply {
            title = attachment.name
            subtitle = FileSizeFormatter.formatSize(attachment.size)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        //do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //do nothing
    }

    override fun onPageSelected(position: Int) {
        val selectedAttachment = attachments[position]
        Timber.d("onPageSelected: %s", selectedAttachment)
        setActionBarText(selectedAttachment)
        // Keeps the selection current so that onSaveInstanceState stores the page the user is
        // viewing.
        selectedAttachmentId = selectedAttachment.attachmentId
        trackSwipe(position)
    }

    /**
     * Example: previousPage 2 and position 3 sends NEXT, position 1 sends PREVIOUS, and an equal
     * position also sends PREVIOUS.
     */
    private fun trackSwipe(position: Int) {
        if (previousPage >= 0) {
            if (previousPage < position) {
                trackerHelper.callTracker(accountId, MailTrackerSections.ATTACHMENT_PREVIEW_EVENT_NEXT)
            } else {
                trackerHelper.callTracker(accountId, MailTrackerSections.ATTACHMENT_PREVIEW_EVENT_PREVIOUS)
            }
        }
        previousPage = position
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under its own key so that onCreate can prefer it over the intent's attachment id.
        outState.putLong(CURRENT_ATTACHMENT_ID, selectedAttachmentId)
        super.onSaveInstanceState(outState)
    }

    private fun getPositionForAttachmentId(attachmentId: Long): Int {
        return attachments.indexOfFirst { it.attachmentId == attachmentId }.coerceAtLeast(0)
    }

    /**
     * Returns a brand-specific save label, or null when the account is unknown or its brand
     * matches none of the four values. Example: brand 1 gives the WEBDE string. The result is
     * passed to each preview fragment.
     */
    fun getSaveToCloudStringResource(): String? {
        return viewModel.getAccount(accountId)?.let { account ->
            val isGMX = account.brand == 5
            val isMailCom = account.brand == 6
            val isWEBDE = account.brand == 1
            val isFreeMailCom = account.brand == 2
            // Brands 5 and 6 share the same string.
            if (isGMX || isMailCom) {
                return@let getString(R.string.attachment_dialog_save_smartdrive_GMX)
            } else if (isWEBDE) {
                return@let getString(R.string.attachment_dialog_save_smartdrive_WEBDE)
            } else if (isFreeMailCom) {
                return@let getString(R.string.attachment_dialog_save_smartdrive_mailcom)
            }
            return@let null
        }
    }

    private var selectedInlineImageCid: String = ""

    private val adapter: AttachmentGalleryViewPagerAdapter = AttachmentGalleryViewPagerAdapter()

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed,
     * while its neighbours stay at most started.
     */
    private inner class AttachmentGalleryViewPagerAdapter : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            val attachment = attachments[position]
            // Stamps the activity's account id onto the attachment before it is handed to the
            // fragment.
            attachment.accountId = this@AttachmentGalleryActivity.accountId
            attachment.contentType
            return AttachmentPreviewFragment.newInstance(attachment, getSaveToCloudStringResource(), isMailEncrypted)
        }

        override fun getCount() = attachments.size
    }

    companion object {
        private const val CURRENT_ATTACHMENT_ID = "current_attachment_id"

        /**
         * Public keys that callers use to build the intent read in onCreate.
         */
        const val ACCOUNT_ID_KEY = "account_id"
        const val MAIL_ID_KEY = "mail_id"
        const val ATTACHMENT_ID_KEY = "selected_attachment_id"
        const val ATTACHMENT_CID_KEY = "selected_attachment_cid"
        const val ENCRYPTED_MAIL = "is_mail_encrypted"
    }
}
