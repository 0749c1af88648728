/*
 * Hosts the intro and the login form in one container and serves as the form's callback for
 * loading, registration and the developer dialog. onCreate injects the adapter, starts a config
 * download in the lifecycle scope, and chooses the first fragment only on a fresh start. When the
 * intro ends, the shown flag is saved and the form replaces the intro, or waits for onPostResume
 * while state is saved. Registration results and developer dialog choices reach the form through
 * its fragment tag.
 */
package com.meltarix.portal.android.mail.login.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.meltarix.portal.android.mail.compose.ui.dialog.ProgressDialogFragment
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.LoginModulePreferences
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.registration.RegistrationActivity
import com.meltarix.portal.android.mail.login.tracking.Source
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The login screen: a short intro (typing animation) on the first start from the launcher, then
 * the login form. An authorization code redirect (intent data) goes straight to the form, which
 * finishes the login with it. After a successful login the form opens the login wizard and
 * finishes this activity.
 */
class LoginActivity : AppCompatActivity(), LoginFragmentInterface,
    TypingAnimationTextView.OnAnimationEnded, DeveloperDialogListener {

    @Inject
    lateinit var loginModuleAdapter: LoginModuleAdapter

    /**
     * Found again by tag in onCreate after recreation, so a restored dialog can still be
     * dismissed.
     */
    private var progressDialogFragment: DialogFragment? = null

    /**
     * Set when the intro ends while fragment transactions are not allowed; onPostResume then shows
     * the form.
     */
    private var loginFragmentPending = false

    /**
     * Registered as a property initializer, before the activity is created, as the result API
     * requires; result codes other than OK are ignored.
     */
    private val registrationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onRegistrationFinished(result.data)
            }
        }

    /**
     * An intent without the extra, or with a value of another type, counts as Source.INSTALL.
     */
    override val trackingSource: Source
        get() = (intent.getSerializableExtra(EXTRA_SOURCE) as? Source) ?: Source.INSTALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Picks up a dialog the fragment manager restored, so showLoading neither opens a second
        // one nor loses track of this one.
        progressDialogFragment = supportFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? DialogFragment
        // Must come before the coroutine below reads loginModuleAdapter, which would otherwise
        // throw as an uninitialized lateinit.
        LoginModule.loginInjectionComponent.inject(this)
        // Before the first account nothing else fetches the remote config, where the sign-up
        // page's address and the wizard's calendar step come from.
        lifecycleScope.launch { loginModuleAdapter.downloadCocosConfigs() }

        // After a configuration change the fragment manager restores the shown fragment
        if (savedInstanceState == null) {
            // The intro shows only when all three conditions hold: no redirect data, the INSTALL
            // source, and the intro not yet seen. A launch after the animation has once ended goes
            // straight to the form.
            if (intent.data == null && trackingSource == Source.INSTALL && !LoginModulePreferences(this).introAnimationShown) {
                showFragment(IntroFragment(), IntroFragment.TAG, withTransition = false)
            } else {
                showLoginFragment(withTransition = false)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new data the intent that showLoginFragment passes to the form.
        setIntent(intent)
        // The authorization code redirect comes back here; the form reads the uri from its
        // arguments when it resumes.
        if (intent.data != null) {
            // Replaces whatever is shown, the intro included, with a new form built from this
            // intent.
            showLoginFragment(withTransition = false)
        }
    }

    override fun onTypingAnimationEnded() {
        // Saved first, so the intro does not play again even if the swap is deferred or the
        // activity finishes.
        LoginModulePreferences(this).introAnimationShown = true
        // Committing after state is saved would throw, so the swap is deferred to onPostResume; a
        // finishing activity shows nothing.
        if (!isFinishing && !supportFragmentManager.isStateSaved) {
            showLoginFragment(withTransition = true)
        } else if (!isFinishing) {
            loginFragmentPending = true
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (loginFragmentPending) {
            loginFragmentPending = false
            showLoginFragment(withTransition = true)
        }
    }

    private fun showLoginFragment(withTransition: Boolean) {
        showFragment(LoginFragment.newInstance(intent), LoginFragment.TAG, withTransition)
    }

    private fun showFragment(fragment: Fragment, tag: String, withTransition: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Shares the element the current fragment names, and reordering lets the shared element
        // transition run. Without a SharedElementTransitionFragment, only the plain replace
        // happens.
        if (withTransition) {
            val current = supportFragmentManager.findFragmentById(R.id.login_fragment_container)
            (current as? SharedElementTransitionFragment)?.getSharedElementInfo()?.let { (view, name) ->
                transaction.addSharedElement(view, name)
            }
            transaction.setReorderingAllowed(true)
        }
        // replace removes the previous fragment from the container, and the tag lets
        // findLoginFragment find the form later.
        transaction.replace(R.id.login_fragment_container, fragment, tag).commit()
    }

    private fun findLoginFragment(): LoginFragment? =
        supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as? LoginFragment

    override fun showLoading(showLoading: Boolean) {
        if (showLoading) {
            // Keeps at most one dialog: repeated calls with true leave the existing one in place.
            if (progressDialogFragment == null) {
                progressDialogFragment = ProgressDialogFragment.newInstance(R.string.login_progress_message).also {
                    it.show(supportFragmentManager, PROGRESS_DIALOG_TAG)
                }
            }
        } else {
            // dismissAllowingStateLoss closes the dialog even after state is saved, such as when
            // loading ends while the activity is stopped.
            progressDialogFragment?.dismissAllowingStateLoss()
            progressDialogFragment = null
        }
    }

    /**
     * The developer dialog (test accounts) is only offered in debuggable builds.
     */
    override fun onLoginLongClicked() {
        // Tests the debuggable flag of the installed application's info.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            BaseDeveloperDialog().show(supportFragmentManager, DEVELOPER_DIALOG_TAG)
        }
    }

    override fun onUserSelected(email: String, password: String) {
        // Does nothing while no form is shown, such as during the intro.
        findLoginFragment()?.doLogin(email, password, true)
    }

    override fun onRegisterClicked() {
        registrationLauncher.launch(RegistrationActivity.getIntent(this))
    }

    /**
     * A new account made in the registration page is logged in with the credentials it handed
     * back; without credentials the form stays as it is.
     */
    private fun onRegistrationFinished(data: Intent?) {
        val email = data?.getStringExtra(RegistrationActivity.EXTRA_EMAIL)
        val password = data?.getStringExtra(RegistrationActivity.EXTRA_PASSWORD)
        // Missing data or a missing extra means the login does not continue automatically.
        val continueAutomatically = data?.getBooleanExtra(RegistrationActivity.EXTRA_AUTO_CONTINUE, false) ?: false
        if (email != null && password != null) {
            findLoginFragment()?.doLogin(email, password, continueAutomatically)
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "extra_login_source"
        private const val PROGRESS_DIALOG_TAG = "progressdialog"
        private const val DEVELOPER_DIALOG_TAG = "developerdialog"

        /**
         * JvmStatic lets Java call LoginActivity.getIntent directly; the source travels as a
         * serializable extra and is read back by trackingSource.
         */
        @JvmStatic
        fun getIntent(context: Context, source: Source): Intent =
            Intent(context, LoginActivity::class.java).putExtra(EXTRA_SOURCE, source)
    }
}
