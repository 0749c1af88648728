/*
 * Keeps a local identity table in line with the sender addresses downloaded for an account, and
 * turns stored identities into compose identities. syncIdentities downloads the address list,
 * builds email-keyed maps of remote and local rows, and splits them into rows to add, delete and
 * update, which the DAO applies in one call. The other methods read or update the same DAO, or
 * send name changes to the server. Each operation runs on the injected background dispatcher.
 * Blocking and RxJava Single wrappers offer the suspend methods to callers that are not
 * coroutines.
 */
package com.meltarix.portal.android.mail.compose.identities

import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.network.models.Address
import com.meltarix.portal.android.mail.compose.network.models.toIdentity
import com.meltarix.portal.android.mail.compose.rest.ComposeNetworkExecutor
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class IdentityRepo(
    identityDatabase: IdentityDatabase,
    private val composeNetworkExecutor: ComposeNetworkExecutor,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher
) : CoroutineScope {
    override val coroutineContext get() = backgroundCoroutineDispatcher

    private val identityDao = identityDatabase.identityDao()

    private suspend fun syncIdentities(
        remoteIdentitiesMap: Map<String, Identity>,
        localIdentitiesMap: Map<String, Identity>
    ) {
        if (localIdentitiesMap.isEmpty() && remoteIdentitiesMap.isNotEmpty()) {
            identityDao.insertIdentities(*remoteIdentitiesMap.values.toTypedArray())
            return
        }
        // Sets of email keys. For example, local {a, b} and remote {b, c} give delete {a}, add {c}
        // and update {b}.
        val identitiesToDelete = localIdentitiesMap.keys.minus(remoteIdentitiesMap.keys)
        val identitiesToAdd = remoteIdentitiesMap.keys.minus(localIdentitiesMap.keys)
        val identitiesToUpdate = remoteIdentitiesMap.keys.intersect(localIdentitiesMap.keys)
            .associateWith { email -> remoteIdentitiesMap.getValue(email) }
            .mapValues { entry ->
                val identity = entry.value
                // The remote data is given the local row id, so the update hits the existing row.
                // The local signature is kept, so a sync never overwrites it. The id fallback of 0
                // is never used, because every key here is in both maps.
                identity.copy(
                    id = localIdentitiesMap[identity.email]?.id ?: 0,
                    signature = localIdentitiesMap[identity.email]?.signature
                )
            }
        // This filtered map is built only for the verbose log. The DAO call below filters again.
        localIdentitiesMap.filterKeys { it in identitiesToDelete }.also {
            Timber.v(
                "identitiesToDelete: %s\nidentitiesToAdd: %s\nidentitiesToUpdate: %s",
                it,
                remoteIdentitiesMap.filterKeys { email -> email in identitiesToAdd },
                identitiesToUpdate
            )
        }
        // All three changes go to the DAO in one call, rather than as separate insert, delete and
        // update calls.
        identityDao.syncIdentities(
            identitiesToAdd = remoteIdentitiesMap.filterKeys { it in identitiesToAdd }.values,
            identitiesToDelete = localIdentitiesMap.filterKeys { it in identitiesToDelete }.values,
            identitiesToUpdate = identitiesToUpdate.values
        )
    }

    suspend fun syncIdentities(accountId: Long, fallbackIdentity: Identity) {
        withContext(backgroundCoroutineDispatcher) {
            // A failed or empty download (null) ends the sync and leaves the local rows as they
            // are.
            val addressList = downloadAddressList(accountId) ?: return@withContext
            // associateBy keeps the last address if two share an email. An empty list is treated
            // like a missing one, and the fallback is used.
            val remoteIdentitiesMap =
                addressList.associateBy({ it.address }, { it.toIdentity(accountId) }).takeUnless { it.isEmpty() }
                    ?: run {
                        // no remote identities: drop local fallback entries and keep only the fallback identity
                        removeLocalFallbackIdentity(accountId)
                        mapOf(fallbackIdentity.email to fallbackIdentity)
                    }
            val localIdentitiesMap = identityDao.getIdentitiesOfAccount(accountId)
                .associateBy { it.email }
            syncIdentities(remoteIdentitiesMap, localIdentitiesMap)
        }
    }

    /**
     * Blocks the calling thread until the whole download and sync are done.
     */
    fun syncIdentitiesBlocking(accountId: Long, fallbackIdentity: Identity) = runBlocking(backgroundCoroutineDispatcher) {
        syncIdentities(accountId, fallbackIdentity)
    }

    private suspend fun downloadAddressList(accountId: Long): List<Address>? {
        return composeNetworkExecutor.downloadIdentities(accountId)
            .also {
                Timber.d("downloadIdentities: %s", it)
            }
            ?.addressList
    }

    /**
     * Returns true only if every server update succeeds. The local rows are not changed here.
     */
    suspend fun updateRemoteIdentitiesName(accountId: Long, newName: String): Boolean {
        return withContext(backgroundCoroutineDispatcher) {
            val remoteIdentities = identityDao.getIdentitiesOfAccount(accountId)
                .filterNot { it.type == "LOCAL" }
            // An account with no remote identities counts as a success.
            if (remoteIdentities.isEmpty()) return@withContext true
            // all() stops at the first failed update, so the remaining identities are never sent.
            return@withContext remoteIdentities.all { identity ->
                val newIdentity = identity.copy(name = newName)
                composeNetworkExecutor.updateIdentity(accountId, identity.email, newIdentity)
            }
        }
    }

    fun updateRemoteIdentitiesNameSingle(accountId: Long, newName: String): Single<Boolean> = rxSingle {
        updateRemoteIdentitiesName(accountId, newName)
    }

    fun updateLocalIdentitiesNameBlocking(accountId: Long, newName: String) = runBlocking(backgroundCoroutineDispatcher) {
        identityDao.updateIdentitiesName(accountId, newName)
    }

    suspend fun getComposeIdentities() = toComposeIdentities(identityDao.getIdentities())

    suspend fun getComposeIdentitiesForAccount(accountId: Long) = toComposeIdentities(identityDao.getIdentitiesOfAccount(accountId))

    /**
     * Each identity appears twice: as it is, and as a copy with an empty name and its id shifted
     * by the collection size. For example, ids 1 and 2 (size 2) give 1, 3, 2, 4.
     */
    private suspend fun toComposeIdentities(identites: Collection<Identity>) = withContext(backgroundCoroutineDispatcher) {
        identites
            .flatMap { identity ->
                listOf(
                    identity,
                    identity.copy(id = identity.id + identites.size, name = "")
                )
            }
            .map { it.toComposeIdentity() }
    }

    fun getComposeIdentitiesAsSingle(): Single<List<ComposeIdentity>> = rxSingle { getComposeIdentities() }

    fun getComposeIdentitiesForAccountAsSingle(accountId: Long): Single<List<ComposeIdentity>> = rxSingle { getComposeIdentitiesForAccount(accountId) }

    fun updateIdentitiesSignatureBlocking(accountId: Long, signature: String) = runBlocking(backgroundCoroutineDispatcher) {
        identityDao.updateSignatureOfIdentities(accountId, signature)
    }

    /**
     * With the account ids -100 or -333, the first identity of all accounts is used. first()
     * throws when no identity matches.
     */
    @Throws(NoSuchElementException::class)
    suspend fun getDefaultIdentity(
        accountId: Long
    ) =
        when (accountId) {
            -100L, -333L -> identityDao.getIdentities().first()
            else -> identityDao.getIdentitiesOfAccount(accountId).first()
        }
            .toComposeIdentity()

    /**
     * Uses the same account selection as getDefaultIdentity, but returns false instead of throwing
     * when nothing is found.
     */
    suspend fun hasAnyIdentity(
        accountId: Long
    ) = (
        when (accountId) {
            -100L, -333L -> identityDao.getIdentities()
            else -> identityDao.getIdentitiesOfAccount(accountId)
        }
        )
        .isNotEmpty()

    suspend fun deleteIdentitiesOfAccount(accountId: Long) = identityDao.deleteIdentitiesOfAccount(accountId)

    fun insertIdentitiesBlocking(vararg identities: Identity) = runBlocking(backgroundCoroutineDispatcher) {
        identityDao.insertIdentities(*identities)
    }

    private suspend fun removeLocalFallbackIdentity(accountId: Long) = identityDao.removeLocalFallbackIdentities(accountId)

    /**
     * Returns -1 when no stored identity has this email.
     */
    suspend fun getAccountIdForEmailAddress(email: String) = identityDao.findAccountIdOfEmail(email)?.accountId ?: -1L
}
