package localserver

import java.util.UUID

/**
 * Stand-in for the mail service's storage: each address's mailbox, held in memory. A mailbox is made when its address
 * first signs in ([SignIn]); [MailService] and [MailAccountInfo] read and change it. [Mailboxes.deliver] puts a mail
 * into an address's inbox from outside, as a mail from the internet would arrive.
 */
class Mailbox(val address: String) {

    /** The standard folders (the types the app's SpecialFolderDetector knows) and the user's own. */
    val folders = mutableListOf<Folder>()
    val mails = mutableListOf<Mail>()

    /** Counts every change; folders and mails carry the count of their last change (their ETag and "revision"). */
    var revision = 1L
        private set
    private var nextId = 1L

    var displayName = ""
    /** Whether the address is set up for PGP mails at the mail service (its identity's pgpEnabled). */
    var pgpEnabled = false
    val spamMode = "TWO_WAY"
    /** Push targets by client id: the body of each registration. */
    val pushRegistrations = mutableMapOf<String, String>()
    /** The addresses that a one-click unsubscribe reached, as the mail's list named them. */
    val unsubscribed = mutableListOf<String>()

    init {
        STANDARD_FOLDERS.forEach { (type, name) -> folders.add(Folder(nextId++, name, type, null)) }
    }

    fun folder(type: String): Folder = folders.first { it.type == type }

    /** A folder by its identifier, or by a type for the standard ones ("SPAM", "TRASH"...). */
    fun findFolder(idOrType: String): Folder? = folders.firstOrNull { it.id.toString() == idOrType || it.type == idOrType }

    fun addFolder(name: String, parent: Folder?): Folder = Folder(nextId++, name, "USER_DEFINED", parent).also {
        folders.add(it)
        changed(it)
    }

    /** Removes the folder and its sub folders; their mails go to the trash. */
    fun removeFolder(folder: Folder) {
        folders.filter { it == folder || it.isBelow(folder) }.forEach { gone ->
            folders.remove(gone)
            mails.filter { it.folder == gone }.forEach { move(it, this.folder("TRASH")) }
        }
        changed(folder)
    }

    fun mail(id: Long): Mail? = mails.firstOrNull { it.id == id }

    /** Stores [mail] as a new mail of [folder]; its id and arrival time are this mailbox's. */
    fun add(folder: Folder, mail: MailContent, seen: Boolean = false): Mail {
        val internalDate = maxOf(System.currentTimeMillis(), (mails.maxOfOrNull { it.internalDate } ?: 0L) + 1)
        return Mail(nextId++, folder, mail, internalDate).also {
            it.seen = seen
            mails.add(it)
            changed(it)
        }
    }

    fun move(mail: Mail, to: Folder) {
        changed(mail.folder)
        mail.folder = to
        changed(mail)
    }

    fun remove(mail: Mail) {
        mails.remove(mail)
        changed(mail.folder)
    }

    /** Marks a change of [mail]: its folder's mail list and the folder list change with it. */
    fun changed(mail: Mail) {
        changed(mail.folder)
        mail.revision = revision
    }

    fun changed(folder: Folder) {
        folder.revision = ++revision
    }

    companion object {
        val STANDARD_FOLDERS = listOf(
            "INBOX" to "Inbox", "DRAFTS" to "Drafts", "SENT" to "Sent", "SPAM" to "Spam", "TRASH" to "Trash",
            "OUTBOX" to "Outbox", "ARCHIV" to "Archive"
        )
    }
}

class Folder(val id: Long, var name: String, val type: String, var parent: Folder?) {
    /**
     * The expiry days are stored and reported, but this stub never removes a mail because of its
     * age, whereas a folder's expiry at the mail service deletes mails older than that many days.
     */
    var expireDays = 0
    var revision = 0L

    val fullName: String get() = parent?.let { "${it.fullName}/$name" } ?: name

    fun isBelow(folder: Folder): Boolean = parent == folder || parent?.isBelow(folder) == true
}

/** What a mail holds, as it was sent: headers, bodies and attachments. */
class MailContent(
    val from: String,
    val to: List<String>,
    val subject: String,
    val text: String,
    val html: String = "",
    val attachments: List<Attachment> = emptyList(),
    val cc: List<String> = emptyList(),
    val bcc: List<String> = emptyList(),
    val date: Long = System.currentTimeMillis(),
    val priority: Int = 3,
    val dispositionNotificationTo: List<String> = emptyList(),
    /** A newsletter's one-click unsubscribe address (RFC 8058), null for other mails. */
    val unsubscribeTo: String? = null,
    /** How the sender protected it with PGP ("pgp/inline", "pgp/mime"), null for a plain mail. */
    val pgpType: String? = null,
) {
    /** The addresses the mail goes to. */
    val recipients: List<String> get() = (to + cc + bcc).map(::address)

    companion object {
        /** The bare address of "Name <address>". */
        fun address(mailbox: String): String = mailbox.substringAfter('<').substringBefore('>').trim()
    }
}

class Attachment(val filename: String, val contentType: String, val data: ByteArray)

class Mail(val id: Long, var folder: Folder, var content: MailContent, val internalDate: Long) {
    var seen = false
    var flagged = false
    var replied = false
    var forwarded = false
    /** Whether the parcel tracking service found an order in it ([TrackAndTrace.order]). */
    var shopping = false
    var revision = 0L
    /** The read receipt asked for: "sent" or "denied" once the user answered it. */
    var receipt: String? = null
    /** The address of a one-click unsubscribe of this mail (no sign-in needed, as a list's own address). */
    val unsubscribeKey = UUID.randomUUID().toString()
}

/** All mailboxes of the stand-in, by address. */
object Mailboxes {

    private val mailboxes = mutableMapOf<String, Mailbox>()

    /** The mailbox of [address], made on its first sign-in. */
    @Synchronized
    fun open(address: String): Mailbox = mailboxes.getOrPut(address.lowercase()) { Mailbox(address) }

    @Synchronized
    fun of(address: String): Mailbox? = mailboxes[address.lowercase()]

    /**
     * Delivers a mail into the inbox of [to] (whose mailbox is made if it has none yet), as a mail from the internet
     * arrives: from [from], with a text body and an attachment. Returns the stored mail.
     */
    @Synchronized
    fun deliver(
        to: String,
        from: String = "Anna Example <anna@example.org>",
        subject: String = "Hello",
        text: String = "A mail from outside, with an attachment.",
        attachment: Attachment = Attachment("note.txt", "text/plain", "An attached note.".toByteArray()),
    ): Mail = open(to).let { it.add(it.folder("INBOX"), MailContent(from, listOf(to), subject, text, attachments = listOf(attachment))) }

    /** Every mailbox, for the services that look across them (sending, unsubscribing). */
    @Synchronized
    fun all(): List<Mailbox> = mailboxes.values.toList()
}
