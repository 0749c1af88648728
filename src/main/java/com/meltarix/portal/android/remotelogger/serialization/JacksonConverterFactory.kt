package com.meltarix.portal.android.remotelogger.serialization

/**
 * The remote logger's Retrofit converter: the app's Jackson converter factory.
 */
typealias JacksonConverterFactory = com.meltarix.portal.android.lib.retrofit.converter.converter.JacksonConverterFactory
