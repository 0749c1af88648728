/*
 * Holds one process-wide injection component for the PGP module. init builds it from the Context,
 * a tracker from TrackingModule and a host-supplied plugin. init must run before
 * pgpInjectionComponent or getPgpComponent is read, because reading a lateinit property before it
 * is set throws. Through the plugin the module gets per-account service and directory
 * communicators and asks the host to decrypt a mail.
 */
package com.meltarix.android.pgp

import android.content.Context
import com.meltarix.android.pgp.di.DaggerPgpInjectionComponent
import com.meltarix.android.pgp.di.PgpComponent
import com.meltarix.android.pgp.di.PgpInjectionComponent
import com.meltarix.android.pgp.di.PgpInjectionModule
import com.meltarix.android.pgp.trinity.rest.PgpDirectoryCommunicator
import com.meltarix.android.pgp.trinity.rest.PgpServiceCommunicator
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.tracking.TrackingModule
import io.reactivex.disposables.Disposable
import kotlin.Throws
import kotlin.jvm.JvmStatic

class PgpModule {

    companion object {

        @get:JvmStatic
        lateinit var pgpInjectionComponent: PgpInjectionComponent
            private set

        @JvmStatic
        fun init(context: Context, pgpModulePlugin: PgpModulePlugin) {
            pgpInjectionComponent = DaggerPgpInjectionComponent.builder()
                    .pgpInjectionModule(PgpInjectionModule(
                            TrackingModule.getTrackingComponent().getTracker(),
                            context,
                            pgpModulePlugin))
                    .build()
        }

        fun getPgpComponent(): PgpComponent {
            return pgpInjectionComponent
        }
    }

    interface PgpModulePlugin {
        @Throws(AccountUnavailableException::class, RequestException::class)
        fun getServiceCommunicator(accountId: Long): PgpServiceCommunicator

        @Throws(AccountUnavailableException::class, RequestException::class)
        fun getDirectoryCommunicator(accountId: Long): PgpDirectoryCommunicator

        /**
         * The outcome comes back through onSuccess, with a Long and a String, or through onError,
         * with an Int code. The returned Disposable lets the caller dispose the pending work.
         */
        fun executeDecryptMail(mailId: Long, privateKeyPassword: String, onSuccess: (Long, String) -> Unit, onError: (Int) -> Unit): Disposable
    }
}
