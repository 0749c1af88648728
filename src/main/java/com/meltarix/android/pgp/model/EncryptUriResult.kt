package com.meltarix.android.pgp.model

import android.net.Uri

/**
 * An encryption's outcome: the file with the encrypted message.
 */
class EncryptUriResult(val uri: Uri?, resultCode: Int) : CryptoResult(resultCode)
