/*
 * Renders one MailRepresentation into a recycled list row: subject, preview, sender name or
 * trusted brand logo, seal, encryption, attachment, priority and star icons, read or unread text
 * styles, and a contact badge. bind wires both click listeners to itemClickCallback, then fills
 * the simple fields and hands the rest to decorateMessage, which calls one decorate helper per
 * concern. The contact badge first gets a generated character drawable. A real picture then comes
 * either from a cached URI right away or from a lookup on the io scheduler, and Glide loads it on
 * the main thread. The lookup subscription and the Glide requests are the state that outlives
 * bind, and disposeResources releases them.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.trackandtrace.MailRepresentation
import com.meltarix.portal.ui.contactview.ContactBadge
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import com.meltarix.portal.ui.utils.MailTimeFormatter

import de.web.mobile.android.mail.R

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * With showAttachmentInMailList set, a mail's attachments appear as inline items that report taps
 * to attachmentClickListener. Otherwise the row shows only a single attachment icon.
 */
class ShoppingListMailItemViewHolder(
    itemView: View,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val showAttachmentInMailList: Boolean,
    private val attachmentClickListener: MailListAttachmentView.ClickListener,
    private val itemClickCallback: (ShoppingListItemClickType) -> Unit,
    private val mailTimeFormatter: MailTimeFormatter
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each view is looked up once when the holder is built and reused on every bind.
     */
    private val subjectTextView: TextView = itemView.findViewById(R.id.txtSubject)
    private val fromTextView: TextView = itemView.findViewById(R.id.txtFrom)
    private val previewTextView: TextView = itemView.findViewById(R.id.txtMessage)
    private val answeredIconView: ImageView = itemView.findViewById(R.id.imgAnsweredIcon)
    private val forwardedIconView: ImageView = itemView.findViewById(R.id.imgForwardedIcon)
    private val statusIconView: ImageView = itemView.findViewById(R.id.imgSyncFailed)
    private val dateTextView: TextView = itemView.findViewById(R.id.txtDate)
    private val inboxAdIconView: ImageView = itemView.findViewById(R.id.imgNMAIcon)
    private val priorityIconView: ImageView = itemView.findViewById(R.id.imgPriorityIcon)
    private val starredIconView: ImageView = itemView.findViewById(R.id.imgStarredIcon)
    private val trustedBrandIconView: ImageView = itemView.findViewById(R.id.trustedBrand)
    private val trustedSealIconView: ImageView = itemView.findViewById(R.id.trustedSeal)
    private val contactBadgeView: ContactBadge = itemView.findViewById(R.id.contactBadge)
    private val folderNameTextView: TextView = itemView.findViewById(R.id.folderNameTextView)
    private val isEncryptedIconView: ImageView = itemView.findViewById(R.id.pgpIcon)
    private val attachmentIconView: ImageView = itemView.findViewById(R.id.imgAttachmentIcon)
    private val inlineAttachmentsIconView: MailListAttachmentView = itemView.findViewById(R.id.inlineAttachmentsView)
    private val dividerView = itemView.findViewById<View>(R.id.bottomItemDivider)

    /**
     * One pixel size serves the generated character drawable and the Glide override, so the letter
     * badge and the loaded picture have the same dimensions.
     */
    private val contactBadgeSize = itemView.resources.getDimensionPixelSize(R.dimen.mail_list_contact_badge_size)
    /**
     * Holds the subscription of the most recent asynchronous contact picture lookup, or null if no
     * lookup has started yet.
     */
    private var contactUriDisposable: Disposable? = null

    /**
     * Rows are recycled, so every view is set on each call, including ones forced to a fixed state
     * such as the hidden status icon and folder name.
     */
    fun bind(mail: MailRepresentation) {

        //Item Click
        itemView.setOnClickListener {
            // A mail without an id is reported with -1L.
            itemClickCallback.invoke(ShoppingListItemClickType.SingleMailItem(mail.mailId ?: -1L, mail.folderId))
        }

        // The listener captures this bind's mail. It requests the inverse of mail.isStarred, and
        // decorateMessage sets the icon from the real state again on the next bind.
        starredIconView.setOnClickListener {
            // Request the inverted starred state.
            itemClickCallback.invoke(ShoppingListItemClickType.SingleMailItemFavoriteClick(mail.mailId ?: -1L, !mail.isStarred))
            // Update the icon right away.
            toggleFavoriteImageResourceImmediately(mail)
        }

        subjectTextView.text = mail.subject
        renderPreviewText(mail)
        answeredIconView.visibility = if (mail.isAnswered) View.VISIBLE  else View.GONE
        forwardedIconView.visibility = if (mail.isForwarded) View.VISIBLE  else View.GONE
        statusIconView.visibility = View.GONE
        decorateMessage(mail)

        starredIconView.visibility = View.VISIBLE
        // INVISIBLE keeps the divider's layout space, so the row height stays the same while the
        // divider is hidden.
        dividerView.visibility = View.INVISIBLE
    }

    /**
     * Shows the opposite of the captured state: a starred mail gets the unselected icon, because
     * the tap has just requested unstarring.
     */
    private fun toggleFavoriteImageResourceImmediately(mail: MailRepresentation) {
        if (mail.isStarred) {
            starredIconView.setImageResource(R.drawable.ic_star_unselected)
        } else {
            starredIconView.setImageResource(R.drawable.ic_star_selected)
        }
    }

    /**
     * Disposes the pending picture lookup and cancels the Glide loads into the badge image and the
     * brand logo, so a late result cannot land in a row that now shows another mail.
     */
    fun disposeResources(){
        if(contactUriDisposable != null && !contactUriDisposable!!.isDisposed){
            contactUriDisposable?.dispose()
        }
        val context = itemView.context
        Glide.with(context).clear(contactBadgeView.getFrontImage())
        Glide.with(context).clear(trustedBrandIconView)
    }

    /**
     * previewDownloaded codes 2 and 3 each map to a fixed message. Any other value shows the
     * preview, or the not-found message when the preview is null, so for example a code of 1 with
     * a null preview still reads "not found".
     */
    private fun renderPreviewText(mail: MailRepresentation) {
        when (mail.previewDownloaded) {
            2 -> previewTextView.setText(R.string.mail_view_preview_not_downloaded)
            3 -> previewTextView.setText(R.string.mail_view_preview_not_found)
            else -> previewTextView.text = mail.preview
                ?: previewTextView.context.getString(R.string.mail_view_preview_not_found)
        }
    }


    private fun decorateMessage(mail: MailRepresentation) {
        // The date is formatted against the current time at bind and is not refreshed while the
        // row stays on screen.
        dateTextView.text = mailTimeFormatter.format(mail.internalDate, System.currentTimeMillis())

        inboxAdIconView.visibility = View.GONE

        decorateTrustedMail(mail.sender,mail.trustedConfiguration)

        // Computed once so the attachment and preview styling below agree on whether the mail is
        // encrypted.
        val isEncrypted = isMailEncrypted(mail.pgpType)
        isEncryptedIconView.visibility = if (isEncrypted)  View.VISIBLE  else View.GONE

        decorateAttachmentStatus(mail, isEncrypted)

        decoratePriorityStatus(mail.priority)

        decorateReadUnreadStatus(mail.isUnread, isEncrypted)

        starredIconView.visibility = View.VISIBLE
        if(mail.isStarred){
            starredIconView.setImageResource(R.drawable.ic_star_selected)
        } else {
            starredIconView.setImageResource(R.drawable.ic_star_unselected)
        }


        decorateContactBadge(mail)
        contactBadgeView.visibility = View.VISIBLE

        folderNameTextView.visibility = View.GONE
    }

    /**
     * While the logo loads, the sender text is INVISIBLE rather than GONE, so it keeps its space
     * and the layout does not shift. The URL is passed through Uri.decode before loading.
     */
    private fun decorateTrustedMail(sender: String, trustedConfiguration: TrustedConfiguration) {
        if (trustedConfiguration.shouldShowTrustedSenderNameLogo()) {
            fromTextView.visibility = View.INVISIBLE
            trustedBrandIconView.visibility = View.VISIBLE
            Glide.with(trustedBrandIconView)
                .load(Uri.decode(trustedConfiguration.trustedSenderNameLogoUrl))
                    .fitCenter()
                    .dontAnimate()
                .listener(object : RequestListener<Drawable> {
                    // On a failed load, the row switches back to the plain sender name. Returning
                    // false leaves Glide's default failure handling of the target in place.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Fall back to the sender name when the logo can't be loaded
                        fromTextView.visibility = View.VISIBLE
                        trustedBrandIconView.visibility = View.GONE
                        fromTextView.text = sender
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded logo into the view as usual.
                        return false
                    }
                })
                .into(trustedBrandIconView)
        } else {
            trustedBrandIconView.visibility = View.GONE
            fromTextView.visibility = View.VISIBLE
            fromTextView.text = sender
        }

        // The seal is decided independently of the logo, so a row can show the sender name
        // together with a seal.
        if (trustedConfiguration.shouldShowTrustedSeal) {
            trustedSealIconView.visibility = View.VISIBLE
            Glide.with(trustedSealIconView)
                    .load(Uri.decode(trustedConfiguration.trustedSealUrl))
                    .fitCenter()
                    .dontAnimate()
                    .into(trustedSealIconView)
        } else {
            trustedSealIconView.visibility = View.GONE
        }
    }

    /**
     * Order matters here. Encryption hides both attachment views. Otherwise the list setting
     * chooses between the inline attachment view, which is driven by the attachments list, and the
     * single icon, which is driven by the hasAttachments flag.
     */
    private fun decorateAttachmentStatus(mail: MailRepresentation, isEncrypted: Boolean) {
        when {
            isEncrypted -> {
                attachmentIconView.visibility = View.GONE
                inlineAttachmentsIconView.visibility = View.GONE
            }
            showAttachmentInMailList -> {
                val attachments = mail.attachments
                val hasAttachments = attachments.isNotEmpty()
                attachmentIconView.visibility = View.GONE

                val mailId = mail.mailId
                // setAttachments needs the mail id, so a mail with attachments but a null id hides
                // the inline view.
                if (hasAttachments && mailId != null) {
                    inlineAttachmentsIconView.visibility = View.VISIBLE
                    inlineAttachmentsIconView.setAttachments(
                        attachments.map {
                            MailListAttachmentView.DataItem(it.fileName, it.iconAttrRes, it.id, it.mailId)
                        },
                        mailId,
                        attachmentClickListener)

                } else {
                    inlineAttachmentsIconView.visibility = View.GONE
                }
            }
            else -> {
                attachmentIconView.visibility = if (mail.hasAttachments)  View.VISIBLE  else View.GONE
                inlineAttachmentsIconView.visibility = View.GONE
            }
        }
    }

    /**
     * Priority 1 shows the important icon and 5 the unimportant one. Any other value, for example
     * 3, overrides the VISIBLE set above and hides the icon.
     */
    private fun decoratePriorityStatus(priority: Int) {
        priorityIconView.visibility = View.VISIBLE
        when (priority) {
            1 -> priorityIconView.setImageResource(R.drawable.ic_mail_list_important)
            5 -> priorityIconView.setImageResource(R.drawable.ic_mail_list_unimportant)
            else -> priorityIconView.visibility = View.GONE
        }
    }

    /**
     * Both branches set all three styles, so a recycled row never keeps the read or unread look of
     * its previous mail.
     */
    private fun decorateReadUnreadStatus(isUnread: Boolean, isEncrypted: Boolean) {
        if (isUnread) {
            fromTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_FromTextAppearance_Unread)
            subjectTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_SubjectTextAppearance_Unread)
            dateTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_DateTextAppearance_Unread)
        } else {
            fromTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_FromTextAppearance_Read)
            subjectTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_SubjectTextAppearance_Read)
            dateTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_DateTextAppearance_Read)
        }

        decoratePreviewText(isUnread, isEncrypted)
    }

    /**
     * Encryption is checked first and picks between its own unread and read styles, so four
     * combinations map to four preview styles.
     */
    private fun decoratePreviewText(isUnread: Boolean, isEncrypted: Boolean) {
        when {
            isEncrypted -> when {
                isUnread -> previewTextView.setTextAppearance(
                    R.style.Theme_Android_Mail_Material_MailList_MessageTextAppearance_Unread_Encrypted)
                else -> previewTextView.setTextAppearance(
                    R.style.Theme_Android_Mail_Material_MailList_MessageTextAppearance_Read_Encrypted)
            }
            isUnread -> previewTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_MessageTextAppearance_Unread)
            else -> previewTextView.setTextAppearance(
                R.style.Theme_Android_Mail_Material_MailList_MessageTextAppearance_Read)
        }
    }

    private fun decorateContactBadge(mail: MailRepresentation) {
        // Reads colorSurface from the current theme and falls back to white when the attribute
        // cannot be resolved as a color.
        @Suppress("DEPRECATION") val colorSurface = contactBadgeView.context.theme
            .obtainStyledAttributes(intArrayOf(R.attr.colorSurface)).getColor(0, Color.WHITE)
        val characterDrawable = contactBadgeHelper.generateCharacterDrawable(
            mail.sender,
            mail.contactColor,
            colorSurface,
            contactBadgeSize)
        // The letter badge is shown at once so the row is never empty, and it also serves as the
        // Glide placeholder and error image.
        contactBadgeView.setFrontImageDrawable(characterDrawable)

        val badgeIdentifier = contactBadgeHelper.extractBadgeIdentifier(mail.trustedLogo, mail.sender)

        findBadgePictureUri(badgeIdentifier, mail.trustedConfiguration, characterDrawable)
    }

    private fun findBadgePictureUri(
        badgeIdentifier: String,
        trustedConfiguration: TrustedConfiguration,
        characterDrawable: Drawable
    ) {
        // On a cache hit, the picture load starts right away. On a miss, the lookup runs on the io
        // scheduler and its result comes back on the main thread, where the Glide load is started.
        val pictureUri = contactBadgeHelper.findCachedContactPictureUri(badgeIdentifier)
        if (pictureUri == null) {
            contactUriDisposable = Single.fromCallable {
                Timber.i("Lookup contact picture for %s", badgeIdentifier)
                contactBadgeHelper.createContactPictureOptional(badgeIdentifier, trustedConfiguration)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An empty result loads nothing, so the character drawable stays as the badge.
                    if (it.isPresent) {
                        Timber.i("Found contact picture uri %s", it)
                        loadPictureToCheckbox(it.value as Uri, characterDrawable)
                    }
                }
        } else {
            Timber.i("Found cached contact picture uri %s", pictureUri)
            loadPictureToCheckbox(pictureUri, characterDrawable)
        }
    }

    /**
     * Placeholder and error are both the character drawable, so a missing or failing picture
     * leaves the letter badge in place. The picture is cropped to a circle and scaled to a
     * contactBadgeSize square.
     */
    private fun loadPictureToCheckbox(pictureUri: Uri, characterDrawable: Drawable) {
        Glide.with(contactBadgeView)
            .load(pictureUri)
            .circleCrop()
            .dontAnimate()
            .placeholder(characterDrawable)
            .error(characterDrawable)
            .override(contactBadgeSize, contactBadgeSize)
            .into(contactBadgeView.getFrontImage())
    }

    /**
     * Substring match on the PGP type: any value containing "pgp/inline" or "pgp/mime" counts as
     * encrypted, and null counts as not encrypted.
     */
    private fun isMailEncrypted(pgpType: String?): Boolean {
        return pgpType != null && (pgpType.contains("pgp/inline") || pgpType.contains("pgp/mime"))
    }
}
