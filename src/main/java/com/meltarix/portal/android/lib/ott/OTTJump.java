/*
 * Describes a web jump and builds its final URI once a one-time token exists. It is Parcelable so
 * that it can travel in a Bundle, as it does in OTTJumpProgressFragment.
 */
package com.meltarix.portal.android.lib.ott;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A jump into the web with the account logged in: the target url, and the campaign and variant
 * it is tracked under.
 */
public class OTTJump implements Parcelable {

    private final String url;
    @Nullable
    private final String campaign;
    @Nullable
    private final String variant;

    public OTTJump(@NonNull final String url) {
        this(url, null, null);
    }

    public OTTJump(@NonNull final String url, @Nullable final String campaign, @Nullable final String variant) {
        this.url = url;
        this.campaign = campaign;
        this.variant = variant;
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them; changing one order without
     * the other mixes up the fields. readString gives back null for a field that was written as
     * null.
     */
    protected OTTJump(final Parcel in) {
        url = in.readString();
        campaign = in.readString();
        variant = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    public String getCampaign() {
        return campaign;
    }

    @Nullable
    public String getVariant() {
        return variant;
    }

    /**
     * The target with the one-time token and the tracking parameters.
     */
    public Uri buildJumpUri(final String oneTimeToken) {
        // The url's own query stays. ott always comes first, then campaign and variant, each only
        // when set. Example: with campaign set and variant null, the result has ott and campaign
        // but no variant parameter.
        final Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("ott", oneTimeToken);
        if (campaign != null) {
            builder.appendQueryParameter("campaign", campaign);
        }
        if (variant != null) {
            builder.appendQueryParameter("variant", variant);
        }
        return builder.build();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(url);
        dest.writeString(campaign);
        dest.writeString(variant);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<OTTJump> CREATOR = new Creator<OTTJump>() {
        @Override
        public OTTJump createFromParcel(final Parcel in) {
            return new OTTJump(in);
        }

        @Override
        public OTTJump[] newArray(final int size) {
            return new OTTJump[size];
        }
    };
}
