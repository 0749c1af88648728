package com.meltarix.portal.android.onlinestorage.transfer.service

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The one thread on which downloads run, so that they run one after another.
 */
@Singleton
class DownloadServiceExecutor @Inject constructor() : Executor by Executors.newSingleThreadExecutor()
