/*
 * Opens the main screen and reads its mail list for UI tests. `openMainScreen` starts
 * `HostActivity` on an account's folder. `mailListOf` waits for the `MailListFragment` nested in
 * the top fragments. `rowsOf` lays the recycler out on a tall, fixed area so every row exists as a
 * child view. `subjectsOf` and `refreshUntilListed` build on `rowsOf`. `awaitValue` is the shared
 * retry loop: it idles the main looper and checks again, up to 20 s.
 */
package com.meltarix.portal.testsupport

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.account.Account
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.maillist.view.MailListFragment
import de.web.mobile.android.mail.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The main screen opened on [account]'s folder of [folderType] (0 the inbox, 2 the sent folder...), with the intent
 * the login and the notifications open it with.
 */
fun openMainScreen(account: Account, folderType: Int = 0): ActivityController<HostActivity> {
    // The folder id is looked up from the folder provider, so the account's folders must have been
    // fetched before this call.
    val folder = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolderByType(account.id, folderType)
    val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java).setAction("open_mail_account")
        .putExtra("FROM_NOTIFICATION", false)
        .putExtra("MailListFragment.AccountId", account.id)
        .putExtra("MailListFragment.FolderId", folder.id)
    // `setup` takes the activity through create, start and resume and makes it visible, so its
    // fragments are attached on return.
    return Robolectric.buildActivity(HostActivity::class.java, intent).setup()
}

/** The mail list that the main screen shows. */
fun mailListOf(host: HostActivity): MailListFragment = awaitValue {
    // The list is a child fragment of one of the activity's top fragments; `!!` fails the test if
    // none appears within `awaitValue`'s time.
    host.supportFragmentManager.fragments.firstNotNullOfOrNull { main ->
        main.childFragmentManager.fragments.filterIsInstance<MailListFragment>().firstOrNull()
    }
}!!

/** Every row of the list, not just those that fit Robolectric's small screen (a loading row may come first). */
fun rowsOf(list: MailListFragment): List<View> {
    val recycler = list.requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)!!
    // 1080 x 10,000 pixels, both EXACTLY, leaves room for far more rows than the default screen,
    // so the recycler creates a view for every item.
    recycler.measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY)
    )
    recycler.layout(0, 0, 1080, 10_000)
    // Rows in adapter order, including rows that are not mails.
    return (0 until recycler.childCount).map { recycler.getChildAt(it) }
}

/** The subjects that the list's rows show. */
fun subjectsOf(list: MailListFragment): List<String> =
    rowsOf(list).mapNotNull { it.findViewById<View>(R.id.txtSubject) as? TextView }.map { it.text.toString() }

/** Pulls the list to refresh and waits until its rows show [subject]; the row. */
fun refreshUntilListed(list: MailListFragment, subject: String): View? {
    list.onRefresh()
    // Null if no row with that subject appears within 20 s.
    return awaitValue { rowsOf(list).firstOrNull { it.findViewById<TextView>(R.id.txtSubject)?.text?.toString() == subject } }
}

/** Runs the main looper until [value] gives one, at most 20 s; null then. */
fun <T> awaitValue(value: () -> T?): T? {
    // 200 rounds with 100 ms sleeps make the 20 s limit. The first non-null value returns at once.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(100)
    }
    return null
}
