/*
 * Binds a resource into a list row with an icon, name, info line, share status and selection
 * marker. Folders get a folder icon and a date-only info line. Files get a Glide thumbnail, with
 * the file icon as placeholder and error image, and a size-plus-date info line. The icon has its
 * own listener that reports clicks with isIconClicked true, while the rest of the row uses the
 * base listener. onRecycle cancels the Glide load on the icon.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.FileSizeFormatter;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.DateFormatUtils;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.utils.ui.IconHelper;

import javax.inject.Inject;

public class ResourceViewHolder extends AbstractResourceViewHolder {

    @Inject
    public ShareExpirityDecider shareExpirityDecider;

    private final View.OnClickListener onClickListener;
    private final ShareStatusIcon shareStatusIcon;

    private ConstraintLayout contentContainer;
    private ImageView icon;
    private ImageView overlayIcon;
    private TextView name;
    private TextView info;
    private ImageView shareStatus;

    public ResourceViewHolder(View view, ListGlideRequestBuilderProvider glideRequestBuilderProvider, final OnItemClickListener onItemClickListener) {
        super(view, glideRequestBuilderProvider, onItemClickListener);
        // Must come before the ShareStatusIcon below is created, which reads the injected decider.
        ComponentProvider.getApplicationComponent().inject(this);
        bindView(view);
        onClickListener = v -> {
            int position = getAdapterPosition();
            Resource explorerItem = getExplorerItem();
            // Same guard as the row click: ignores clicks with no adapter position, or before the
            // first bind.
            if (position != RecyclerView.NO_POSITION && explorerItem != null) {
                onItemClickListener.onItemClicked(getAdapterPosition(), explorerItem, true);
            }

        };
        shareStatusIcon = new ShareStatusIcon(shareExpirityDecider, shareStatus);
    }

    private void bindView(View view) {
        contentContainer = view.findViewById(R.id.content_container);
        icon = view.findViewById(R.id.file_entry_icon);
        overlayIcon = view.findViewById(R.id.file_entry_icon_overlay);
        name = view.findViewById(R.id.file_entry_name);
        info = view.findViewById(R.id.file_entry_info);
        shareStatus = view.findViewById(R.id.file_share_status);
    }


    @Override
    public void bind(Resource resource, boolean isSelected, boolean isSelectionMode) {
        super.bind(resource, isSelected, isSelectionMode);

        final Contract.SystemFolder sysFolder = resource.getSystemFolder();
        name.setText(resource.getName());
        shareStatusIcon.update(resource);
        // Made visible on every bind, so a recycled row always shows its info line.
        info.setVisibility(View.VISIBLE);
        if (resource.isContainer()) {
            icon.setImageResource(IconHelper.getFolderIconRes(sysFolder));
            info.setText(getFolderInfo(resource.getCreationMillis()));
            // Resource 0 removes the background, so a folder row drops the shaped background that
            // a recycled file row may have set.
            icon.setBackgroundResource(0);
        } else {
            setupThumbnail(resource);
            info.setText(getFileInfo(resource.getCreationMillis(), resource.getSize()));
            icon.setBackgroundResource(R.drawable.cloud_shape_icon_background);
        }
        setContentDescription(resource);
        // The base bind toggles only the row's listener, so the icon keeps this one even while the
        // item is selected.
        icon.setOnClickListener(onClickListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            icon.setSelected(isSelected);
        }
        // Depends only on isSelected; selection mode itself does not change this overlay.
        overlayIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    private String getFileInfo(long timeInMills, long size) {
        CharSequence date = DateFormatUtils.formatDate(timeInMills);

        // Joins the formatted size and the date with a spaced en dash, size first.
        return String.format("%s – %s", FileSizeFormatter.formatSize(size), date);
    }

    private String getFolderInfo(long timeInMills) {
        // The "%s" format only converts the CharSequence date into a String.
        return String.format("%s", DateFormatUtils.formatDate(timeInMills));
    }

    private void setupThumbnail(Resource resource) {
        int iconRes = IconHelper.getFileIconRes(resource.getName(), resource.getMimeType());
        // With no thumbnail URI the static file icon is set and no request starts. With one, the
        // same icon shows while loading and also stays if the load fails.
        if (!StringUtils.isEmpty(resource.getThumbnailUri())) {
            getGlideRequestBuilderProvider().provideGlideRequestBuilder(resource)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(iconRes)
                    .error(iconRes)
                    .into(icon);
        } else {
            icon.setImageResource(iconRes);
        }
    }

    private void setContentDescription(Resource resource) {
        if (resource.isContainer()) {
            name.setContentDescription(getContentDescriptionForFolder(resource));
        } else {
            name.setContentDescription(resource.getName());
        }
    }

    @CallSuper
    @Override
    public void onRecycle(ListGlideRequestBuilderProvider glideRequestBuilderProvider) {
        // Cancels any Glide load targeting the icon, so a recycled row does not show an older
        // thumbnail.
        glideRequestBuilderProvider.getRequestManager().clear(icon);
    }

    public ConstraintLayout getContentContainer() {
        return contentContainer;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getInfo() {
        return info;
    }
}
