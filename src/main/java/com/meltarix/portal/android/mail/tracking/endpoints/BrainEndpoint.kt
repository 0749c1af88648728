/*
 * BrainEndpoint stores tracking pixels in a Room table and later sends them as one batch URL per
 * account. submitPixel checks the labels on the caller's thread, then launches a background
 * coroutine that inserts the event and checks the account's pending length. Above 1000 it pops the
 * pending events of every account. forceSend pops them at any size. Popping happens under the
 * mutex, and URL building and enqueuing happen outside it.
 */
package com.meltarix.portal.android.mail.tracking.endpoints

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter
import com.meltarix.portal.android.mail.tracking.brain.BrainBatchTrackingUrlCreator
import com.meltarix.portal.android.mail.tracking.brain.BrainTrackingEvent
import com.meltarix.portal.android.mail.tracking.brain.BrainTrackingEventDao
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.helper.AndroidOsInfoWrapper
import com.meltarix.portal.android.mail.tracking.helper.TimeProvider
import com.meltarix.portal.android.mail.tracking.helper.UserAgentIdProvider
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationEnqueuer
import com.meltarix.portal.coroutine.CustomScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

class BrainEndpoint constructor(
    private val moduleAdapter: TrackingModuleAdapter,
    private val userAgentIdProvider: UserAgentIdProvider,
    private val brainTrackingEventDao: BrainTrackingEventDao,
    private val timeProvider: TimeProvider,
    private val thiloBatchBaseUrl: String,
    private val agofId: String,
    private val pixelEnqueuer: PixelOperationEnqueuer,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
) : TrackerEndpoint {

    /**
     * Makes insert, length check and pop one step per coroutine, so two coroutines cannot pop the
     * same events.
     */
    private val mutex = Mutex()
    /**
     * Launched jobs are not awaited, so submitPixel and forceSend return before the database work
     * finishes.
     */
    private val scope = CustomScope()

    private fun saveEventToDatabase(
        trackingAccountInfo: TrackingAccountInfo?,
        hostTrackerSection: HostTrackerSection,
        labels: String?
    ) {
        Timber.v("saveEventToDatabase %s - %s - %s", hostTrackerSection, labels, trackingAccountInfo)

        // A comma throws IllegalArgumentException straight to the caller, before anything is
        // launched. Null labels pass this check.
        require(labels?.contains(",") != true) { "Labels are not allowed to contain ','" }

        // "?a=1&b=2" becomes ["a=1", "b=2"], and every '?' is removed, not only a leading one.
        // Null becomes an empty list, while "" becomes [""].
        val cleanedLabels = labels?.replace("?", "")?.split("&") ?: emptyList()

        val brainPixelSection = hostTrackerSection.getBrainPixelSection()
        // Events without account info are stored under -1, so they form their own batch key.
        val accountId = trackingAccountInfo?.id ?: -1L

        Timber.v("Event: %s %s (accountId %d)", brainPixelSection, cleanedLabels, accountId)
        scope.launch(backgroundDispatcher) {
            val eventsForUsers = mutableMapOf<Long, List<BrainTrackingEvent>>()
            mutex.withLock {
                brainTrackingEventDao.insert(
                    BrainTrackingEvent(
                        null,
                        timeProvider.currentTimeMillis,
                        brainPixelSection,
                        accountId,
                        cleanedLabels
                    )
                )

                // Once this user's pending sections grow too long, flush the batches of all users
                val currentLengthOfSectionsForUser =
                    brainTrackingEventDao.getCurrentLengthOfSectionsForUser(accountId)
                // Only the current account's length is checked. At 1001 every account's events are
                // flushed, while exactly 1000 flushes nothing.
                if (currentLengthOfSectionsForUser > 1000) {
                    eventsForUsers.putAll(brainTrackingEventDao.popEventsForAllUser())
                }
            }
            // Sending runs after the lock is released, so other inserts are not held up by URL
            // building.
            if (eventsForUsers.isNotEmpty()) {
                sendBatch(eventsForUsers)
            }
        }
    }

    private fun sendBatch(eventsForUsers: MutableMap<Long, List<BrainTrackingEvent>>) {
        val batchTrackingUrlCreator =
            BrainBatchTrackingUrlCreator(
                thiloBatchBaseUrl,
                agofId,
                moduleAdapter,
                userAgentIdProvider,
                AndroidOsInfoWrapper()
            )
        // Each account produces one batch URL, which goes to the pixel queue rather than being
        // sent directly.
        eventsForUsers.forEach { (accountId, notSendEvents) ->
            val newBatchUrl = batchTrackingUrlCreator.generatedBatchUrl(accountId, notSendEvents)
            Timber.d("newBatchUrl $newBatchUrl")
            pixelEnqueuer.enqueueBrainPixelBatch(newBatchUrl)
        }
    }

    @Throws(Exception::class)
    override fun submitPixel(
        context: Context,
        trackingAccountInfo: TrackingAccountInfo?,
        section: HostTrackerSection,
        labels: String?
    ) {
        saveEventToDatabase(trackingAccountInfo, section, labels)
    }

    fun forceSend() {
        Timber.v("Forced to send batched events if any available.")
        scope.launch(backgroundDispatcher) {
            val eventsForUsers = mutableMapOf<Long, List<BrainTrackingEvent>>()
            mutex.withLock {
                eventsForUsers.putAll(brainTrackingEventDao.popEventsForAllUser())
            }
            if (eventsForUsers.isNotEmpty()) {
                sendBatch(eventsForUsers)
            } else {
                // With nothing pending, the pixel queue is still triggered, so a forced send also
                // pushes pixels that are already queued.
                pixelEnqueuer.triggerPixelQueue()
            }
        }
    }
}
