/*
 * Builds requests about one resource whose path is widened by query parameters chosen from a fixed
 * option set. The options live in an EnumSet that every newly built operation seeds with
 * ENABLE_PARENTS. addOption adds more, and getSubstitutedPath appends each option's query after
 * the parent's substituted path. In a Parcel the options follow the parent's fields as a count and
 * then ordinals, and they are read back in the same order.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs;

import android.os.Parcel;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseInfo;

import java.util.EnumSet;

/**
 * A request about one resource whose answer can be widened by query options.
 */
public abstract class AbstractResourceOperation<T> extends AbstractRestFSOperation<T> {

    /**
     * The query options; each adds its query parameter to the path.
     */
    public enum OPTION {
        QUERY_OFFSET("offset=0"),
        /**
         * Asks for up to Integer.MAX_VALUE entries, so the query reads "length=2147483647".
         */
        QUERY_MAX("length=" + Integer.MAX_VALUE),
        ENABLE_SHARES("option=shares"),
        ENABLE_THUMBNAIL("option=thumbnails"),
        ENABLE_METADATA("option=metadata"),
        FIELDS_FILTER("fields=ui:fs,ui:meta,ui:share,ui:exif,ui:documented,ui:resource,ui:user,ui:photoalbum"),
        ENABLE_PROPERTIES("option=props"),
        ENABLE_DOWNLOAD_URI("option=download"),
        ENABLE_PARENTS("option=parents");

        private final String query;

        OPTION(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    /**
     * An EnumSet ignores duplicates and iterates in declaration order, so the query parameters
     * come out in enum order whatever order addOption was called in.
     */
    private final EnumSet<OPTION> options = EnumSet.noneOf(OPTION.class);

    protected AbstractResourceOperation(String path, Method method, @Nullable String eTag, AccountId accountId,
            @Nullable String resourceId) {
        super(path, method, eTag, accountId, resourceId);
        options.add(OPTION.ENABLE_PARENTS);
    }

    protected AbstractResourceOperation(Parcel in) {
        super(in);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // Options are restored by ordinal, so the enum's order must stay the same between
            // writing and reading a parcel; an ordinal outside the enum throws.
            options.add(OPTION.values()[in.readInt()]);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(options.size());
        for (OPTION option : options) {
            dest.writeInt(option.ordinal());
        }
    }

    /**
     * A resource request is answered with the resource's description.
     */
    @Override
    public JavaType getResponseType(TypeFactory factory) {
        return factory.constructType(ResponseInfo.class);
    }

    public void addOption(OPTION option) {
        options.add(option);
    }

    public boolean hasOption(OPTION option) {
        return options.contains(option);
    }

    @Override
    protected String getSubstitutedPath() {
        StringBuilder path = new StringBuilder(super.getSubstitutedPath());
        // Example: "abc/children?x=1" with only ENABLE_PARENTS gives
        // "abc/children?x=1&option=parents", while "abc" gives "abc?option=parents"; with no
        // options the path is unchanged.
        char separator = path.indexOf("?") >= 0 ? '&' : '?';
        for (OPTION option : options) {
            path.append(separator).append(option.getQuery());
            separator = '&';
        }
        return path.toString();
    }
}
