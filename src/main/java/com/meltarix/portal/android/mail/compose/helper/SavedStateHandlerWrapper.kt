/*
 * Adapts SavedStateHandle to the SavedStateHandler interface by passing each call straight
 * through.
 */
package com.meltarix.portal.android.mail.compose.helper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

class SavedStateHandlerWrapper(private val savedStateHandle: SavedStateHandle) : SavedStateHandler {

    override fun <T> get(key: String): T {
        // A missing key or null value throws NullPointerException here. T is not checked at this
        // point.
        return savedStateHandle[key]!!
    }

    override fun <T> set(key: String, value: T) {
        savedStateHandle[key] = value
    }

    override fun <T> getLiveData(key: String, initialValue: T): MutableLiveData<T> {
        return savedStateHandle.getLiveData(key, initialValue)
    }
}
