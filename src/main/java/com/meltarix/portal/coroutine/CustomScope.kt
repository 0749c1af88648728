/*
 * Coroutine scope on the main dispatcher, tied to a job that onStop cancels and onStart replaces.
 */
package com.meltarix.portal.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CustomScope : CoroutineScope {
    private var parentJob: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    fun onStart() {
        // A cancelled job stays cancelled, so without this new job, coroutines launched after
        // onStop would be cancelled at once.
        parentJob = Job()
    }

    fun onStop() {
        parentJob.cancel()
    }
}
