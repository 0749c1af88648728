/*
 * Lists the shared objects the PGP module reads from its component: the Context, the Tracker and
 * the module plugin.
 */
package com.meltarix.android.pgp.di

import android.content.Context

import com.meltarix.android.pgp.PgpModule
import com.meltarix.portal.android.mail.tracking.Tracker

/**
 * What the PGP module's classes get from the app.
 */
interface PgpComponent {

    fun getContext(): Context

    fun getTracker(): Tracker

    fun getPgpModulePlugin(): PgpModule.PgpModulePlugin
}
