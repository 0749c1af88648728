/*
 * Creates LoginWizardViewModel instances for a ViewModelProvider. Each instance gets the context,
 * tracker, login module adapter, modules helper and background dispatcher that this factory holds.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.tracking.Tracker
import kotlin.coroutines.CoroutineContext

class LoginWizardViewModelFactory(
    private val tracker: Tracker,
    private val loginModuleAdapter: LoginModuleAdapter,
    private val loginWizardModulesHelper: LoginWizardModulesHelper,
    private val context: Context,
    private val backgroundDispatcher: CoroutineContext
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype of LoginWizardViewModel, such
        // as ViewModel itself. The unchecked cast to T is sound only because of this check.
        if (modelClass.isAssignableFrom(LoginWizardViewModel::class.java)) {
            return LoginWizardViewModel(
                context,
                tracker,
                loginModuleAdapter,
                loginWizardModulesHelper,
                backgroundDispatcher
            ) as T
        } else {
            // A request for any other class fails here and never returns a partly built model.
            throw IllegalArgumentException("Only LoginWizardViewModel can be created by this factory")
        }
    }
}
