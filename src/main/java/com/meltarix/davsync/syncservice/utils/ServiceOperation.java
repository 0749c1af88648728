/*
 * Callback run on the job queue's worker thread; anything it throws comes back out of
 * waitForCompletion.
 */
package com.meltarix.davsync.syncservice.utils;

/**
 * An operation run against a service once it is available.
 *
 * @param <T> the service
 */
public interface ServiceOperation<T> {

    void run(T service) throws Exception;
}
