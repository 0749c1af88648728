/*
 * Binds one mail item into its row and routes the row's taps to MailListItemActions. Instances
 * come only from the nested Builder, since the constructor is private.
 * setShowAttachmentsInMailList must be called before bind for the attachment strip to appear. The
 * click listeners are set once and read the mail field that bind stores and disposeResources
 * clears. Images load through Glide: the letter badge is drawn first and any contact picture
 * replaces it, while the trusted logo and seal load into their own views.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadge
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.MailListAction
import com.meltarix.portal.ui.maillist.MailListActionProvider
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import com.meltarix.portal.ui.maillist.view.MailListAttachmentViewInterface
import com.meltarix.portal.ui.utils.MailTimeFormatter
import de.web.mobile.android.mail.R

/**
 * The row of one mail: contact badge (tapping it selects the mail), sender (a trusted sender's
 * logo in its place, and its seal), date, subject, preview, star, and the mail's attachments when
 * the list shows them.
 */
class MailListMailViewHolder private constructor(
    itemView: View,
    private val mailTimeFormatter: MailTimeFormatter,
    private val mailListItemActions: MailListItemActions,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val mailListActionProvider: MailListActionProvider,
    private val attachmentItemClickListener: MailListAttachmentView.ClickListener?,
    mailListAttachmentViewInterface: MailListAttachmentViewInterface?
) : MailListViewHolder(itemView) {

    private val contactBadge: ContactBadge = itemView.findViewById(R.id.contactBadge)
    private val fromView: TextView = itemView.findViewById(R.id.txtFrom)
    private val trustedBrandView: ImageView = itemView.findViewById(R.id.trustedBrand)
    private val trustedSealView: ImageView = itemView.findViewById(R.id.trustedSeal)
    private val dateView: TextView = itemView.findViewById(R.id.txtDate)
    private val subjectView: TextView = itemView.findViewById(R.id.txtSubject)
    private val previewView: TextView = itemView.findViewById(R.id.txtMessage)
    private val folderNameView: TextView = itemView.findViewById(R.id.folderNameTextView)
    private val starView: ImageView = itemView.findViewById(R.id.imgStarredIcon)
    private val attachmentIcon: ImageView = itemView.findViewById(R.id.imgAttachmentIcon)
    private val statusIcon: ImageView = itemView.findViewById(R.id.imgAnsweredIcon)
    private val attachmentsView: MailListAttachmentView = itemView.findViewById(R.id.inlineAttachmentsView)

    /**
     * False by default, so attachments stay hidden until the setter turns them on.
     */
    private var showAttachmentsInMailList = false
    /**
     * The last bound mail; null before the first bind and after disposeResources, and every
     * listener does nothing while it is null.
     */
    private var mail: MailListMailItem? = null

    init {
        // Passed on as given, including null when the Builder never set it.
        attachmentsView.containersInterface = mailListAttachmentViewInterface
        itemView.setOnClickListener {
            mail?.let { mailListItemActions.itemClicked(it, absoluteAdapterPosition) }
        }
        itemView.setOnLongClickListener {
            mail?.let { mailListItemActions.itemLongPressed(it, absoluteAdapterPosition) }
            // Returning false when no mail is bound reports the long press as unhandled.
            mail != null
        }
        contactBadge.setOnClickListener {
            // Tapping the badge toggles selection: the requested state is the opposite of the
            // item's current isSelected.
            mail?.let { mailListItemActions.itemChecked(it, !it.isSelected, absoluteAdapterPosition) }
        }
        starView.setOnClickListener {
            // Sends the flipped star state; the icon itself changes only when a later bind sees
            // the updated item.
            mail?.let { mailListItemActions.itemStarredClicked(it, !it.isStarred) }
        }
    }

    fun setShowAttachmentsInMailList(showAttachmentsInMailList: Boolean) {
        this.showAttachmentsInMailList = showAttachmentsInMailList
    }

    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate?, animationDetails: ContactBadgeAnimationDetails?) {
        // Other item types are ignored and leave the previous mail and views in place.
        val mailItem = mail as? MailListMailItem ?: return
        this.mail = mailItem

        // Sender name first, then the from value, then a fixed placeholder; e.g. sender null and
        // from "Ann" shows "Ann".
        fromView.text = mailItem.sender ?: mailItem.from ?: itemView.context.getString(R.string.general_no_sender)
        // Null and empty subjects both get the placeholder, while a missing preview is simply
        // shown blank.
        subjectView.text = if (mailItem.subject.isNullOrEmpty()) itemView.context.getString(R.string.general_no_subject) else mailItem.subject
        previewView.text = mailItem.preview.orEmpty()
        // The current time is passed in on each bind, so the text reflects the moment of binding
        // and does not change while the row stays on screen.
        dateView.text = mailTimeFormatter.format(mailItem.internalDate, System.currentTimeMillis())
        val style = if (mailItem.isUnread) Typeface.BOLD else Typeface.NORMAL
        fromView.setTypeface(null, style)
        subjectView.setTypeface(null, style)
        bindTrustedSender(mailItem.trustedConfiguration)

        folderNameView.text = mailItem.mailFolderName
        folderNameView.visibility = if (mailItem.mailFolderName.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Without a folder update the provider is asked about type -1; the star shows only if the
        // actions for that type include STAR.
        val folderType = folderUpdate?.folderType ?: -1
        val canStar = mailListActionProvider.getListOfSupportedActions(folderType).contains(MailListAction.STAR)
        starView.visibility = if (canStar) View.VISIBLE else View.GONE
        starView.setImageResource(if (mailItem.isStarred) R.drawable.ic_star_selected else R.drawable.ic_star_unselected_toolbar)

        statusIcon.visibility = if (mailItem.isAnswered || mailItem.isForwarded) View.VISIBLE else View.GONE
        // Answered wins over forwarded: a mail that is both answered and forwarded shows the reply
        // icon.
        statusIcon.setImageResource(if (mailItem.isAnswered) R.drawable.ic_action_reply_vector else R.drawable.ic_action_reply_all_vector)
        // Uses hasNonInlineAttachments, so a mail with only inline attachments shows no attachment
        // icon.
        attachmentIcon.visibility = if (mailItem.hasNonInlineAttachments) View.VISIBLE else View.GONE

        val listener = attachmentItemClickListener
        // All three must hold: the setting is on, there is at least one attachment, and the
        // Builder supplied a click listener; if any one fails, the strip is hidden.
        if (showAttachmentsInMailList && mailItem.attachments.isNotEmpty() && listener != null) {
            attachmentsView.visibility = View.VISIBLE
            attachmentsView.setAttachments(mailItem.attachments, mailItem.id, listener)
        } else {
            attachmentsView.visibility = View.GONE
        }

        // The letter comes from the sender, or from the from value when the sender is null.
        val letter = contactBadgeHelper.generateCharacterDrawable(mailItem.sender ?: mailItem.from, mailItem.contactColor, Color.WHITE)
        // Cancels any load still bound to this recycled badge, so an earlier mail's picture cannot
        // arrive after the new letter.
        Glide.with(contactBadge).clear(contactBadge.getFrontImage())
        contactBadge.setFrontImageDrawable(letter)
        // the picture that the list's processor found (a trusted sender's avatar, a contact's photo), as the orders list's rows
        if (mailItem.contactUri.isPresent) {
            // The letter serves as placeholder and as error image, so a slow or failed load still
            // shows it; circleCrop makes the picture round.
            Glide.with(contactBadge).load(mailItem.contactUri.value).circleCrop().dontAnimate().placeholder(letter).error(letter)
                .into(contactBadge.getFrontImage())
        }
        // Without animation details the rear side follows selection and nothing animates, e.g. a
        // selected mail is shown flipped at once.
        contactBadge.decideFlip(
            mailItem.isSelected,
            animationDetails?.isShowingRear ?: mailItem.isSelected,
            animationDetails?.shouldAnimate ?: false
        )
        // The activated state marks the whole row as selected.
        itemView.isActivated = mailItem.isSelected
    }

    /**
     * As ShoppingListMailItemViewHolder: the sender's logo in place of its name (the name again if
     * the logo fails to load) and the seal, as the trusted configuration allows.
     */
    private fun bindTrustedSender(trusted: TrustedConfiguration) {
        // INVISIBLE keeps the name's space in the layout while the logo is shown in its place.
        val showLogo = trusted.shouldShowTrustedSenderNameLogo()
        fromView.visibility = if (showLogo) View.INVISIBLE else View.VISIBLE
        trustedBrandView.visibility = if (showLogo) View.VISIBLE else View.GONE
        trustedSealView.visibility = if (trusted.shouldShowTrustedSeal) View.VISIBLE else View.GONE
        if (showLogo) {
            Glide.with(trustedBrandView).load(Uri.decode(trusted.trustedSenderNameLogoUrl)).fitCenter().dontAnimate()
                .listener(object : RequestListener<Drawable> {
                    // On failure the name comes back and the logo view hides; returning false
                    // still lets Glide pass the failure on to the target.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        fromView.visibility = View.VISIBLE
                        trustedBrandView.visibility = View.GONE
                        return false
                    }

                    // Returning false leaves Glide to put the logo into the view as usual.
                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(trustedBrandView)
        } else {
            // Clearing keeps a logo request from an earlier bind of this recycled row from landing
            // later.
            Glide.with(trustedBrandView).clear(trustedBrandView)
        }
        if (trusted.shouldShowTrustedSeal) {
            Glide.with(trustedSealView).load(Uri.decode(trusted.trustedSealUrl)).fitCenter().dontAnimate().into(trustedSealView)
        }
    }

    override fun disposeResources() {
        // Drops the mail, so the listeners of a released row do nothing; views and Glide requests
        // are left as they are.
        mail = null
    }

    /**
     * Builds the holder; itemView, the time formatter, the item actions, the contact badge helper
     * and the action provider are required.
     */
    class Builder {
        private var itemView: View? = null
        private var mailTimeFormatter: MailTimeFormatter? = null
        private var mailListItemActions: MailListItemActions? = null
        private var contactBadgeHelper: ContactBadgeHelper? = null
        private var mailListActionProvider: MailListActionProvider? = null
        private var attachmentItemClickListener: MailListAttachmentView.ClickListener? = null
        private var mailListAttachmentViewInterface: MailListAttachmentViewInterface? = null

        /**
         * Each setter returns the Builder through apply, so calls chain; optional values that are
         * never set stay null.
         */
        fun itemView(itemView: View) = apply { this.itemView = itemView }

        fun mailTimeFormatter(mailTimeFormatter: MailTimeFormatter) = apply { this.mailTimeFormatter = mailTimeFormatter }

        fun mailListItemActions(mailListItemActions: MailListItemActions) = apply { this.mailListItemActions = mailListItemActions }

        fun contactBadgeHelper(contactBadgeHelper: ContactBadgeHelper) = apply { this.contactBadgeHelper = contactBadgeHelper }

        fun mailListActionProvider(mailListActionProvider: MailListActionProvider) =
            apply { this.mailListActionProvider = mailListActionProvider }

        fun setAttachmentItemClickListener(listener: MailListAttachmentView.ClickListener) =
            apply { this.attachmentItemClickListener = listener }

        fun setMailListAttachmentViewInterface(mailListAttachmentViewInterface: MailListAttachmentViewInterface) =
            apply { this.mailListAttachmentViewInterface = mailListAttachmentViewInterface }

        /**
         * Throws IllegalArgumentException naming the first missing required value; a missing
         * attachment listener keeps the attachment strip hidden in bind.
         */
        fun build(): MailListMailViewHolder = MailListMailViewHolder(
            requireNotNull(itemView) { "itemView is required" },
            requireNotNull(mailTimeFormatter) { "mailTimeFormatter is required" },
            requireNotNull(mailListItemActions) { "mailListItemActions is required" },
            requireNotNull(contactBadgeHelper) { "contactBadgeHelper is required" },
            requireNotNull(mailListActionProvider) { "mailListActionProvider is required" },
            attachmentItemClickListener,
            mailListAttachmentViewInterface
        )
    }
}
