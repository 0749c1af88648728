/*
 * Stores OpenPGP key rings in one SQLite table, one row per ring and e-mail address of its user
 * ids. Each row has a flag telling secret rings from public ones and holds the encoded ring as
 * data. Saving gets the addresses from emailOf and replaces rows with the same account, key id,
 * flag and address. Reads filter by account, flag and an optional address, then decode the rings
 * again. The helper is created on first use and shared by all calls, and reimportKeys rebuilds
 * every row from the stored data.
 */
package com.meltarix.android.pgp.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import org.bouncycastle.openpgp.PGPKeyRing
import org.bouncycastle.openpgp.PGPPublicKey
import org.bouncycastle.openpgp.PGPPublicKeyRing
import org.bouncycastle.openpgp.PGPSecretKeyRing
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator

import java.util.Locale

/**
 * The stored OpenPGP key rings of the accounts: the own secret key rings and the public key rings
 * of the account and its contacts, each under the e-mail addresses of its user ids.
 */
object PGPProviderClient {

    private const val DATABASE = "pgp_keys.db"
    private const val TABLE = "keyrings"
    private const val ACCOUNT_ID = "account_id"
    private const val KEY_ID = "key_id"
    private const val EMAIL = "email"
    private const val SECRET = "secret"
    private const val DATA = "data"

    /**
     * Created once by database() and kept for the rest of the process.
     */
    private var helper: SQLiteOpenHelper? = null

    /**
     * Synchronized so that concurrent first calls create only one helper. The application context
     * is used so the helper does not hold on to a shorter-lived context.
     */
    @Synchronized
    private fun database(context: Context): SQLiteDatabase {
        val openHelper = helper ?: object : SQLiteOpenHelper(context.applicationContext, DATABASE, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // The primary key includes the address, so one ring can have several rows, one per
                // address; query() merges them again by key id.
                db.execSQL(
                    "CREATE TABLE $TABLE ($ACCOUNT_ID INTEGER NOT NULL, $KEY_ID INTEGER NOT NULL, $EMAIL TEXT, " +
                        "$SECRET INTEGER NOT NULL, $DATA BLOB NOT NULL, PRIMARY KEY($ACCOUNT_ID, $KEY_ID, $SECRET, $EMAIL))"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }.also { helper = it }
        return openHelper.writableDatabase
    }

    /**
     * The e-mail address in a user id ("Name <address>" or the bare address), lower case.
     */
    @JvmStatic
    fun emailOf(userId: String): String? {
        val address = userId.substringAfter('<', userId).substringBefore('>').trim()
        return if (address.contains('@')) address.lowercase(Locale.ROOT) else null
    }

    /**
     * Saving a ring again replaces its rows for the same addresses with the new data.
     */
    @JvmStatic
    fun saveKeyRing(context: Context, accountId: Long, keyRing: PGPKeyRing) {
        val secret = keyRing is PGPSecretKeyRing
        // A ring with no address in its user ids still gets one row, under the empty address, so
        // queries without an address find it.
        val emails = keyRing.publicKey.userIDs.asSequence().mapNotNull { emailOf(it) }.toSet().ifEmpty { setOf("") }
        val db = database(context)
        // All rows of one ring are written in one transaction, so on an exception none of them is
        // kept.
        db.beginTransaction()
        try {
            emails.forEach { email ->
                db.insertWithOnConflict(TABLE, null, ContentValues().apply {
                    put(ACCOUNT_ID, accountId)
                    put(KEY_ID, keyRing.publicKey.keyID)
                    put(EMAIL, email)
                    put(SECRET, if (secret) 1 else 0)
                    put(DATA, keyRing.encoded)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    @JvmStatic
    fun getPublicKeyRings(context: Context, accountId: Long, email: String?): List<PGPPublicKeyRing> =
        query(context, accountId, false, email).map { PGPPublicKeyRing(it, JcaKeyFingerprintCalculator()) }

    /**
     * Whether a public key of this address is stored for the account (the compose screen marks
     * such recipients as encryptable). Added by mailfeat.
     */
    @JvmStatic
    fun isPublicKeyInKeyring(context: Context, email: String, accountId: Long): Boolean =
        getPublicKeyRings(context, accountId, email).isNotEmpty()

    @JvmStatic
    fun getSecretKeyRings(context: Context, accountId: Long, email: String?): List<PGPSecretKeyRing> =
        query(context, accountId, true, email).map { PGPSecretKeyRing(it, JcaKeyFingerprintCalculator()) }

    @JvmStatic
    fun deleteAllKeys(context: Context, accountId: Long) {
        database(context).delete(TABLE, "$ACCOUNT_ID = ?", arrayOf(accountId.toString()))
    }

    /**
     * The addresses that have a public key usable for encryption.
     */
    @JvmStatic
    fun getEmailAddressesValidForEncryption(context: Context, accountId: Long): Set<String> {
        val addresses = mutableSetOf<String>()
        database(context).query(
            TABLE, arrayOf(EMAIL, DATA, SECRET), "$ACCOUNT_ID = ?", arrayOf(accountId.toString()),
            null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the address, 1 the data and 2 the
                // secret flag.
                val ring: PGPKeyRing = if (cursor.getInt(2) == 1) {
                    PGPSecretKeyRing(cursor.getBlob(1), JcaKeyFingerprintCalculator())
                } else {
                    PGPPublicKeyRing(cursor.getBlob(1), JcaKeyFingerprintCalculator())
                }
                // Own secret rings count too, so the account's own address can be valid; revoked
                // or expired encryption keys do not count.
                if (ring.publicKeys.asSequence().any { it.isEncryptionKey && !it.hasRevocation() && !isExpired(it) }) {
                    // Rows under the empty address are skipped, and the set removes duplicates
                    // when one address has several rows.
                    cursor.getString(0)?.takeIf { it.isNotEmpty() }?.let { addresses.add(it) }
                }
            }
        }
        return addresses
    }

    /**
     * The recipients without a public key usable for encryption.
     */
    @JvmStatic
    fun getEmailAddressesInvalidForEncryption(
        context: Context,
        accountId: Long,
        recipientEmailAddresses: HashSet<String>
    ): Set<String> {
        val valid = getEmailAddressesValidForEncryption(context, accountId)
        return recipientEmailAddresses.filterNot { valid.contains(it.lowercase(Locale.ROOT)) }.toSet()
    }

    /**
     * Imports every stored key ring again, so its rows (one per e-mail address of its user ids) are
     * rebuilt from the key data itself.
     */
    @JvmStatic
    fun reimportKeys(context: Context) {
        // All rows are read and decoded first, because the table is emptied before they are saved
        // again.
        val stored = mutableListOf<Pair<Long, PGPKeyRing>>()
        database(context).query(TABLE, arrayOf(ACCOUNT_ID, SECRET, DATA), null, null, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                val data = cursor.getBlob(2)
                val ring: PGPKeyRing = if (cursor.getInt(1) == 1) {
                    PGPSecretKeyRing(data, JcaKeyFingerprintCalculator())
                } else {
                    PGPPublicKeyRing(data, JcaKeyFingerprintCalculator())
                }
                stored.add(cursor.getLong(0) to ring)
            }
        }
        val db = database(context)
        db.beginTransaction()
        try {
            // Clearing and saving again happen in one transaction, so on an exception the old rows
            // remain; saveKeyRing's own transaction nests inside this one.
            db.delete(TABLE, null, null)
            // A ring stored under several addresses is saved once for each of its rows, and the
            // replacing insert keeps only one row per address.
            stored.forEach { (accountId, ring) -> saveKeyRing(context, accountId, ring) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A key created at T with a period of 3600 seconds counts as expired from T plus one hour on;
     * a period of 0 never expires.
     */
    private fun isExpired(key: PGPPublicKey): Boolean =
        key.validSeconds > 0 && key.creationTime.time + key.validSeconds * 1000 <= System.currentTimeMillis()

    private fun query(context: Context, accountId: Long, secret: Boolean, email: String?): List<ByteArray> {
        // The address filter is added only when an address is given, and in lower case to match
        // what saveKeyRing stores; without it, rows for all addresses match.
        val selection = StringBuilder("$ACCOUNT_ID = ? AND $SECRET = ?")
        val args = mutableListOf(accountId.toString(), if (secret) "1" else "0")
        if (email != null) {
            selection.append(" AND $EMAIL = ?")
            args.add(email.lowercase(Locale.ROOT))
        }
        // Keyed by key id, so a ring stored under several addresses is returned once. For the same
        // id the last row's data wins, and rings keep the order in which their ids first appear.
        val rings = LinkedHashMap<Long, ByteArray>()
        database(context).query(TABLE, arrayOf(KEY_ID, DATA), selection.toString(), args.toTypedArray(), null, null, null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    rings[cursor.getLong(0)] = cursor.getBlob(1)
                }
            }
        return rings.values.toList()
    }
}
