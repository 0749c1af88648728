/*
 * Groups the app events the search code reacts to behind one object. Account changes and finished
 * operations come from the event bus as Flowables, while rename-dialog results, timeline changes
 * and network connectivity come as Observables. The class keeps no state beyond its four injected
 * sources, so subscribing and disposing are left to the caller.
 */
package com.meltarix.portal.android.onlinestorage.search

import android.content.Context
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.meltarix.portal.android.onlinestorage.account.events.GenericAccountEvent
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogResult
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.OperationFinishedEvent
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CopyResourcesOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.MoveResourcesOperation
import io.reactivex.Flowable
import io.reactivex.Observable

class ContainerEvents(
        private val context: Context,
        private val resourceNameDialogEventBus: ResourceNameDialogEventBus,
        private val eventBusToRxJavaConverter: EventBusToRxJavaConverter,
        private val timelineAlteredEventBus: TimelineAlteredEventBus
) {

    fun accountChangesObservable(): Flowable<GenericAccountEvent> {
        return eventBusToRxJavaConverter.observeEventBus(GenericAccountEvent::class.java)
    }

    /**
     * Passes only operations that copy or move resources; any other finished operation is dropped
     * from this stream.
     */
    fun folderChangesObservable(): Flowable<OperationFinishedEvent> {
        return eventBusToRxJavaConverter.observeEventBus(OperationFinishedEvent::class.java)
                .filter { event: OperationFinishedEvent ->
                    event.operation is CopyResourcesOperation || event.operation is MoveResourcesOperation
                }
    }

    /**
     * The eventTag is handed to the bus to pick which rename results to observe.
     */
    fun resourceRenameObservable(eventTag: String): Observable<ResourceNameDialogResult> {
        return resourceNameDialogEventBus.getEvents(eventTag)
    }

    fun internetConnectivityObservable(): Observable<Connectivity> {
        // Uses the stored context so the ReactiveNetwork library can watch the device's
        // connectivity.
        return ReactiveNetwork.observeNetworkConnectivity(context)
    }

    fun timelineAlteredObservable(): Observable<Any> {
        return timelineAlteredEventBus.getEvents()
    }
}
