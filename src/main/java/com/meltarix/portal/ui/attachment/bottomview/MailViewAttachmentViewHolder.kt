/*
 * Binds one attachment row: its name, its type-and-size text, a file-type icon or an image
 * thumbnail, and the save buttons' click handlers and icon. bind replaces every listener and
 * restarts thumbnail loading, so it must run on each reuse of the holder. Thumbnail work keeps one
 * Disposable per holder, and that Disposable is cleared at the start of each load. The click
 * handlers pass the row's ids and the position given to bind to the AttachmentItemClickListener.
 */
package com.meltarix.portal.ui.attachment.bottomview

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.meltarix.portal.android.mail.mailutils.FileTypeInfoRes
import com.meltarix.portal.commands.mail.CommandFactory

import de.web.mobile.android.mail.R

import io.reactivex.disposables.Disposable

import timber.log.Timber

class MailViewAttachmentViewHolder(
        view: View,
        private val commandFactory: CommandFactory,
        private val attachmentItemClickListener: AttachmentItemClickListener,
        private val isSaveToCloudFeatureAvailable: Boolean,
        private val isEncryptedMail: Boolean = false
) : RecyclerView.ViewHolder(view) {
    private val thumbIconImageView: ImageView = view.findViewById(R.id.thumbIconImageView)
    private val fileNameViewTextView: TextView = view.findViewById(R.id.fileNameTextView)
    private val fileSizeViewTextView: TextView = view.findViewById(R.id.fileSizeTextView)
    private val saveToFileImageButton: ImageButton = view.findViewById(R.id.saveToFileImageButton)
    private val saveToCloudImageButton: ImageButton = view.findViewById(R.id.saveToCloudImageButton)
    /**
     * This pixel size is used both for the Glide override and for the width and height of the
     * download command. toInt truncates the dimension.
     */
    private val attachmentImageSize = view.resources.getDimension(R.dimen.attachment_preview_image_size).toInt()

    /**
     * Holds the subscription of the current thumbnail download. It is null when no download was
     * started.
     */
    private var disposable: Disposable? = null

    val context: Context
        get() = itemView.context

    fun bind(
            representation: AttachmentListItemRepresentation,
            position: Int
    ) {
        fileNameViewTextView.text = if (representation.fileName.isNotEmpty()) representation.fileName
        else context.getString(R.string.unknown_name)

        val fileTypeInfo = FileTypeInfoRes(context, representation.contentType, representation.fileName)
        // A size of exactly 0 is shown as unknown rather than as zero bytes.
        fileSizeViewTextView.text = if (representation.fileSize == 0L) {
            context.getString(R.string.unknown_size)
        } else {
            fileTypeInfo.getFileTypeAndSizeText(context, representation.fileSize)
        }

        // The type icon is set first, so it stays visible when no thumbnail is loaded or the
        // download fails.
        thumbIconImageView.setImageResource(fileTypeInfo.iconRes)
        tryToLoadImageThumbnail(representation)

        saveToCloudImageButton.apply {
            // GONE hides the button without reserving layout space for it.
            visibility = if (isSaveToCloudFeatureAvailable) View.VISIBLE else View.GONE
            // The listener captures this representation and position, so the row needs rebinding
            // after either one changes.
            setOnClickListener {
                attachmentItemClickListener.onSaveToCloudClicked(representation.attachmentId,
                        representation.attachmentUri,
                        representation.fileName,
                        representation.temporaryUri,
                        position)
            }
        }

        saveToFileImageButton.setOnClickListener {
            attachmentItemClickListener.onSaveToFileClicked(representation.attachmentId, position)
        }

        itemView.setOnClickListener {
            attachmentItemClickListener.onItemClicked(representation.attachmentId,
                    representation.accountId,
                    representation.mailId,
                    representation.fileName,
                    representation.contentType)
        }

        setFileIconState(representation.saveToFileIconState)
    }

    private fun tryToLoadImageThumbnail(representation: AttachmentListItemRepresentation) {
        Timber.d("tryToLoadImageThumbnail %s", representation)

        // The previous subscription is disposed so that a late result for an earlier row cannot
        // overwrite this row's image.
        disposable?.dispose()
        disposable = null

        // For an encrypted mail with a local copy, Glide loads that file directly and no download
        // starts, whatever the content type.
        if (isEncryptedMail && representation.localPathUri != null) {
            Glide.with(itemView.context)
                    .load(representation.localPathUri)
                    .override(attachmentImageSize)
                    .into(thumbIconImageView)

        } else if (representation.contentType.startsWith("image")) {
            // Any content type starting with "image" requests a square thumbnail of the preview
            // size.
            val downloadAttachmentThumbnailCommand = commandFactory
                    .createDownloadAttachmentThumbnailCommand(
                            representation.attachmentId,
                            representation.accountId,
                            representation.attachmentUri,
                            representation.mailId,
                            attachmentImageSize,
                            attachmentImageSize)
            // A null command means nothing is downloaded, and the type icon stays.
            if (downloadAttachmentThumbnailCommand != null) {
                disposable = downloadAttachmentThumbnailCommand.subscribe({
                    // An empty Optional leaves the type icon in place. Errors are only logged.
                    localUri -> localUri.ifPresent { uri ->
                        Glide.with(itemView.context)
                                .load(uri)
                                .centerInside()
                                .into(thumbIconImageView)
                    }
                }, { error ->
                    Timber.e(error, "Error with downloadAttachmentThumbnailCommand") })
            }
        }
    }

    private fun setFileIconState(fileIconState: SaveToFileIconState) {
        saveToFileImageButton.apply {
            // The icon comes from the state. An AnimatedVectorDrawable is started so its animation
            // plays, and any other drawable is shown as it is.
            setImageResource(fileIconState.iconDrawableRes)

            val saveToFileDrawable = drawable
            if (saveToFileDrawable is AnimatedVectorDrawable) saveToFileDrawable.start()
        }
    }
}
