/*
 * Finds the app's sync adapter service for an authority through the manifest's meta-data, and runs
 * one sync through its binder as the sync manager would. The sync result comes back through an
 * ISyncContext onto a queue, which runSync waits on.
 */
package com.meltarix.portal.testsupport

import android.accounts.Account
import android.app.Service
import android.content.ISyncAdapter
import android.content.ISyncContext
import android.content.Intent
import android.content.SyncResult
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Process
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBinder
import org.xmlpull.v1.XmlPullParser

/** The sync adapter service that the manifest declares for [authority], as the system finds it by its meta-data. */
fun syncAdapterService(authority: String): ServiceInfo {
    val app = RuntimeEnvironment.getApplication()
    return app.packageManager.queryIntentServices(Intent("android.content.SyncAdapter"), PackageManager.GET_META_DATA)
        .map { it.serviceInfo }.single {
            // Each candidate's meta-data names its sync-adapter XML resource. single throws unless
            // exactly one service declares the authority.
            app.resources.getXml(it.metaData.getInt("android.content.SyncAdapter")).run {
                // Skips ahead to the first start tag, the root element that carries
                // contentAuthority.
                while (next() != XmlPullParser.START_TAG) continue
                getAttributeValue("http://schemas.android.com/apk/res/android", "contentAuthority") == authority
            }
        }
}

/** Binds the sync adapter service of [authority] as the system does and runs a sync of [account]; its result. */
fun runSync(authority: String, account: Account): SyncResult {
    val intent = Intent("android.content.SyncAdapter")
    @Suppress("UNCHECKED_CAST")
    val service = Class.forName(syncAdapterService(authority).name) as Class<Service>
    // Creating and then binding with the same action the system binds with hands back the
    // adapter's binder.
    val binder = Robolectric.buildService(service, intent).create().get().onBind(intent)
    val results = LinkedBlockingQueue<SyncResult>()
    // The call is made under the system user id, so the adapter's binder sees the system as its
    // caller, as when the sync manager binds it. The reset afterwards keeps later code from
    // running under that id.
    ShadowBinder.setCallingUid(Process.SYSTEM_UID)
    try {
        // For a binder in the same process, asInterface returns the stub itself, so startSync is
        // called directly on this thread.
        ISyncAdapter.Stub.asInterface(binder).startSync(object : ISyncContext.Stub() {
            override fun sendHeartbeat() {}
            override fun onFinished(result: SyncResult) {
                results.add(result)
            }
        }, authority, account, Bundle())
    } finally {
        ShadowBinder.reset()
    }
    // The result arrives through onFinished, possibly from another thread. The wait lasts 30
    // seconds at most, and if no result has come by then, !! throws.
    return results.poll(30, TimeUnit.SECONDS)!!
}
