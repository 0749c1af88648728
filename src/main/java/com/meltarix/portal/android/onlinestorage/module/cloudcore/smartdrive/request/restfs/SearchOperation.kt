/*
 * Runs a server-side search with a POST and returns the hits as a list of ResponseSearch, without
 * storing anything. The SearchQueryBuilder query is kept as JSON text so the operation can be
 * parceled. builder turns that text back into a JSON body each time it is asked. After the reply
 * arrives, convertURLsToInternalIds rewrites each hit's resource URI into an internal id.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.type.TypeFactory

import com.meltarix.portal.android.lib.json.SafeObjectMapper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseSearch
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.SearchQueryBuilder

/**
 * Searches resources with a query and returns the hits with their client properties; nothing is
 * stored.
 */
class SearchOperation : AbstractRestFSOperation<List<ResponseSearch>> {

    private val query: String

    /**
     * The query node is serialized once here, so later changes to the Query object do not reach
     * this operation.
     */
    constructor(accountId: AccountId, query: SearchQueryBuilder.Query) : super(PATH, Method.POST, accountId) {
        this.query = query.node.toString()
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // The !! throws if the parcel holds a null string. writeToParcel writes the query, which
        // the constructors always set to a non-null value.
        query = parcel.readString()!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(query)
    }

    /**
     * Parses the stored text anew on each build. The cast requires the text to be a JSON object,
     * not an array or a scalar.
     */
    override fun builder(): AbstractBodyBuilder = object : NonParcelableBodyBuilder() {
        override fun build(): ContainerNode<*> = SafeObjectMapper().readTree(query) as ObjectNode
    }

    override fun getResponseType(factory: TypeFactory): JavaType =
        factory.constructCollectionLikeType(List::class.java, ResponseSearch::class.java)

    /**
     * A null list and hits without uiFS are skipped. For every other hit, the resourceUri field is
     * overwritten in place with the result of convertToResourceId.
     */
    override fun convertURLsToInternalIds(responseWithRelativePaths: List<ResponseSearch>?) {
        responseWithRelativePaths?.forEach { hit ->
            hit.uiFS?.let { it.resourceUri = convertToResourceId(it.resourceUri) }
        }
    }

    override fun syncLocalDB(context: Context, responsePojo: List<ResponseSearch>?, headers: Map<String, String>) = Unit

    companion object {
        /**
         * The query string fixes a single page: offset 0, length 1000, with option=props. Nothing
         * in this class asks for later pages.
         */
        private const val PATH = "search?option=props&length=1000&offset=0"

        @JvmField
        val CREATOR: Parcelable.Creator<SearchOperation> = object : Parcelable.Creator<SearchOperation> {
            override fun createFromParcel(parcel: Parcel): SearchOperation = SearchOperation(parcel)

            override fun newArray(size: Int): Array<SearchOperation?> = arrayOfNulls(size)
        }
    }
}
