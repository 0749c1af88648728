/*
 * Holds the stored state of one mail folder: identity, place in the folder tree, message counters,
 * sync bookkeeping and a few display flags. Fields are package-private, so MailFolderConverter in
 * the same package fills and reads them directly, while other code goes through the getters and
 * setters. Instances are plain mutable holders with no validation and no derived state beyond
 * isEmpty and isType. Any consistency between counts, parent ids and depth is therefore up to
 * whoever sets them.
 */
package com.meltarix.portal.database.orm;

public class MailFolder
{
    /**
     * Package-private rather than private so converters in this package can assign each column
     * without setters.
     */
    long accountId;
    
    boolean currentlyRefreshing;
    
    long depth;
    
    String etag;
    
    long id;
    
    boolean isSyncEnabled;
    
    long lastSynced;
    
    long messageCount;
    
    String name;
    
    long parentFolderId;
    
    String path;
    
    String sortingPath;
    
    long starredCount;
    
    int type;
    
    String uid;
    
    long unreadCount;
    
    /**
     * These three are written by the constructor and the converter like the other fields.
     * lastVisitDate has a getter but no setter, so outside this package it can only be set through
     * the full constructor.
     */
    int expireDays;
    boolean isSmartInboxVirtualFolder;
    long lastVisitDate;
    
    /**
     * Leaves every field at its Java default (0, false or null).
     * MailFolderConverter.parseToSingleRow starts from this state before copying each column in.
     */
    public MailFolder()
    {
    
    }
    
    /**
     * Takes all 19 fields by position, in an order that differs from the field declarations (id,
     * uid, accountId, name, path, ...). Many neighbouring parameters share the type long, so
     * swapped arguments still compile; check each call against this parameter list.
     */
    public MailFolder(long id, String uid, long accountId, String name, String path, long unreadCount, long starredCount,
                      long messageCount, int type, boolean isSyncEnabled, long parentFolderId, long lastSynced, long depth,
                      boolean currentlyRefreshing, String sortingPath, String etag, int expireDays, boolean isSmartInboxVirtualFolder,
                      long lastVisitDate)
    {
        this.accountId = accountId;
        this.currentlyRefreshing = currentlyRefreshing;
        this.depth = depth;
        this.etag = etag;
        this.id = id;
        this.isSyncEnabled = isSyncEnabled;
        this.lastSynced = lastSynced;
        this.messageCount = messageCount;
        this.name = name;
        this.parentFolderId = parentFolderId;
        this.path = path;
        this.sortingPath = sortingPath;
        this.starredCount = starredCount;
        this.type = type;
        this.uid = uid;
        this.unreadCount = unreadCount;
        this.expireDays = expireDays;
        this.isSmartInboxVirtualFolder = isSmartInboxVirtualFolder;
        this.lastVisitDate = lastVisitDate;
    }
    
    public long getAccountId()
    {
        return accountId;
    }
    
    public boolean isCurrentlyRefreshing()
    {
        return currentlyRefreshing;
    }
    
    public long getDepth()
    {
        return depth;
    }
    
    public String getEtag()
    {
        return etag;
    }
    
    public long getId()
    {
        return id;
    }
    
    public boolean isSyncEnabled()
    {
        return isSyncEnabled;
    }
    
    public long getLastSynced()
    {
        return lastSynced;
    }
    
    public long getMessageCount()
    {
        return messageCount;
    }
    
    public String getName()
    {
        return name;
    }
    
    public long getParentFolderId()
    {
        return parentFolderId;
    }
    
    public String getPath()
    {
        return path;
    }
    
    public String getSortingPath()
    {
        return sortingPath;
    }
    
    public long getStarredCount()
    {
        return starredCount;
    }
    
    public int getType()
    {
        return type;
    }
    
    /**
     * Plain int equality against the stored type with no range check, so an unknown type value
     * simply returns false.
     */
    public boolean isType(int type)
    {
        return this.type == type;
    }
    
    public String getUid()
    {
        return uid;
    }
    
    public long getUnreadCount()
    {
        return unreadCount;
    }
    
    public boolean isSmartInboxVirtualFolder()
    {
        return isSmartInboxVirtualFolder;
    }
    
    /**
     * Derived from messageCount only: a count of 0, or any negative count, is treated as empty.
     * unreadCount and starredCount play no part.
     */
    public boolean isEmpty()
    {
        return getMessageCount() < 1;
    }
    
    public void setAccountId(final long accountId)
    {
        this.accountId = accountId;
    }
    
    public void setCurrentlyRefreshing(final boolean currentlyRefreshing)
    {
        this.currentlyRefreshing = currentlyRefreshing;
    }
    
    public void setDepth(final long depth)
    {
        this.depth = depth;
    }
    
    public void setEtag(final String etag)
    {
        this.etag = etag;
    }
    
    public void setId(final long id)
    {
        this.id = id;
    }
    
    public void setSyncEnabled(final boolean syncEnabled)
    {
        isSyncEnabled = syncEnabled;
    }
    
    public void setLastSynced(final long lastSynced)
    {
        this.lastSynced = lastSynced;
    }
    
    public void setMessageCount(final long messageCount)
    {
        this.messageCount = messageCount;
    }
    
    public void setName(final String name)
    {
        this.name = name;
    }
    
    public void setParentFolderId(final long parentFolderId)
    {
        this.parentFolderId = parentFolderId;
    }
    
    public void setPath(final String path)
    {
        this.path = path;
    }
    
    public void setSortingPath(final String sortingPath)
    {
        this.sortingPath = sortingPath;
    }
    
    public void setStarredCount(final long starredCount)
    {
        this.starredCount = starredCount;
    }
    
    public void setType(final int type)
    {
        this.type = type;
    }
    
    public void setUid(final String uid)
    {
        this.uid = uid;
    }
    
    public void setUnreadCount(final long unreadCount)
    {
        this.unreadCount = unreadCount;
    }
    
    
    public int getExpireDays()
    {
        return expireDays;
    }
    
    public void setExpireDays(int expireDays)
    {
        this.expireDays = expireDays;
    }
    
    public void setSmartInboxVirtualFolder(boolean smartInboxVirtualFolder)
    {
        isSmartInboxVirtualFolder = smartInboxVirtualFolder;
    }
    
    public long getLastVisitDate()
    {
        return lastVisitDate;
    }
    
    
    /**
     * Lists all 19 fields, with string fields wrapped in single quotes. Adding a field means
     * extending this string as well as the constructor and the converter.
     */
    @Override
    public String toString()
    {
        return "MailFolder{" + "id=" + id + ", uid='" + uid + '\'' + ", accountId=" + accountId + ", name='" + name + '\'' + ", path='" + path
                + '\'' + ", unreadCount=" + unreadCount + ", starredCount=" + starredCount + ", messageCount=" + messageCount + ", type="
                + type + ", isSyncEnabled=" + isSyncEnabled + ", parentFolderId=" + parentFolderId + ", lastSynced=" + lastSynced + ", depth="
                + depth + ", currentlyRefreshing=" + currentlyRefreshing + ", sortingPath='" + sortingPath + '\'' + ", etag='" + etag
                + '\'' + ", expireDays=" + expireDays + ", isSmartInboxVirtualFolder=" + isSmartInboxVirtualFolder + ", lastVisitDate"
                          + "=" + lastVisitDate + '}';
    }
}
