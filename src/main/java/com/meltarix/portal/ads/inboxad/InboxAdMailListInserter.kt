/*
 * Works out where inbox ads fall among mails sorted newest first and gives each ad a date that
 * keeps it there. Only the ad items are returned.
 */
package com.meltarix.portal.ads.inboxad

class InboxAdMailListInserter {

    /**
     * Sorts both of the caller's lists in place.
     */
    private fun mergeInboxAdsIntoMailList(mailItems: MutableList<Item>, inboxAdsFromInboxAdDB: MutableList<InboxAdData>): List<Item> {
        val mixedList = mutableListOf<Item>()

        if (inboxAdsFromInboxAdDB.size > 1) {
            inboxAdsFromInboxAdDB.sortBy { it.position }
        }

        if (mailItems.size > 1) {
            mailItems.sortByDescending { it.internalDate }
        }

        // When the list holds no MailItem, the result is empty and no ad is placed.
        val isSetOfInboxAdsEmpty = mailItems.filterIsInstance<MailItem>().isEmpty()

        if (!isSetOfInboxAdsEmpty) {
            mixedList.addAll(mailItems.filterIsInstance<MailItem>())

            // each ad gets a timestamp next to its neighbouring mail so it keeps its position when sorted by date
            inboxAdsFromInboxAdDB.forEach { inboxAdResponse ->
                if (inboxAdResponse.position <= mixedList.size) {
                    val timestamp = mixedList[inboxAdResponse.position - 1].internalDate + 1
                    mixedList.add(inboxAdResponse.position - 1, InboxAdItem(timestamp, inboxAdResponse))
                } else if (inboxAdResponse.position == mixedList.size + 1) {
                    val timestamp = mixedList.last().internalDate - 1
                    mixedList.add(InboxAdItem(timestamp, inboxAdResponse))
                }
            }
        }

        return mixedList
    }

    fun createListOfInboxAdsAndTimestamp(mailItems: MutableList<Item>, inboxAdsFromInboxAdDB: MutableList<InboxAdData>): List<InboxAdItem> {
        val mixedList = mergeInboxAdsIntoMailList(mailItems, inboxAdsFromInboxAdDB)

        return mixedList.filterIsInstance<InboxAdItem>()
    }
}
