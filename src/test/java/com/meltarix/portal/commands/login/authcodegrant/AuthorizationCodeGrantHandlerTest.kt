/*
 * Checks the handler's redirect parsing. startAuthorizationCodeGrant produces an authorization Uri
 * whose state the handler keeps. parseRedirect must then throw AuthorizationCodeGrantException for
 * a redirect whose state differs, even when it carries a code, and for one that carries an error.
 * parseFailure turns the expected throw into a return value so each test can inspect the
 * exception.
 */
package com.meltarix.portal.commands.login.authcodegrant

import android.app.Application
import android.net.Uri
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Browser login, the rules of the redirect: one with a foreign state is refused (a retry is offered), an error
 * redirect carries the server's error (no retry).
 * The way through with a code: LoginActivityTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizationCodeGrantHandlerTest {

    /**
     * JUnit builds a new test class instance for each test, so every test starts with a handler
     * that holds no earlier state.
     */
    private val handler = AuthorizationCodeGrantHandler(
        OAuth2AuthenticatorFactory(OkHttpClient(), RuntimeEnvironment.getApplication()),
        CodeVerifierUtil()
    )

    @Test
    fun redirectWithAnotherStateIsRejectedEvenWithACode() {
        // The redirect below uses a different state from the one this call generated.
        handler.startAuthorizationCodeGrant("anna@example.org", REDIRECT, "brand")

        val error = parseFailure("$REDIRECT?state=forged&code=c0de")

        assertEquals("state_error", error.error)
        assertTrue(error.isRetryPossible())
    }

    @Test
    fun errorRedirectCarriesTheServersError() {
        // The real state is read from the query of the Uri that start returns, so only the error
        // parameter makes this redirect fail.
        val state = handler.startAuthorizationCodeGrant("anna@example.org", REDIRECT, "brand").getQueryParameter("state")

        val error = parseFailure("$REDIRECT?state=$state&error=access_denied")

        assertEquals("access_denied", error.error)
        assertFalse(error.isRetryPossible())
    }

    private fun parseFailure(redirect: String): AuthorizationCodeGrantException {
        try {
            handler.parseRedirect(Uri.parse(redirect), REDIRECT)
        } catch (e: AuthorizationCodeGrantException) {
            return e
        }
        // fail always throws, but Kotlin sees a void Java method. The throw after it lets the
        // function type-check with its non-null return type.
        fail("redirect accepted: $redirect")
        throw AssertionError()
    }

    private companion object {
        const val REDIRECT = AuthorizationCodeGrantHandler.REDIRECT_URI
    }
}
