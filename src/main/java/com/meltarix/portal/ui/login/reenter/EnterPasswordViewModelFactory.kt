/*
 * Builds the password re-entry ViewModel. The constructor fills the lateinit fields from the
 * application component. create then passes them, together with the IO dispatcher, into a new
 * EnterPasswordViewModel. Asking for any other class makes create throw.
 */
package com.meltarix.portal.ui.login.reenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler
import com.meltarix.portal.helper.refresh.MailRefresherProvider
import com.meltarix.portal.injection.ComponentProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * Create [EnterPasswordViewModel] by using [javax.inject.Inject] annotated dependencies.
 */
class EnterPasswordViewModelFactory : ViewModelProvider.Factory {

    @Inject
    lateinit var rxCommandExecutor: RxCommandExecutor

    @Inject
    lateinit var enterPasswordNotificationManager: EnterPasswordNotificationManager

    @Inject
    lateinit var mailRefresherProvider: MailRefresherProvider

    @Inject
    lateinit var changePasswordCommandProvider: ChangePasswordCommandProvider

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var authorizationCodeGrantHandler: AuthorizationCodeGrantHandler

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var accountRemover: AccountRemover

    /**
     * Injection has to run in the constructor, before any create call. Reading a lateinit field
     * that the component has not set throws UninitializedPropertyAccessException.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * The check passes when the requested class is EnterPasswordViewModel itself or one of its
     * supertypes, such as ViewModel, so the unchecked cast to T holds in both cases.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        if (modelClass.isAssignableFrom(EnterPasswordViewModel::class.java)) {
            // Each call builds a new instance, and every instance shares the same injected
            // dependencies.
            EnterPasswordViewModel(
                preferences,
                authorizationCodeGrantHandler,
                mailRefresherProvider,
                changePasswordCommandProvider,
                Dispatchers.IO,
                enterPasswordNotificationManager,
                tracker,
                accountRemover
            ) as T
        } else {
            throw IllegalArgumentException("Only EnterPasswordViewModel can be created by this factory")
        }
}
