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

/** Job 1 (browser login): the PKCE authorization request and the redirect that comes back from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizationCodeGrantHandlerTest {

    private val handler = AuthorizationCodeGrantHandler(
        OAuth2AuthenticatorFactory(OkHttpClient(), RuntimeEnvironment.getApplication()),
        CodeVerifierUtil()
    )

    @Test
    fun redirectWithTheRequestsStateHandsOnTheCode() {
        val request = handler.startAuthorizationCodeGrant("anna@example.org", REDIRECT, "brand")

        assertEquals(CodeVerifierUtil().deriveCodeChallenge(handler.codeVerifier), request.getQueryParameter("code_challenge"))
        assertEquals("S256", request.getQueryParameter("code_challenge_method"))
        assertEquals("anna@example.org", request.getQueryParameter("login_hint"))
        val redirect = Uri.parse("$REDIRECT?state=${request.getQueryParameter("state")}&code=c0de")

        assertEquals(
            AuthorizationCodeContainer("c0de", "anna@example.org", REDIRECT, "brand"),
            handler.parseRedirect(redirect, REDIRECT)
        )
    }

    @Test
    fun redirectWithAnotherStateIsRejectedEvenWithACode() {
        handler.startAuthorizationCodeGrant("anna@example.org", REDIRECT, "brand")

        val error = parseFailure("$REDIRECT?state=forged&code=c0de")

        assertEquals("state_error", error.error)
        assertTrue(error.isRetryPossible())
    }

    @Test
    fun errorRedirectCarriesTheServersError() {
        val state = handler.startAuthorizationCodeGrant("anna@example.org", REDIRECT, "brand").getQueryParameter("state")

        val error = parseFailure("$REDIRECT?state=$state&error=access_denied")

        assertEquals("access_denied", error.error)
        assertFalse(error.isRetryPossible())
    }

    @Test
    fun codeChallengeIsTheS256OfTheVerifier() {
        // RFC 7636, appendix B
        assertEquals(
            "E9Melhoa2OwvFrEMTJguCHaoeK1t8URWbuGJSstw-cM",
            CodeVerifierUtil().deriveCodeChallenge("dBjftJeZ4CVP-mB92K27uhbUJU1p1r7wW1gFWFOEjXk")
        )
    }

    private fun parseFailure(redirect: String): AuthorizationCodeGrantException {
        try {
            handler.parseRedirect(Uri.parse(redirect), REDIRECT)
        } catch (e: AuthorizationCodeGrantException) {
            return e
        }
        fail("redirect accepted: $redirect")
        throw AssertionError()
    }

    private companion object {
        const val REDIRECT = AuthorizationCodeGrantHandler.REDIRECT_URI
    }
}
