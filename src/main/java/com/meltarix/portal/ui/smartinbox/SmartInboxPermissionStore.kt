package com.meltarix.portal.ui.smartinbox

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.account.permissions.PermissionDao
import com.meltarix.portal.account.permissions.PermissionEntity
import com.meltarix.portal.account.permissions.convertPermissionDataToPermissionEntity

import dagger.Reusable

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Store which is responsible of persisting them into a pre-defined storage (network and db,
 * without separation of concerns!)
 */
@Reusable
class SmartInboxPermissionStore(
    private val networkHandler: SmartInboxPermissionNetworkHandler,
    private val permissionDao: PermissionDao,
    private val preferences: Preferences
) {

    /**
     * Download permissions from the [SmartInboxPermissionNetworkHandler]
     * @param accountUuid the account to set the permission
     * @return observable containing the list of all permissions
     */
    fun downloadPermissions(accountUuid: String): Observable<PermissionData> =
        networkHandler.requestSmartInboxPermissionTypes(accountUuid)
            .doOnNext { smartInboxPermission ->
                persist(smartInboxPermission, accountUuid)
            }

    /**
     * Reload all permissions
     * @param accountUuid the account to reload the permissions for
     */
    fun reloadPermissions(accountUuid: String): Single<Boolean> =
        downloadPermissions(accountUuid).ignoreElements()
            .toSingleDefault(true)
            .onErrorReturn { false }

    /**
     * Reload all permissions
     * @param accountUuid the account to reload the permissions for
     */
    fun reloadPermissionsBlocking(accountUuid: String) =
        downloadPermissions(accountUuid).ignoreElements()
            .blockingAwait()

    /**
     * Upload a permission to network backend
     * @param accountUuid the account to set the permission
     * @param smartInboxPermission the permission to upload
     * @return a single containing an error or whether the upload succeeded
     */
    fun uploadPermission(accountUuid: String, smartInboxPermission: PermissionData): Single<Boolean> {
        // An UNKNOWN state must never be uploaded; require throws IllegalArgumentException at call
        // time, before the Single is created.
        require(smartInboxPermission.state != PermissionStatus.UNKNOWN)
        // The etag reset runs at once and unconditionally, even if the later upload fails or the
        // Single is never subscribed.
        resetAccountEtagForFoldersUpdate(accountUuid, smartInboxPermission)
        // The local copy is written only when the backend reports success; a false result or an
        // error leaves the database unchanged.
        return requestSetPermission(accountUuid, smartInboxPermission)
            .doOnSuccess { result: Boolean ->
                if (result) persist(smartInboxPermission, accountUuid)
            }
    }

    /**
     * Return the local permission from database.
     *
     * @param accountUid       for which we want the permission.
     * @param permissionData   permission type to check.
     * @return the permission, or null if not found.
     */
    fun readPermission(accountUid: String, permissionData: PermissionType): PermissionData? {
        // Rows are looked up by the enum constant name, not its JSON representation, matching
        // PermissionType.valueOf when reading back.
        val permissionEntity = permissionDao.getPermissionForAccount(accountUid, permissionData.name)
        return if (permissionEntity == null) null else toPermissionData(permissionEntity)
    }

    /**
     * Resets the folders E-TAG of the account when the smart inbox permission becomes valid.
     */
    private fun resetAccountEtagForFoldersUpdate(accountUid: String, smartInboxPermission: PermissionData) {
        if (smartInboxPermission.type == PermissionType.SI_SMART_INBOX &&
            smartInboxPermission.state == PermissionStatus.VALID
        ) {
            val account = preferences.getAccount(accountUid)
            if (account != null) {
                // Clearing the folders etag makes the next folder sync treat the folders as
                // changed and fetch them in full.
                account.foldersEtag = null
                account.save(preferences)
            }
        }
    }

    private fun toPermissionData(entity: PermissionEntity): PermissionData {
        return PermissionData(
            state = PermissionStatus.fromInt(entity.status),
            type = PermissionType.valueOf(entity.name),
            version = entity.version
        )
    }

    /**
     * Upload a permission to network backend
     * @param accountUuid the account to set the permission
     * @param smartInboxPermission the permission to upload
     * @return a single containing an error or whether the upload succeeded
     */
    private fun requestSetPermission(accountUuid: String, smartInboxPermission: PermissionData): Single<Boolean> {
        // No isDisposed check here, unlike the network handler, so an error after disposal reaches
        // the RxJava global error handler.
        return Single.create { emitter ->
            try {
                emitter.onSuccess(
                    networkHandler.setPermissionForAccount(
                        accountUuid,
                        smartInboxPermission
                    )
                )
            } catch (throwable: Exception) {
                emitter.onError(throwable)
            }
        }
    }

    /**
     * Persist a given permission type in DB
     * @param smartInboxPermission to persist
     * @param accountUuid of the smart inbox permission
     */
    private fun persist(smartInboxPermission: PermissionData, accountUuid: String) {
        permissionDao.saveOrUpdatePermission(
            convertPermissionDataToPermissionEntity(
                accountUuid,
                smartInboxPermission
            )
        )
    }

    /**
     * Should the w2w be shown for an account?
     *
     * @param accountUid for which we want to check the conditions
     * @return true if we show the dialog otherwise false
     */
    fun shouldShowSmartInboxOnBoardingWizard(accountUid: String): Boolean {
        val type = PermissionType.SI_SMART_INBOX
        val data = readPermission(accountUid, type) ?: return false

        // The wizard is shown until the stored version reaches the app's local version (an answer
        // stores it, a user never asked has none); a missing row means never show.
        val requiredVersion = PermissionVersionStringConverter.computeVersionNameInt(type.localVersion)
        return data.versionInt < requiredVersion
    }

    /**
     * Should we show the smart inbox teaser for a account?
     *
     * @param accountUid for which we want to check the conditions
     * @return true if we show the teaser otherwise false
     */
    fun shouldShowSmartInboxTeaserForNewsletterMail(accountUid: String): Boolean {
        val type = PermissionType.SI_SMART_INBOX
        val data = readPermission(accountUid, type) ?: return false

        val requiredVersion = PermissionVersionStringConverter.computeVersionNameInt(type.localVersion)
        // The teaser is only for accounts that have seen a current enough version and declined,
        // i.e. state INVALID.
        return data.versionInt >= requiredVersion && data.state == PermissionStatus.INVALID
    }

    /**
     * clean all permissions of an account uuid
     * @param accountUuid of the associated permissions
     */
    fun cleanPermissionsForAccount(accountUuid: String) {
        permissionDao.cleanPermissionsForAccount(accountUuid)
    }
}
