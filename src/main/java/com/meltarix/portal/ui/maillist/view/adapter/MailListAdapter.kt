/*
 * Drives a RecyclerView of mail list rows built from a MailListAdapterUpdate. updateMails stores
 * the folder meta info and assembles rows through createListItems: one-inbox folders, an optional
 * PCL message, an empty-folder or expire-days header, the mails, then an optional footer. It then
 * either diffs those rows against the current list with DiffUtil or replaces the list outright.
 * getItemViewType maps each item class to a view type constant, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder binds it with the current folder meta info and any pending
 * contact badge animation. Several methods dereference currentFolderMetaInfo with !!, so
 * updateMails or updateMetaInfo must run before rows are built or mail rows are bound.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAdView
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.ui.PCLActionDelegate
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences
import com.meltarix.portal.android.mail.types.FolderTypes
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.MailListActionProvider
import com.meltarix.portal.ui.maillist.data.MailListEmptyFolderItem
import com.meltarix.portal.ui.maillist.data.MailListExpireDaysItem
import com.meltarix.portal.ui.maillist.data.MailListFooterItem
import com.meltarix.portal.ui.maillist.data.MailListGoogleInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListGoogleInboxAdItemPlaceholder
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.data.MailListPCLItem
import com.meltarix.portal.ui.maillist.oneinbox.MailListFolderItem
import com.meltarix.portal.ui.maillist.oneinbox.MailListOneInboxFolderViewHolder
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import com.meltarix.portal.ui.maillist.view.MailListAttachmentViewInterface
import com.meltarix.portal.ui.maillist.view.ads.GoogleInboxAdViewHolder
import com.meltarix.portal.ui.utils.MailTimeFormatter

import de.web.mobile.android.mail.R

import timber.log.Timber

/**
 * Also implements MailListAttachmentViewInterface, so mail view holders receive this adapter and
 * read fixedContainerSize from it. The constructor casts context to Activity, so any other Context
 * throws ClassCastException.
 */
class MailListAdapter(
    context: Context,
    private val mailListItemActions: MailListItemActions,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val pclActionDelegate: PCLActionDelegate,
    private val mailListActionProvider: MailListActionProvider,
    attachmentsPreviewMailListPreferences: AttachmentsPreviewMailListPreferences,
    private val mailListAttachmentViewClickListener: MailListAttachmentView.ClickListener,
    private val mailTimeFormatter: MailTimeFormatter,
) : RecyclerView.Adapter<MailListViewHolder>(), MailListAttachmentViewInterface {
    /**
     * Read only when the footer row is bound.
     */
    private var isLoading = false
    /**
     * Backing list for every position-based call; updateMails clears and refills this same
     * instance rather than replacing it.
     */
    private val mailList: MutableList<MailListItem>
    /**
     * Index of the PCL row, written only when createListItems adds one, so otherwise it keeps its
     * previous value; readers check the item type found at this index.
     */
    private var pclItemPosition = 0

    /**
     * Null until the first update; updateMetaInfo replaces it whenever the incoming folder update
     * is not equal to it.
     */
    private var currentFolderMetaInfo: MailListAdapterFolderUpdate? = null

    /**
     * Keyed by adapter position, the value being the select flag for the badge animation; each
     * entry is consumed by the first bind of its position.
     */
    private val pendingContactBadgeAnimations: SparseBooleanArray = SparseBooleanArray()

    /**
     * Captured by updateMails before rows are built and handed to folder holders only when they
     * are created, so a reused holder keeps the count from its creation.
     */
    private var numberOfOneInboxFolders = 0

    /**
     * Width available to attachment views, computed once at construction.
     */
    override val fixedContainerSize: Int
    private var showAttachmentsInMailList: Boolean

    /**
     * The preference is read once here; later changes arrive through
     * updateShowAttachmentsInMailList.
     */
    init {
        this.mailList = ArrayList()
        this.showAttachmentsInMailList = attachmentsPreviewMailListPreferences.showAttachmentsInMailList
        this.fixedContainerSize = this.calculateSpaceForAttachmentViews(context as Activity)
    }

    /**
     * Each type inflates its layout with attachToRoot false so RecyclerView can attach the view
     * itself. Inbox ads and news share one layout but use different holders, and both Google ad
     * types share one holder whose layout root is cast to NativeAdView.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MailListViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            VIEW_ITEM_MAIL ->
                MailListMailViewHolder.Builder()
                    .itemView(layoutInflater.inflate(R.layout.mail_list_item, viewGroup, false))
                    .mailTimeFormatter(mailTimeFormatter)
                    .mailListItemActions(this.mailListItemActions)
                    .contactBadgeHelper(this.contactBadgeHelper)
                    .mailListActionProvider(mailListActionProvider)
                    .setAttachmentItemClickListener(mailListAttachmentViewClickListener)
                    .setMailListAttachmentViewInterface(this)
                    .build()

            VIEW_ITEM_ADITION_INBOX_AD ->
                MailListInboxAdViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_inbox_item, viewGroup, false),
                    this.mailListItemActions,
                    this.contactBadgeHelper,
                )

            VIEW_ITEM_NEWS ->
                MailListNewsViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_inbox_item, viewGroup, false),
                    this.mailListItemActions,
                    this.contactBadgeHelper,
                )

            VIEW_ITEM_FOOTER ->
                MailListFooterViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_footer, viewGroup, false),
                    this.mailListItemActions,
                )

            VIEW_ITEM_PCL_LIST ->
                MailPCLListItemViewHolder(
                    layoutInflater.inflate(R.layout.mail_pcl_list_item, viewGroup, false),
                    this.pclActionDelegate,
                )

            VIEW_ITEM_EMPTY_FOLDER ->
                MailListEmptyFolderViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_empty_folder_item, viewGroup, false),
                    this.mailListItemActions,
                )

            VIEW_ITEM_EXPIRE_DAYS_HEADER ->
                MailListExpireDaysViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_expire_days_info_item, viewGroup, false),
                    this.mailListItemActions,
                )

            VIEW_ITEM_GOOGLE_INBOX_AD, VIEW_ITEM_GOOGLE_INBOX_AD_PLACEHOLDER ->
                GoogleInboxAdViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_google_native_inbox_item, viewGroup, false)
                        as NativeAdView,
                    this.contactBadgeHelper,
                    this.mailListItemActions,
                )

            // The folder count is set only here, at creation, and is not refreshed on later binds.
            VIEW_ITEM_FOLDER -> {
                val holder = MailListOneInboxFolderViewHolder(
                    layoutInflater.inflate(R.layout.mail_list_one_inbox_folder_item, viewGroup, false),
                    this.mailListItemActions,
                )
                holder.oneInboxFolderCount = numberOfOneInboxFolders
                holder
            }

            else -> throw IllegalArgumentException("Unsupported viewType: $viewType")
        }
    }

    /**
     * Dispatches on the same type that selected the holder, so each cast matches the holder
     * onCreateViewHolder built. createAnimationDetailsForPosition removes the pending entry, so a
     * badge animation plays only on the first bind after animateContactBadge.
     */
    override fun onBindViewHolder(mailListRecyclerViewHolder: MailListViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_ITEM_MAIL -> {
                val mailViewHolder = mailListRecyclerViewHolder as MailListMailViewHolder
                // Set before bind because the flag depends on both the preference and the current
                // folder type.
                mailViewHolder.setShowAttachmentsInMailList(this.showAttachmentsInMailList())
                mailListRecyclerViewHolder.bind(
                    mailList[position],
                    currentFolderMetaInfo,
                    createAnimationDetailsForPosition(position),
                )
            }

            // These header rows get null animation details, so they never consume a pending badge
            // animation.
            VIEW_ITEM_EMPTY_FOLDER,
            VIEW_ITEM_EXPIRE_DAYS_HEADER,
            -> mailListRecyclerViewHolder.bind(mailList[position], currentFolderMetaInfo, null)

            // The footer is not bound to an item; it only shows the current loading state.
            VIEW_ITEM_FOOTER -> {
                val footerViewHolder = mailListRecyclerViewHolder as MailListFooterViewHolder
                footerViewHolder.updateLoadingProgress(isLoading)
            }

            VIEW_ITEM_ADITION_INBOX_AD,
            VIEW_ITEM_NEWS,
            VIEW_ITEM_GOOGLE_INBOX_AD,
            VIEW_ITEM_GOOGLE_INBOX_AD_PLACEHOLDER,
            VIEW_ITEM_FOLDER,
            -> mailListRecyclerViewHolder.bind(mailList[position], currentFolderMetaInfo, createAnimationDetailsForPosition(position))

            VIEW_ITEM_PCL_LIST ->
                bindPCLItem(mailListRecyclerViewHolder as MailPCLListItemViewHolder)

            else -> Timber.e("Unexpected Mail List item to bind. Nothing will be done")
        }
    }

    /**
     * Attachments show only when the preference is on and the folder type is not 1.
     */
    private fun showAttachmentsInMailList(): Boolean = this.showAttachmentsInMailList && this.currentFolderMetaInfo!!.folderType != 1

    /**
     * Reads the item at pclItemPosition, not at the bound position, and hides the row when that
     * slot does not hold a PCL item.
     */
    private fun bindPCLItem(mailListRecyclerViewHolder: MailPCLListItemViewHolder) {
        val mailListItem = mailList[pclItemPosition]
        if (mailListItem is MailListPCLItem) {
            mailListRecyclerViewHolder.bindPclMessage(mailListItem.pclMessage)
        } else {
            mailListRecyclerViewHolder.hideView()
        }
    }

    /**
     * Refreshes all rows only on a real change, since every mail row reads the flag when it binds.
     */
    fun updateShowAttachmentsInMailList(showAttachmentsInMailList: Boolean) {
        if (this.showAttachmentsInMailList != showAttachmentsInMailList) {
            this.showAttachmentsInMailList = showAttachmentsInMailList
            this.notifyDataSetChanged()
        }
    }

    /**
     * Each item class maps to one type, except MailListInboxAdItem, which becomes VIEW_ITEM_NEWS
     * when its mailType equals MessageType.EMAIL_NEWS.text and VIEW_ITEM_ADITION_INBOX_AD
     * otherwise. Any other class throws, so update items must be one of these classes.
     */
    override fun getItemViewType(position: Int): Int {
        val mailListItemForType = mailList[position]
        return if (mailListItemForType is MailListFooterItem) {
            VIEW_ITEM_FOOTER
        } else if (mailListItemForType is MailListPCLItem) {
            VIEW_ITEM_PCL_LIST
        } else if (mailListItemForType is MailListMailItem) {
            VIEW_ITEM_MAIL
        } else if (mailListItemForType is MailListEmptyFolderItem) {
            VIEW_ITEM_EMPTY_FOLDER
        } else if (mailListItemForType is MailListExpireDaysItem) {
            VIEW_ITEM_EXPIRE_DAYS_HEADER
        } else if (mailListItemForType is MailListInboxAdItem) {
            (
                if (StringUtils.areEqual(MessageType.EMAIL_NEWS.text, mailListItemForType.mailType)) {
                    VIEW_ITEM_NEWS
                } else {
                    VIEW_ITEM_ADITION_INBOX_AD
                }
            )
        } else if (mailListItemForType is MailListGoogleInboxAdItem) {
            VIEW_ITEM_GOOGLE_INBOX_AD
        } else if (mailListItemForType is MailListGoogleInboxAdItemPlaceholder) {
            VIEW_ITEM_GOOGLE_INBOX_AD_PLACEHOLDER
        } else if (mailListItemForType is MailListFolderItem) {
            VIEW_ITEM_FOLDER
        } else {
            throw IllegalArgumentException("do not know type for position $position")
        }
    }

    /**
     * Lets each holder release what it holds once its row leaves the screen.
     */
    override fun onViewRecycled(holder: MailListViewHolder) {
        holder.disposeResources()
    }

    override fun getItemCount(): Int = mailList.size

    /**
     * Returns whether the folder meta info changed. The meta info is stored first because
     * createListItems reads it. DiffUtil is used only when the meta info is unchanged and both old
     * and new lists are non-empty; opening another folder changes the meta info and so takes the
     * full reload.
     */
    fun updateMails(adapterUpdate: MailListAdapterUpdate): Boolean {
        val metaDataUpdated = updateMetaInfo(adapterUpdate)

        numberOfOneInboxFolders = adapterUpdate.oneInboxFolders.size

        val newMailList = createListItems(adapterUpdate)

        val useDiffUtilToHandleUpdate = (
            !metaDataUpdated && !mailList.isEmpty() && !newMailList.isEmpty()
            )
        Timber.d("MailList adapter got an update with %s items.", newMailList.size)
        if (useDiffUtilToHandleUpdate) {

            // With detectMoves false, moved items are reported as removals plus insertions.
            val diffResult = DiffUtil.calculateDiff(
                MailListItemDiffUtilCallBack(mailList, newMailList),
                false,
            )
            // The contents are swapped before dispatching so that rebinds triggered by the
            // notifications read the new items.
            mailList.clear()
            mailList.addAll(newMailList)
            dispatchUpdates(diffResult)
            Timber.d("MailList adapter dispatched diffResults.")
        } else {
            Timber.d("MailList adapter notifies dataSet changed.")

            // discard all contact badge animations as soon as list is reloaded
            pendingContactBadgeAnimations.clear()
            mailList.clear()
            mailList.addAll(newMailList)
            notifyDataSetChanged()
        }
        return metaDataUpdated
    }

    /**
     * Fixes the row order. Example: 2 one-inbox folders, a PCL message of type 3, expiry days 30
     * in a folder type other than 3, 5 or 6, 10 mails, and a folder type other than 1 or 4 give
     * [folder, folder, PCL, expire-days, 10 mails, footer], 15 rows, with pclItemPosition 2.
     */
    fun createListItems(adapterUpdate: MailListAdapterUpdate): List<MailListItem> {
        val newMailList = adapterUpdate.newListItems

        val newMailListItems = ArrayList<MailListItem>()
        newMailListItems.addAll(adapterUpdate.oneInboxFolders)

        val pcllMessage = adapterUpdate.pclMessage
        // Only a PCL message of type 3 gets a row; its index equals the number of one-inbox
        // folders.
        if (pcllMessage != null && pcllMessage.type == 3) {
            newMailListItems.add(MailListPCLItem(pcllMessage))
            pclItemPosition = newMailListItems.lastIndex
        }

        // The two headers are exclusive; the empty-folder header takes precedence and the
        // expire-days header needs a positive expiry.
        if (this.shouldAddEmptyFolderHeader()) {
            newMailListItems.add(MailListEmptyFolderItem())
        } else {
            if (adapterUpdate.folderUpdate.folderExpiryDays > 0) {
                newMailListItems.add(MailListExpireDaysItem())
            }
        }

        newMailListItems.addAll(newMailList)
        // No footer for folder types 4 and 1.
        if (currentFolderMetaInfo!!.folderType != 4 &&
            currentFolderMetaInfo!!.folderType != 1
        ) {
            newMailListItems.add(MailListFooterItem())
        }
        return newMailListItems
    }

    /**
     * Compares with equals, so the first call always returns true because the stored value starts
     * as null.
     */
    fun updateMetaInfo(adapterUpdate: MailListAdapterUpdate): Boolean {
        return if (adapterUpdate.folderUpdate != currentFolderMetaInfo) {
            currentFolderMetaInfo = adapterUpdate.folderUpdate
            true
        } else {
            false
        }
    }

    /**
     * && binds tighter than ||, so types 5 and 3 always qualify, while type 6 qualifies only with
     * non-zero expiry days.
     */
    private fun shouldAddEmptyFolderHeader(): Boolean {
        val folderType = currentFolderMetaInfo!!.folderType
        return (
            folderType == 5 ||
                folderType == 3 ||
                folderType == 6 && currentFolderMetaInfo!!.folderExpiryDays != 0
            )
    }

    /**
     * Only mail and folder rows count, so a list of headers, ads, PCL and footer is reported
     * empty, as is a list with no rows.
     */
    fun isListEmptyOfMails(): Boolean {
        var listEmpty = true
        for (mailListItem in mailList) {
            if (mailListItem is MailListMailItem || mailListItem is MailListFolderItem) {
                listEmpty = false
                break
            }
        }
        return listEmpty
    }

    /**
     * Forwards each DiffUtil callback to the matching notify call, passing payloads through, and
     * logs it.
     */
    private fun dispatchUpdates(diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                Timber.d("MailList adapter onInserted at %s total of %s", position, count)
                this@MailListAdapter.notifyItemRangeInserted(position, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                Timber.d("MailList adapter onRemoved at %s total of %s", position, count)
                this@MailListAdapter.notifyItemRangeRemoved(position, count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                Timber.d("MailList adapter onMoved from %s to %s", fromPosition, toPosition)
                this@MailListAdapter.notifyItemMoved(fromPosition, toPosition)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                Timber.d("MailList adapter onChanged at %s total of %s", position, count)
                this@MailListAdapter.notifyItemRangeChanged(position, count, payload)
            }
        })
    }

    /**
     * Sends no notification; the footer shows the new state at its next bind.
     */
    fun setLoading(loading: Boolean) {
        if (isLoading != loading) {
            this.isLoading = loading
        }
    }

    /**
     * Returns the live backing list, so callers see its later changes.
     */
    fun getMailList(): List<MailListItem> {
        return mailList
    }

    /**
     * Example: animateContactBadge(4, false) stores true, and the next bind of position 4 yields
     * details with animate true and select true.
     */
    fun animateContactBadge(adapterPosition: Int, selected: Boolean) {
        // in the list we always store about animation selection, not deselection state.
        this.pendingContactBadgeAnimations.put(adapterPosition, !selected)
    }

    /**
     * A missing key yields animate false and select false; a present key is removed after it is
     * read.
     */
    private fun createAnimationDetailsForPosition(position: Int): ContactBadgeAnimationDetails {
        val animateContactBadge = pendingContactBadgeAnimations.indexOfKey(position) >= 0

        var selectContactBadge = false
        if (animateContactBadge) {
            selectContactBadge = pendingContactBadgeAnimations[position]
            pendingContactBadgeAnimations.delete(position)
        }

        return ContactBadgeAnimationDetails(animateContactBadge, selectContactBadge)
    }

    /**
     * Returns null when the slot at pclItemPosition does not hold a PCL item.
     */
    fun extractPclMessage(): PCLMessage? {
        val listItem = mailList[pclItemPosition]
        if (listItem is MailListPCLItem) {
            return listItem.pclMessage
        }
        return null
    }

    /**
     * Screen width minus the mail list item's left margin. On API 30 and above the width
     * comes from the activity's window manager (Activity.getDisplay() throws where the activity's
     * base context is not a visual one), below that from its default display.
     */
    private fun calculateSpaceForAttachmentViews(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics.widthPixels = activity.windowManager.maximumWindowMetrics.bounds.width()
        } else {
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        }
        // getDimension gives pixels as a float, truncated here; for example a width of 1080 px and
        // a 72 px margin give 1008.
        val imageViewWidthResource = R.dimen.mail_list_item_margin_left
        return displayMetrics.widthPixels - activity.resources.getDimension(imageViewWidthResource).toInt()
    }

    /**
     * Flags smart inbox folder items in place without building a new list, so DiffUtil is not
     * involved, then notifies a changed range starting at 0 so those rows rebind.
     */
    fun setOneInboxCategoriesVisibility(isVisible: Boolean) {
        var lastPosition = 10
        var position = 0
        for (item in mailList) {
            if (item is MailListFolderItem && FolderTypes.isSmartInboxFolderType(item.folderType)) {
                item.isVisible = isVisible
            }
            lastPosition = position
            position++
        }
        notifyItemRangeChanged(0, lastPosition)
    }

    /**
     * View type ids returned by getItemViewType; they only need to be distinct from one another.
     */
    companion object {
        const val VIEW_ITEM_MAIL = 0
        const val VIEW_ITEM_ADITION_INBOX_AD = 1
        const val VIEW_ITEM_FOOTER = 3
        const val VIEW_ITEM_NEWS = 4
        const val VIEW_ITEM_PCL_LIST = 5
        const val VIEW_ITEM_EMPTY_FOLDER = 6
        const val VIEW_ITEM_GOOGLE_INBOX_AD = 7
        const val VIEW_ITEM_GOOGLE_INBOX_AD_PLACEHOLDER = 9
        const val VIEW_ITEM_EXPIRE_DAYS_HEADER = 10
        const val VIEW_ITEM_FOLDER = 11
    }
}
