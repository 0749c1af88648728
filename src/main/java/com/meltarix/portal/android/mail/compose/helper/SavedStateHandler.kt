/*
 * Key-based access to saved values: typed get and set, plus a MutableLiveData for a key that
 * starts from an initial value.
 */
package com.meltarix.portal.android.mail.compose.helper

import androidx.lifecycle.MutableLiveData

/**
 * The saved state of the compose screen, which survives the process being killed.
 */
interface SavedStateHandler {
    fun <T> get(key: String): T

    fun <T> set(key: String, value: T)

    fun <T> getLiveData(key: String, initialValue: T): MutableLiveData<T>
}
