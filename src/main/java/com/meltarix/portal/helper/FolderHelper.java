/*
 * Maps mail folders between their names, numeric types and server type strings, and derives the
 * labels, icons, ad placements, indentation and sort keys the folder list uses. Numeric types come
 * from getFolderType or getFolderTypeFromRestFolderType and then feed the lookup tables below. A
 * sort key is a string holding one char per depth level, each char being a position number.
 * getDefaultSortingPath, getSortingPath and incrementSortingPath build these keys, and they all
 * draw on the position table. Database-backed methods get the folder provider client from
 * ComponentProvider's application component on every call, so that component must exist before
 * they run.
 */
package com.meltarix.portal.helper;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.ads.AdPlacementLocation;
import com.meltarix.portal.android.lib.util.DeviceUtils;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.core.restmail.SpamSetting;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.responses.RestFolderResponse;

import de.web.mobile.android.mail.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class FolderHelper {

    public static final String GENERAL_FOLDER_NAME = "General";

    public static final String ORDERS_FOLDER_NAME = "Orders";

    public static final String NEWSLETTER_FOLDER_NAME = "Newsletter";

    public static final String SOCIAL_MEDIA_FOLDER_NAME = "SocialNetworks";

    public static final String FAVORITES_FOLDER_NAME = "Favorites";

    // separator for folder name splitting
    public static final String PATH_SEPARATOR = "/";

    public static final int DEFAULT_VISIBLE_LIMIT = 25;

    // folder types whose unread count is shown
    private static final List<Integer> foldersWithUnreadCount = Arrays.asList(0, 9, 10, 7, 5, 6, 12, 14);

    // folder type -> default sorting position
    private static final HashMap<Integer, Integer> defaultFolderPositions = new HashMap<Integer, Integer>() {
        {
            put(9, 0);
            put(0, 1);
            put(6, 2);
            put(3, 3);
            put(5, 4);
            put(2, 5);
            put(1, 6);
            put(4, 7);
            put(8, 8);
            put(7, 9);
            put(10, -1);
            put(11, -1);
            put(12, -1);
            put(14, -1);
        }
    };

    /**
     * Indentation per nesting level, in dp; setSubFolderMargin converts it to pixels.
     */
    private static final int SUBFOLDER_MARGIN = 24;
    /**
     * Depth past which indentation stops growing.
     */
    private static final int SUBFOLDER_LEVEL_DISPLAY_LIMIT = 3;

    /**
     * Indexed directly by numeric folder type 0 to 9. getFolderIconRes falls back to the generic
     * icon for any other index.
     */
    private static final int[] folderIconsValues = {R.drawable.ic_mail_navigationdrawer_folder_inbox,
            R.drawable.ic_mail_navigationdrawer_folder_drafts,
            R.drawable.ic_mail_navigationdrawer_folder_sent,
            R.drawable.ic_mail_navigationdrawer_folder_trash,
            R.drawable.ic_mail_navigationdrawer_folder_outbox,
            R.drawable.ic_mail_navigationdrawer_folder_spam,
            R.drawable.ic_mail_navigationdrawer_folder_unknown,
            R.drawable.ic_mail_navigationdrawer_folder_generic,
            R.drawable.ic_mail_navigationdrawer_folder_generic,
            R.drawable.ic_mail_navigationdrawer_folder_favorite};

    private FolderHelper() {

    }


    /**
     * Throws for any type missing from the position table, for example 13. Callers must pass only
     * the types listed there.
     */
    public static int getDefaultPositionByFolderType(final int folderType) {
        if (defaultFolderPositions.containsKey(folderType)) {
            return defaultFolderPositions.get(folderType);
        } else {
            throw new IllegalArgumentException("Unexpected folder Type: " + folderType);
        }
    }

    /**
     * The bounds check keeps types such as 10, 12 or -1 from indexing past the array; they get the
     * generic icon instead.
     */
    public static int getFolderIconRes(int type) {
        if (type < folderIconsValues.length && type >= 0) {
            return folderIconsValues[type];
        } else {
            return R.drawable.ic_mail_navigationdrawer_folder_generic;
        }
    }
    /**
     * Checks run in this order and the first match wins, so an account whose special names
     * coincide gets the earlier type. Matching is case-sensitive. The literal name is tested
     * before the archive name, and any name not matched becomes type 7. This method never returns
     * 9 or above.
     */
    public static int getFolderType(String folderName, Account account) {

        int folderType;

        if (folderName.equals(account.getInboxFolderName())) {
            folderType = 0;
        } else if (folderName.equals(account.getDraftsFolderName())) {
            folderType = 1;
        } else if (folderName.equals(account.getSentFolderName())) {
            folderType = 2;
        } else if (folderName.equals(account.getTrashFolderName())) {
            folderType = 3;
        } else if (folderName.equals(account.getOutboxFolderName())) {
            folderType = 4;
        } else if (folderName.equals(account.getSpamFolderName())) {
            folderType = 5;
        } else if (folderName.equals("Unbekannt")) {
            folderType = 6;
        } else if (folderName.equals(account.getArchiveFolderName())) {
            folderType = 8;
        } else {
            folderType = 7;
        }

        return folderType;
    }

    /**
     * Builds a fresh wrapper from the application component on each call and delegates to its
     * special-id mapping.
     */
    @Deprecated
    public static int getFolderServiceType(long folderId) {
        return new FolderHelperWrapper(ComponentProvider.getApplicationComponent().getFolderProviderClient())
                .getFolderServiceType(folderId);
    }

    /**
     * The lazy pattern replaces every leading segment ending in a slash, so "A/B/C" becomes
     * "../../C". A name with no slash is returned unchanged.
     */
    public static String formatFolderNameForActionBar(String name) {
        return name.replaceAll(".+?/", "../");
    }

    /**
     * Returns an empty string, after logging an error, when the provider has no folder for the id.
     */
    public static String getFolderName(final long folderId) {
        String folderName = "";

        MailFolder mailFolder = ComponentProvider.getApplicationComponent().getFolderProviderClient()
                .getMailFolder(folderId);
        if (mailFolder != null) {
            folderName = mailFolder.getName();
        } else {
            Timber.e("folder not found!");
        }
        return folderName;
    }

    /**
     * Only the inbox comparison ignores case; the other special names must match exactly. Any
     * other name shows only its last path segment, so "Work/Projects" becomes "Projects".
     */
    public static String getDisplayableFolderName(final String folderName, final Account account, final Context context) {
        String displayableFolderName;

        if (folderName.equalsIgnoreCase(account.getInboxFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_inbox);
        } else if (folderName.equals(account.getOutboxFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_outbox_fmt);
        } else if (folderName.equals(account.getDraftsFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_drafts_fmt);
        } else if (folderName.equals(account.getTrashFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_trash_fmt);
        } else if (folderName.equals(account.getSentFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_sent_fmt);
        } else if (folderName.equals(account.getArchiveFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_archive_fmt);
        } else if (folderName.equals(account.getSpamFolderName())) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_spam_fmt);
        } else if (folderName.equals(FAVORITES_FOLDER_NAME)) {
            displayableFolderName = context.getString(R.string.special_mailbox_name_favorite_fmt);
        } else {
            String[] parts = folderName.split(PATH_SEPARATOR);
            displayableFolderName = parts[parts.length - 1];
        }
        return displayableFolderName;
    }

    /**
     * This method used restFolderResponse folder type to identify matched display folder name.
     *
     * @return displayable folder name
     */
    public static String getDisplayableFolderNameByType(RestFolderResponse restFolder, final Account account,
                                                        Context context) {
        // The server's own folder name is the default, and it is kept for any folder type not
        // listed in the switch.
        String displayableFolderName = restFolder.getAttribute().getFolderName();
        switch (restFolder.getAttribute().getFolderType()) {
            case "INBOX":
                // The inbox label depends on the account's spam settings, so it is resolved
                // separately.
                displayableFolderName = getDisplayableInboxFolderName(context, account);
                break;
            case "DRAFTS":
                displayableFolderName = context.getString(R.string.special_mailbox_name_drafts_fmt);
                break;
            case "SENT":
                displayableFolderName = context.getString(R.string.special_mailbox_name_sent_fmt);
                break;
            case "SPAM":
                displayableFolderName = context.getString(R.string.special_mailbox_name_spam_fmt);
                break;
            case "SPAM_UNKNOWN":
                displayableFolderName = context.getString(R.string.special_mailbox_name_unknown_webde);
                break;
            case "TRASH":
                displayableFolderName = context.getString(R.string.special_mailbox_name_trash_fmt);
                break;
            case "ARCHIV":
                displayableFolderName = context.getString(R.string.special_mailbox_name_archive_fmt);
                break;
            case "OUTBOX":
                displayableFolderName = context.getString(R.string.special_mailbox_name_outbox_fmt);
                break;
            default:
                break;
        }
        return displayableFolderName;
    }

    /**
     * The alternative inbox label is used only when both conditions hold: a WEBDE account and
     * three-way spam mode.
     */
    private static String getDisplayableInboxFolderName(Context context, Account account) {
        if (account.isWEBDE() &&
                account.getSpamSettingMode() == SpamSetting.SpamMode.THREE_WAY) {
            return context.getString(R.string.special_mailbox_name_inbox_webde);
        } else {
            return context.getString(R.string.special_mailbox_name_inbox);
        }
    }

    /**
     * Types with no branch here, such as 6, 7, 8 and 11, fall back to the user-generated-folder
     * placement.
     */
    public static AdPlacementLocation getAdPlacementForFolder(int folderType) {
        AdPlacementLocation location = AdPlacementLocation.MAILLIST_USER_GENERATED_FOLDER;
        if (0 == folderType) {
            location = AdPlacementLocation.MAILLIST_INBOX_FOLDER;
        } else if (4 == folderType) {
            location = AdPlacementLocation.MAILLIST_OUTBOX_FOLDER;
        }else if (1 == folderType) {
            location = AdPlacementLocation.MAILLIST_DRAFTS_FOLDER;
        }else if (3 == folderType) {
            location = AdPlacementLocation.MAILLIST_TRASH_FOLDER;
        }else if (2 == folderType) {
            location = AdPlacementLocation.MAILLIST_SENT_FOLDER;
        }else if (5 == folderType) {
            location = AdPlacementLocation.MAILLIST_SPAM_FOLDER;
        } else if (9 == folderType) {
            location = AdPlacementLocation.MAILLIST_FAVORITES_FOLDER;
        } else if (10 == folderType) {
            location = AdPlacementLocation.MAILLIST_NEWSLETTER_FOLDER;
        } else if (12 == folderType) {
            location = AdPlacementLocation.MAILLIST_GENERAL_FOLDER;
        } else if (14 == folderType) {
            location = AdPlacementLocation.MAILLIST_SOCIAL_MEDIA_FOLDER;
        }
        return location;
    }

    /**
     * The level is capped at the display limit, so level 5 gets the same indent as level 3, three
     * times 24 dp converted to pixels. The view's layout params must be LinearLayout.LayoutParams,
     * or the cast throws.
     */
    public static void setSubFolderMargin(Context context, View view, int indentationLevel) {
        int level = Math.min(indentationLevel, SUBFOLDER_LEVEL_DISPLAY_LIMIT);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(DeviceUtils.dpToPx(context, SUBFOLDER_MARGIN) * level, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Builds the sort key for a new child of the given parent. If the parent already has children,
     * the last row the provider returns is taken and its key is incremented. The finally block
     * closes the cursor on every path, including exceptions.
     */
    public static String getSortingPath(long parentFolderId, final String parentSortingPath) {
        Cursor cursor = null;
        try {
            cursor = ComponentProvider.getApplicationComponent().getFolderProviderClient()
                    .getDirectSubfolders(parentFolderId);
            String sortingPath = null;

            if (cursor != null && cursor.moveToLast()) {
                String lastChildSortingPath = cursor.getString(cursor
                        .getColumnIndex("sorting_path"));
                sortingPath = incrementSortingPath(lastChildSortingPath);
            }

            // only if root level folder is added append it in same level as other folders otherwise sub level
            if (sortingPath == null) {
                // With no existing child and no parent key, the child gets the single user-folder
                // base char (9). Otherwise it gets the parent key plus a '\0' level, starting that
                // level at position 0.
                sortingPath = TextUtils.isEmpty(parentSortingPath) ?
                        Character.toString((char) getDefaultPositionByFolderType(7)) :
                        parentSortingPath + '\0';
            }

            return sortingPath;
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    /**
     * Special folders get a one-char key from the position table. A top-level user folder gets
     * base 9 plus userFoldersCount, then one more: with 2 user folders, char 9+2=11 is incremented
     * to 12. A nested folder derives its key from the previous folder's key, trimmed or padded to
     * the current depth, with the last level incremented.
     */
    public static String getDefaultSortingPath(final int folderType, final int currentFolderDepth,
                                               final int lastFolderDepth, String previousSortingPath, final int userFoldersCount) {
        if (folderType != 7) {
            return Character.toString((char) getDefaultPositionByFolderType(folderType));
        }

        if (currentFolderDepth == 0) {
            String newSortingPath = Character.toString((char) (
                    getDefaultPositionByFolderType(7) + userFoldersCount));
            return incrementSortingPath(newSortingPath);
        } else {
            return incrementSortingPath(adjustSortingPathToCurrentDepth(previousSortingPath,
                    lastFolderDepth, currentFolderDepth));
        }
    }

    /**
     * The depth is the key length minus one. Moving up trims the key to currentFolderDepth+1
     * chars; moving down appends one '\0' for each new level. For example, depth 1 to depth 3
     * turns a 2-char key into a 4-char key ending in two '\0' chars.
     */
    private static String adjustSortingPathToCurrentDepth(String path, final int lastFolderDepth, final int currentFolderDepth) {
        String sortingPath = path;
        if (lastFolderDepth > currentFolderDepth) {
            sortingPath = path.substring(0, currentFolderDepth + 1);
        } else if (currentFolderDepth > lastFolderDepth) {
            StringBuilder builder = new StringBuilder();
            builder.append(path);
            for (int i = lastFolderDepth; i < currentFolderDepth; i++) {
                builder.append('\0');
            }
            sortingPath = builder.toString();
        }
        return sortingPath;
    }

    /**
     * Adds one to the last char and keeps the earlier levels, so chars (3,1) become (3,2). An
     * empty path yields the user-folder base char (9). A one-char path returns just the bumped
     * char.
     */
    public static String incrementSortingPath(final String path) {
        int depthLevel = path.length();
        char lastChildSorHierarchy = (char) ((depthLevel > 0) ?
                path.charAt(depthLevel - 1) + 1 :
                getDefaultPositionByFolderType(7));
        return (depthLevel > 1) ?
                path.substring(0, depthLevel - 1) + lastChildSorHierarchy :
                Character.toString(lastChildSorHierarchy);
    }

    /**
     * Overwrites the char at one level with the given position. An empty path, or a level outside
     * 0 to length-1, is logged and the path is returned unchanged.
     */
    public static String setSortingForSpecifiedLevel(final String path, final int level, final int sortingPosition) {
        if (path.length() == 0 || level < 0 || level >= path.length()) {
            Timber.e("wrong path given " + path + " level " + level + " new position " + sortingPosition);
            return path;
        }
        return path.substring(0, level) + (char) sortingPosition + path.substring(level + 1);
    }

    /**
     * Renders each char as its number for readable logs, so chars (3,1) print as "/3/1".
     */
    public static String printSortingPath(final String path) {
        StringBuilder finalPath = new StringBuilder();
        for (int i = 0; i < path.length(); i++) {
            finalPath.append("/");
            finalPath.append((int) path.charAt(i));
        }

        return finalPath.toString();
    }

    /**
     * Matching ignores case. Null or unrecognised strings yield 7, the same type getFolderType
     * uses for unmatched names.
     */
    public static int getFolderTypeFromRestFolderType(final String restFolderType) {
        if (restFolderType != null) {
            if (restFolderType.equalsIgnoreCase("INBOX")) {
                return 0;
            } else if (restFolderType.equalsIgnoreCase("DRAFTS")) {
                return 1;
            } else if (restFolderType.equalsIgnoreCase("SENT")) {
                return 2;
            } else if (restFolderType.equalsIgnoreCase("TRASH")) {
                return 3;
            } else if (restFolderType.equalsIgnoreCase("SPAM")) {
                return 5;
            } else if (restFolderType.equalsIgnoreCase("OUTBOX")) {
                return 4;
            } else if (restFolderType.equalsIgnoreCase("ARCHIV")) {
                return 8;
            } else if (restFolderType.equalsIgnoreCase("SPAM_UNKNOWN")) {
                return 6;
            }
        }
        return 7;
    }

    public static boolean isTrashFolder(final long id) {
        return isSpecificFolderType(id, 3);
    }

    public static boolean isSpamFolder(final long id) {
        return isSpecificFolderType(id, 5);
    }

    /**
     * A folder the provider cannot find counts as not matching, so the result is false rather than
     * an exception.
     */
    private static boolean isSpecificFolderType(final long id, final int type) {
        MailFolder mailFolder = ComponentProvider.getApplicationComponent().getFolderProviderClient()
                .getMailFolder(id);
        return mailFolder != null && mailFolder.getType() == type;
    }

    public static int getFolderIdForType(int folderType, final long accountId) {
        return ComponentProvider.getApplicationComponent().getFolderProviderClient().getFolderId(folderType, accountId);
    }

    /**
     * The sentinel account -333 returns -300 at once, without querying; account -100 maps to -200.
     * For any other account, the folder of the default type (12 when the account has ONE_INBOX,
     * else 0) is looked up, and the first row's _id is used. If no row is found, the result stays
     * -300.
     */
    public static long getDefaultFolderId(final long accountId) {
        FeatureManager featureManager = ComponentProvider.getApplicationComponent().getFeatureManager();
        long foundFolderId = -300L;

        if (accountId == -333L) {
            return foundFolderId;
        } else if (-100L == accountId) {
            foundFolderId = -200L;
        } else {
            Cursor cursor = null;
            try {
                cursor = ComponentProvider.getApplicationComponent().getFolderProviderClient()
                        .getSpecificFolderForAccount(
                                getDefaultFolderType(
                                        featureManager.isFeatureActivatedForAccount(
                                                accountId, FeatureEnum.ONE_INBOX)), accountId);
                if (cursor != null && cursor.moveToFirst()) {
                    foundFolderId = cursor.getLong(cursor.getColumnIndex("_id"));
                }
            } finally {
                Io.closeQuietly(cursor);
            }
        }

        return foundFolderId;
    }

    public static boolean shouldShowUnreadCount(final int folderType) {
        return foldersWithUnreadCount.contains(folderType);
    }

    public static String getDisplayableFolderExpireDaysLabel(final Context context, final String folderName,
                                                             final int folderExpireDays) {
        String folderExpireDaysLabel;
        switch (folderExpireDays) {
            case 0:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_not, folderName);
                break;
            case 1:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_1_day, folderName);
                break;
            case 3:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_3_days, folderName);
                break;
            case 7:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_7_days, folderName);
                break;
            case 14:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_14_days, folderName);
                break;
            case 21:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_21_days, folderName);
                break;
            case 30:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_30_days, folderName);
                break;
            case 92:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_3_months, folderName);
                break;
            case 184:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_6_months, folderName);
                break;
            case 365:
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_12_months, folderName);
                break;
            default:
                // Any day count outside the listed cases still yields a label: the fallback string
                // takes the raw number as a second format argument, and a warning is logged.
                Timber.w(
                        "Unexpected value received from server: %d. If this number is not the folder expire days, the text displayed is wrong!",
                        folderExpireDays);
                folderExpireDaysLabel = context.getString(R.string.message_empty_folder_fallback, folderName,
                        folderExpireDays);
        }
        return folderExpireDaysLabel;
    }

    /**
     * Same type choice that getDefaultFolderId uses to pick the landing folder.
     */
    public static int getDefaultFolderType(final boolean isOneInboxActive) {
        return isOneInboxActive ? 12 : 0;
    }

    /**
     * True only for types 0 and 6.
     */
    public static boolean isInboxAdAllowed(final long folderType) {
        return ((folderType == 0L)
                || (folderType == 6L));
    }

    /**
     * Every type except 3 and 5 is allowed.
     */
    public static boolean isPclAllowedInFolder(final long folderType) {
        return folderType != 3L && folderType != 5L;
    }
}
