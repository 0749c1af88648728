/*
 * Inflates the mail row layout under the app theme and checks each id its holders look up against
 * the view class expected there, then pins the size of the pclListItem styleable and two of its
 * indexes. No activity is needed: a ContextThemeWrapper around the Robolectric application
 * supplies the theme the layout's attributes are resolved against.
 */
package com.meltarix.portal.ui.maillist

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.meltarix.portal.ui.contactview.ContactBadge
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import de.web.mobile.android.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The mail row layout inflates and carries every view its holders look up, with the types they
 * cast to; the pclListItem styleable has the indexes MailListEmptyView reads (2 and 9).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailListItemLayoutTest {
    @Test
    fun mailRowCarriesTheIds() {
        // The row's theme attributes resolve against AppTheme, wrapped around the application
        // here, since the test runs with no activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // With a null parent and attachToRoot false, inflate returns the row itself, so each
        // lookup below searches only this row.
        val view = LayoutInflater.from(context).inflate(R.layout.mail_list_item, null, false)
        listOf(R.id.txtSubject, R.id.txtFrom, R.id.txtMessage, R.id.txtDate, R.id.folderNameTextView).forEach {
            // A missing id gives null, and `is` on null is false, so an absent view fails just as
            // a view of the wrong class does.
            assertTrue(view.findViewById<android.view.View>(it) is TextView)
        }
        listOf(R.id.imgAnsweredIcon, R.id.imgForwardedIcon, R.id.imgSyncFailed, R.id.imgNMAIcon, R.id.imgPriorityIcon,
            R.id.imgStarredIcon, R.id.trustedBrand, R.id.trustedSeal, R.id.pgpIcon, R.id.imgAttachmentIcon).forEach {
            assertTrue(view.findViewById<android.view.View>(it) is ImageView)
        }
        assertTrue(view.findViewById<android.view.View>(R.id.contactBadge) is ContactBadge)
        assertTrue(view.findViewById<android.view.View>(R.id.inlineAttachmentsView) is MailListAttachmentView)
        // The divider only has to exist; its class is not checked.
        assertTrue(view.findViewById<android.view.View>(R.id.bottomItemDivider) != null)
    }

    @Test
    fun pclStyleableHasTenAttrs() {
        // The array length is read from com.meltarix.portal.mail.R and the indexes from
        // com.meltarix.android.pcl.R, so both generated R classes must agree on this styleable.
        assertEquals(10, com.meltarix.portal.mail.R.styleable.pclListItem.size)
        assertEquals(2, com.meltarix.android.pcl.R.styleable.pclListItem_pcl_item_background_color)
        assertEquals(9, com.meltarix.android.pcl.R.styleable.pclListItem_pcl_item_separator_color)
    }
}
