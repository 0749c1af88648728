/*
 * Adds a cloud icon showing the auto-upload state to a timeline section header. create inflates
 * the status layout, sends icon clicks to the given listener, and has the application component
 * fill both injected fields. bind then sets the title through the parent class and picks the icon
 * from the current auto-upload state.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadUiStateIconSetter
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.picker.lazyUnsynchronized
import javax.inject.Inject

/**
 * The constructor is private, so holders come only from create, which performs the injection bind
 * depends on.
 */
class TimelineSectionWithStatusViewHolder private constructor(
    view: View
) : TimelineSectionViewHolder(view) {

    private val cloudIcon by lazyUnsynchronized { view.findViewById<View>(R.id.ic_icon) as ImageView }

    @Inject
    lateinit var backupIconSetter: AutoUploadUiStateIconSetter

    @Inject
    lateinit var autoUploadUiState: AutoUploadUiState

    override fun bind(section: TimelineItem.Section) {
        super.bind(section)
        // The state is read on every bind. A header rebound after the upload state changes shows
        // the new icon, while one that is not rebound keeps its old icon.
        backupIconSetter.setIcon(cloudIcon, autoUploadUiState.state)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onCloudClickedListener: OnCloudClickedListener
        ): TimelineSectionWithStatusViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.cloud_item_timeline_section_with_status, parent, false)

            // The click listener is set once, at creation. Recycling does not touch it, so it
            // stays on the same view through every later bind.
            view.findViewById<View>(R.id.ic_icon).setOnClickListener {
                onCloudClickedListener.onCloudClicked()
            }

            // the injected fields must be set before the first bind
            return TimelineSectionWithStatusViewHolder(view)
                .also { ComponentProvider.getApplicationComponent().inject(it) }
        }
    }

    interface OnCloudClickedListener {

        fun onCloudClicked()
    }
}
