/*
 * Wires one operation queue from its parts: a Room database named by the configuration feeds an
 * OperationStore, which goes with a dependency graph, an Rx scheduler and the retry callback into
 * the OperationQueue returned inside a handle.
 */
package com.meltarix.portal.android.mail.operationqueue

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.mail.operationqueue.graph.GraphDependencyHandler
import com.meltarix.portal.android.mail.operationqueue.graph.OperationGraph
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStore
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStoreDatabase

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

/**
 * Builds operation queues; each queue stores its operations in its own database, named by the
 * configuration, and runs them on its own thread pool.
 */
object OperationQueueModule {

    @JvmStatic
    fun createInstance(
        context: Context,
        moduleAdapter: OperationQueueModuleAdapter,
        operationFactory: OperationFactory,
        dependencyHandler: GraphDependencyHandler,
        commandsScheduler: OperationQueue.RetryOperationsCallback,
        configuration: OperationQueueConfiguration
    ): OperationQueueHandle {
        // The application context keeps the database from holding on to an activity or other
        // short-lived context.
        val database = Room.databaseBuilder(
            context.applicationContext,
            OperationStoreDatabase::class.java,
            configuration.databaseName
        ).build()
        val operationStore = OperationStore(database.commandStoreDao(), operationFactory)
        // Every call creates a new fixed pool of QUEUE_THREAD_POOL_SIZE threads; Schedulers.from
        // wraps it as the Rx scheduler handed to the queue.
        val scheduler = Schedulers.from(Executors.newFixedThreadPool(OperationQueue.QUEUE_THREAD_POOL_SIZE))
        val operationQueue = OperationQueue(
            OperationGraph(dependencyHandler),
            operationStore,
            scheduler,
            commandsScheduler,
            moduleAdapter
        )
        return OperationQueueHandle(operationQueue)
    }
}
