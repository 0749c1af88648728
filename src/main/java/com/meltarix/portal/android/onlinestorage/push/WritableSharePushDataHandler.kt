/*
 * handle does only the account lookup on the caller's thread: it matches the service id against
 * each account's osServiceId. If an account matches, the rest of the work moves to the io
 * scheduler. There, showNotification resolves the share's name through ResourceRepository, maps
 * the pushed children to WritableShareChangedChild and hands a WritableShareChangeInfo to
 * ShareNotificationsManager. Failures on that background path are logged and not rethrown.
 */
package com.meltarix.portal.android.onlinestorage.push

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.Result
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Shows the notification for a push telling that files were added to a writable share. The push
 * names the account by its cloud service id; pushes for accounts no longer on the device are
 * dropped. The share's name is looked up in the background (database first, then the server).
 */
class WritableSharePushDataHandler(
    private val shareNotificationsManager: ShareNotificationsManager,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val resourceRepository: ResourceRepository
) {

    fun handle(serviceId: String, data: WritableShareChangedData) {
        val account = findAccount(serviceId)
        if (account == null) {
            Timber.d("Writable share push for an unknown account")
            return
        }
        // The subscription is not kept, so the background work cannot be cancelled from here; when
        // no account matched, nothing is scheduled.
        Completable.fromAction { showNotification(account, data) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.w(it, "Could not show the writable share notification") })
    }

    /**
     * The first matching account wins. An account whose service id lookup throws counts as no
     * match, so one failing account does not stop the search through the others.
     */
    private fun findAccount(serviceId: String): OnlineStorageAccount? =
        onlineStorageAccountManager.listOfAccounts.firstOrNull { account ->
            try {
                account.userAccountInfoManager.osServiceId == serviceId
            } catch (e: RuntimeException) {
                Timber.w(e, "No service id for an account")
                false
            }
        }

    private fun showNotification(account: OnlineStorageAccount, data: WritableShareChangedData) {
        // Any result other than Success gives an empty name, and the notification is still shown.
        val resourceName = when (val result = resourceRepository.getResource(account.accountId, data.resourceId)) {
            is Result.Success -> result.data.name
            else -> ""
        }
        val changedChildren = data.resources.map { WritableShareChangedChild(it.resourceId, it.parentResourceId) }
        shareNotificationsManager.showNotification(
            WritableShareChangeInfo(
                accountId = account.accountId.value,
                resourceId = data.resourceId,
                resourceName = resourceName,
                changedChildren = changedChildren
            )
        )
    }
}
