package com.meltarix.portal.testsupport

import com.meltarix.portal.android.lib.LoginLogicConfig
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource

/**
 * A MockWebServer that receives the app's plain-HTTP requests. The app's server URLs (resource
 * strings) point at http://127.0.0.1 without a port, so the server is reached as the HTTP proxy
 * of every OkHttp client (through ProxySelector.getDefault() for clients built while the rule is
 * active, through the system's http.proxyHost for those built before);
 * the request line keeps the app's own URL. HTTPS goes on to the previous selector (LocalhostServer). The app's switch that answers plain HTTP locally
 * with a 400 (LoginLogicConfig.blockHttp, set by MailApplication) is turned off meanwhile.
 */
class AppHttpServer : ExternalResource() {

    val server = MockWebServer()
    private var previous: ProxySelector? = null
    private var blockedHttp = false

    override fun before() {
        server.start()
        val other = ProxySelector.getDefault().also { previous = it }
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.scheme == "http") listOf(server.toProxyAddress()) else other.select(uri)
            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) = other.connectFailed(uri, sa, ioe)
        })
        // Clients built before (they hold the JVM's own selector) read the system proxy settings.
        System.setProperty("http.proxyHost", server.hostName)
        System.setProperty("http.proxyPort", server.port.toString())
        System.setProperty("http.nonProxyHosts", "")
        blockedHttp = LoginLogicConfig.shouldBlockHttp()
        LoginLogicConfig.setBlockHttp(false)
        // Android's runtime always sets the default user agent, which the config requests send;
        // the plain JVM under Robolectric does not.
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        }
    }

    override fun after() {
        LoginLogicConfig.setBlockHttp(blockedHttp)
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        ProxySelector.setDefault(previous)
        server.shutdown()
    }
}
