/*
 * Gives the inbox ad refresh timeout in milliseconds, re-read from a resource on each access, and
 * a non-numeric value falls back to 3,600,000.
 */
@file:JvmName("AdvertisementJsonKt")

package com.meltarix.portal.cocosconfig.network

import com.meltarix.portal.injection.ComponentProvider

import de.web.mobile.android.mail.R

internal val defaultInboxAdRefreshTimeout: Long get() = ComponentProvider.getApplicationComponent().applicationContext.getString(R.string.inbox_ad_refresh_timeout).toLongOrNull() ?: 60 * 60 * 1000L // Default to 1h
