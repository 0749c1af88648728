package com.meltarix.portal.android.onlinestorage.module.cloudcore.microorm

/**
 * Marks a property that [MicroOrm] stores under the column [value].
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val value: String)
