/*
 * Turns single SharedPreferences keys into RxJava Flowables that emit the current value at once
 * and then each new value after that key changes. Every observe method follows the same path: it
 * builds a change listener filtered on the key, keeps it in the shared observers set, and
 * registers it. It then installs a cancel hook that unregisters the listener and drops it from the
 * set, and finally emits the current value. The set holds a strong reference to each live listener
 * because SharedPreferences keeps registered listeners only weakly.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class PreferencesToRxJavaConverter {

    /**
     * Holds one listener per active subscription, from subscribe until that subscriber cancels or
     * disposes.
     */
    private val observers: MutableSet<OnSharedPreferenceChangeListener> = mutableSetOf()

    fun observeBoolean(sharedPreferences: SharedPreferences, key: String, defValue: Boolean) : Flowable<Boolean> {
        // Each subscription gets its own listener, so two subscribers to one key mean two
        // listeners. With LATEST, a slow subscriber sees only the newest pending value; for
        // example, quick changes false, true, false still end on false.
        return Flowable.create<Boolean>({ emitter ->

            val observer = OnSharedPreferenceChangeListener { sharedPrefs, changedKey ->
                if (key == changedKey) {
                    // The listener fires for changes to any key in the file, so only the observed
                    // key is forwarded, read back with the same default.
                    emitter.onNext(sharedPrefs.getBoolean(key, defValue))
                }
            }
            observers.add(observer)

            // Registering before the initial read means a change that lands in between is not
            // lost; at worst it arrives as a repeated value.
            sharedPreferences.registerOnSharedPreferenceChangeListener(observer)

            // Runs on cancel or dispose, so the listener stops receiving changes and the set no
            // longer keeps it reachable.
            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(observer)
                observers.remove(observer)
            }

            // send current value
            emitter.onNext(sharedPreferences.getBoolean(key, defValue))

        }, BackpressureStrategy.LATEST)
    }

    /**
     * Same flow as observeBoolean, reading Int values.
     */
    fun observeInt(sharedPreferences: SharedPreferences, key: String, defValue: Int): Flowable<Int> {
        return Flowable.create<Int>({ emitter ->

            val observer = OnSharedPreferenceChangeListener { sharedPrefs, changedKey ->
                if (key == changedKey) {
                    emitter.onNext(sharedPrefs.getInt(key, defValue))
                }
            }
            observers.add(observer)

            sharedPreferences.registerOnSharedPreferenceChangeListener(observer)

            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(observer)
                observers.remove(observer)
            }

            // send current value
            emitter.onNext(sharedPreferences.getInt(key, defValue))

        }, BackpressureStrategy.LATEST)
    }

    /**
     * Same flow as observeBoolean, reading Float values.
     */
    fun observeFloat(sharedPreferences: SharedPreferences, key: String, defValue: Float): Flowable<Float> {
        return Flowable.create<Float>({ emitter ->

            val observer = OnSharedPreferenceChangeListener { sharedPrefs, changedKey ->
                if (key == changedKey) {
                    emitter.onNext(sharedPrefs.getFloat(key, defValue))
                }
            }
            observers.add(observer)

            sharedPreferences.registerOnSharedPreferenceChangeListener(observer)

            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(observer)
                observers.remove(observer)
            }

            // send current value
            emitter.onNext(sharedPreferences.getFloat(key, defValue))

        }, BackpressureStrategy.LATEST)
    }

    fun observeString(sharedPreferences: SharedPreferences, key: String, defValue: String): Flowable<String> {
        return Flowable.create<String>({ emitter ->

            val observer = OnSharedPreferenceChangeListener { prefs, changedKey ->
                if (key == changedKey) {
                    // changedKey equals key here; the !! relies on getString returning the
                    // non-null defValue when the key is absent.
                    emitter.onNext(prefs.getString(changedKey, defValue)!!)
                }
            }
            observers.add(observer)

            sharedPreferences.registerOnSharedPreferenceChangeListener(observer)

            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(observer)
                observers.remove(observer)
            }

            // send current value
            emitter.onNext(sharedPreferences.getString(key, defValue)!!)

        }, BackpressureStrategy.LATEST)
    }

}
