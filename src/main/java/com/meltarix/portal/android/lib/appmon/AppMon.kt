/*
 * Records monitoring, error and duration events and delivers them to the backend in the
 * background, keeping each one in local storage until delivery succeeds. Each convenience overload
 * wraps its input in an AppMonEvent and passes it to the general sendEvent. That method stamps an
 * id, stores, sends and deletes the event, then calls forceSend to flush anything earlier attempts
 * left stored. All work runs as fire-and-forget Completables on the background scheduler, and
 * flushes are serialized through a shared lock. The nested Builder wires a Room database and a
 * Retrofit REST interface into the storage and backend this class uses.
 */
package com.meltarix.portal.android.lib.appmon

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.lib.appmon.backend.AppMonBackend
import com.meltarix.portal.android.lib.appmon.backend.AppMonRestInterface
import com.meltarix.portal.android.lib.appmon.backend.EventSendException
import com.meltarix.portal.android.lib.appmon.events.AppMonEvent
import com.meltarix.portal.android.lib.appmon.events.ErrorEventName
import com.meltarix.portal.android.lib.appmon.events.MonitoringEventName
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent
import com.meltarix.portal.android.lib.appmon.persistence.AppMonRoomDatabase
import com.meltarix.portal.android.lib.appmon.persistence.AppMonStorage
import com.meltarix.portal.android.lib.retrofit.converter.converter.JacksonConverterFactory

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import timber.log.Timber

class AppMon internal constructor(
    private val appMonStorage: AppMonStorage,
    private val appMonBackend: AppMonBackend,
    private val backgroundScheduler: Scheduler = Schedulers.io()
) {

    /**
     * Held by forceSend so that only one flush walks the stored events at a time.
     */
    private val lock = Any()

    fun sendEvent(eventName: MonitoringEventName) {
        sendEvent(AppMonEvent.Monitoring(eventName))
    }

    fun sendEvent(eventName: ErrorEventName) {
        sendEvent(AppMonEvent.Error(eventName))
    }

    fun sendEvent(duration: SingleDurationEvent) {
        // A single duration becomes a one-entry map keyed by its name, so an event named n with
        // value v is sent as {n to v}.
        sendEvent(AppMonEvent.Measurement(mapOf(duration.name to duration.value)))
    }

    @SuppressLint("CheckResult")
    fun sendEvent(event: AppMonEvent) {

        Completable
            .fromCallable {

                try {
                    // A fresh id is assigned on every call before storing, overwriting any id the
                    // event already carried.
                    event.id = UUID.randomUUID().toString()
                    appMonStorage.saveEvent(event)

                    appMonBackend.sendEvent(event)
                    // Deletion runs only after a successful send; when the backend throws
                    // EventSendException it is skipped, so the stored event stays for a later
                    // forceSend.
                    appMonStorage.deleteEvent(event)
                    Timber.d("Event sent: $event")

                    // retry events that were cached earlier
                    forceSend()

                } catch (e:EventSendException) {
                    // Only send failures are caught and logged here; any other exception escapes
                    // to the error callback of subscribe.
                    Timber.d(e, "Could not send event $event")
                }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe({}, { e -> Timber.e(e, "Event could not be sent: $event") })
    }

    @SuppressLint("CheckResult")
    fun forceSend() {
        Completable
            .fromCallable {
                synchronized(lock) {
                    // If one send throws, the loop stops, events not yet reached stay stored, and
                    // the error callback logs the failure.
                    appMonStorage.getEvents()
                        .forEach { event ->
                            Timber.i("Will send cached event $event")
                            appMonBackend.sendEvent(event)
                            appMonStorage.deleteEvent(event)
                        }
                }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe({ Timber.d("Events sent") }, { e -> Timber.e(e, "Event could not be sent") })
    }

    internal class Builder {

        fun build(context: Context, appMonConfiguration: AppMonConfiguration, okHttpClient: OkHttpClient): AppMon {
            val appMonRoomDatabase = Room.databaseBuilder(
                context, AppMonRoomDatabase::class.java,
                appMonConfiguration.appMonDatabaseName
            )
                .fallbackToDestructiveMigration()
                .build()

            val retrofit = Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(appMonConfiguration.appMonUrl.toString())
                .build()

            val appMonRestInterface = retrofit.create(AppMonRestInterface::class.java)

            return AppMon(
                AppMonStorage(appMonRoomDatabase.appMonEntityDao()),
                AppMonBackend(appMonRestInterface, appMonConfiguration)
            )
        }
    }
}
