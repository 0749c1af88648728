/*
 * Sends a POST search request for a keyword and returns the matching entries as a list of
 * ResponseInfo. The constructor stores the keyword, the start resource and the subfolder flag. The
 * inner body builder reads those fields when the request body is built. getSubstitutedPath appends
 * a fixed query string that sets options, sort order and paging. The response is only returned to
 * the caller: URL conversion and local database sync are both left empty, and Parcelable support
 * comes from the two CREATOR objects.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.SearchQueryBuilder

/**
 * A request to search for a resource on the smartdrive instance.
 */
open class FileSearchOperation : AbstractRestFSOperation<List<ResponseInfo>> {

    /**
     * Matched against the "ui:fs" name field with both a like and an exact clause, so a result
     * needs to satisfy only one of them.
     */
    private lateinit var searchKeyword: String
    /**
     * If this equals the root alias, the whole drive is searched except the trash; any other id
     * limits the search to entries under that resource.
     */
    private lateinit var searchResourceId: String
    /**
     * Passed inverted as the second ancestor argument, so the default false passes true.
     */
    private var searchIncludeSubFolders: Boolean = false

    @JvmOverloads
    constructor(
        accountId: AccountId,
        searchKeyword: String,
        resourceId: String = SmartDriveCommunicator.getAliases().root,
        includeSubFolders: Boolean = false
    ) : super(SEARCH_REQUEST_PATH, AbstractRestFSOperation.Method.POST, null, accountId, "") {
        this.searchKeyword = searchKeyword
        this.searchResourceId = resourceId
        this.searchIncludeSubFolders = includeSubFolders
    }

    /**
     * Lets Jackson deserialize the response array element by element into ResponseInfo objects.
     */
    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructCollectionLikeType(List::class.java, ResponseInfo::class.java)
    }

    /**
     * Left empty, so the result is returned with the paths exactly as the server sent them.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: List<ResponseInfo>?) {}

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(context: Context, responsePojo: List<ResponseInfo>?, headers: Map<String, String>) {
        /*
         * Do nothing here. In contrast to listOperation we do not use the response to cache file meta data
         */
    }

    /**
     * Returns a new inner builder on each call, so the body reflects the outer fields at the time
     * build() runs.
     */
    override fun builder(): AbstractBodyBuilder {
        return FileSearchBodyBuilder()
    }

    /**
     * Caps results at the first 100 (length=100, offset=0) and sorts by resourceType, then
     * ui:media.visual, then name.
     */
    override fun getSubstitutedPath(): String {
        return super.getSubstitutedPath() + SEARCH_OPERATION_QUERY_PARAMS
    }

    /**
     * Declared inner so that build() can read the outer operation's keyword, resource id and flag.
     * It parcels no state of its own.
     */
    inner class FileSearchBodyBuilder : AbstractBodyBuilder() {
        @JvmField
        val CREATOR: Parcelable.Creator<FileSearchBodyBuilder> = object : Parcelable.Creator<FileSearchBodyBuilder> {
            override fun createFromParcel(source: Parcel): FileSearchBodyBuilder {
                return FileSearchBodyBuilder()
            }

            override fun newArray(size: Int): Array<FileSearchBodyBuilder?> {
                return arrayOfNulls(size)
            }
        }

        override fun build(): ContainerNode<*> {
            // Plain string equality with the root alias decides the branch, so the root id passed
            // explicitly behaves the same as the default.
            return if (searchResourceId == SmartDriveCommunicator.getAliases().root) {
                val searchFilterNameEqualToQuery = SearchQueryBuilder.or(
                    SearchQueryBuilder.like("ui:fs", "name", searchKeyword),
                    SearchQueryBuilder.exact("ui:fs", "name", searchKeyword)
                )
                // Root branch: the name must match and the entry must not have the trash alias as
                // an ancestor.
                SearchQueryBuilder.and(
                    searchFilterNameEqualToQuery,
                    SearchQueryBuilder.not(
                        SearchQueryBuilder.ancestor(
                            SmartDriveCommunicator.getAliases().trash, false
                        )
                    )
                ).node
            } else {
                val searchFilterNameEqualToQuery = SearchQueryBuilder.or(
                    SearchQueryBuilder.like("ui:fs", "name", searchKeyword),
                    SearchQueryBuilder.exact("ui:fs", "name", searchKeyword)
                )
                // Non-root branch: the name must match and the entry must be under
                // searchResourceId.
                SearchQueryBuilder.and(
                    searchFilterNameEqualToQuery,
                    SearchQueryBuilder.ancestor(
                        searchResourceId,
                        !searchIncludeSubFolders
                    )
                ).node
            }
        }

        /**
         * Always reports zero expected result parts.
         */
        override fun getExpectedResultPartsCount(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        override fun toString(): String {
            return "FileSearchBodyBuilder(CREATOR=$CREATOR)"
        }

        /**
         * Equality depends only on the runtime class, so any two builders of this class compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as FileSearchBodyBuilder
            return true
        }

        override fun hashCode(): Int {
            return CREATOR.hashCode()
        }

    }

    /**
     * Restores only the state that the superclass constructor reads from the parcel.
     */
    protected constructor(`in`: Parcel) : super(`in`)

    companion object {
        private const val SEARCH_OPERATION_QUERY_PARAMS =
            "?option=shares&option=thumbnails&option=metadata&option=parents&option=props&sort=resourceType-a,ui:media.visual-a,name-a&length=100&offset=0"

        // Base path passed to the superclass; the query string above is appended to its
        // substituted form.
        private const val SEARCH_REQUEST_PATH = "search"

        @JvmField
        val CREATOR: Parcelable.Creator<FileSearchOperation> = object : Parcelable.Creator<FileSearchOperation> {
            override fun createFromParcel(source: Parcel): FileSearchOperation {
                return FileSearchOperation(source)
            }

            override fun newArray(size: Int): Array<FileSearchOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
