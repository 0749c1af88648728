package com.meltarix.portal.testsupport

import localserver.LocalServer
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates

/**
 * A MockWebServer that answers for https://localhost, where the app's OAuth2 token and mobile-context endpoints are
 * fixed in code (authenticator/OAuthCredentialStore). It becomes the system's HTTPS proxy (`https.proxyHost`, the
 * setting Android's proxy sets and every OkHttp client reads), opens each CONNECT tunnel into TLS with a certificate
 * for localhost, and that certificate becomes the trust store. So every request to https://localhost (any port)
 * reaches it; a test points the app's other servers (those the mobile context names) at https://localhost too.
 *
 * Call [trustLocalhost] in a @BeforeClass: the app's HTTP clients take the trust store when the Application builds them.
 * The certificate and the trust store are those of the stand-in servers ([LocalServer]), so that test classes of both
 * kinds share the JVM.
 */
object LocalhostServer {

    private val localhost = LocalServer.certificate

    @JvmStatic
    fun trustLocalhost() {
        LocalServer.certificate
    }

    /** Starts [server] for https://localhost; [answer] gets every request that comes through the tunnel. */
    fun start(server: MockWebServer, answer: (RecordedRequest) -> MockResponse): MockWebServer {
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), true)
        server.protocolNegotiationEnabled = false
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

            override fun dispatch(request: RecordedRequest) =
                if (request.method == "CONNECT") peek() else answer(request)
        }
        server.start()
        System.setProperty("https.proxyHost", server.hostName)
        System.setProperty("https.proxyPort", server.port.toString())
        System.setProperty("http.nonProxyHosts", "")
        return server
    }

    fun stop(server: MockWebServer) {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        System.clearProperty("http.nonProxyHosts")
        server.shutdown()
    }
}
