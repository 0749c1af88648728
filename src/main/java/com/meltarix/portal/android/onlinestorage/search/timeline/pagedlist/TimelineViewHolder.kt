/*
 * Binds one timeline grid cell: it loads a thumbnail with Glide into a LayeredImageView and stacks
 * a video play icon and selection overlays on top as numbered layers. bind stores the item, resets
 * the retry counter, then either loads the thumbnail or clears the cell to the placeholder, and
 * finally updates the click listener and the selection layers. The eTag field lets a rebind of the
 * same image skip a new request. It is cleared on failure, on recycle and on placeholder binds, so
 * the next load goes ahead. Two Glide listeners run on each load: one reports suspicious thumbnail
 * URLs, and the other retries a failed load once.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meltarix.portal.android.onlinestorage.adapter.OnRecycleListener
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.selection.TimelineItemDetails
import java.util.concurrent.atomic.AtomicInteger

/**
 * Instances are built only through create, which inflates the cell layout.
 */
class TimelineViewHolder private constructor(
    itemView: View,
    private val requestBuilderProvider: ListGlideRequestBuilderProvider,
    private val drawableLoader: ViewHolderDrawableLoader,
    onItemClickListener: OnItemClickListener
) : RecyclerView.ViewHolder(itemView),
    OnRecycleListener,
    SelectionItemDetailsLookup.ItemDetailsExtractor {

    /**
     * A failed load does not reload from inside its own listener callback. The reload is posted to
     * the main looper here.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * The root view of cloud_item_timeline_cell must be a LayeredImageView, or this cast throws.
     */
    private val layeredImageView: LayeredImageView = itemView as LayeredImageView
    /**
     * Reset to zero on every bind, so each bind allows at most one retry.
     */
    private val imageLoadRetryCounter = AtomicInteger(0)
    private var timelineItem: TimelineItem? = null
    /**
     * Set as soon as a request starts, not when it finishes. For that reason a failure must null
     * it, or the retry would be skipped as a duplicate.
     */
    private var eTagOfCurrentlyLoadedImage: String? = null

    /**
     * Clicks are dropped while the holder has no adapter position or holds a non-resource item.
     */
    private val onItemClickedListener: (View) -> Unit = {
        val adapterPosition = adapterPosition
        val model = timelineItem
        if (adapterPosition != RecyclerView.NO_POSITION && model is TimelineItem.Resource) {
            onItemClickListener.onItemClicked(adapterPosition, model)
        }
    }

    init {
        // This listener is replaced on every bind by
        // fixSelectionLibBugPassingThroughClicksInSelectionMode.
        itemView.setOnClickListener { onItemClickedListener(it) }
    }

    fun bind(
        item: TimelineItem?,
        isSelected: Boolean,
        isInSelectionMode: Boolean
    ) {
        timelineItem = item
        imageLoadRetryCounter.set(0)

        if (item is TimelineItem.Resource) {
            val resource = item.resource
            setupThumbnail(resource)
            layeredImageView.contentDescription = resource.name
        } else {
            layeredImageView.contentDescription = ""
            toggleVideoPlayIcon(false)
            // Cancelling the pending request stops a late result from painting over the
            // placeholder. Nulling the eTag makes the next resource bind load again.
            requestBuilderProvider.requestManager.clear(layeredImageView)
            eTagOfCurrentlyLoadedImage = null
            layeredImageView.setImageResource(requestBuilderProvider.placeholderResId)
        }

        // Selected cells get a null click listener, so a tap on them never reaches onItemClicked.
        fixSelectionLibBugPassingThroughClicksInSelectionMode(isSelected)
        toggleSelectionMode(isSelected, isInSelectionMode)
    }

    private fun fixSelectionLibBugPassingThroughClicksInSelectionMode(selected: Boolean) {
        val listener: View.OnClickListener? = if (selected) null else View.OnClickListener { onItemClickedListener(it) }
        itemView.setOnClickListener(listener)
    }

    private fun setupThumbnail(resource: ResourceLight) {
        // With a null or empty thumbnail URI only the play icon is removed. The image and the
        // stored eTag are left unchanged.
        if (TextUtils.isEmpty(resource.thumbnailUri).not()) {
            loadThumbnail(resource)
        } else {
            toggleVideoPlayIcon(false)
        }
    }

    private fun loadThumbnail(resource: ResourceLight) {
        // When a cell is rebound to the same eTag, for example after a selection change, the
        // running or finished request is kept.
        if (eTagOfCurrentlyLoadedImage == resource.eTag) {
            return
        }
        // The play icon is always cleared first and added back below only for video MIME types.
        toggleVideoPlayIcon(false)
        eTagOfCurrentlyLoadedImage = resource.eTag

        val httpResource = resource.toResource()
        // Glide calls both listeners on a failure. Both return false, so Glide still shows the
        // error placeholder.
        requestBuilderProvider.provideGlideRequestBuilderWithLowResThumbnail(httpResource, false)
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(createDebugAndUrlValidationRequestListener(resource))
            .addListener(createRetryingRequestListener())
            .error(requestBuilderProvider.placeholderResId)
            .dontAnimate()
            .into(layeredImageView)

        // A MIME type such as "video/mp4" matches here.
        if (resource.mimeType.contains("video")) {
            toggleVideoPlayIcon(true)
        }
    }

    private fun createRetryingRequestListener() = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Without this the retried loadThumbnail call would see the same eTag and return at
            // once.
            eTagOfCurrentlyLoadedImage = null
            reloadThumbnailWithNewResource()
            return false
        }

        private fun reloadThumbnailWithNewResource() {
            // Trace: on the first failure getAndIncrement returns 0 and a reload is posted. On the
            // second it returns 1 and nothing more happens until the next bind resets it.
            val retryAttempt = imageLoadRetryCounter.getAndIncrement()

            val model = timelineItem
            // timelineItem is read at failure time. If the holder was rebound in the meantime, the
            // retry targets the current item.
            if (retryAttempt >= 1 || model !is TimelineItem.Resource) {
                return
            }

            mainThreadHandler.post {
                loadThumbnail(model.resource)
            }
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    private fun createDebugAndUrlValidationRequestListener(resource: ResourceLight) =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                reportPotentiallyMalformedUrl()
                return false
            }

            private fun reportPotentiallyMalformedUrl() {
                // We suspect that the thumbnail url is malformed - here is an attempt to identify how.

                val parameterMarks = resource.thumbnailUri?.count { it == '?' } ?: 0
                // For example "a?b?c?d" has three marks and is reported. Two or fewer are ignored.
                if (parameterMarks > 2) {
                    // More than two "?" characters are treated as a malformed url.

                    if (DEBUG_HANDLE_CRASH_COUNTER++ < 1 /* limit amount of occurrences */) {
                        // Mask all digits before reporting
                        val noSignatureUrl = (resource.thumbnailUri ?: "").replace("[0-9]".toRegex(), "0")

                        // Digits were masked to "0" above, so "sig=123" is sent as "sig=000". The
                        // exception is submitted as handled and is never thrown.
                        val e = IllegalArgumentException("Thumbnail url is probably malformed")
                        CrashInfo.submitHandledCrash(e, noSignatureUrl)
                    }
                }
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }

    /**
     * Layers are addressed by the LAYER_ constants, so setting the same index again replaces that
     * layer.
     */
    private fun toggleVideoPlayIcon(visible: Boolean) {
        if (visible) {
            layeredImageView.setLayers(
                ImageWithZIndex(
                    LAYER_PLAY_ICON,
                    Image(bitmap = drawableLoader.getBitmapFromVectorDrawable(R.drawable.cloud_ic_play_circle_filled))
                )
            )
        } else {
            layeredImageView.removeLayers(LAYER_PLAY_ICON)
        }
    }

    private fun toggleSelectionMode(
        selected: Boolean,
        selectionMode: Boolean
    ) {
        // There are three states. Selected shows the overlay and a checked box. Unselected in
        // selection mode shows only an empty box. Outside selection mode both layers are removed.
        if (selectionMode) {
            if (selected) {
                layeredImageView.setLayers(
                    ImageWithZIndex(
                        LAYER_SELECTION_OVERLAY,
                        Image(
                            bitmap = drawableLoader.getBitmapFromVectorDrawable(R.drawable.cloud_shape_timeline_selection_background),
                            scaleType = ScaleType.FILL
                        )
                    ),
                    ImageWithZIndex(
                        LAYER_SELECTION_CHECKBOX,
                        Image(
                            bitmap = drawableLoader.getBitmapFromVectorDrawable(R.drawable.cloud_ic_grid_selection_checked),
                            scaleType = ScaleType.TOP_LEFT
                        )
                    )
                )
            } else {
                // The overlay must be removed explicitly, because setLayers here only replaces the
                // checkbox layer.
                layeredImageView.removeLayers(LAYER_SELECTION_OVERLAY)
                layeredImageView.setLayers(
                    ImageWithZIndex(
                        LAYER_SELECTION_CHECKBOX,
                        Image(
                            bitmap = drawableLoader.getBitmapFromVectorDrawable(R.drawable.cloud_ic_grid_selection_not_checked),
                            scaleType = ScaleType.TOP_LEFT
                        )
                    )
                )
            }
        } else {
            layeredImageView.removeLayers(LAYER_SELECTION_OVERLAY, LAYER_SELECTION_CHECKBOX)
        }
    }

    /**
     * Cancels the cell's request and forgets the eTag. Binding the same resource afterwards then
     * loads it into the cleared view instead of being skipped.
     */
    override fun onRecycle(glideRequestBuilderProvider: ListGlideRequestBuilderProvider) {
        glideRequestBuilderProvider.requestManager.clear(layeredImageView)
        eTagOfCurrentlyLoadedImage = null
    }

    /**
     * Exposes position and item to the selection library through TimelineItemDetails.
     */
    override fun extractItemDetails(): ItemDetailsLookup.ItemDetails<String> =
        TimelineItemDetails(adapterPosition, timelineItem)

    /**
     * Called only with a valid adapter position and a TimelineItem.Resource.
     */
    interface OnItemClickListener {
        fun onItemClicked(position: Int, timelineItem: TimelineItem)
    }

    companion object {
        private const val DEBUG_LOG = false

        /**
         * Layer indices shared by toggleVideoPlayIcon and toggleSelectionMode.
         */
        private const val LAYER_PLAY_ICON = 0
        private const val LAYER_SELECTION_OVERLAY = 1
        private const val LAYER_SELECTION_CHECKBOX = 2

        /**
         * Shared by all holders. Once it reaches 1, no more malformed-URL reports are sent until
         * it is reset.
         */
        private var DEBUG_HANDLE_CRASH_COUNTER = 0

        fun create(
            parent: ViewGroup,
            requestBuilderProvider: ListGlideRequestBuilderProvider,
            viewHolderDrawableLoader: ViewHolderDrawableLoader,
            onItemClickListener: OnItemClickListener
        ): TimelineViewHolder {
            // attachToRoot is false because RecyclerView attaches the cell itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cloud_item_timeline_cell, parent, false)

            // The report counter is reset only when DEBUG_LOG is true.
            if (DEBUG_LOG) DEBUG_HANDLE_CRASH_COUNTER = 0

            return TimelineViewHolder(
                itemView = view,
                requestBuilderProvider = requestBuilderProvider,
                drawableLoader = viewHolderDrawableLoader,
                onItemClickListener = onItemClickListener
            )
        }
    }
}
