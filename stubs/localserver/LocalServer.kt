package localserver

import java.io.File
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Stand-in for the app's servers, on this machine: one HTTPS server for https://localhost that holds each
 * account's data in memory and answers the endpoints that the app's own code calls (see each service's file).
 * Compiled with the tests and the start command only (stubs/localserver), not into the app.
 *
 * The app's addresses name https://localhost without a port: the server becomes the JVM's HTTPS proxy
 * (`https.proxyHost`, which every OkHttp client and HttpURLConnection reads), opens each CONNECT tunnel into TLS
 * with a certificate for localhost, and that certificate becomes the JVM's trust store. [start] must run before the
 * Application builds its HTTP clients (a test's @BeforeClass).
 */
object LocalServer {

    const val BASE = "https://localhost"

    /** The services in the order they are asked; the first that answers a request wins. */
    private val services: List<(RecordedRequest) -> MockResponse?> = listOf(
        SignIn::answer,
        MobileContext::answer,
        CalDav::answer,
        CloudService::answer,
    )

    private val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()

    /**
     * Opens the tunnels into TLS with a context made at the first tunnel, not at [start]: a test's environment
     * installs its security provider (Conscrypt, first) after @BeforeClass, and the JDK's TLS engine made before it
     * fails its handshakes once that provider is first.
     */
    private val tunnelSockets = object : SSLSocketFactory() {
        private val factory by lazy { HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory() }
        override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket = factory.createSocket(s, host, port, autoClose)
        override fun getDefaultCipherSuites(): Array<String> = factory.defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = factory.supportedCipherSuites
        override fun createSocket(host: String, port: Int): Socket = factory.createSocket(host, port)
        override fun createSocket(host: String, port: Int, local: InetAddress, localPort: Int): Socket = factory.createSocket(host, port, local, localPort)
        override fun createSocket(host: InetAddress, port: Int): Socket = factory.createSocket(host, port)
        override fun createSocket(host: InetAddress, port: Int, local: InetAddress, localPort: Int): Socket = factory.createSocket(host, port, local, localPort)
    }
    private var server: MockWebServer? = null

    /**
     * Starts the stand-in once for this JVM; every call (re)makes it the JVM's HTTPS proxy and its certificate the
     * trust store, which a test's own MockWebServer of an earlier test class may have taken over.
     */
    @JvmStatic
    @Synchronized
    fun start(): MockWebServer = (server ?: MockWebServer().also {
        it.useHttps(tunnelSockets, true)
        it.protocolNegotiationEnabled = false
        it.protocols = listOf(Protocol.HTTP_1_1)
        it.dispatcher = object : Dispatcher() {
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

            override fun dispatch(request: RecordedRequest) = if (request.method == "CONNECT") peek() else answer(request)
        }
        it.start()
        server = it
    }).also {
        System.setProperty("javax.net.ssl.trustStore", trustStore)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("https.proxyHost", it.hostName)
        System.setProperty("https.proxyPort", it.port.toString())
        System.setProperty("http.nonProxyHosts", "")
    }

    /** A test's own answer, asked before the services: for the one request whose server fault it needs. */
    @Volatile
    var testAnswer: ((RecordedRequest) -> MockResponse?)? = null

    private fun answer(request: RecordedRequest): MockResponse =
        try {
            testAnswer?.invoke(request) ?: services.firstNotNullOfOrNull { it(request) } ?: MockResponse().setResponseCode(404)
        } catch (e: Exception) {
            e.printStackTrace()
            MockResponse().setResponseCode(500).setBody(e.toString())
        }

    private val trustStore: String by lazy {
        File.createTempFile("localhost", ".p12").apply {
            deleteOnExit()
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("localhost", certificate.certificate)
                outputStream().use { store(it, PASSWORD.toCharArray()) }
            }
        }.path
    }

    private const val PASSWORD = "localhost"
}
