/*
 * Plain marker event that carries no data; next() returns a new instance on each call.
 */
package com.meltarix.portal.android.onlinestorage.shares

class DatabaseChangedEvent {
    companion object {
        @JvmStatic
        fun next(): DatabaseChangedEvent {
            return DatabaseChangedEvent()
        }
    }
}
