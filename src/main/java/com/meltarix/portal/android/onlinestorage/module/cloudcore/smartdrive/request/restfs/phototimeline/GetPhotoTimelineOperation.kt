/*
 * Fetches one page of photo timeline search results by posting a timeline query to the search
 * endpoint. Paging, result options, sort order and requested fields go into the URL query string,
 * which the constructor builds once. The body comes from TimelineQueryBuilder, using the trash
 * alias, an upper creation-time bound and the search parameters. All three fields go through
 * Parcel so the operation can be rebuilt, and the parsed result is returned without id conversion
 * or a local database sync.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePagedSearch
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.LocalDataSyncFailedException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder
import kotlin.jvm.JvmField

open class GetPhotoTimelineOperation : 
    AbstractRestFSOperation<ResponsePagedSearch.Result> {

    /**
     * Holds the complete query string with the offset included, so paging is parceled as one
     * string rather than as separate numbers.
     */
    private val searchQueryParamsWithOffset: String
    private val serverCreationTimeRangeTo: Long
    private val searchParams: TimelineSearchParams

    /**
     * Appends the stored query string to the base path. For example, offset 40 and pageSize 20
     * make the path end in "&length=20&offset=40".
     */
    protected override fun getSubstitutedPath(): String =
        super.getSubstitutedPath() + searchQueryParamsWithOffset

    constructor(
        accountId: AccountId,
        offset: Int,
        pageSize: Int,
        serverCreationTimeRangeTo: Long,
        params: TimelineSearchParams
    ) : super(SEARCH_REQUEST_PATH, Method.POST, null, accountId, "") {
        // Offset and page size are inserted as given, without checks, so zero or negative values
        // reach the server unchanged.
        searchQueryParamsWithOffset = SEARCH_OPERATION_QUERY_PARAMS +
                "&length=" + pageSize +
                "&offset=" + offset
        this.serverCreationTimeRangeTo = serverCreationTimeRangeTo
        searchParams = params
    }

    /**
     * Reads in writeToParcel order: base data, query string, time bound, then search params. Each
     * !! throws if a null was stored.
     */
    constructor(input: Parcel) : super(input) {
        searchQueryParamsWithOffset = input.readString()!!
        serverCreationTimeRangeTo = input.readLong()
        searchParams = input.readParcelable(TimelineSearchParams::class.java.classLoader)!!
    }

    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructType(ResponsePagedSearch.Result::class.java)
    }

    override fun getHeaders(context: Context): Map<String, String> {
        val headers = super.getHeaders(context)
        headers["Accept"] = ACCEPT_HEADER
        return headers
    }

    override fun builder(): AbstractBodyBuilder {
        return object : NonParcelableBodyBuilder() {

            /**
             * Runs only when the body is needed, so the trash alias is read from
             * SmartDriveCommunicator at that moment, not at construction.
             */
            override fun build(): ContainerNode<*> {
                return TimelineQueryBuilder.buildTimelineQuery(
                    SmartDriveCommunicator.getAliases().trash,
                    serverCreationTimeRangeTo,
                    searchParams
                )
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(searchQueryParamsWithOffset)
        out.writeLong(serverCreationTimeRangeTo)
        out.writeParcelable(searchParams, flags)
    }

    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponsePagedSearch.Result?) {
        //do nothing
    }

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(
        context: Context,
        responsePojo: ResponsePagedSearch.Result?,
        headers: Map<String, String>
    ) {
        //do nothing
    }

    companion object {

        private const val SEARCH_REQUEST_PATH = "search"
        private const val ACCEPT_HEADER = "application/vnd.ui.restfs.searchresult-v2+json"
        /**
         * Holds fixed options, the sort order and the field list. The fields value is
         * percent-encoded, so its colons and commas are escaped, while the sort value uses them
         * unescaped. The constructor appends length and offset after this string.
         */
        private const val SEARCH_OPERATION_QUERY_PARAMS =
            "?option=shares" +
                    "&option=thumbnails" +
                    "&option=metadata" +
                    "&option=parents" +
                    "&option=props" +
                    "&sort=ui:meta:user.created-d,creationMillis-d" +
                    "&fields=ui%3Afs%2Cui%3Ashare%2Cui%3Alink%2Cui%3Ameta%3Aexif%2Cui%3Ameta%3Adocument.latitude%2Cui%3Ameta%3Adocument.longitude%2Cui%3Ameta%3Adocument.height%2Cui%3Ameta%3Adocument.width%2Cui%3Ameta%3Aexif.10F%2Cui%3Ameta%3Aexif.110%2Cui%3Ameta%3Aexif.819A%2Cui%3Ameta%3Aexif.9201%2Cui%3Ameta%3Aexif.9202%2Cui%3Ameta%3Aexif.829D%2Cui%3Ameta%3Aexif.8827%2Cui%3Ameta%3Aexif.920A%2Cui%3Ameta%3Auser.created%2Cui%3Ameta%3Aresource.mimetype%2Cui%3Aphotoalbum.description"

        /**
         * Rebuilds operations through the Parcel constructor; newArray returns an array of nulls
         * of the requested size.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetPhotoTimelineOperation> =
            object : Parcelable.Creator<GetPhotoTimelineOperation> {
                override fun createFromParcel(source: Parcel): GetPhotoTimelineOperation? {
                    return GetPhotoTimelineOperation(source)
                }

                override fun newArray(size: Int): Array<GetPhotoTimelineOperation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
