// Stand-in for Play Core's Kotlin extensions (com.google.android.play:core-ktx, not served by Maven Central):
// the suspending form of AppUpdateManager.getAppUpdateInfo().
package com.google.android.play.core.ktx

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun AppUpdateManager.requestAppUpdateInfo(): AppUpdateInfo = suspendCoroutine { continuation ->
    appUpdateInfo.addOnCompleteListener({ it.run() }) { task ->
        if (task.isSuccessful) {
            continuation.resume(task.result)
        } else {
            continuation.resumeWithException(task.exception ?: IllegalStateException("No update info"))
        }
    }
}
