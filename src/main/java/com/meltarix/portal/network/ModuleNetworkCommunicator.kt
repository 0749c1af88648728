package com.meltarix.portal.network

import android.content.Context

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.auth.NetworkCallable

import retrofit2.Response

/**
 * Abstract class that can be used to ease the implementation of the communicator classes
 * @param mailCommunicator the dependency to the real mail communicator that takes care of the actual request calling
 * @param serviceScopeProvider provides a appong scope that can be used as a receiver for coroutines
 */
abstract class ModuleNetworkCommunicator(protected val mailCommunicator: MailCommunicator, private val serviceScopeProvider: ServiceScopeProvider) {

    /**
     * Is responsible to initialize the interface service that is responsible for rest calls.
     * Here the different services should be build with the base url provided by the PAC class.
     * @param context can be used to build the services
     */
    @Throws(RequestException::class)
    abstract fun initService(context: Context)

    /**
     * This method is used to determine if the [ModuleNetworkCommunicator]
     * can be used or the properties are ready.
     * @return true if one of the services is ready to be used
     */
    abstract fun isCommunicatorReady(): Boolean

    /**
     * This method simplifies and unifies the way how module network calls are executed.
     * @param callable the callable that has to be executed
     * @return the retrofit response
     */
    @Throws(RequestException::class)
    fun <T> executeNetworkCallable(callable: NetworkCallable<T>): Response<T> {
        // The call still proceeds when the communicator reports not ready but a PAC is available;
        // it fails only if both checks fail.
        if (!isCommunicatorReady() && mailCommunicator.requestPAC() == null)
            throw RequestException("Communicator not ready maybe the restService is not initialized yet")

        // Delegates the actual request, token handling and scope to the mail communicator.
        return mailCommunicator.executeNetworkCall(callable, serviceScopeProvider)
    }
}
