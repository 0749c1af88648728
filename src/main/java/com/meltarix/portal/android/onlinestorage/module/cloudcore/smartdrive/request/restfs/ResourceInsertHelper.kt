/*
 * Builds one content-provider insert for the resource upsert URI from a server ResponseInfo. The
 * ORM maps responseInfo.info to ContentValues, and three helpers then overlay creation time,
 * mimetype and description taken from other parts of the response. The result is wrapped with a
 * readable log label.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.ContentValues

import com.meltarix.portal.android.onlinestorage.module.cloudcore.microorm.MicroOrm
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper

import timber.log.Timber

class ResourceInsertHelper {

    /**
     * Passes false for isParentResource, so metaETag is always removed from these values.
     */
    fun buildInsertResourceOperation(orm: MicroOrm, accountId: AccountId,
                                     responseInfo: ResponseInfo): ContentProviderOperationWrapper {
        return buildInsertResourceOperation(orm, accountId, responseInfo, false)
    }

    fun buildInsertResourceOperation(orm: MicroOrm, accountId: AccountId, responseInfo: ResponseInfo,
                                     isParentResource: Boolean): ContentProviderOperationWrapper {
        val values = orm.toContentValues(responseInfo.info)
        replaceWithProperCreationTime(responseInfo, values)
        addMimeType(responseInfo, values)
        addDescription(responseInfo, values)
        // The helpers above use safe calls, so a null from the ORM passes through them and is
        // rejected only here.
        if (values != null) {
            // metaETag survives only for parent resources; other inserts drop it so the upsert
            // does not write that column from this response.
            if (!isParentResource){
                values.remove("metaETag")
            }
            return ContentProviderOperationWrapper("INSERT resource " + responseInfo.info.resourceUri,
                    ContentProviderOperation
                            .newInsert(Contract.getResourceUpsertUri(accountId))
                            .withValues(values)
                            .build())
        } else {
            throw IllegalArgumentException("Could not create values for " + responseInfo.info)
        }
    }

    private fun replaceWithProperCreationTime(responseResourceInfo: ResponseInfo, values: ContentValues?) {
        val metaUser = responseResourceInfo.metaUser
        // Without metaUser, whatever creation time the ORM mapped is kept unchanged.
        if (metaUser != null) {
            val creationMillis = metaUser.creationTime
            // only positive creation times replace the stored value
            if (creationMillis > 0) {
                values?.put("creationMillis", creationMillis)
            }
        }
    }

    private fun addMimeType(responseResourceInfo: ResponseInfo, values: ContentValues?) {
        val responseResourceMeta = responseResourceInfo.metaResource
        if (responseResourceMeta != null) {
            val mimeType = responseResourceMeta["mimetype"]
            // A missing "mimetype" key still writes null into the column, replacing any earlier
            // value.
            values?.put("mimetype", mimeType)
        } else {
            Timber.w("didn't got responseInfo.metaResource for folder '%s'", responseResourceInfo.info.name)
        }
    }

    private fun addDescription(responseResourceInfo: ResponseInfo, values: ContentValues?) {
        val description = responseResourceInfo.description
        // The key must be present, but its value may be null and is then written as null.
        if (description != null && description.containsKey("description")) {
            values?.put("description", description["description"])
        }
    }
}
