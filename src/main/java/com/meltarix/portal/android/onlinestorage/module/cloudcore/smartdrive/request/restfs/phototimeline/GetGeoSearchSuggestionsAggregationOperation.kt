/*
 * Requests geo search suggestions from the facets endpoint and turns the reply into one location
 * list per level. The builder sends one facet body for each of five levels (country, state, city,
 * suburb and street). Each body searches that level's name property for the search text and
 * aggregates on that level's id-name property. parseResponse reads the raw reply and, for each
 * level, parses the JSON keys of the id-name aggregation into OsmLocation objects paired with
 * their counts. Besides the base class data, the search text is the only state, and it travels
 * through Parcel with the base data; nothing is written to the local database.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.type.TypeFactory
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.OsmLocation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.OsmLocationAndCount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseCount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseGeoSearchSuggestionsAggregation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseGeoSearchSuggestionsAggregationRaw
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.LocalDataSyncFailedException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.BodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.NonParcelableBodyBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.facets.FacetBody
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.facets.FacetOperations
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.facets.GeoSuggestionsMultiFacetBody
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.JacksonUtils
import kotlin.jvm.JvmField
import okhttp3.Response
import java.io.IOException

open class GetGeoSearchSuggestionsAggregationOperation :
    AbstractRestFSOperation<ResponseGeoSearchSuggestionsAggregation> {

    /**
     * Created on first use. It is shared by parseResponse and parseOsmLocationForGeoIdName, which
     * also reads each aggregation key through it.
     */
    private val mapper: ObjectMapper by lazy { GeoSuggestionsMapper() }
    /**
     * Set once in a constructor and read by createFacetBody each time the request body is built.
     */
    private var geoSearchText: String

    /**
     * Reads in the same order writeToParcel writes: base class data first, then the search text.
     * The !! throws if a null string was stored.
     */
    constructor(input: Parcel) : super(input) {
        geoSearchText = input.readString()!!
    }

    /**
     * Posts to the facets path with no query string; the whole query is carried in the body that
     * builder produces.
     */
    constructor(accountId: AccountId, geoSearchText: String) : super(
        FACETS_REQUEST_PATH,
        Method.POST, null, accountId, ""
    ) {
        this.geoSearchText = geoSearchText
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(geoSearchText)
    }

    override fun getResponseType(factory: TypeFactory): JavaType {
        return factory.constructType(ResponseGeoSearchSuggestionsAggregationRaw::class.java)
    }

    @Throws(IOException::class)
    override fun parseResponse(response: Response): ResponseGeoSearchSuggestionsAggregation? {
        // Enabled on every call. The mapper is shared, so this setting also applies to the per-key
        // OsmLocation reads in parseOsmLocationForGeoIdName.
        mapper.enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING)
        // use closes the stream when the block ends, including when parsing throws.
        response.body?.byteStream().use { stream ->
            val mapper: ObjectMapper = mapper
            val responsePojo: ResponseGeoSearchSuggestionsAggregationRaw? =
                JacksonUtils.readValueOrNull(mapper, stream, getResponseType(mapper.typeFactory))

            // A null parse result yields null rather than an empty aggregation. The arguments run
            // country, city, suburb, street, state, which differs from the request's country,
            // state, city, suburb, street order, so they must follow the result constructor's
            // parameter order.
            return responsePojo?.let {
                ResponseGeoSearchSuggestionsAggregation(
                    parseOsmLocationForGeoIdName(it.countryQuery.uiGeo, Property.GeoIdName.COUNTRY_ID_NAME),
                    parseOsmLocationForGeoIdName(it.cityQuery.uiGeo, Property.GeoIdName.CITY_ID_NAME),
                    parseOsmLocationForGeoIdName(it.suburbQuery.uiGeo, Property.GeoIdName.SUBURB_ID_NAME),
                    parseOsmLocationForGeoIdName(it.streetQuery.uiGeo, Property.GeoIdName.STREET_ID_NAME),
                    parseOsmLocationForGeoIdName(it.stateQuery.uiGeo, Property.GeoIdName.STATE_ID_NAME)
                )
            }
        }
    }

    /**
     * Each key of the inner map is itself a JSON-encoded OsmLocation, paired with its count. For
     * example, an outer entry cityIdName mapping to one key A with count 7, looked up with
     * geoIdName cityIdName, gives one OsmLocationAndCount(A, 7). A missing geoIdName gives an
     * empty list. A key that is not valid JSON throws, and the exception propagates out of
     * parseResponse.
     */
    @Throws(JsonProcessingException::class)
    private fun parseOsmLocationForGeoIdName(
        geoIdNameToOsmModelAndCount: Map<String, Map<String, ResponseCount>>,
        geoIdName: String
    ): List<OsmLocationAndCount> {

        return geoIdNameToOsmModelAndCount[geoIdName]?.map { (osmModelJsonStr, countRaw) ->

            val osmModel = mapper.readValue(osmModelJsonStr, OsmLocation::class.java)
            val count = countRaw.count
            OsmLocationAndCount(osmModel, count)

        } ?: emptyList()
    }

    override fun getHeaders(context: Context): Map<String, String> {
        val headers = super.getHeaders(context)
        // Replaces any Accept value the base headers carried with the multi-facet media type that
        // this response parsing expects.
        headers["Accept"] = "application/vnd.ui.restfs.multifacetquery+json"
        return headers
    }

    /**
     * The body is built on demand from geoSearchText, so the search text is the only body input
     * that has to survive parceling.
     */
    override fun builder(): AbstractBodyBuilder {
        return object : NonParcelableBodyBuilder() {

            override fun build(): ContainerNode<*> {
                // Adds one facet per level. parseResponse looks up the same id-name keys again, so
                // adding or removing a level means changing both places.
                return BodyBuilder(
                    GeoSuggestionsMultiFacetBody(
                        createFacetBody(
                            Property.GeoName.COUNTRY_NAME,
                            Property.GeoIdName.COUNTRY_ID_NAME
                        ),
                        createFacetBody(
                            Property.GeoName.STATE_NAME,
                            Property.GeoIdName.STATE_ID_NAME
                        ),
                        createFacetBody(Property.GeoName.CITY_NAME, Property.GeoIdName.CITY_ID_NAME),
                        createFacetBody(
                            Property.GeoName.SUBURB_NAME,
                            Property.GeoIdName.SUBURB_ID_NAME
                        ),
                        createFacetBody(
                            Property.GeoName.STREET_NAME,
                            Property.GeoIdName.STREET_ID_NAME
                        )
                    )
                ).build()
            }
        }
    }

    /**
     * Searches the level's name property in the ui:geo namespace for the text and passes a path
     * made of "../" plus the trash alias from SmartDriveCommunicator. The facet part aggregates
     * the level's id-name property with a null limit and an empty sort array.
     */
    private fun createFacetBody(propertyGeoName: String, propertyGeoIdName: String): FacetBody {
        return FacetBody(
            TimelineQueryBuilder.buildGeoSuggestionsQuery(
                NAMESPACE_UI_GEO,
                propertyGeoName,
                geoSearchText,
                "../" + SmartDriveCommunicator.getAliases().trash
            ), mapOf(
                NAMESPACE_UI_GEO to mapOf(
                    propertyGeoIdName to FacetOperations(
                        limit = null,
                        sort = arrayOf()
                    )
                )
            )
        )
    }

    override fun convertURLsToInternalIds(responseWithRelativePaths: ResponseGeoSearchSuggestionsAggregation?) {
        //do nothing
    }

    @Throws(LocalDataSyncFailedException::class)
    override fun syncLocalDB(
        context: Context,
        responsePojo: ResponseGeoSearchSuggestionsAggregation?,
        headers: Map<String, String>
    ) {
        // do nothing
    }

    object Query {
        const val COUNTRY_QUERY = "countryQuery"
        const val CITY_QUERY = "cityQuery"
        const val SUBURB_QUERY = "suburbQuery"
        const val STREET_QUERY = "streetQuery"
        const val STATE_QUERY = "stateQuery"
    }

    /**
     * GeoName properties are matched against the search text. GeoIdName properties are the facet
     * keys, both in the request and when reading the response maps.
     */
    object Property {
        object GeoIdName {
            const val COUNTRY_ID_NAME = "countryIdName"
            const val CITY_ID_NAME = "cityIdName"
            const val SUBURB_ID_NAME = "suburbIdName"
            const val STREET_ID_NAME = "streetIdName"
            const val STATE_ID_NAME = "stateIdName"
        }

        object GeoName {
            const val COUNTRY_NAME = "countryName"
            const val CITY_NAME = "cityName"
            const val SUBURB_NAME = "suburbName"
            const val STREET_NAME = "streetName"
            const val STATE_NAME = "stateName"
        }
    }

    companion object {

        private const val FACETS_REQUEST_PATH = "search/facets"
        private const val NAMESPACE_UI_GEO = "ui:geo"
        private const val ACCEPT_HEADER = "application/vnd.ui.restfs.multifacetquery+json"

        /**
         * Rebuilds operations through the Parcel constructor; newArray returns an array of nulls
         * of the requested size.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetGeoSearchSuggestionsAggregationOperation> =
            object : Parcelable.Creator<GetGeoSearchSuggestionsAggregationOperation> {
                override fun createFromParcel(source: Parcel): GetGeoSearchSuggestionsAggregationOperation? {
                    return GetGeoSearchSuggestionsAggregationOperation(source)
                }

                override fun newArray(size: Int): Array<GetGeoSearchSuggestionsAggregationOperation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
