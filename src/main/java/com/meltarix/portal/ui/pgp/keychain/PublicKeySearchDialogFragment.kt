/*
 * Runs a search for one address inside a dialog and imports whatever it finds. A tap on the search
 * button checks the address, then downloadAndImport runs on the io scheduler. It fetches the key
 * for the account, parses every public key ring in the reply and imports each ring with the
 * account's KeyManager. Back on the main thread, setSearching ends the busy state, and the dialog
 * either closes or shows an error at the input.
 */
package com.meltarix.portal.ui.pgp.keychain

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.network.MailCommunicatorProvider
import de.web.mobile.android.mail.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPUtil
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory
import timber.log.Timber

/**
 * Looks up the public key of an email address in the public key directory and imports it into
 * the account's key ring. The host activity is told through [Listener] when a key was imported.
 */
class PublicKeySearchDialogFragment : DialogFragment() {

    interface Listener {
        fun onPublicKeyImported()
    }

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    /**
     * Read from the arguments in onCreateDialog; it stays -1 only if that argument is missing.
     */
    private var accountId: Long = -1L
    /**
     * The running search, if any. It is disposed before a new search starts and when the fragment
     * is destroyed.
     */
    private var searchDisposable: Disposable? = null
    private var emailLayout: TextInputLayout? = null
    private var emailInput: TextInputEditText? = null
    private var progressBar: ProgressBar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting in onAttach fills preferences and the communicator provider before
        // onCreateDialog or a search can use them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        accountId = requireArguments().getLong(ARG_ACCOUNT_ID, -1L)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.pgp_dialog_public_key_search, null)
        emailLayout = view.findViewById(R.id.pgp_public_key_search_email_layout)
        emailInput = view.findViewById(R.id.pgp_public_key_search_email)
        progressBar = view.findViewById(R.id.pgp_public_key_search_progress)

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.pgp_public_key_search_title)
            .setView(view)
            .setPositiveButton(R.string.pgp_public_key_search_button, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The search button keeps the dialog open until the search has ended.
        dialog.setOnShowListener {
            // getButton returns the button only once the dialog is shown, so the click handler is
            // attached here. It replaces the default handler, which would dismiss the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { search() }
        }
        return dialog
    }

    override fun onDestroy() {
        // Disposing keeps a pending result from reaching a destroyed fragment.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private fun search() {
        // Missing text becomes an empty string, which fails the pattern check. Surrounding spaces
        // are trimmed so that they do not fail it.
        val email = emailInput?.text?.toString()?.trim().orEmpty()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout?.error = getString(R.string.pgp_public_key_search_invalid_email)
            return
        }
        emailLayout?.error = null
        setSearching(true)
        // The application context outlives this dialog, so the background task and the toast can
        // still use it after the dialog is gone.
        val appContext = requireContext().applicationContext
        searchDisposable?.dispose()
        // fromCallable runs the blocking download on the io scheduler and delivers its Boolean, or
        // its exception, on the main thread.
        searchDisposable = Single.fromCallable { downloadAndImport(appContext, email) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ imported ->
                setSearching(false)
                if (imported) {
                    Toast.makeText(appContext, R.string.pgp_public_key_imported, Toast.LENGTH_SHORT).show()
                    (activity as? Listener)?.onPublicKeyImported()
                    // dismissAllowingStateLoss also works when the result arrives after the host
                    // has saved its state.
                    dismissAllowingStateLoss()
                } else {
                    emailLayout?.error = getString(R.string.pgp_public_key_search_not_found)
                }
            }, { error ->
                Timber.w(error, "Public key search failed")
                // Any exception, whether from the network, the parser or the import, ends up here
                // and is shown as a failed import.
                setSearching(false)
                emailLayout?.error = getString(R.string.pgp_public_key_import_failed)
            })
    }

    /** Blocking: fetches the key of [email] and imports it. False when the directory has none. */
    private fun downloadAndImport(context: Context, email: String): Boolean {
        // An account that cannot be found counts as no key found.
        val account = preferences.getAccount(accountId) ?: return false
        val response = mailCommunicatorProvider.getMailCommunicator(account.uuid)
            .createPgpDirectoryNetworkCommunicator()
            .getPublicKeyByEmail(email, null)
        val body = response.body()
        // A failed HTTP status and a missing body are both treated as no key found, not as an
        // error.
        if (!response.isSuccessful || body == null) {
            return false
        }
        // use closes the body stream even when parsing throws. getDecoderStream accepts the reply
        // in both ASCII-armored and binary form.
        val keyRings = body.byteStream().use { input ->
            val factory = JcaPGPObjectFactory(PGPUtil.getDecoderStream(input))
            // nextObject returns null at the end, which stops the sequence; objects other than
            // public key rings are skipped.
            generateSequence { factory.nextObject() }.filterIsInstance<PGPPublicKeyRing>().toList()
        }
        if (keyRings.isEmpty()) {
            return false
        }
        val keyManager = KeyManager.fromAccountId(accountId)
        keyRings.forEach { keyManager.importKeyRing(context, it) }
        return true
    }

    private fun setSearching(searching: Boolean) {
        progressBar?.visibility = if (searching) View.VISIBLE else View.GONE
        // Disabling the input and the button while searching keeps a second tap from starting
        // another request.
        emailInput?.isEnabled = !searching
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = !searching
    }

    companion object {
        const val TAG = "PublicKeySearchDialogFragment"
        private const val ARG_ACCOUNT_ID = "account_id"

        @JvmStatic
        fun newInstance(accountId: Long): PublicKeySearchDialogFragment = PublicKeySearchDialogFragment().apply {
            arguments = Bundle().apply { putLong(ARG_ACCOUNT_ID, accountId) }
        }
    }
}
