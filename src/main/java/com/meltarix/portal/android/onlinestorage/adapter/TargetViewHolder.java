/*
 * Binds a resource as a row whose look shows whether it may be chosen. bind sets the name and icon
 * the same way the list row does. isEnabled then combines three checks: the resource id is
 * writable per Contract.SystemFolder, files pass only when allowSelectingFiles is set, and the id
 * matches no excludeList entry. Rows that fail are drawn at half opacity with the item view
 * disabled, and the info line is always hidden.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.utils.ui.IconHelper;

import java.util.List;

public class TargetViewHolder extends AbstractResourceViewHolder {

    private final boolean allowSelectingFiles;
    /**
     * Matched by resource id, not by object identity; an empty list excludes nothing.
     */
    private final List<Resource> excludeList;

    private View contentContainer;
    private TextView name;
    private ImageView icon;
    private TextView info;

    public TargetViewHolder(View view,
                            boolean allowSelectFiled,
                            List<Resource> excludeList,
                            ListGlideRequestBuilderProvider glideRequestBuilderProvider,
                            OnItemClickListener onItemClickListener) {
        super(view, glideRequestBuilderProvider, onItemClickListener);
        bindView(view);
        ComponentProvider.getApplicationComponent().inject(this);
        this.allowSelectingFiles = allowSelectFiled;
        this.excludeList = excludeList;
    }

    private void bindView(View view) {
        contentContainer = view.findViewById(R.id.content_container);
        name = view.findViewById(R.id.file_entry_name);
        icon = view.findViewById(R.id.file_entry_icon);
        info = view.findViewById(R.id.file_entry_info);
    }

    @Override
    public void bind(Resource resource, boolean isSelected, boolean isSelectionMode) {
        super.bind(resource, isSelected, isSelectionMode);
        Contract.SystemFolder sysFolder = resource.getSystemFolder();
        name.setText(resource.getName());
        if (!resource.isContainer()) {
            int iconRes = IconHelper.getFileIconRes(resource.getName(), resource.getMimeType());
            if (!TextUtils.isEmpty(resource.getThumbnailUri())) {
                getGlideRequestBuilderProvider().provideGlideRequestBuilder(resource)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(iconRes)
                        .error(iconRes)
                        .into(icon);
            } else {
                icon.setImageResource(iconRes);
            }
            icon.setBackgroundResource(R.drawable.cloud_shape_icon_background);
        } else {
            int iconRes = IconHelper.getFolderIconRes(sysFolder);
            icon.setImageResource(iconRes);
            // Resource 0 clears the icon background a recycled file row may have left.
            icon.setBackgroundResource(0);
        }

        boolean isValidProvider = isEnabled(resource);
        // For example, a file with allowSelectingFiles false gives alpha 0.5 and a disabled item
        // view.
        contentContainer.setAlpha(isValidProvider ? 1.0f : 0.5f);

        itemView.setEnabled(isValidProvider);
        setContentDescription(resource);
        info.setVisibility(View.GONE);
    }

    private void setContentDescription(Resource resource) {
        if (resource.isContainer()) {
            name.setContentDescription(getContentDescriptionForFolder(resource));
        } else {
            name.setContentDescription(resource.getName());
        }
    }


    private boolean isEnabled(Resource resource) {
        // The checks run left to right and stop at the first false, so the exclude list is scanned
        // only for writable, allowed items.
        return Contract.SystemFolder.isResourceWritable(resource.getResourceId()) &&
                (!resource.isFile() || allowSelectingFiles) &&
                isItemNotInExcludeList(resource);

    }

    private boolean isItemNotInExcludeList(Resource item) {
        for (Resource exResource : excludeList) {
            // TextUtils.equals counts two null ids as equal, so an item with a null id is excluded
            // if any list entry also has a null id.
            if (TextUtils.equals(exResource.getResourceId(), item.getResourceId())) {
                return false;
            }
        }
        return true;
    }


    @CallSuper
    @Override
    public void onRecycle(ListGlideRequestBuilderProvider glideRequestBuilderProvider) {
        // Cancels any Glide load bound to the icon before the holder is reused.
        glideRequestBuilderProvider.getRequestManager().clear(icon);
    }
}
