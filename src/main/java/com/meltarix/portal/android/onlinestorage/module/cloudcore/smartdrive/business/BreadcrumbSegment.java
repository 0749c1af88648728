/*
 * An immutable pair of folder id and name, built through create and passed between screens in a
 * Parcel.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One step of a folder path that a browsing screen is opened with: the folder's id and name.
 */
public final class BreadcrumbSegment implements Parcelable {

    @NonNull
    public final String resourceId;
    @NonNull
    public final String name;

    /**
     * Private, so instances come only from create and from the Parcel creator.
     */
    private BreadcrumbSegment(@NonNull String resourceId, @NonNull String name) {
        this.resourceId = resourceId;
        this.name = name;
    }

    public static BreadcrumbSegment create(@NonNull String resourceId, @NonNull String name) {
        return new BreadcrumbSegment(resourceId, name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first, then the name. createFromParcel reads them in the same order,
        // so the two methods must change together.
        dest.writeString(resourceId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BreadcrumbSegment> CREATOR = new Parcelable.Creator<BreadcrumbSegment>() {
        @Override
        public BreadcrumbSegment createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes resourceId.
            return new BreadcrumbSegment(source.readString(), source.readString());
        }

        @Override
        public BreadcrumbSegment[] newArray(int size) {
            return new BreadcrumbSegment[size];
        }
    };

    @Override
    public String toString() {
        return "BreadcrumbSegment(" + resourceId + ", " + name + ")";
    }
}
