package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The one thread on which the reactions to media store changes run, one after another.
 */
@Singleton
class MediaObserverExecutor @Inject constructor() : Executor by Executors.newSingleThreadExecutor()
