/*
 * Creates signed-in accounts that each get an empty cloud and makes test pictures. Every call of
 * `create` takes the next number from a process-wide counter for a new address. It signs that
 * address in and, unless told not to, announces the account to the modules. `cloudOf` reaches the
 * server side of an account's cloud, and `picture` encodes a small PNG.
 */
package com.meltarix.portal.testsupport

import com.meltarix.portal.account.Account
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import localserver.Cloud

/**
 * "An account with cloud storage exists": a mail account of its own address (so its cloud at the stand-in starts
 * empty, whatever tests ran before in this JVM), signed in at the stand-in, so that it gets the access token of each
 * service it calls.
 */
object CloudAccounts {

    private val count = AtomicInteger()

    fun create(announce: Boolean = true): Account {
        val address = "cloud${count.incrementAndGet()}@web.de"
        // With [announce] false the account is only signed in, for tests that announce it
        // themselves.
        return TestAccounts.signIn(address).let { if (announce) TestAccounts.announceToModules(it) else it }
    }

    fun cloudOf(account: Account): Cloud = Cloud.of(account.email)

    /** A picture as a camera app would share it: a PNG of [width] x [height] pixels. */
    fun picture(width: Int = 64, height: Int = 48): ByteArray = ByteArrayOutputStream().also {
        // The left half, 32 of 64 columns by default, is orange; the rest keeps the image's
        // initial black.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = java.awt.Color.ORANGE; fillRect(0, 0, width / 2, height); dispose() }
        }, "png", it)
    }.toByteArray()
}
