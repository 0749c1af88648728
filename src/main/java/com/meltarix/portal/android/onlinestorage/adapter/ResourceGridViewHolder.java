/*
 * Binds a resource into a grid tile that shows either a loaded thumbnail or a fallback icon, plus
 * the name, share status and selection overlay. bind first runs the base bind, then hides the
 * video badge, sets accessibility text, chooses thumbnail or icon, updates the share icon and
 * draws the selection state. The preview and icon layout swap visibility: setupIcon shows the icon
 * and hides the preview, and a successful image load reverses that. onRecycle clears the pending
 * Glide request on the preview so a reused tile gets no older image.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.utils.ui.IconHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class ResourceGridViewHolder extends AbstractResourceViewHolder {
    @Inject
    Tracker tracker;

    @Inject
    ShareExpirityDecider shareExpirityDecider;

    private final ShareStatusIcon shareStatusIcon;

    private ImageView preview;

    private ImageView icon;
    private View iconLayout;
    private TextView name;
    private View selectionOverlay;
    private ImageView selectionIcon;
    private ImageView videoIndicatorIcon;
    private ImageView shareStatus;

    public ResourceGridViewHolder(View view,
                                  ListGlideRequestBuilderProvider glideRequestBuilderProvider,
                                  OnItemClickListener onItemClickListener) {
        super(view, glideRequestBuilderProvider, onItemClickListener);
        // Injection must run before shareStatusIcon is built below, because that call reads the
        // injected decider.
        ComponentProvider.getApplicationComponent().inject(this);

        clipCorners(view);
        // Views are looked up before ShareStatusIcon is created, since it receives the shareStatus
        // view.
        bindView(view);

        shareStatusIcon = new ShareStatusIcon(shareExpirityDecider, shareStatus);
    }

    private void clipCorners(View view) {
        view.setBackgroundResource(R.drawable.cloud_outline_rectangle_grid_round_corners);
        // Clipping to the outline makes the preview follow the rounded background shape.
        view.setClipToOutline(true);
    }

    private void bindView(View view) {
        preview = view.findViewById(R.id.file_entry_preview);
        icon = view.findViewById(R.id.file_entry_icon);
        videoIndicatorIcon = view.findViewById(R.id.file_video_indicator_icon);
        iconLayout = view.findViewById(R.id.file_entry_icon_layout);
        name = view.findViewById(R.id.file_entry_name);
        selectionOverlay = view.findViewById(R.id.selection_overlay);
        selectionIcon = view.findViewById(R.id.selection_overlay_icon);
        shareStatus = view.findViewById(R.id.file_share_status);
    }

    @Override
    public void bind(Resource resource, boolean isSelected, boolean isSelectionMode) {
        super.bind(resource, isSelected, isSelectionMode);

        name.setText(resource.getName());
        // Hidden on every bind; only a successful video thumbnail load shows it again, so a
        // recycled tile never keeps an old badge.
        videoIndicatorIcon.setVisibility(View.GONE);

        setContentDescription(resource);
        setupThumbnail(resource, isSelected);
        shareStatusIcon.update(resource);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            icon.setSelected(isSelected);
        }

        setSelection(isSelected, isSelectionMode);
    }

    private void setSelection(boolean isSelected, boolean isSelectionMode) {
        // Outside selection mode the check icon and overlay are both hidden. Inside it the check
        // icon is always shown, checked or unchecked, and the overlay only on selected tiles.
        if (isSelectionMode) {
            selectionIcon.setVisibility(View.VISIBLE);
            selectionIcon.setImageResource(isSelected ? R.drawable.cloud_ic_grid_selection_checked
                    : R.drawable.cloud_ic_grid_selection_not_checked);
            selectionOverlay.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        } else {
            selectionIcon.setVisibility(View.GONE);
            selectionOverlay.setVisibility(View.GONE);
        }
    }

    private void setContentDescription(Resource resource) {
        // Folders describe the name view and files describe the preview; the other view gets an
        // empty string so a screen reader does not read the name twice.
        if (resource.isContainer()) {
            name.setContentDescription(getContentDescriptionForFolder(resource));
            preview.setContentDescription("");
        } else {
            name.setContentDescription("");
            preview.setContentDescription(resource.getName());
        }
    }

    private void setupThumbnail(final Resource resource, boolean isSelected) {
        final Contract.SystemFolder sysFolder = resource.getSystemFolder();
        // With no thumbnail URI no load starts: the name stays visible and the folder or file icon
        // is shown.
        if (!TextUtils.isEmpty(resource.getThumbnailUri())) {
            loadThumbnail(resource, sysFolder, isSelected);
        } else {
            name.setVisibility(View.VISIBLE);
            setupIcon(resource, sysFolder);
        }
    }

    private void loadThumbnail(Resource resource, Contract.SystemFolder sysFolder, boolean isSelected) {
        if (!TextUtils.isEmpty(resource.getThumbnailUri())) {
            final String mimeType = resource.getMimeType();
            final boolean isVideo = mimeType.contains("video");
            // The name stays visible on selected tiles and on files that are neither image nor
            // video. For example, an unselected "image/png" tile hides it, while "application/pdf"
            // keeps it.
            if ((!mimeType.contains("image") && !isVideo) || isSelected) {
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }

            // The icon is shown first, so the tile is not empty while the image loads.
            setupIcon(resource, sysFolder);

            getGlideRequestBuilderProvider().provideGlideRequestBuilder(resource)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Timber.w(e, "Glide was not able to load the image");
                            // On failure the tile falls back to the icon, the same as when there
                            // is no thumbnail.
                            setupIcon(resource, sysFolder);
                            // Returning false leaves Glide's own failure handling on the target in
                            // place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (isVideo) {
                                videoIndicatorIcon.setVisibility(View.VISIBLE);
                            }

                            preview.setVisibility(View.VISIBLE);
                            // INVISIBLE rather than GONE keeps the icon layout's space in the
                            // tile.
                            iconLayout.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    }).into(preview);
        } else {
            name.setVisibility(View.VISIBLE);
            setupIcon(resource, sysFolder);
        }

    }

    private void setupIcon(Resource resource, Contract.SystemFolder sysFolder) {
        preview.setVisibility(View.INVISIBLE);
        iconLayout.setVisibility(View.VISIBLE);

        if (resource.isContainer()) {
            icon.setImageResource(IconHelper.getFolderIconRes(sysFolder));
        } else {
            icon.setImageResource(IconHelper.getFileIconRes(resource.getName(), resource.getMimeType()));
        }
    }

    @CallSuper
    @Override
    public void onRecycle(ListGlideRequestBuilderProvider glideRequestBuilderProvider) {
        // Cancels any load still bound to this preview before the holder is reused for another
        // resource.
        glideRequestBuilderProvider.getRequestManager().clear(preview);
    }
}
