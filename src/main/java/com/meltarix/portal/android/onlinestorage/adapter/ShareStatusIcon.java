/*
 * Sets the visibility and drawable of one share icon, either from a resource or from a bare expiry
 * time. The choice between the active and the expired drawable is left to ShareExpirityDecider.
 * Both update methods return at once when the icon is null, so a row layout may leave the icon
 * out.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;

/**
 * The share mark of a resource row: hidden for resources that are not shared, and telling an
 * active share from an expired one.
 */
public class ShareStatusIcon {

    private final ShareExpirityDecider shareExpirityDecider;
    private final ImageView icon;

    public ShareStatusIcon(ShareExpirityDecider shareExpirityDecider, ImageView icon) {
        this.shareExpirityDecider = shareExpirityDecider;
        this.icon = icon;
    }

    public void update(Resource resource) {
        if (icon == null) {
            return;
        }
        // An unshared resource hides the icon with GONE, which also frees its space in the row. A
        // shared one must be made visible again, because the same row may have hidden it for an
        // earlier resource.
        if (!resource.isShared()) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        boolean expired = shareExpirityDecider.isExpired(resource.getShareExpirationDateMillis());
        icon.setImageResource(expired ? R.drawable.cloud_ic_share_expired : R.drawable.cloud_ic_share_active);
    }

    /**
     * For shares of other users, which are always shared: only active and expired differ. A pin
     * does not change the mark.
     */
    public void update(long shareExpirationMillis, boolean hasPin) {
        if (icon == null) {
            return;
        }
        icon.setVisibility(View.VISIBLE);
        boolean expired = shareExpirityDecider.isExpired(shareExpirationMillis);
        icon.setImageResource(expired ? R.drawable.cloud_ic_share_expired : R.drawable.cloud_ic_share_active);
    }
}
