/*
 * Draws a collapsible header that shows one of two expand indicators and tints its background by
 * whether the section is expanded. It keeps the new-mail count and the expanded flag. Each setter
 * and each click stores its value and then calls refreshLayout, which rebuilds the whole visible
 * state from those two fields. Clicks on either indicator flip the flag and report the new value
 * to the registered listener, while setExpanded changes it without notifying anyone.
 */
package com.meltarix.portal.ui.maillist.oneinbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.color.MaterialColors
import com.meltarix.portal.mail.databinding.MailListCategoriesHeaderContentBinding
import de.web.mobile.android.mail.R

class CategoriesHeaderLayout : ConstraintLayout {
    private lateinit var binding: MailListCategoriesHeaderContentBinding
    private var newMailsCount = 0
    private var expanded = true
    private var clickListener: ExpandClickListener? = null

    interface ExpandClickListener {
        fun onExpandClicked(isVisible: Boolean)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Runs after whichever constructor's super call, so binding is inflated before any setter can
     * reach refreshLayout, which would fail on the uninitialised lateinit binding.
     */
    init {
        initView()
    }

    private fun initView() {
        binding = MailListCategoriesHeaderContentBinding.inflate(
                LayoutInflater.from(context), this)
        refreshLayout()
    }

    fun setNewOneInboxMails(count: Int) {
        this.newMailsCount = count
        refreshLayout()
    }

    fun setExpanded(isExpanded: Boolean) {
        this.expanded = isExpanded
        refreshLayout()
    }

    fun setOnExpandClickListener(clickListener: ExpandClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Only indicator clicks come here; the listener hears the new value before the layout is
     * redrawn.
     */
    private fun toggleExpanded() {
        expanded = !expanded
        clickListener?.onExpandClicked(expanded)
        refreshLayout()
    }

    fun hasNewMails(): Boolean {
        return newMailsCount > 0
    }

    private fun refreshLayout() {
        // The labelled indicator appears only while collapsed with a positive count, e.g. count 3
        // and collapsed; a count of 0 or below, or an expanded header, falls back to the plain
        // indicator.
        if (newMailsCount > 0 && !expanded) {
            val newLabel = context.getString(R.string.one_inbox_new_label,
                    newMailsCount.toNewMailsCountString())
            binding.expandingIndicatorWithNewMails.text = newLabel
            binding.expandingIndicatorWithNewMails.visibility = VISIBLE
            binding.expandingIndicatorWithNewMails.setOnClickListener { toggleExpanded() }
            binding.expandingIndicatorWithoutNewMails.visibility = GONE
        } else {
            binding.expandingIndicatorWithNewMails.visibility = GONE
            binding.expandingIndicatorWithoutNewMails.visibility = VISIBLE
            binding.expandingIndicatorWithoutNewMails.setOnClickListener { toggleExpanded() }
        }
        // Expanded turns the plain indicator by 180 degrees and uses the accented background.
        if (expanded) {
            binding.expandingIndicatorWithoutNewMails.rotation = 180f
            setBackgroundColor(MaterialColors.getColor(binding.root, R.attr.colorAccentedBackground))
        } else {
            binding.expandingIndicatorWithoutNewMails.rotation = 0f
            setBackgroundColor(MaterialColors.getColor(binding.root,
                    android.R.attr.colorBackground))
        }
    }
}
