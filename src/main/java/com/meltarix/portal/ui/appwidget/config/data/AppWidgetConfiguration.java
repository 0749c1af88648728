/*
 * Holds one widget's settings (widget id, account id, folder id and compact flag) and carries them
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the four
 * values in the same fixed order. The boolean travels as an int.
 */
package com.meltarix.portal.ui.appwidget.config.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AppWidgetConfiguration implements Parcelable {
    public static final Parcelable.Creator<AppWidgetConfiguration> CREATOR = new Parcelable
            .Creator<AppWidgetConfiguration>() {
        @Override
        public AppWidgetConfiguration createFromParcel(Parcel source) {
            return new AppWidgetConfiguration(source);
        }

        @Override
        public AppWidgetConfiguration[] newArray(int size) {
            return new AppWidgetConfiguration[size];
        }
    };
    /**
     * Package-private so AppWidgetConfigurationConverter can read and set the fields directly,
     * without the getters and setters.
     */
    int id;
    int accountId;
    int folderId;
    boolean isCompact;

    /**
     * Leaves every id at 0 and the flag false, so the converter can fill the fields afterwards.
     */
    public AppWidgetConfiguration() {
    }

    public AppWidgetConfiguration(int id, int accountId, int folderId, boolean isCompact) {
        this.id = id;
        this.accountId = accountId;
        this.folderId = folderId;
        this.isCompact = isCompact;
    }

    /**
     * Read order must match writeToParcel exactly. If one order changes without the other, values
     * land in the wrong fields; for example, the written accountId would be read into id.
     */
    protected AppWidgetConfiguration(Parcel in) {
        this.id = in.readInt();
        this.accountId = in.readInt();
        this.folderId = in.readInt();
        // Only exactly 1 gives true, and any other int gives false. writeToParcel writes only 1 or
        // 0.
        this.isCompact = in.readInt() == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public boolean isCompact() {
        return isCompact;
    }

    public void setCompact(boolean compact) {
        isCompact = compact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.accountId);
        dest.writeInt(this.folderId);
        dest.writeInt(this.isCompact ? 1 : 0);
    }
}
