package com.meltarix.portal.testsupport

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import localserver.Cloud
import localserver.SignIn

/**
 * "An account with cloud storage exists": a mail account of its own address (so its cloud at the stand-in starts
 * empty, whatever tests ran before in this JVM), signed in at the stand-in, with the access tokens of the mobile
 * context and of RestFS (whose context names no hint: "null") that the sign-in handed out for it.
 */
object CloudAccounts {

    private val count = AtomicInteger()

    fun create(announce: Boolean = true): Account {
        val address = "cloud${count.incrementAndGet()}@web.de"
        val account = TestAccounts.signIn(address).let { if (announce) TestAccounts.announceToModules(it) else it }
        TestAccounts.grantAccessTokens(account, SignIn.accessToken(address), MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)
        return account
    }

    fun cloudOf(account: Account): Cloud = Cloud.of(account.email)

    /** A picture as a camera app would share it: a PNG of [width] x [height] pixels. */
    fun picture(width: Int = 64, height: Int = 48): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = java.awt.Color.ORANGE; fillRect(0, 0, width / 2, height); dispose() }
        }, "png", it)
    }.toByteArray()
}
