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
        Registration::answer,
        MobileContext::answer,
        Promotions::answer,
        MailService::answer,
        MailAccountInfo::answer,
        CalDav::answer,
        CloudService::answer,
        OneTimeTokens::answer,
        Interceptions::answer,
        LetterNotices::answer,
        News::answer,
        Magazine::answer,
        PgpKeySafe::answer,
        PgpDirectory::answer,
        Contacts::answer,
        Cocos::answer,
        Permissions::answer,
        TrackAndTrace::answer,
        Traco::answer,
        UserIdObfuscation::answer,
        UserData::answer,
        InboxAds::answer,
        OpenOfficeViewer::answer,
        Logos::answer,
        TrustedDomains::answer,
        Feedback::answer,
        LegalPages::answer,
        Tracking::answer,
        ConnectivityProbe::answer,
        Sentry::answer,
    )

    /**
     * The localhost certificate, one for the JVM: Robolectric loads this class once per sandbox (test classes of
     * another graphics mode or configuration run in another one), and the trust store must hold the certificate
     * of whichever server answers.
     */
    @JvmStatic
    val certificate: HeldCertificate = System.getProperty(CERTIFICATE)?.let { HeldCertificate.decode(it) }
        ?: HeldCertificate.Builder().addSubjectAlternativeName("localhost").build().also {
            System.setProperty(CERTIFICATE, it.certificatePem() + it.privateKeyPkcs8Pem())
            trustLocalhost(it)
        }
    private var server: MockWebServer? = null

    /**
     * Starts the stand-in once for this JVM (trust store and proxy settings included); later calls return it and point
     * the proxy at it again (a test class of another sandbox may have pointed it at that sandbox's server).
     */
    @JvmStatic
    @Synchronized
    fun start(): MockWebServer = (server ?: MockWebServer().also {
        it.useHttps(LazyTls, true)
        it.protocolNegotiationEnabled = false
        it.protocols = listOf(Protocol.HTTP_1_1)
        it.dispatcher = object : Dispatcher() {
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

            override fun dispatch(request: RecordedRequest) = if (request.method == "CONNECT") peek() else answer(request)
        }
        it.start()
        server = it
    }).also {
        System.setProperty("https.proxyHost", it.hostName)
        System.setProperty("https.proxyPort", it.port.toString())
        System.setProperty("http.nonProxyHosts", "")
    }

    /**
     * The server's TLS, made at its first connection, inside a test: Robolectric puts its own security provider first
     * when it sets a test up, and a TLS context made before that (in a @BeforeClass) breaks at the first handshake.
     */
    private object LazyTls : SSLSocketFactory() {
        private val tls by lazy { HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory() }

        override fun getDefaultCipherSuites(): Array<String> = tls.defaultCipherSuites
        override fun getSupportedCipherSuites(): Array<String> = tls.supportedCipherSuites
        override fun createSocket(socket: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
            tls.createSocket(socket, host, port, autoClose)
        override fun createSocket(host: String?, port: Int): Socket = tls.createSocket(host, port)
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
            tls.createSocket(host, port, localHost, localPort)
        override fun createSocket(host: InetAddress?, port: Int): Socket = tls.createSocket(host, port)
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
            tls.createSocket(address, port, localAddress, localPort)
    }

    private fun answer(request: RecordedRequest): MockResponse =
        try {
            services.firstNotNullOfOrNull { it(request) } ?: MockResponse().setResponseCode(404)
        } catch (e: Exception) {
            e.printStackTrace()
            MockResponse().setResponseCode(500).setBody(e.toString())
        }

    private fun trustLocalhost(certificate: HeldCertificate) {
        val trustStore = File.createTempFile("localhost", ".p12").apply { deleteOnExit() }
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("localhost", certificate.certificate)
            trustStore.outputStream().use { store(it, PASSWORD.toCharArray()) }
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private const val PASSWORD = "localhost"
    private const val CERTIFICATE = "localserver.certificate"
}

/** A JSON answer of the stand-in's services. */
internal fun json(body: Any): MockResponse = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

/** A bodiless answer with this status code. */
internal fun status(code: Int): MockResponse = MockResponse().setResponseCode(code)
