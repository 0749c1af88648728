/*
 * A key mapped to null also yields defaultValue, while containsKey and iteration stay unchanged.
 */
package com.meltarix.portal.util

/**
 * A [HashMap] whose [get] answers [defaultValue] for absent keys.
 */
class DefaultHashMap<K, V>(private val defaultValue: V) : HashMap<K, V>() {

    override fun get(key: K): V = super.get(key) ?: defaultValue
}
