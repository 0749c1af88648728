package com.meltarix.portal.ads;

/**
 * Contains placement properties for the adition ad server.
 */
public class AditionPlacements {

    /**
     * Holds constants only and cannot be created.
     */
    private AditionPlacements() {
        //this is a holder class
    }

    /* constants for aditon*/
    public static final String SECTION_INBOX = "app_and/inbox";
    public static final String CATEGORY_LIST = "list";
    public static final String TAGID_BOTTOM = "bottom";
    public static final String TAGID_INLINE = "inline";

}
