/*
 * Keeps the quote as a StringBuilder and the user's text apart, joining them only in toString, so
 * the quote itself never holds the user's text. setQuotedContent resets every position. Header and
 * footer insertions then grow the quote and shift the points to match. Points set by hand must be
 * set after the content, since new content overwrites them.
 */
package com.meltarix.portal.android.mail.compose.helper;

import java.io.Serializable;

/**
 * The html of a quoted mail with two insertion points: the header point (where the quote starts,
 * e.g. right after the body tag) and the footer point (where it ends, e.g. before the closing
 * body tag). The user's own text is put before or after the quote; text for the quote's header and
 * footer (the "On ... wrote:" line, closing tags) is put at the insertion points.
 */
public class InsertableHtmlContent implements Serializable {

    public enum InsertionLocation {
        BEFORE_QUOTE,
        AFTER_QUOTE
    }

    private StringBuilder quotedContent = new StringBuilder();
    private int headerInsertionPoint = 0;
    private int footerInsertionPoint = 0;
    /**
     * Counts the characters already inserted at the header point; new header text goes after them,
     * so header pieces stay in call order.
     */
    private int insertedHeaderLength = 0;
    private String userContent = "";
    private InsertionLocation insertionLocation = InsertionLocation.BEFORE_QUOTE;

    public StringBuilder getQuotedContent() {
        // The live builder is returned; edits made through it move no insertion point.
        return quotedContent;
    }

    /**
     * Replaces the quote; the header point goes to its start, the footer point to its end.
     */
    public void setQuotedContent(StringBuilder quotedContent) {
        // The builder passed in is kept, not copied, so later changes by the caller alter this
        // quote.
        this.quotedContent = quotedContent;
        headerInsertionPoint = 0;
        insertedHeaderLength = 0;
        footerInsertionPoint = quotedContent.length();
    }

    /**
     * Replaces the quote with the given html.
     */
    public void insertContent(String content) {
        setQuotedContent(new StringBuilder(content));
    }

    public int getHeaderInsertionPoint() {
        return headerInsertionPoint;
    }

    /**
     * Does not reset insertedHeaderLength or move the footer point. Each point must lie within
     * 0..length of the quote, or insert throws StringIndexOutOfBoundsException.
     */
    public void setHeaderInsertionPoint(int headerInsertionPoint) {
        this.headerInsertionPoint = headerInsertionPoint;
    }

    public int getFooterInsertionPoint() {
        return footerInsertionPoint;
    }

    public void setFooterInsertionPoint(int footerInsertionPoint) {
        this.footerInsertionPoint = footerInsertionPoint;
    }

    /**
     * Inserts html at the start of the quote, after what was inserted there before; the footer
     * point moves back by its length.
     */
    public void insertIntoQuotedHeader(String content) {
        quotedContent.insert(headerInsertionPoint + insertedHeaderLength, content);
        insertedHeaderLength += content.length();
        footerInsertionPoint += content.length();
    }

    /**
     * Inserts html at the footer point; later footer insertions come after this one.
     */
    public void insertIntoQuotedFooter(String content) {
        quotedContent.insert(footerInsertionPoint, content);
        // Moving the point past the new text keeps footer pieces in call order: F then G at footer
        // 5 of HIabc gives HIabcFG.
        footerInsertionPoint += content.length();
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent == null ? "" : userContent;
    }

    public InsertionLocation getInsertionLocation() {
        return insertionLocation;
    }

    public void setInsertionLocation(InsertionLocation insertionLocation) {
        this.insertionLocation = insertionLocation;
    }

    /**
     * The whole mail html: the quote with the user's text before the quote header (BEFORE_QUOTE)
     * or after the quote footer (AFTER_QUOTE).
     */
    @Override
    public String toString() {
        // The user's text goes into a copy, so repeated calls give the same result. With user text
        // U and quote HIabcF, BEFORE_QUOTE gives UHIabcF and AFTER_QUOTE gives HIabcFU.
        StringBuilder result = new StringBuilder(quotedContent);
        if (insertionLocation == InsertionLocation.BEFORE_QUOTE) {
            result.insert(headerInsertionPoint, userContent);
        } else {
            result.insert(footerInsertionPoint, userContent);
        }
        return result.toString();
    }
}
