/*
 * Lays out a horizontal row of attachment buttons for one mail list item, showing as many as fit
 * and a trailing label counting the rest. setAttachments settles the available width: it uses the
 * containers interface's fixed size when positive, or else the view's width, and retries after
 * layout while that is still 0. bindAttachmentViews then computes how many buttons fit and lets
 * handleNumberOfViews add or remove children so buttons come first and any plus label sits last.
 * It fills each child in place, so views are reused across calls.
 */
package com.meltarix.portal.ui.maillist.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.meltarix.portal.android.mail.mailutils.resolveAttributeRes
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import de.web.mobile.android.mail.R
import timber.log.Timber

class MailListAttachmentView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Truncated to whole pixels; it is also the plus label's end padding when the label stands
     * alone.
     */
    private val attachmentWithMarginEnd: Int =
        context.resources.getDimension(R.dimen.mail_list_item_attachment_margin_end).toInt()

    private val attachmentWithMarginWidth: Float =
        context.resources.getDimension(R.dimen.mail_list_item_attachment_width) + attachmentWithMarginEnd

    private val plusLabelWidth: Float = context.resources.getDimension(R.dimen.mail_list_item_attachment_plus_min_width)
    private var attachmentsContainerWidth: Int = 0
    var containersInterface: MailListAttachmentViewInterface? = null
    private var mailId: Long = -1
    private var onAttachmentClickedListener: ClickListener? = null

    init {
        orientation = HORIZONTAL
    }

    /**
     * A fixed container size counts only when it is greater than 0; otherwise the width stored in
     * attachmentsContainerWidth is used.
     */
    private val validFixedContainersSizeValue: Int?
        get() = containersInterface?.fixedContainerSize?.takeIf { it > 0 }

    private val mailListAttachmentViewWidth: Int
        get() = validFixedContainersSizeValue ?: attachmentsContainerWidth

    /**
     * While a valid fixed size exists, a measured width is not stored, so the fixed size takes
     * precedence.
     */
    private fun setAttachmentsContainerWidth(value: Int) {
        if (validFixedContainersSizeValue == null) {
            attachmentsContainerWidth = value
        }
    }

    fun setAttachments(
        listOfAttachments: List<DataItem>,
        mailId: Long,
        onAttachmentClickedListener: ClickListener
    ) {
        this.mailId = mailId
        this.onAttachmentClickedListener = onAttachmentClickedListener

        if (mailListAttachmentViewWidth == 0) {
            setAttachmentsContainerWidth(width)
        }
        if (mailListAttachmentViewWidth != 0) {
            bindAttachmentViews(listOfAttachments)
        } else {
            // Before the first layout, width is 0, so the call is repeated once the view has been
            // laid out. Meanwhile one invisible button is added, only when there are attachments
            // and no children yet, so the row takes up space without showing anything.
            post { setAttachments(listOfAttachments, mailId, onAttachmentClickedListener) }
            (if (listOfAttachments.isNotEmpty() && childCount == 0) this else null)
                ?.run {
                    addView(createAttachmentTextView().apply { visibility = View.INVISIBLE })
                }
        }
    }

    private fun bindAttachmentViews(listOfAttachments: List<DataItem>) {
        // The Int width divided by the Float slot width is truncated, e.g. a width of 300 with 88
        // per slot fits 3 buttons.
        val maxNumberOfViewsFitting = (mailListAttachmentViewWidth / attachmentWithMarginWidth).toInt()

        val needsPlusLabel = listOfAttachments.size > maxNumberOfViewsFitting
        val numberOfAttachmentViews =
            calculateNumberOfAttachmentViews(maxNumberOfViewsFitting, listOfAttachments.size, needsPlusLabel)

        handleNumberOfViews(numberOfAttachmentViews, needsPlusLabel)

        // Children are the buttons followed by an optional plus label, so the label's index equals
        // the number of buttons and picks the first attachment not shown as a button.
        // MaterialButton is checked first because it is itself a TextView.
        children.forEachIndexed { index, view ->
            when {
                view is MaterialButton -> setViewAsAttachmentButton(view, listOfAttachments[index])

                view is TextView -> setViewAsAttachmentPlusLabel(
                    view,
                    listOfAttachments.size,
                    numberOfAttachmentViews,
                    listOfAttachments[index].id
                )

                else -> Timber.d("Unexpected View type: $view")
            }
        }
    }

    private fun setViewAsAttachmentButton(button: MaterialButton, data: DataItem): Unit =
        button.run {
            text = data.fileName
            setIconResource(resolveAttributeRes(context, data.iconAttrRes))
            iconTint = ColorStateList.valueOf(context.resolveColorAttribute(R.attr.colorChipText))
            setOnClickListener {
                onAttachmentClickedListener?.onAttachmentItemClicked(data.id, mailId)
            }
            visibility = View.VISIBLE
        }

    private fun setViewAsAttachmentPlusLabel(textView: TextView, numberOfAttachments: Int,
                                             numberOfAttachmentViews: Int, attachmentId: Long) {
        textView.apply {
            text = resources.getString(
                R.string.mail_list_attachment_plus_text_view_format, numberOfAttachments - numberOfAttachmentViews
            )

            // With no button shown, the label alone stands for the attachments: it gets the
            // attachment icon, end padding, an outlined background and opens the first attachment
            // when clicked. The other branch clears all four, since a reused label may still carry
            // them.
            if (numberOfAttachmentViews == 0) {
                setCompoundDrawableStart(this, R.drawable.mail_ic_file_attachment_mini)
                setPaddingEnd(this, attachmentWithMarginEnd)
                setBackgroundResource(R.drawable.background_selectable_outline_corner_4)
                setOnClickListener {
                    onAttachmentClickedListener?.onAttachmentItemClicked(
                        attachmentId,
                        mailId
                    )
                }
            } else {
                setCompoundDrawableStart(this, 0)
                setPaddingEnd(this, 0)
                setBackgroundResource(0)
                setOnClickListener(null)
            }
        }
    }

    private fun calculateNumberOfAttachmentViews(
        maxNumberOfViewsFitting: Int,
        numberOfAttachments: Int,
        needsPlusLabel: Boolean
    ) =
        (if (needsPlusLabel) {
            // The space left after the fitting buttons must hold the plus label. E.g. 300 - 3 × 88
            // = 36; with a label minimum of 40, one button is dropped, giving 2 buttons and a
            // label for 5 - 2 = 3 with 5 attachments.
            if (mailListAttachmentViewWidth - maxNumberOfViewsFitting * attachmentWithMarginWidth < plusLabelWidth) {
                maxNumberOfViewsFitting - 1
            } else {
                maxNumberOfViewsFitting
            }
        } else {
            numberOfAttachments
        })

    private fun handleNumberOfViews(newNumberOfButtons: Int, needsPlusLabel: Boolean) {
        val currentPlusLabelState = childCount > 0 && getChildAt(childCount - 1) !is MaterialButton
        handlePlusLabel(currentPlusLabelState, needsPlusLabel)
        (if (needsPlusLabel) childCount - 1 else childCount)
            .also {
                // The label is settled first, then buttons are removed from or inserted at index 0
                // so it stays last. repeat does nothing for a count of 0 or less, so at most one
                // of these two lines acts.
                repeat(it - newNumberOfButtons) { removeViewAt(0) }
                repeat(newNumberOfButtons - it) { addView(createAttachmentTextView(), 0) }
            }
    }

    private fun handlePlusLabel(hasPlusLabel: Boolean, needsPlusLabel: Boolean) = when {
        hasPlusLabel && !needsPlusLabel -> removeViewAt(childCount - 1)
        !hasPlusLabel && needsPlusLabel -> addView(createAttachmentPlusLabel())
        else -> {
        }
    }

    private fun createAttachmentTextView(): View = LayoutInflater.from(context).run {

        inflate(R.layout.mail_list_attachment_button, this@MailListAttachmentView, false)
    }

    private fun createAttachmentPlusLabel(): View = LayoutInflater.from(context).run {
        inflate(R.layout.mail_list_attachment_plus_textview, this@MailListAttachmentView, false)
    }

    /**
     * Replaces only the start drawable, or clears it for resource 0, and passes the other three
     * current drawables back unchanged.
     */
    private fun setCompoundDrawableStart(textView: TextView, newCompoundDrawableResourceEnd: Int) =
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (newCompoundDrawableResourceEnd != 0) {
                ContextCompat.getDrawable(textView.context, newCompoundDrawableResourceEnd)
            } else {
                null
            }, textView.compoundDrawables[1], textView.compoundDrawables[2], textView.compoundDrawables[3]
        )

    private fun setPaddingEnd(textView: TextView, newPaddingEnd: Int) {
        textView.setPadding(textView.paddingStart, textView.paddingTop, newPaddingEnd, textView.paddingBottom)
    }

    interface ClickListener {
        fun onAttachmentItemClicked(attachmentId: Long, mailId: Long)
    }

    /**
     * iconAttrRes is a theme attribute, resolved to a drawable resource when a button is bound; id
     * is what the click listener receives.
     */
    class DataItem(
        val fileName: String,
        val iconAttrRes: Int,
        val id: Long,
        val mailId: Long
    )
}
