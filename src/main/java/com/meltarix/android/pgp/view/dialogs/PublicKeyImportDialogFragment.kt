/*
 * Rebuilds a key ring from the encoded bytes stored in the arguments and shows its master key's
 * user ids and fingerprint. On OK it imports the ring and tells the parent fragment through
 * Listener. Storing the encoding rather than the object keeps the dialog restorable after
 * recreation.
 */
package com.meltarix.android.pgp.view.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.meltarix.android.pgp.controller.key.KeyManager
import com.meltarix.android.pgp.openpgp.PGPKeyRingCollectionWrapper
import com.meltarix.android.pgp.openpgp.PGPKeyRingWrapper
import com.meltarix.portal.mail.R

import java.io.ByteArrayInputStream
import java.io.IOException

import timber.log.Timber

/**
 * Offers to import a public key into the account's keys, showing its user ids and fingerprint.
 */
class PublicKeyImportDialogFragment : DialogFragment() {

    /**
     * Implemented by the parent fragment, which shows the outcome.
     */
    interface Listener {
        fun showLongSnackBar(stringRes: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // Only the first ring in the bytes is used. An unreadable encoding is logged and yields
        // null, which leaves the message empty and makes OK do nothing.
        val keyRing = try {
            PGPKeyRingCollectionWrapper.read(ByteArrayInputStream(arguments.getByteArray(ARG_KEY_RING))).getKeyRings().firstOrNull()
        } catch (e: IOException) {
            Timber.e(e, "Unreadable key ring")
            null
        }
        val info = keyRing?.getMasterKey()
        // Shows the user ids one per line, then a blank line, then the fingerprint in groups of
        // four. For example, the fingerprint ABCD1234EF is shown as ABCD 1234 EF.
        val message = info?.let { "${it.userIds.joinToString("\n")}\n\n${it.fingerprint.chunked(4).joinToString(" ")}" } ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pgp_public_key_import_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (keyRing != null) {
                    // The import runs on the main thread when OK is tapped. The snackbar appears
                    // only when the parent fragment implements Listener.
                    KeyManager.fromAccountId(arguments.getLong(ARG_ACCOUNT_ID)).importKeyRing(requireContext(), keyRing.keyRing)
                    (parentFragment as? Listener)?.showLongSnackBar(R.string.pgp_public_key_imported)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "accountId"
        private const val ARG_KEY_RING = "keyRing"

        @JvmStatic
        fun newInstance(accountId: Long, keyRing: PGPKeyRingWrapper) = PublicKeyImportDialogFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_ACCOUNT_ID, accountId)
                // The key ring is stored as its binary encoding, which the
                // PGPKeyRingCollectionWrapper.read call in onCreateDialog parses back.
                putByteArray(ARG_KEY_RING, keyRing.keyRing.encoded)
            }
        }
    }
}
