package com.meltarix.portal.ui.smartinbox

import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.commands.NetworkCommandHelper
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.helper.DateFormatter
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.permissions.api.model.Permission
import com.meltarix.portal.permissions.api.model.Permissions

import dagger.Reusable

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Download/Upload permissions for a given account.
 */
@Reusable
class SmartInboxPermissionNetworkHandler(
    private val mailCommunicatorProvider: MailCommunicatorProvider
) {

    /**
     * Set permission for an account
     * @param accountUuid the account to set the permission
     * @param smartInboxPermission the permission to set
     * @return false or true
     */
    @Throws(AccountUnavailableException::class, QueueException::class)
    fun setPermissionForAccount(
        accountUuid: String,
        smartInboxPermission: PermissionData
    ): Boolean {
        return setPermissionsForAccount(accountUuid, Permissions(listOf(toPermission(smartInboxPermission))))
    }

    /**
     * Set permissions for an account
     * @param accountUuid the account to set the permission
     * @param permissions permissions which will be set
     * @return false or true
     */
    @Throws(AccountUnavailableException::class, QueueException::class)
    fun setPermissionsForAccount(
        accountUuid: String,
        permissions: Permissions
    ): Boolean {
        // A non-2xx response is returned as false rather than thrown; only a RequestException
        // raised by the provider or communicator is converted into the declared exception types.
        return try {
            val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(accountUuid)
            val response = mailCommunicator.setPermissions(permissions)
            response.isSuccessful
        } catch (exception: RequestException) {
            throw NetworkCommandHelper.convertRequestException(exception)
        }
    }

    /**
     * Load permission for an account
     *
     * @param accountUuid the account to load the permission for
     * @param smartInboxPermission the permission to check
     * @return the permission
     * @throws CommandException
     */
    @Throws(AccountUnavailableException::class, QueueException::class, CommandException::class)
    fun loadPermissionForAccount(
        accountUuid: String,
        smartInboxPermission: PermissionData
    ): PermissionData {
        // Only the first entry of the response is used; an empty result (such as from a 404) or an
        // entry lacking type or status ends in CommandException rather than a default permission.
        val permission = loadPermissionsForAccount(accountUuid, listOf(smartInboxPermission)).content.firstOrNull()
        if (null == permission?.permissionType || null == permission.status) {
            throw CommandException("Unexpected state")
        }
        return toPermissionData(permission)
    }

    /**
     * Load permissions for an account
     * @param accountUuid the account to load the permissions for
     * @param commaSeparatedListOfPermissions describes the list of permissions which will be checked.
     * @return list of permissions
     * @throws CommandException
     */
    @Throws(AccountUnavailableException::class, QueueException::class, CommandException::class)
    fun loadPermissionsForAccount(
        accountUuid: String,
        commaSeparatedListOfPermissions: String
    ): Permissions {
        try {
            val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(accountUuid)
            val response = mailCommunicator.getPermissions(commaSeparatedListOfPermissions)

            // A 404 means the account has no permissions stored, so an empty Permissions is
            // returned instead of failing; every other non-success code is raised below and
            // converted like a transport error.
            if (response.isSuccessful) {
                return response.body() ?: throw CommandException("No response body found")
            } else if (response.code() == 404) {
                return Permissions()
            }

            // Thrown inside the try on purpose so the catch below converts it through
            // NetworkCommandHelper like any other RequestException.
            throw RequestException("Could not get permission: $commaSeparatedListOfPermissions")
        } catch (exception: RequestException) {
            throw NetworkCommandHelper.convertRequestException(exception)
        }
    }

    /**
     * Load permissions for an account
     * @param accountUuid the account to load the permissions for
     * @param smartInboxPermissions the list of permissions which will be checked
     * @return list of permissions
     * @throws CommandException
     */
    @Throws(AccountUnavailableException::class, QueueException::class, CommandException::class)
    fun loadPermissionsForAccount(
        accountUuid: String,
        smartInboxPermissions: List<PermissionData>
    ): Permissions {
        // The backend expects one comma-separated query value; for example two permissions become
        // "a,b" from their JSON names.
        val permissionNames = smartInboxPermissions.joinToString(",") { it.type.toJsonRepresentation() }
        return loadPermissionsForAccount(
            accountUuid,
            permissionNames
        )
    }

    /**
     * Download SMARTINBOX permission types.
     * @param accountUuid for which we download the permissions
     * @return observable emitting all permission types
     */
    fun requestSmartInboxPermissionTypes(accountUuid: String): Observable<PermissionData> =
        requestSmartInboxPermissions(accountUuid).flatMapObservable { toPermissionData(it) }

    /**
     * Each upload is stamped with the current UTC time in ISO-8601, so the timestamp reflects when
     * the request was built, not when the user decided.
     */
    private fun toPermission(permissionData: PermissionData): Permission {
        return Permission(
            permissionData.type.toJsonRepresentation(),
            permissionData.state.name,
            permissionData.version,
            DateFormatter.getTimeFormattedISO8601ForUTC()
        )
    }

    /**
     * Type and status are required to map into PermissionData; a missing version becomes an empty
     * string instead of failing.
     */
    private fun toPermissionData(permission: Permission): PermissionData {
        if (null == permission.permissionType || null == permission.status) {
            throw IllegalStateException("Unknown type or status")
        }
        return PermissionData(
            state = PermissionStatus.fromString(permission.status),
            type = PermissionType.fromJsonRepresentation(permission.permissionType),
            version = permission.version ?: ""
        )
    }

    /**
     * A Permission lacking type or status fails the whole stream with IllegalArgumentException, so
     * the remaining items are not emitted.
     */
    private fun toPermissionData(permissions: Permissions): Observable<PermissionData> {
        return Observable.fromIterable(permissions.content)
            .map {
                if (null == it.permissionType || null == it.status) {
                    throw IllegalArgumentException("Unexpected state")
                }
                toPermissionData(it)
            }
    }

    /**
     * Download SMARTINBOX permissions.
     * @param accountUuid for which we download the permissions
     * @return single containing the permissions
     */
    private fun requestSmartInboxPermissions(accountUuid: String): Single<Permissions> {
        return Single.create { emitter ->
            try {
                emitter.onSuccess(
                    loadPermissionsForAccount(accountUuid, getSmartInboxPermissionCommaSeparatedList(smartInboxPermissionList))
                )
            } catch (exception: Exception) {
                // Once the subscriber has disposed, the error is dropped instead of sent, because
                // emitting onError after disposal would go to the global RxJava error handler.
                if (!emitter.isDisposed) {
                    emitter.onError(exception)
                }
            }
        }
    }

    /**
     * A getter, so a new list is built on every access; these four types are the full set fetched
     * by requestSmartInboxPermissionTypes.
     */
    private val smartInboxPermissionList: List<PermissionType>
        get() = listOf(
            PermissionType.SI_SMART_INBOX,
            PermissionType.SI_MANUAL,
            PermissionType.SI_TRACK_AND_TRACE,
            PermissionType.SI_INTEREST_BASED_ADS
        )

    private fun getSmartInboxPermissionCommaSeparatedList(types: List<PermissionType>) =
        types.joinToString(",") { it.toJsonRepresentation() }
}
