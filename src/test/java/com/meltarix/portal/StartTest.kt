/*
 * Boots the app the way a launcher start does and checks that, with no account signed in, the
 * launcher activity hands over to the login screen. The local server starts once in the class
 * set-up so the Application can reach it. The launcher activity is only created, because it
 * finishes at once. The login activity is then set up from the intent the launcher started. After
 * the main looper is idled past the intro, the window is drawn into a bitmap and saved as a PNG.
 */
package com.meltarix.portal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.view.LoginFragment
import com.meltarix.portal.android.mail.login.view.LoginActivity
import com.meltarix.portal.ui.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import localserver.LocalServer
import org.junit.BeforeClass

/**
 * The start, as the README's start command runs it: the stand-in servers (stubs/localserver), then the manifest's
 * Application and the launcher activity. With no account it opens the login screen, which is saved to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun withNoAccountTheLauncherOpensTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        // Confirms that Robolectric built the Application class declared in the manifest and not a
        // default one.
        assertTrue(app is LiveMailApplication)

        // With no account HostActivity starts the login and finishes in onCreate; as on a device,
        // a finished activity goes no further than create.
        val host = Robolectric.buildActivity(HostActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get()
        assertTrue(host.isFinishing)
        // nextStartedActivity removes the intent from Robolectric's queue, so it can be read only
        // once.
        val next = shadowOf(app).nextStartedActivity
        println("Opened: ${next.component?.className}")
        assertEquals(LoginActivity::class.java.name, next.component?.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // The intro's typing animation runs first, then the login form takes its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.login_fragment_container) is LoginFragment)
        val root = login.window.decorView
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1 by 1 bitmap instead of an exception.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The directory is created first because opening the output stream fails when its parent
        // is missing.
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    companion object {
        /** The stand-in answers https://localhost before the Application builds its HTTP clients. */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
