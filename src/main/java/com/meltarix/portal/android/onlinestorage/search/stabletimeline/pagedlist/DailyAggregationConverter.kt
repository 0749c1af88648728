/*
 * Turns a map of per-day resource counts into the timeline's paged list items and its year legend.
 * transformToPages lays out pages of placeholders, addSectionsToCurrentPage fills one page with
 * real resources, and transformToLegendState works out where each year starts as a fraction of all
 * resources. Both paging methods count resource positions in the map's iteration order. They must
 * get the same map, or a page's placeholders and its filled items will not line up.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResourceLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar.LegendState

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeMap

class DailyAggregationConverter {

    /**
     * Each page holds pageSize placeholders plus the section headers that fall inside it, for
     * example pageSize 3 with two days of 2 items each gives [S1, P, P, S2, P] and [P].
     */
    fun transformToPages(dailyAggregation: Map<Date, Int>, pageSize: Int): ArrayList<List<TimelineItem>> {
        val pages = ArrayList<List<TimelineItem>>()
        var currentPageIndex = 0

        var currentPage = ArrayList<TimelineItem>()

        dailyAggregation.forEach { (date, itemCount) ->

            if (pageSize == currentPageIndex) {
                pages.add(currentPage)
                currentPage = ArrayList()
                currentPageIndex = 0
            }

            currentPage.add(TimelineItem.Section(date.time))
            repeat(itemCount) {
                if (currentPageIndex < pageSize) {
                    currentPage.add(TimelineItem.Placeholder(date.time))
                    currentPageIndex++
                } else {
                    // A day that spills over continues on the new page without a fresh section
                    // header.
                    pages.add(currentPage)
                    currentPage = ArrayList()
                    currentPage.add(TimelineItem.Placeholder(date.time))
                    currentPageIndex = 1
                }
            }
        }

        // The last page is added only if it holds at least one placeholder.
        if (currentPageIndex > 0) {
            pages.add(currentPage)
        }

        return pages
    }

    /**
     * Builds the items for the page whose first resource is at startPosition. For days {d1: 3, d2:
     * 4}, startPosition 5 and four resources, d1 is skipped (position 3), and d2 starts before 5,
     * so it yields two resources and no section. Like transformToPages, a continued day gets no
     * new section.
     */
    fun addSectionsToCurrentPage(
        dailyAggregation: Map<Date, Int>,
        resources: List<Resource>,
        startPosition: Int
    ): List<TimelineItem> {

        if (resources.isEmpty()) {
            return emptyList()
        }

        val pageData = ArrayList<TimelineItem>()
        var currentPageIndex = 0
        var resourcesArrayIndex = 0

        dailyAggregation.forEach { (date, itemCount) ->

            if (currentPageIndex > startPosition - itemCount) {
                if (pageData.size != 0 || currentPageIndex == startPosition) {
                    // Stops before adding a section so that no header is left without resources.
                    if (resourcesArrayIndex == resources.size) {
                        return pageData
                    }
                    pageData.add(TimelineItem.Section(date.time))
                    repeat(itemCount) {
                        if (resourcesArrayIndex < resources.size) {
                            pageData.add(TimelineItem.Resource(resources[resourcesArrayIndex].toResourceLight()))
                            resourcesArrayIndex++
                        } else {
                            return pageData
                        }
                    }
                } else {
                    // The day began before the start position: add only its remaining resources, without a section
                    repeat(itemCount - (startPosition - currentPageIndex)) {
                        if (resourcesArrayIndex < resources.size) {
                            pageData.add(TimelineItem.Resource(resources[resourcesArrayIndex].toResourceLight()))
                            resourcesArrayIndex++
                        } else {
                            return pageData
                        }
                    }
                    // Marks the start as reached, so each later day with items takes the section
                    // branch.
                    currentPageIndex = startPosition
                }
            } else {
                currentPageIndex += itemCount
            }
        }

        return pageData
    }

    fun transformToLegendState(dailyAggregation: Map<Date, Int>): LegendState {
        // For yearly totals {2023: 10, 2022: 30, 2021: 60}, the shift gives {2023: 0, 2022: 10,
        // 2021: 30}, and the running sums give 0.0, 0.1 and 0.4, where each year begins.
        val sortedDayToResourceCountList = TreeMap<Date, Int>(Collections.reverseOrder())
        sortedDayToResourceCountList.putAll(dailyAggregation)
        val yearToResourceCount = convertDayToResourceCountIntoYearIntoResourceCount(sortedDayToResourceCountList)
        // The total includes the oldest year's count, which the shift drops.
        val totalResources = yearToResourceCount.values.sum()
        val movedYearToResourceCount = moveValueOfAllKeysByOne(yearToResourceCount)

        return LegendState(
            convertYearToResourceCountIntoYearToPercentage(
                movedYearToResourceCount,
                totalResources
            )
        )
    }

    private fun convertYearToResourceCountIntoYearToPercentage(
        yearToResourcesCount: TreeMap<String, Int>,
        totalNumberOfResources: Int
    ): TreeMap<String, Float> {

        // An empty input gives no entries, so the loop never divides by a zero total.
        val result = TreeMap<String, Float>(Collections.reverseOrder())

        var resourcesCountSum = 0

        for ((key, value) in yearToResourcesCount) {
            resourcesCountSum += value
            result[key] = resourcesCountSum.toFloat() / totalNumberOfResources.toFloat()
        }

        return result
    }

    private fun convertDayToResourceCountIntoYearIntoResourceCount(
        dailyAggregation: Map<Date, Int>
    ): TreeMap<String, Int> {

        // The year is formatted in the device's default time zone, and keys sort as descending
        // four-digit strings.
        val simpleDateFormat = SimpleDateFormat("yyyy", Locale.US)
        val yearToresourcesCount = TreeMap<String, Int>(Collections.reverseOrder())

        for ((date, value) in dailyAggregation) {
            val year = simpleDateFormat.format(date)
            val currentResourcesCount = yearToresourcesCount[year] ?: 0
            val newResourceCount = currentResourcesCount + value
            yearToresourcesCount[year] = newResourceCount
        }

        return yearToresourcesCount
    }

    /**
     * Gives each year the count of the next newer year and the newest year 0. The !! reads a key
     * that was stored in the previous pass.
     */
    private fun moveValueOfAllKeysByOne(yearToResourcesCount: TreeMap<String, Int>): TreeMap<String, Int> {

        var previousKey: String? = null
        val movedYearToResourcesCouht = TreeMap<String, Int>(Collections.reverseOrder())

        for ((key) in yearToResourcesCount) {

            if (previousKey != null) {
                movedYearToResourcesCouht[key] = yearToResourcesCount[previousKey]!!
            } else {
                movedYearToResourcesCouht[key] = 0
            }

            previousKey = key
        }

        return movedYearToResourcesCouht
    }
}
