package localserver

import java.io.File
import org.json.JSONObject

/**
 * The smart inbox's categories of a mail, by a plain rule on the mail itself: a newsletter has an unsubscribe address,
 * a shopping mail has an order that [TrackAndTrace] found, and social media, dating and energy mails come from a sender
 * domain that data/categories.json lists (an energy provider with its class, "gv" or "nongv").
 */
object Categories {

    private val senders by lazy { JSONObject(File(DATA, "categories.json").readText()) }

    /** The tags of [mail], named as the search conditions name them ("newsletter", "shopping", "socialmedia", "dating"). */
    fun tags(mail: Mail): Set<String> = buildSet {
        if (mail.content.unsubscribeTo != null) add("newsletter")
        if (mail.shopping) add("shopping")
        listOf("socialmedia", "dating").filterTo(this) { tag ->
            senders.getJSONArray(tag).let { domains -> (0 until domains.length()).any { domains.getString(it) == domainOf(mail) } }
        }
    }

    /** The class of the energy provider that sent [mail], null for any other sender. */
    fun energyProviderClass(mail: Mail): String? = senders.getJSONObject("energy").optString(domainOf(mail)).ifEmpty { null }

    private fun domainOf(mail: Mail) = MailContent.address(mail.content.from).substringAfter('@').lowercase()
}
