package com.meltarix.portal.commands.login.authcodegrant

/**
 * Container class for values needed to make a token request during the code flow.
 */
data class AuthorizationCodeContainer(
    /**
     * The authorization code in the redirect uri or the intent.
     */
    val authorizationCode: String,
    /**
     * The email to login for.
     */
    val email: String,
    /**
     * Which redirect uri was used during the request.
     */
    val redirectUri: String,
    /**
     * Which eueBrand was passed into the request.
     */
    val eueBrand: String

)
