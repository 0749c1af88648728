/*
 * Picks the sender identity to use when composing. For a received mail, the to, cc and bcc
 * addresses are matched against each identity's address; for a draft, the from address is used.
 * The first identity in list order whose address matches wins. With no match, the first identity
 * of the mail's account is chosen.
 */
package com.meltarix.portal.android.mail.compose.helper

import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import dagger.Reusable

@Reusable
class IdentityFilter(private val addressParser: AddressParser) {
    fun getCorrectIdentity(
        mailEntity: MailEntity,
        identities: List<ComposeIdentity>
    ): ComposeIdentity {
        // The three fields are joined with commas so the parser sees one address list.
        val nonFromRecipients = addressParser.parseUnencoded(
            mailEntity.to + "," +
                mailEntity.cc + "," +
                mailEntity.bcc
        )
        return findCorrectIdentity(mailEntity.accountId, identities, nonFromRecipients)
    }

    fun getCorrectIdentityForDraft(
        mailEntity: MailEntity,
        identities: List<ComposeIdentity>
    ): ComposeIdentity {
        return findCorrectIdentity(
            mailEntity.accountId, identities,
            addressParser.parseUnencoded(mailEntity.from)
        )
    }
    fun getCorrectIdentityForDraft(
        draftRepresentation: DraftRepresentation,
        identities: List<ComposeIdentity>
    ): ComposeIdentity {
        return findCorrectIdentity(
            draftRepresentation.accountId, identities,
            addressParser.parseUnencoded(draftRepresentation.from)
        )
    }

    private fun findCorrectIdentity(
        accountId: Long?,
        identities: List<ComposeIdentity>,
        nonFromRecipients: List<Address>
    ): ComposeIdentity =
        kotlin.runCatching {
            // Only the first parsed address of each identity counts. An identity that parses to no
            // address makes first() throw, and runCatching captures that.
            identities.map {
                Pair(
                    it, addressParser.parseUnencoded(it.identity).first()
                )
            }
        }.let { listKotlinResult ->
            listKotlinResult.map {
                it.filter { mailToIdentity -> nonFromRecipients.contains(mailToIdentity.second) }
            }.mapCatching {
                // identities.first throws NoSuchElementException when no identity has this
                // accountId. Like the parse failure above, getOrThrow rethrows it to the caller.
                if (it.isEmpty()) {
                    identities.first { identity -> accountId == identity.accountId }
                } else {
                    it.first().first
                }
            }
        }.getOrThrow()
}
