/*
 * Shows one message as a list row. Colors are read from the theme once in init, and the row layout
 * is inflated into this view. setPCLMessage wraps the message in a PCLItemViewModel, and setData
 * copies that model's texts, visibilities, image URL and click handlers onto the child views.
 * Layout-change listeners on both buttons call updateButtonWidth, which shrinks buttons that
 * together are wider than the title plus the badge. Child views are looked up lazily, so they are
 * first touched only after the inflate step in init has run.
 */
package com.meltarix.android.pcl.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meltarix.android.pcl.R
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.textbadgedrawable.TriangleTextBadgeCreator

class PCLItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	ConstraintLayout(context, attrs, defStyleAttr) {

	private val imageDownloader = PCLItemImageDownloader()
	private val textBadgeCreator: TriangleTextBadgeCreator =
		TriangleTextBadgeCreator(context, R.string.pcl_list_mark_new)
	/**
	 * Dimension truncated to whole pixels and used as the badge bitmap size on each bind.
	 */
	private val itemNewMarkSize: Int = context.resources.getDimension(R.dimen.pcl_item_list_mark_size).toInt()

	/**
	 * Resolved by findViewById on first access and then cached; the first access happens in init
	 * after inflate, so the lookup finds the inflated child.
	 */
	private val pclItemMarkNewView: View by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.pclItemMarkNewView)
	}

	private val pclItemDividerView: View by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.divider)
	}

	private val pclItemContentTextView: TextView by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.pclItemTextTextView)
	}

	private val pclItemTitleTextView: TextView by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.pclItemTitleTextView)
	}

	private val pclItemImageView: ImageView by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.pclItemImageView)
	}

	private val pclItemLeftButton: Button by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.pclItemLeftButton)
	}

	private val pclItemRightButton: Button by lazy(LazyThreadSafetyMode.NONE) {
		findViewById(R.id.pclItemRightButton)
	}

	/**
	 * Fixed for the view's lifetime once init has read them from the theme.
	 */
	private val backgroundColor: Int
	private val newMarkBackgroundColor: Int
	private val newMarkBackgroundTextColor: Int
	private val separatorColor: Int
	private val buttonTextColor: Int
	private val buttonTextHighlightColor: Int
	private val importantTitleTextColor: Int
	private val titleTextColor: Int

	init {
		val backgroundColorDefaultValue = ContextCompat.getColor(
			context,
			R.color.pcl_list_item_background_color_default
		)
		val newMarkBackgroundDefaultValue = ContextCompat.getColor(
			context,
			R.color.pcl_list_item_new_mark_background_color_default
		)
		val newMarkTextColorDefaultValue = ContextCompat.getColor(
			context,
			R.color.pcl_list_item_new_mark_text_color_default
		)

		// Reads values only from the current theme; the attrs passed to the constructor are not
		// consulted here.
		val styledAttributes = context.theme.obtainStyledAttributes(R.styleable.pclListItem)
		backgroundColor = styledAttributes.getColor(
			R.styleable.pclListItem_pcl_item_background_color,
			backgroundColorDefaultValue
		)
		newMarkBackgroundColor = styledAttributes.getColor(
			R.styleable.pclListItem_pcl_item_new_mark_background_color,
			newMarkBackgroundDefaultValue
		)
		newMarkBackgroundTextColor = styledAttributes.getColor(
			R.styleable.pclListItem_pcl_item_new_mark_text_color,
			newMarkTextColorDefaultValue
		)
		// A default of 0 marks the separator as unset, and the check after inflate hides the
		// divider in that case.
		separatorColor = styledAttributes.getColor(
			R.styleable.pclListItem_pcl_item_separator_color, 0
		)
		// These colors default to 0 when the theme does not define them, and are passed unchanged
		// into each PCLItemViewModel.
		buttonTextColor = styledAttributes.getColor(R.styleable.pclListItem_pcl_item_button_text_color, 0)
		buttonTextHighlightColor = styledAttributes.getColor(
			R.styleable.pclListItem_pcl_item_button_text_highlight_color,
			0
		)
		importantTitleTextColor = styledAttributes.getColor(
			R.styleable.pclListItem_pcl_item_important_title_text_color,
			0
		)
		titleTextColor = styledAttributes.getColor(R.styleable.pclListItem_pcl_item_title_text_color, 0)
		// Must follow the last getColor, because the TypedArray cannot be read after recycling.
		styledAttributes.recycle()

		// Adds the pcl_item children to this view; every lazy view property below depends on this
		// having run first.
		inflate(context, R.layout.pcl_item, this)
		setBackgroundColor(backgroundColor)

		if (separatorColor == 0) {
			pclItemDividerView.visibility = INVISIBLE
		} else {
			pclItemDividerView.setBackgroundColor(separatorColor)
		}

		// Runs after each layout of either button. Changing layoutParams inside it triggers
		// another layout, and the size check ends that cycle once the widths fit.
		pclItemLeftButton.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int -> updateButtonWidth() }
		pclItemRightButton.addOnLayoutChangeListener { _: View?, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int -> updateButtonWidth() }
	}

	/**
	 * Space allowed for both buttons; it is 0 until the title and badge have been laid out.
	 */
	private val maxButtonsWidth: Int
		get() = pclItemTitleTextView.width + pclItemMarkNewView.width

	private val buttonLeftWidth: Int
		get() = if (pclItemLeftButton.visibility == VISIBLE) pclItemLeftButton.width else 0

	private val buttonRightWidth: Int
		get() = if (pclItemRightButton.visibility == VISIBLE) pclItemRightButton.width else 0

	private fun updateButtonWidth() {
		// Example: title plus badge is 300, left is 200 and right is 150. The sum of 350 exceeds
		// 300, so the left button is set to 150 and the right one, not above 150, is left as it
		// is.
		if (buttonLeftWidth + buttonRightWidth > maxButtonsWidth) {
			// try to make the buttons the same size
			if (buttonLeftWidth > maxButtonsWidth / 2) {
				val layoutParams = pclItemLeftButton.layoutParams
				layoutParams.width = maxButtonsWidth / 2
				pclItemLeftButton.layoutParams = layoutParams
			}
			if (buttonRightWidth > maxButtonsWidth / 2) {
				val layoutParams = pclItemRightButton.layoutParams
				layoutParams.width = maxButtonsWidth / 2
				pclItemRightButton.layoutParams = layoutParams
			}
		}
	}

	fun hide() {
		visibility = GONE
	}

	/**
	 * JvmOverloads lets Java callers omit the callback; the default callback hides this row.
	 */
	@JvmOverloads
	fun setPCLMessage(
		actionDelegate: PCLActionDelegate,
		pclMessage: PCLMessage,
		pclActionCallback: PCLActionCallback? = PCLActionCallback { hide() }
	) {
		visibility = VISIBLE
		setData(
			PCLItemViewModel(
				actionDelegate,
				pclMessage,
				pclActionCallback,
				buttonTextColor,
				buttonTextHighlightColor,
				titleTextColor,
				importantTitleTextColor
			)
		)
		// The badge bitmap is rebuilt on every bind that asks for it. When the flag is false, the
		// old background stays, and visibility comes from the view model.
		if (pclMessage.isShowNewBadge) {
			val bitmap = textBadgeCreator.createTriangleTextBadgeBitmap(
				itemNewMarkSize,
				newMarkBackgroundColor,
				newMarkBackgroundTextColor
			)
			pclItemMarkNewView.background = BitmapDrawable(context.getResources(), bitmap)
		}

		if (this.pclMessage != pclMessage) {
			this.pclMessage = pclMessage
		}
	}

	private var pclMessage: PCLMessage? = null

	/**
	 * Each call replaces both click listeners, so clicks always reach the most recently bound view
	 * model.
	 */
	private fun setData(itemViewModel: PCLItemViewModel) {
		pclItemMarkNewView.visibility = itemViewModel.newBadgeVisibility
		// Called on every bind so that a reused row shows the new message's image.
		imageDownloader.downloadImageUrl(pclItemImageView, itemViewModel.imageUrl)
		pclItemTitleTextView.text = itemViewModel.titleText
		pclItemContentTextView.visibility = itemViewModel.contentTextVisibility
		pclItemContentTextView.text = itemViewModel.contentText
		pclItemTitleTextView.setTextColor(itemViewModel.titleTextColor)

		// left button
		pclItemLeftButton.setOnClickListener { itemViewModel.onLeftButtonClicked() }
		pclItemLeftButton.text = itemViewModel.leftButtonText
		pclItemLeftButton.setTextColor(itemViewModel.leftButtonTextColor)
		pclItemLeftButton.visibility = itemViewModel.leftButtonVisibility

		// right button
		pclItemRightButton.setOnClickListener { itemViewModel.onRightButtonClicked() }
		pclItemRightButton.text = itemViewModel.rightButtonText
		pclItemRightButton.setTextColor(itemViewModel.rightButtonTextColor)
		pclItemRightButton.visibility = itemViewModel.rightButtonVisibility
	}
}
