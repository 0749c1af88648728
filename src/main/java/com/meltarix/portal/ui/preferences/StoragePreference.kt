/*
 * Preference row showing mail storage use: total size, space left, a progress bar colored by how
 * full the mailbox is, and an optional upgrade area. Quota data and the upgrade flag may arrive
 * before or after the row's views exist, so both are kept in fields and reapplied on every bind. A
 * Listener is told when the row is first bound, when the upgrade options are shown and when the
 * upgrade button is pressed. Each call carries the status set by the latest color calculation.
 */
package com.meltarix.portal.ui.preferences

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.meltarix.portal.core.restmail.MailAccountQuota
import com.meltarix.portal.util.FileSizeFormatter

import de.web.mobile.android.mail.R

class StoragePreference : Preference {
    private var totalSpaceLabel: TextView? = null
    private var spaceAvailableLabel: TextView? = null
    private var storageProgress: ProgressBar? = null
    private var upgradeGroup: View? = null
    private var upgradeShown = false

    private var listener: Listener? = null
    /**
     * Starts as GREEN and is changed only by getProgressDrawableByPercentage.
     */
    private var status: Status = Status.GREEN
    /**
     * Makes onUpgradePreferenceLoaded fire on the first bind only, not on later rebinds.
     */
    private var loaded = false
    /**
     * The last quota given, so a later bind can fill in freshly bound views.
     */
    private var quota: MailAccountQuota? = null

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.account_settings_storage_view
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.account_settings_storage_view
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutResource = R.layout.account_settings_storage_view
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        layoutResource = R.layout.account_settings_storage_view
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // View references are refreshed on every bind because the holder may be a different,
        // recycled view.
        totalSpaceLabel = holder.findViewById(R.id.account_settings_storage_view_total_space) as TextView?
        spaceAvailableLabel = holder.findViewById(R.id.account_settings_storage_view_space_available) as TextView?
        storageProgress = holder.findViewById(R.id.account_settings_storage_view_progress) as ProgressBar?
        upgradeGroup = holder.findViewById(R.id.account_settings_storage_view_upgrade_group)
        upgradeGroup?.visibility = if (upgradeShown) View.VISIBLE else View.GONE
        // Redraws from the stored quota. calculateStorage stores the same object again, which
        // changes nothing.
        quota?.let { calculateStorage(it) }
        // The lambda reads status when tapped, not when bound, so it reports the latest color
        // band.
        holder.findViewById(R.id.account_settings_storage_view_upgrade_button)?.setOnClickListener { listener?.onUpgradeClicked(status) }

        if (!loaded) {
            // loaded is set even when no listener is attached yet, so this event is sent at most
            // once.
            listener?.onUpgradePreferenceLoaded(this)
            loaded = true
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun showUpgradeOptions(show: Boolean) {
        // Kept for the view's next bind, as upgradeGroup is null until the view has been bound.
        upgradeShown = show
        upgradeGroup?.visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            // This reports the status from the last calculation, which is still GREEN if no quota
            // has been drawn yet.
            listener?.onUpgradeOptionsShown(status)
        }
    }

    fun calculateStorage(quota: MailAccountQuota) {
        this.quota = quota
        totalSpaceLabel?.text = context.getString(R.string.account_settings_storage_total_space, FileSizeFormatter.formatSize(quota.maxSize.toFloat(), true))
        // Space left is maxSize minus currentSize; for example, 1000 MB max with 250 MB used shows
        // 750 MB.
        spaceAvailableLabel?.text = context.getString(R.string.account_settings_storage_space_available, FileSizeFormatter.formatSize((quota.maxSize - quota.currentSize).toFloat(), true))
        // toInt truncates, so 89.9 percent draws as 89.
        storageProgress?.progress = quota.mailStorageFullPercentageFormatted.toInt()
        // While the progress bar is not bound, Kotlin skips this assignment and does not evaluate
        // its right side. As a result, status is not updated until the view exists.
        storageProgress?.progressTintList = getProgressDrawableByPercentage(quota.mailStorageFullPercentageFormatted)
    }

    private fun getProgressDrawableByPercentage(percentage: Float): ColorStateList? {
        val colorId: Int

        when {
            // Each band includes its upper bound: 90.0 is GREEN, 90.1 up to 97.0 is YELLOW, and
            // 97.5 is RED.
            percentage <= 90 -> {
                status = Status.GREEN
                colorId = R.color.success
            }
            percentage <= 97 -> {
                status = Status.YELLOW
                colorId = R.color.warning
            }
            else -> {
                status = Status.RED
                colorId = R.color.error
            }
        }
        // Setting status here is a side effect that the upgrade callbacks report later.
        return ContextCompat.getColorStateList(context, colorId)
    }

    interface Listener {
        fun onUpgradePreferenceLoaded(preference: StoragePreference)
        fun onUpgradeOptionsShown(status: Status?)
        fun onUpgradeClicked(status: Status?)
    }

    enum class Status {
        GREEN, YELLOW, RED
    }
}
