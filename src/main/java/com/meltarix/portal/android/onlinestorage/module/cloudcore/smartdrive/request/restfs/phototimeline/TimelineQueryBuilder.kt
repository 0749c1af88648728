/*
 * Turns timeline search parameters into one RestFS query. buildTimelineQuery gathers conditions in
 * a list and joins them with and, using SearchQueryBuilder for the leaves and a local range
 * condition. Years become UTC epoch milliseconds through startOfYear, and idProperty maps each geo
 * level to its id property.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

import com.fasterxml.jackson.databind.node.ContainerNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.SearchQueryBuilder

import java.util.Calendar
import java.util.TimeZone

/**
 * Builds the search queries of the photo timeline and of its geo suggestions.
 */
object TimelineQueryBuilder {
    private const val NAMESPACE_FS = "ui:fs"
    private const val NAMESPACE_RESOURCE = "ui:meta:resource"
    private const val NAMESPACE_USER = "ui:meta:user"
    private const val NAMESPACE_GEO = "ui:geo"

    /**
     * Pictures and videos (as [params] filters them) outside the trash, created up to
     * [serverCreationTimeRangeTo].
     */
    @JvmStatic
    fun buildTimelineQuery(trashResourceId: String, serverCreationTimeRangeTo: Long, params: TimelineSearchParams): ContainerNode<*> {
        val conditions = ArrayList<SearchQueryBuilder.Query>()
        // Excludes trash contents at any depth, since directChildrenOnly is false.
        conditions.add(SearchQueryBuilder.not(SearchQueryBuilder.ancestor(trashResourceId, false)))
        conditions.add(
            when (params.mType) {
                SearchMediaType.PHOTOS -> SearchQueryBuilder.like(NAMESPACE_RESOURCE, "mimetype", "image/")
                SearchMediaType.VIDEOS -> SearchQueryBuilder.like(NAMESPACE_RESOURCE, "mimetype", "video/")
                SearchMediaType.ALL -> SearchQueryBuilder.or(
                    SearchQueryBuilder.like(NAMESPACE_RESOURCE, "mimetype", "image/"),
                    SearchQueryBuilder.like(NAMESPACE_RESOURCE, "mimetype", "video/")
                )
            }
        )
        // Only an upper bound is set, so every resource created on the server up to that time is
        // included.
        conditions.add(range(NAMESPACE_FS, "creationMillis", null, serverCreationTimeRangeTo))
        // A missing side is left open. fromYear 2020 alone gives from = 1577836800000 and no to.
        // toYear 2020 gives to = startOfYear(2021) - 1 = 1609459199999, the last millisecond of
        // 2020 in UTC.
        if (params.fromYear != null || params.toYear != null) {
            conditions.add(
                range(NAMESPACE_USER, "created", params.fromYear?.let { startOfYear(it) }, params.toYear?.let { startOfYear(it + 1) - 1 })
            )
        }
        // A null or blank term adds nothing; otherwise the term may match either the file name or
        // the photo album description.
        params.searchTerm?.takeIf { it.isNotBlank() }?.let { term ->
            conditions.add(
                SearchQueryBuilder.or(
                    SearchQueryBuilder.like(NAMESPACE_FS, "name", term),
                    SearchQueryBuilder.like("ui:photoalbum", "description", term)
                )
            )
        }
        // The text may match any one of the five geo name properties.
        params.geoSearchByText?.takeIf { it.isNotBlank() }?.let { text ->
            conditions.add(
                SearchQueryBuilder.or(
                    *GEO_NAMES.map { SearchQueryBuilder.like(NAMESPACE_GEO, it, text) }.toTypedArray()
                )
            )
        }
        // Each id is matched exactly on the id property of its own level, and a match on any one
        // of them is enough.
        params.geoSearchByIds?.takeIf { it.isNotEmpty() }?.let { ids ->
            conditions.add(
                SearchQueryBuilder.or(*ids.map { SearchQueryBuilder.exact(NAMESPACE_GEO, idProperty(it.type), it.id) }.toTypedArray())
            )
        }
        // The trash, media and creation time conditions are always present, so the and never gets
        // an empty list.
        return SearchQueryBuilder.and(*conditions.toTypedArray()).node
    }

    /**
     * Resources outside [excludedAncestor] whose geo [property] contains [text].
     */
    @JvmStatic
    fun buildGeoSuggestionsQuery(namespace: String, property: String, text: String, excludedAncestor: String): ObjectNode =
        SearchQueryBuilder.and(
            SearchQueryBuilder.like(namespace, property, text),
            SearchQueryBuilder.not(SearchQueryBuilder.ancestor(excludedAncestor, false))
        ).node

    /**
     * Builds {"range": {namespace, property, from, to}} and leaves out a null bound.
     */
    private fun range(namespace: String, property: String, from: Long?, to: Long?): SearchQueryBuilder.Query {
        val node = JsonNodeFactory.instance.objectNode()
        val range = node.putObject("range")
        range.put("namespace", namespace)
        range.put("property", property)
        from?.let { range.put("from", it) }
        to?.let { range.put("to", it) }
        return SearchQueryBuilder.wrap(node)
    }

    private fun startOfYear(year: Int): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear() zeroes the time of day and the milliseconds that getInstance took from the
        // current time, so the result is exactly midnight.
        calendar.clear()
        calendar.set(year, Calendar.JANUARY, 1)
        return calendar.timeInMillis
    }

    private fun idProperty(type: GeoLocationType): String = when (type) {
        GeoLocationType.COUNTRY -> "countryIdName"
        GeoLocationType.STATE -> "stateIdName"
        GeoLocationType.CITY -> "cityIdName"
        GeoLocationType.SUBURB -> "suburbIdName"
        GeoLocationType.STREET -> "streetIdName"
    }

    private val GEO_NAMES = listOf("countryName", "stateName", "cityName", "suburbName", "streetName")
}
