/*
 * Fetches the user info with a GET and replaces the stored account, settings and quotas with the
 * reply. The request has no resource id and no body, and the reply needs no url rewriting.
 * syncLocalDB builds one list of operations, section by section, and hands it to execute in a
 * single call.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Userinfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.EmptyBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper

/**
 * Downloads the user info (account, settings, quotas) and replaces the stored copy.
 */
class UserInfoOperation : AbstractRestFSOperation<Userinfo> {

    constructor(accountId: AccountId) : super(PATH, Method.GET, accountId)

    private constructor(parcel: Parcel) : super(parcel)

    override fun builder(): AbstractBodyBuilder = EmptyBodyBuilder()

    override fun getResponseType(factory: TypeFactory): JavaType = factory.constructType(Userinfo::class.java)

    override fun convertURLsToInternalIds(responseWithRelativePaths: Userinfo?) = Unit

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: Userinfo?, headers: Map<String, String>) {
        if (responsePojo == null) {
            return
        }
        val operations = ArrayList<ContentProviderOperationWrapper>()
        responsePojo.account?.let { account ->
            val uri = Contract.getUserInfoUri(accountId, Contract.PATH_USERINFO_ACCOUNT)
            operations.add(ContentProviderOperationWrapper("DELETE userinfo account", ContentProviderOperation.newDelete(uri).build()))
            operations.add(
                ContentProviderOperationWrapper(
                    "INSERT userinfo account", ContentProviderOperation.newInsert(uri).withValues(account.toContentValues()).build()
                )
            )
        }
        responsePojo.settings?.let { settings ->
            val uri = Contract.getUserInfoUri(accountId, Contract.PATH_USERINFO_SETTINGS)
            operations.add(ContentProviderOperationWrapper("DELETE userinfo settings", ContentProviderOperation.newDelete(uri).build()))
            operations.add(
                ContentProviderOperationWrapper(
                    "INSERT userinfo settings", ContentProviderOperation.newInsert(uri).withValues(settings.toContentValues()).build()
                )
            )
        }
        responsePojo.quotas?.let { quotas ->
            val uri = Contract.getUserInfoUri(accountId, Contract.PATH_USERINFO_QUOTAS)
            operations.add(ContentProviderOperationWrapper("DELETE userinfo quotas", ContentProviderOperation.newDelete(uri).build()))
            // Quotas map to several rows, because toContentValues gives one ContentValues per
            // quota and each is inserted separately. An empty collection leaves the quota rows
            // empty after the delete.
            for (values in quotas.toContentValues()) {
                operations.add(
                    ContentProviderOperationWrapper("INSERT quota", ContentProviderOperation.newInsert(uri).withValues(values).build())
                )
            }
        }
        // If all three sections are null, the list is empty and execute is still called with it.
        execute(context.contentResolver, operations)
    }

    companion object {
        private const val PATH = "userinfo"

        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoOperation> = object : Parcelable.Creator<UserInfoOperation> {
            override fun createFromParcel(parcel: Parcel): UserInfoOperation = UserInfoOperation(parcel)

            override fun newArray(size: Int): Array<UserInfoOperation?> = arrayOfNulls(size)
        }
    }
}
