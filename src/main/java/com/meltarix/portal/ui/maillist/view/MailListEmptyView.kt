/*
 * A ScrollView that shows the mail list's empty state: a Lottie animation with a title and text,
 * above one of two headers. One header is a folder note with a clickable settings link; the other
 * is a notice about how many days until mail expires. Each constructor inflates
 * folder_empty_layout as the only child and then colors the note header from theme attributes.
 * Callers fill the view through setEmptyViewData and configureEmptyLayout. Taps on the settings
 * link or the settings button go to MailListItemActions.changeExpireDaysClicked, and taps on the
 * empty-now button go to onEmptyButtonItemClickedCallback.
 */
package com.meltarix.portal.ui.maillist.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.maillist.data.EmptyViewData
import com.meltarix.portal.ui.utils.applyLooksTint
import de.web.mobile.android.mail.R

class MailListEmptyView : ScrollView {
    /**
     * Read when the empty-now button is tapped, not when it is bound, so it can be assigned at any
     * time; while null, taps do nothing.
     */
    var onEmptyButtonItemClickedCallback: OnEmptyFolderItemClicked? = null

    private val expireDaysLayout: View by lazyBindView(
        R.id.mail_list_expire_days_layout
    )
    private val emptyFolderLayout: View by lazyBindView(
        R.id.mail_list_empty_folder_layout
    )
    private val emptyFolderLayoutImage: ImageView by lazyBindView(
        R.id.empty_folder_image
    )
    private val emptyFolderLayoutDivider: View by lazyBindView(
        R.id.empty_folder_divider
    )
    private val emptyFolderLayoutText: TextView by lazyBindView(
        R.id.empty_folder_text
    )
    /**
     * The block given to lazyBindView attaches the click listener, so the button forwards taps
     * only through this bound instance.
     */
    private val emptyNowButton: Button by lazyBindView(R.id.empty_folder_button) {
        it.setOnClickListener {
            onEmptyButtonItemClickedCallback?.onEmptyFolderItemClicked()
        }
    }

    private val emptyLayoutTitle by lazyBindView<TextView>(R.id.folderEmptyLayoutTitleTextView)
    private val emptyLayoutText by lazyBindView<TextView>(R.id.folderEmptyLayoutTextTextView)
    /**
     * Tapping the animation runs animateEmptyIcon, which replays it unless it is still playing.
     */
    private val emptyLayoutImage: LottieAnimationView by lazyBindView(R.id.folderEmptyLayoutImageView) { it ->
        it.setOnClickListener {
            animateEmptyIcon(it as LottieAnimationView)
        }
    }

    /**
     * Used as the note header's background when the theme's pclListItem attributes define no
     * background color; lazyUnsync resolves it only once.
     */
    private val backgroundDefaultColor by lazyUnsync {
        ContextCompat.getColor(
            context,
            R.color.pcl_list_item_background_color_default
        )
    }

    constructor(context: Context) : super(context) {
        // The layout is inflated with attachToRoot false and then added, since a ScrollView holds
        // exactly one direct child; the other two constructors do the same.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.folder_empty_layout, this, false))
        styleView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.folder_empty_layout, this, false))
        styleView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.folder_empty_layout, this, false))
        styleView()
    }

    private fun styleView() {
        // Reads pclListItem from the current theme; the TypedArray must stay open until both
        // colors are read and then be recycled.
        context.theme.obtainStyledAttributes(
            com.meltarix.portal.mail.R.styleable.pclListItem
        ).apply {
            // The background color falls back to the default item color when the theme does not
            // set it.
            emptyFolderLayout.setBackgroundColor(getColor(com.meltarix.portal.mail.R.styleable.pclListItem_pcl_item_background_color, backgroundDefaultColor))

            // The divider is recolored only when the separator color resolves to something other than
            // white, so a white or missing value keeps the layout's own divider color.
            getColor(com.meltarix.portal.mail.R.styleable.pclListItem_pcl_item_separator_color, Color.WHITE).let { color ->
                (if (color == Color.WHITE) null else emptyFolderLayoutDivider)?.setBackgroundColor(color)
            }
            recycle()
        }
    }

    /**
     * Loads the animation named by the data, stops any playback still running, tints it, then
     * starts it; title and body come from string resource ids.
     */
    fun setEmptyViewData(emptyViewData: EmptyViewData) {
        emptyLayoutImage.setAnimation(emptyViewData.emptyStateAnimRes)
        emptyLayoutImage.cancelAnimation()
        emptyLayoutImage.applyLooksTint()
        emptyLayoutImage.playAnimation()

        emptyLayoutTitle.setText(emptyViewData.emptyStateTitleTextId)
        emptyLayoutText.setText(emptyViewData.emptyStateContentTextId)
    }

    fun animateEmptyIcon() {
        animateEmptyIcon(emptyLayoutImage)
    }

    @VisibleForTesting
    internal fun animateEmptyIcon(animView: LottieAnimationView) {
        // takeUnless yields null while the animation runs, so a tap during playback neither
        // restarts nor interrupts it.
        animView.takeUnless {
            it.isAnimating
        }?.playAnimation()
    }

    /**
     * Chooses the header by folder type: 5 (spam) and 3 (trash) show the note with a settings
     * link; 6 shows that note only when folderExpireDays is non-zero; any other type shows the
     * expiry notice when days are positive and otherwise hides both headers.
     */
    fun configureEmptyLayout(folderType: Int, folderExpireDays: Int, mailListItemActions: MailListItemActions) {
        // Both vals are assigned only in branches 5 and 3, which fall through to the shared code
        // at the end; branches 6 and else return first, so that code always sees them set.
        val folderNameNoteToShow: String
        @DrawableRes val resourceId: Int

        when (folderType) {
            // spam folder
            5 -> {
                expireDaysLayout.visibility = View.GONE

                folderNameNoteToShow = resources.getString(R.string.special_mailbox_name_spam_fmt)
                resourceId = R.drawable.ic_empty_spam

                // Spam and unknown folders hide the empty-now button, while trash leaves it as
                // setEmptyNowButtonVisibility last set it.
                emptyNowButton.visibility = View.GONE
            }
            // unknown folder
            6 -> {
                expireDaysLayout.visibility = View.GONE
                // if the folder is treated as personal with expirydays set to 0 we show only the list header
                when (folderExpireDays) {
                    // With zero days no header is shown and neither val is assigned, which
                    // compiles because the branch returns below.
                    0 -> hideAllPossibleHeaderLayouts()
                    else -> {
                        // otherwise show the folder note with a link to the settings
                        folderNameNoteToShow = resources.getString(R.string.special_mailbox_name_unknown_webde)
                        resourceId = R.drawable.ic_empty_unknown
                        emptyNowButton.visibility = View.GONE
                        emptyFolderLayout.visibility = View.VISIBLE
                        emptyFolderLayoutText.text = createTextWithSettingsLinkSpan(
                            mailListItemActions,
                            folderNameNoteToShow, folderExpireDays
                        )
                        emptyFolderLayoutText.movementMethod = LinkMovementMethod.getInstance()
                        emptyFolderLayoutImage.setImageResource(resourceId)
                    }
                }
                // Returning keeps type 6 out of the shared tail, which would set the note a second
                // time.
                return
            }

            // trash folder
            3 -> {
                expireDaysLayout.visibility = View.GONE
                folderNameNoteToShow = resources.getString(R.string.special_mailbox_name_trash_fmt)
                resourceId = R.drawable.ic_empty_folder
            }
            else -> {
                // Example: 92 days shows the expiry subtitle filled with prettyPrintDays(92), the
                // three-month label.
                if (folderExpireDays > 0) {
                    emptyFolderLayout.visibility = View.GONE
                    expireDaysLayout.visibility = View.VISIBLE
                    val expireDaysSubtitle = context.getString(
                        R.string.folder_management_item_subtitle_expire,
                        prettyPrintDays(folderExpireDays)
                    )
                    (expireDaysLayout.findViewById(R.id.expire_days_text) as TextView).text = expireDaysSubtitle
                    (expireDaysLayout.findViewById(R.id.expire_days_settings_button) as TextView).setOnClickListener {
                        // Does the same as the settings link in the note header.
                        mailListItemActions.changeExpireDaysClicked()
                    }
                } else {
                    hideAllPossibleHeaderLayouts()
                }
                return
            }
        }

        // Shared tail for types 5 and 3; LinkMovementMethod is needed so that the ClickableSpan in
        // the text receives taps.
        emptyFolderLayout.visibility = View.VISIBLE
        emptyFolderLayoutText.text = createTextWithSettingsLinkSpan(mailListItemActions, folderNameNoteToShow, folderExpireDays)
        emptyFolderLayoutText.movementMethod = LinkMovementMethod.getInstance()
        emptyFolderLayoutImage.setImageResource(resourceId)
    }

    /**
     * Builds the folder's expiry label followed by a space and the settings word, with only the
     * settings word clickable.
     */
    private fun createTextWithSettingsLinkSpan(
        mailListItemActions: MailListItemActions,
        folderName: String,
        folderExpireDays: Int
    ): SpannableString {
        val settingsConfigClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mailListItemActions.changeExpireDaysClicked()
            }
        }
        val settingsText = context.getString(R.string.settings)
        val folderNoteStringNoExpireText: String = FolderHelper.getDisplayableFolderExpireDaysLabel(
            context, folderName, folderExpireDays
        )

        val textToDisplay = StringBuilder(folderNoteStringNoExpireText)
            .append(" ").append(settingsText).toString()
        val spannableString = SpannableString(textToDisplay)
        // The +1 skips the single space. Example: a 20-character label and an 8-character settings
        // word give a span from 21 to 29 (end exclusive), leaving the space at index 20 unlinked.
        spannableString.setSpan(
            settingsConfigClickableSpan, folderNoteStringNoExpireText.length + 1,
            folderNoteStringNoExpireText.length + 1 + settingsText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Leaves only the animation, title and text visible.
     */
    private fun hideAllPossibleHeaderLayouts() {
        expireDaysLayout.visibility = View.GONE
        emptyFolderLayout.visibility = View.GONE
    }

    /**
     * Changes visibility only; the click listener is attached when the button is bound.
     */
    fun setEmptyNowButtonVisibility(isShown: Boolean) {
        emptyNowButton.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /**
     * Maps a day count to a label: 0 gives never, 1 a single day, and 92, 184 and 365 give 3, 6
     * and 12 months; any other count, such as 30, fills the generic days string with "30". The
     * only caller passes positive counts, so the 0 branch is not reached from it.
     */
    private fun prettyPrintDays(days: Int): String = when (days) {
        0 -> context.getString(R.string.folder_management_expires_days_item_never)
        1 -> context.getString(R.string.folder_management_expires_days_item_day)
        92 -> context.getString(R.string.folder_management_expires_days_item_month, "3")
        184 -> context.getString(R.string.folder_management_expires_days_item_month, "6")
        365 -> context.getString(R.string.folder_management_expires_days_item_month, "12")
        else -> context.getString(R.string.folder_management_expires_days_item_days, days.toString())
    }
}
