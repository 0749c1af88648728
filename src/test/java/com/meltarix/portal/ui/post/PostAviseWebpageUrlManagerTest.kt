/*
 * Checks the two jobs of the URL manager under a plain Application. createUrl appends the token as
 * ott plus a fixed env parameter, joining with & when a query exists and with ? otherwise, then
 * adds a fragment built from the third argument. getEmailAddress returns the decoded u parameter,
 * or null without it.
 */
package com.meltarix.portal.ui.post

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Letter notices: the web page's address with the one-time token, and the address the TAN link names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostAviseWebpageUrlManagerTest {

    /**
     * Built with a real TANUrlParser, so the address parsing goes through it.
     */
    private val manager = PostAviseWebpageUrlManager(TANUrlParser())

    @Test
    fun tokenJoinsAnExistingQueryOrStartsOne() {
        // "spring" ends up in the fragment as .mma_spring_PostAvise_Sunrise.
        assertEquals(
            "http://localhost/post?id=7&ott=T0K&env=androidmail#.mma_spring_PostAvise_Sunrise",
            manager.createUrl("http://localhost/post?id=7", "T0K", "spring")
        )
        assertEquals(
            "http://localhost/post?ott=T0K&env=androidmail#.mma_spring_PostAvise_Sunrise",
            manager.createUrl("http://localhost/post", "T0K", "spring")
        )
    }

    @Test
    fun emailAddressComesFromTheUParameter() {
        // %40 comes back decoded as @.
        assertEquals("anna@example.org", manager.getEmailAddress("http://localhost/tan?x=1&u=anna%40example.org"))
        assertNull(manager.getEmailAddress("http://localhost/tan?x=1"))
    }
}
