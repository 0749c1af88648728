package localserver

import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stand-in for the logo servers: the trusted senders' brand logos (https://localhost/trusted/logos/<id>.png,
 * TrustedIconUtils.BRAND_LOGO_URL_TEMPLATE, and the avatar_url of the trusted dialog config, data/cocos) and the parcel
 * carriers' logos (https://localhost/logos/<carrier>.png, R.string.track_and_trace_logo_url), and the seal of the
 * trusted senders' mails ([SEAL_URI]). Each logo is drawn from its name: a disc in a colour of its own.
 */
object Logos {

    private const val SIZE = 96

    /** The seal that the mail service puts on a trusted sender's mails. */
    const val SEAL_URI = "${LocalServer.BASE}/trusted/logos/seal.png"

    /** The trusted senders' domains and their logo ids (the configs of data/cocos/mail.trusteddialog.json). */
    private val TRUSTED_SENDERS = mapOf("bank.example.org" to "bank", "shop.example.org" to "shop")

    /** The logo id of a trusted sender ("Name <address>"), null for any other. */
    fun trustedLogoId(from: String): String? = TRUSTED_SENDERS[MailContent.address(from).substringAfter('@').lowercase()]

    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.pathSegments ?: return null
        val name = when {
            path.size == 3 && path[0] == "trusted" && path[1] == "logos" -> path[2]
            path.size == 2 && path[0] == "logos" -> path[1]
            else -> return null
        }
        if (request.method != "GET" || !name.endsWith(".png") || name.length == 4) return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(draw(name.removeSuffix(".png"))))
    }

    private fun draw(name: String): ByteArray {
        val image = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            color = Color.WHITE
            fillRect(0, 0, SIZE, SIZE)
            color = Color.getHSBColor((name.hashCode() and 0xff) / 255f, 0.6f, 0.7f)
            fillOval(SIZE / 8, SIZE / 8, SIZE * 3 / 4, SIZE * 3 / 4)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
