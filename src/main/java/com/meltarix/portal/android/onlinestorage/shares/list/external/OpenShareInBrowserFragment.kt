/*
 * Shows a fallback screen for a share link that the app will not open in its own lists. The screen
 * explains that the share is either the user's own or needs a login, and offers the link as an
 * action. onCreate reads the Uri and the own-share flag from the arguments made by newInstance and
 * works out the URL to show. onViewCreated fills the empty-state layout, and onResume reports the
 * screen to the tracker. Tapping the action opens the link in Chrome and closes the host activity,
 * or copies the link to the clipboard when Chrome can't handle it.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast
import javax.inject.Inject

class OpenShareInBrowserFragment : Fragment() {

    @Inject
    lateinit var shareUrlConstructor: ShareUrlConstructor

    @Inject
    lateinit var tracker: Tracker

    /**
     * Set once in onCreate from the argument Uri. Both the action label and the Chrome intent use
     * it, so it must exist before onViewCreated.
     */
    private lateinit var shareUrl: Uri
    /**
     * Chooses both the texts shown and the "reason" sent to the tracker.
     */
    private var isOwnShare: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before convertToUrlIfNeeded, because that method may need
        // shareUrlConstructor.
        ComponentProvider.getApplicationComponent().inject(this)

        // Both arguments are required. A fragment not built through newInstance fails here with a
        // NullPointerException.
        val receivedShareUri = (arguments?.getParcelable<Uri?>(KEY_SHARE_DATA)!!)
        isOwnShare = arguments?.getBoolean(KEY_OWN_SHARE)!!

        shareUrl = convertToUrlIfNeeded(receivedShareUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cloud_empty_state, container, false)
    }

    override fun onResume() {
        super.onResume()
        trackPi()
        // The query check reads the Uri as it was passed in, not the converted shareUrl. A
        // "qrupload" query is therefore matched on the incoming link. Like trackPi, this runs on
        // every resume, not just once.
        maybeTrackPotentialQrUpload(arguments?.getParcelable(KEY_SHARE_DATA))
    }

    private fun trackPi() {
        // The fragment has only two cases, so a share that isn't the user's own is reported as
        // "loggedOut".
        val reason = if (isOwnShare) "ownShare" else "loggedOut"
        tracker.callTracker(
            TrackerSection.PI_NON_BROWSABLE_EXTERNAL_SHARE,
            "reason=$reason"
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title: String = if (isOwnShare) {
            getString(R.string.cloud_external_share_yours_title)
        } else {
            getString(R.string.cloud_external_share_log_in)
        }

        val introTextExtension = if (isOwnShare)
            getString(R.string.cloud_external_share_own_share_opened)
        else
            getString(
                R.string.cloud_external_share_no_account,
                getString(R.string.cloud_brand_name)
            )

        val emptyStateViewManager = EmptyStateViewManager(view)

        // The description joins the case-specific sentence and the open-in-browser sentence with
        // one space. The button label is the full URL.
        emptyStateViewManager.showState(
            titleText = title,
            descriptionText = introTextExtension + " " + getString(R.string.cloud_external_share_open_in_browser),
            emptyStateAnimation = EmptyStateAnimation.LottieAnimation(R.raw.cloud_missing_account),
            actionText = shareUrl.toString()
        ) {
            openInChromeOrCopyToClipboard()
        }
    }

    /**
     * Links that already use https are kept as they are. Any other scheme, or a Uri with no
     * scheme, is passed as a string to shareUrlConstructor, and its result is parsed again. The
     * Kotlin String?.equals call returns false for a null scheme, so a Uri without a scheme also
     * goes to the constructor.
     */
    private fun convertToUrlIfNeeded(receivedShareUri: Uri): Uri {
        return if (receivedShareUri.scheme.equals("https")) {
            receivedShareUri
        } else {
            val uri =
                shareUrlConstructor.constructShareUrl(receivedShareUri.toString())
            Uri.parse(uri)
        }
    }

    private fun openInChromeOrCopyToClipboard() {
        Intent(Intent.ACTION_VIEW, shareUrl).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Pinning the package to Chrome means resolveActivity below finds only Chrome. Another
            // installed browser leads to the clipboard path.
            setPackage("com.android.chrome")
            // Checking resolution before startActivity avoids an ActivityNotFoundException when
            // Chrome is missing or disabled.
            if (requireActivity().packageManager.resolveActivity(this, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(this)
                // The host activity is closed once the link goes to Chrome, so going back does not
                // return to this screen.
                requireActivity().finish()
            } else {
                // The activity stays open here so the user sees the copied-link toast.
                putLinkToClipboard()
            }
        }
    }

    private fun maybeTrackPotentialQrUpload(shareUri: Uri?) {
        if (isOwnShare && shareUri?.query == QR_UPLOAD_QUERY) {
            tracker.callTracker(TrackerSection.ACTION_NON_BROWSABLE_EXTERNAL_SHARE_FOR_QR_UPLOAD)
        }
    }

    private fun putLinkToClipboard() {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label and its content are the same URL.
        val clip = ClipData.newRawUri(shareUrl.toString(), shareUrl)
        clipboard.setPrimaryClip(clip)
        StyledToast.make(requireActivity(), R.string.cloud_sharing_url_copied, Toast.LENGTH_SHORT).show()
    }

    companion object {

        private const val KEY_OWN_SHARE = "KEY_OWN_SHARE"
        private const val KEY_SHARE_DATA = "KEY_SHARE_DATA"
        private const val QR_UPLOAD_QUERY = "qrupload"

        /**
         * The only way the fragment gets the two arguments that onCreate reads with non-null
         * assertions.
         */
        fun newInstance(data: Uri, isOwnShare: Boolean): OpenShareInBrowserFragment =
            OpenShareInBrowserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SHARE_DATA, data)
                    putBoolean(KEY_OWN_SHARE, isOwnShare)
                }
            }
    }
}
