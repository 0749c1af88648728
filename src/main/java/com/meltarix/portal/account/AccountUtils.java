package com.meltarix.portal.account;

/**
 * Util methods for accounts.
 */
public class AccountUtils {

    /**
     * Shared counter for folders that have no fixed position. It starts at 10, so unknown folders
     * sort after the known slots 0 to 6, and every call that misses a known folder takes the next
     * value.
     */
    private static int orderCounter = 10;

    private AccountUtils() {

    }

    /**
     * @param account must not be null.
     * @return {@link Account#isWEBDE()} if {@link Account#getEuebrand()} is not null,
     * otherwise whether {@link Account#getEmail()} ends with @web.de.
     */
    protected static boolean isWebDEAccount(Account account)
    {
        String euebrand = account.getEuebrand();
        if (euebrand != null)
            return account.isWEBDE();

        String email = account.getEmail();
        return (email != null && email.endsWith("@web.de"));
    }

    /**
     * Returns the default position of a folder.
     * Depending on the account it uses the default or the web.de order.
     * @param account must not be null
     * @param folderName must not be null
     * @return order of a known folder, otherwise the next value of a running counter
     */
    public static int getPositionInDefaultOrder(Account account, String folderName)
    {
        if(isWebDEAccount(account))
        {
            return getWebdeOrder(account, folderName);
        }
        else
        {
            return getDefaultOrder(account, folderName);
        }
    }


    /**
     * Default folder order.
     * <br/>
     * Order:<br/>
     * Inbox<br/>
     * Trash<br/>
     * Spam<br/>
     * Sent<br/>
     * Draft<br/>
     * Outbox<br/>
     * Archive<br/>
     * <br/>
     * Other folders are placed after these, in the order they are requested.
     * @param account
     * @param folderName
     * @return order of a known folder, otherwise the next value of a running counter
     */
    private static int getDefaultOrder(Account account, String folderName)
    {
        // The counter is advanced on every call, even when the folder turns out to be known, so
        // each call uses up one number.
        int order = getNextDefaultOrder();
        // Matching is by prefix and the first hit wins, so a name that begins with several
        // configured folder names gets the earliest of them in this chain.
        if(folderName.startsWith(account.getInboxFolderName()))
        {
            order = 0;
        }
        else if(folderName.startsWith(account.getTrashFolderName()))
        {
            order = 1;
        }
        else if(folderName.startsWith(account.getSpamFolderName()))
        {
            order = 2;
        }
        else if(folderName.startsWith(account.getSentFolderName()))
        {
            order = 3;
        }
        else if(folderName.startsWith(account.getDraftsFolderName()))
        {
            order = 4;
        }
        else if(folderName.startsWith(account.getOutboxFolderName()))
        {
            order = 5;
        }
        else if(folderName.startsWith(account.getArchiveFolderName()))
        {
            order = 6;
        }
        return order;
    }


    /**
     * Default folder order for web.de accounts.
     * <br/>
     * Inbox
     * Unknown
     * Trash
     * ...
     */
    private static int getWebdeOrder(Account account, String folderName)
    {
        // Same counter use as the default order: every call takes the next number whether or not
        // the folder is known.
        int order = getNextDefaultOrder();
        if(folderName.startsWith(account.getInboxFolderName()))
        {
            order = 0;
        }
        else if(folderName.startsWith("Unbekannt"))
        {
            order = 1;
        }
        else if(folderName.startsWith(account.getTrashFolderName()))
        {
            order = 2;
        }
        else if(folderName.startsWith(account.getSpamFolderName()))
        {
            order = 3;
        }
        else if(folderName.startsWith(account.getSentFolderName()))
        {
            order = 4;
        }
        else if(folderName.startsWith(account.getDraftsFolderName()))
        {
            order = 5;
        }
        else if(folderName.startsWith(account.getOutboxFolderName()))
        {
            order = 6;
        }
        return order;
    }





    /**
     * Post-increment: it returns the current value and then raises it, for example 10, then 11,
     * then 12. The counter is static and unsynchronised.
     */
    private static int getNextDefaultOrder() {
        return orderCounter++;
    }

    /**
     * @param counter
     */
    protected static void setOrderCounter(int counter)
    {
        orderCounter = counter;
    }

}
