/*
 * A mutable bean that carries one message between the downloader, the SQLite store and the UI.
 * PCLSQLiteDatabase maps every field to a column and back, and Parcelable lets the message pass
 * between Android components. Content fields come from the server on each refresh, while
 * displayCounter, shownAt and userAction are local state that the downloader copies forward.
 * Setters do no checks, so rules such as the type numbers are kept in PCLDownloader.
 */
package com.meltarix.android.pcl.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product communication message (teaser, list item or full-screen layer): its texts, images,
 * actions and when and how often it may be shown. Times are epoch seconds.
 */
public class PCLMessage implements Parcelable {

    /**
     * Primary key in PCLSQLiteDatabase; a download never deletes ids that start with local_.
     */
    private String id;
    /**
     * PCLDownloader.typeOf assigns 1 for full-screen, 2 for teaser and 3 for list item, but a
     * numeric type from the server is stored as given.
     */
    private int type;
    private String campaign;
    private String variant;
    /**
     * Texts of the chosen language, copied from Content by PCLDownloader.fillFrom.
     */
    private String headline;
    private String subtitle;
    private String text;
    private String firstActionText;
    /**
     * Action URIs; an empty one, or one with the scheme close, makes PCLActionDelegate close the
     * message.
     */
    private String firstAction;
    private String secondActionText;
    private String secondAction;
    private String iconUrl;
    private String imageUrl;
    /**
     * Display rule text, passed through unchanged by the downloader and the database.
     */
    private String displayFilter;
    private String tag;
    private String trackerSectionPrefix;
    /**
     * Null until the user acts on the message; PCLSQLiteDatabase.getMessagesToDisplay returns only
     * rows where it is still null.
     */
    private String userAction;
    /**
     * Inclusive window used by getMessagesToDisplay; 0 when the server time could not be parsed.
     */
    private long validFrom;
    private long validUntil;
    /**
     * Local display state, kept across downloads rather than taken from the server.
     */
    private long shownAt;
    private int displayCounter;
    /**
     * Highlight flags for the two action buttons, copied from the response.
     */
    private boolean firstActionHighlight;
    private boolean secondActionHighlight;
    private boolean important;
    /**
     * Downloaded messages are always saved with true; the display query does not read it.
     */
    private boolean active;
    private boolean showNewBadge;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(final String campaign) {
        this.campaign = campaign;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(final String variant) {
        this.variant = variant;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(final String headline) {
        this.headline = headline;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getFirstActionText() {
        return firstActionText;
    }

    public void setFirstActionText(final String firstActionText) {
        this.firstActionText = firstActionText;
    }

    public String getFirstAction() {
        return firstAction;
    }

    public void setFirstAction(final String firstAction) {
        this.firstAction = firstAction;
    }

    public String getSecondActionText() {
        return secondActionText;
    }

    public void setSecondActionText(final String secondActionText) {
        this.secondActionText = secondActionText;
    }

    public String getSecondAction() {
        return secondAction;
    }

    public void setSecondAction(final String secondAction) {
        this.secondAction = secondAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDisplayFilter() {
        return displayFilter;
    }

    public void setDisplayFilter(final String displayFilter) {
        this.displayFilter = displayFilter;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public String getTrackerSectionPrefix() {
        return trackerSectionPrefix;
    }

    public void setTrackerSectionPrefix(final String trackerSectionPrefix) {
        this.trackerSectionPrefix = trackerSectionPrefix;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(final String userAction) {
        this.userAction = userAction;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(final long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(final long validUntil) {
        this.validUntil = validUntil;
    }

    public long getShownAt() {
        return shownAt;
    }

    public void setShownAt(final long shownAt) {
        this.shownAt = shownAt;
    }

    public int getDisplayCounter() {
        return displayCounter;
    }

    public void setDisplayCounter(final int displayCounter) {
        this.displayCounter = displayCounter;
    }

    public boolean isFirstActionHighlight() {
        return firstActionHighlight;
    }

    public void setFirstActionHighlight(final boolean firstActionHighlight) {
        this.firstActionHighlight = firstActionHighlight;
    }

    public boolean isSecondActionHighlight() {
        return secondActionHighlight;
    }

    public void setSecondActionHighlight(final boolean secondActionHighlight) {
        this.secondActionHighlight = secondActionHighlight;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(final boolean important) {
        this.important = important;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean isShowNewBadge() {
        return showNewBadge;
    }

    /**
     * Reads the same field as isShowNewBadge.
     */
    public boolean getShowNewBadge() {
        return showNewBadge;
    }

    public void setShowNewBadge(final boolean showNewBadge) {
        this.showNewBadge = showNewBadge;
    }

    /**
     * Starts with all strings null, numbers 0 and flags false; callers fill it through the
     * setters.
     */
    public PCLMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the strings, then type and counter, three
     * longs, then five flags. Changing one side without the other shifts every later field.
     */
    protected PCLMessage(final Parcel in) {
        id = in.readString();
        campaign = in.readString();
        variant = in.readString();
        headline = in.readString();
        subtitle = in.readString();
        text = in.readString();
        firstActionText = in.readString();
        firstAction = in.readString();
        secondActionText = in.readString();
        secondAction = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        displayFilter = in.readString();
        tag = in.readString();
        trackerSectionPrefix = in.readString();
        userAction = in.readString();
        type = in.readInt();
        displayCounter = in.readInt();
        validFrom = in.readLong();
        validUntil = in.readLong();
        shownAt = in.readLong();
        // Flags arrive as ints, and any nonzero value reads as true.
        firstActionHighlight = in.readInt() != 0;
        secondActionHighlight = in.readInt() != 0;
        important = in.readInt() != 0;
        active = in.readInt() != 0;
        showNewBadge = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(id);
        dest.writeString(campaign);
        dest.writeString(variant);
        dest.writeString(headline);
        dest.writeString(subtitle);
        dest.writeString(text);
        dest.writeString(firstActionText);
        dest.writeString(firstAction);
        dest.writeString(secondActionText);
        dest.writeString(secondAction);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(displayFilter);
        dest.writeString(tag);
        dest.writeString(trackerSectionPrefix);
        dest.writeString(userAction);
        dest.writeInt(type);
        dest.writeInt(displayCounter);
        dest.writeLong(validFrom);
        dest.writeLong(validUntil);
        dest.writeLong(shownAt);
        // Booleans are written as 1 or 0 to match the int reads in the Parcel constructor.
        dest.writeInt(firstActionHighlight ? 1 : 0);
        dest.writeInt(secondActionHighlight ? 1 : 0);
        dest.writeInt(important ? 1 : 0);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(showNewBadge ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild messages from a
     * Parcel.
     */
    public static final Creator<PCLMessage> CREATOR = new Creator<PCLMessage>() {
        @Override
        public PCLMessage createFromParcel(final Parcel in) {
            return new PCLMessage(in);
        }

        @Override
        public PCLMessage[] newArray(final int size) {
            return new PCLMessage[size];
        }
    };

    @Override
    public String toString() {
        // Only id, type and campaign appear; texts, URLs and user state stay out of log output.
        return "PCLMessage{id=" + id + ", type=" + type + ", campaign=" + campaign + "}";
    }
}
