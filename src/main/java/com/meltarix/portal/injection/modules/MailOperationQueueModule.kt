/*
 * Builds the main mail operation queue in two steps. First, OperationQueueModule.createInstance
 * creates a handle from the context, mail operation factory, dependency handler, retry scheduler
 * and module adapter. Second, the queue is taken from that handle and given a constraint on when
 * it may execute. Anything that injects OperationQueue therefore first needs the handle binding.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.android.mail.operationqueue.OperationQueueConfiguration
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle
import com.meltarix.portal.android.mail.operationqueue.OperationQueueModule
import com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper
import com.meltarix.portal.queue.MailOperationFactory
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter
import com.meltarix.portal.worker.RetryOperationsScheduler

import dagger.Module
import dagger.Provides

/**
 * Provides the main queue of mail operations (move, delete, flag, ...), stored apart from the
 * other queues.
 */
@Module
class MailOperationQueueModule {

    /**
     * retryOperationsScheduler is passed as commandsScheduler, and the configuration names this
     * queue's store MAIL_OPERATION_STORE.
     */
    @Provides
    fun provideMainOperationQueueHandle(
        context: Context,
        mailOperationFactory: MailOperationFactory,
        dependencyHandler: MailOperationQueueDependencyHandler,
        retryOperationsScheduler: RetryOperationsScheduler,
        moduleAdapter: MailOperationQueueModuleAdapter
    ): OperationQueueHandle = OperationQueueModule.createInstance(
        context = context,
        moduleAdapter = moduleAdapter,
        operationFactory = mailOperationFactory,
        dependencyHandler = dependencyHandler,
        commandsScheduler = retryOperationsScheduler,
        configuration = OperationQueueConfiguration(MAIL_OPERATION_STORE)
    )

    /**
     * Operations run only while the device has an internet connection.
     */
    @Provides
    fun provideMainOperationQueue(
        operationQueueHandle: OperationQueueHandle,
        connectivityManagerWrapper: ConnectivityManagerWrapper
    ): OperationQueue = operationQueueHandle.operationQueue.apply {
        // The lambda runs whenever the queue evaluates the constraint, not here, so connectivity
        // is read at that moment instead of at injection. apply returns the same queue object the
        // handle holds.
        setExecutingConstraint { connectivityManagerWrapper.isConnectedToInternet() }
    }

    /**
     * Private, so the store name is visible only inside this module.
     */
    private companion object {
        /**
         * Passed to OperationQueueConfiguration as the store name for the main queue.
         */
        const val MAIL_OPERATION_STORE = "mail_operation_store"
    }
}
