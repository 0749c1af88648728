/*
 * PATCHes chosen properties of a single resource. Subclasses fill the PatchBuilder returned by
 * builder(), which turns its map of namespaces to properties into the JSON body. The operation and
 * its builder are Parcelable, so a pending request can be passed on and restored. The answer is
 * read as a map of per-resource parts, like other bulk answers.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.node.ContainerNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.AbstractBodyBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sets properties of one resource with a PATCH of their namespaces.
 */
public abstract class AbstractPatchUpdateResourcePropertyOperation
        extends AbstractRestFSOperation<Map<String, ResponsePartialInfoCompact>> {

    /**
     * The path is nothing but RESOURCE_ID_PLACEHOLDER, so the request targets the resource itself.
     */
    private static final String PATH = RESOURCE_ID_PLACEHOLDER;

    private final PatchBuilder builder;

    protected AbstractPatchUpdateResourcePropertyOperation(AccountId accountId, String resourceId) {
        super(PATH, Method.PATCH, null, accountId, resourceId);
        builder = new PatchBuilder();
    }

    protected AbstractPatchUpdateResourcePropertyOperation(Parcel in) {
        super(in);
        // Reads the builder after super(in) has read the parent's fields, matching writeToParcel,
        // which writes the builder after them.
        builder = in.readParcelable(PatchBuilder.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(builder, flags);
    }

    @Override
    public PatchBuilder builder() {
        return builder;
    }

    @Override
    public JavaType getResponseType(TypeFactory factory) {
        // Parses the answer as String keys mapped to ResponsePartialInfoCompact parts, matching
        // the class's generic type.
        return factory.constructMapType(Map.class, String.class, ResponsePartialInfoCompact.class);
    }

    /**
     * The body {"namespace": {"property": value}, ...}.
     */
    public static class PatchBuilder extends AbstractBodyBuilder {
        /**
         * LinkedHashMap keeps namespaces and properties in insertion order, so the body lists them
         * in the order they were set, and the parcel round trip keeps that order.
         */
        private final Map<String, Map<String, String>> properties = new LinkedHashMap<>();

        public PatchBuilder() {
        }

        protected PatchBuilder(Parcel in) {
            // Reads a count followed by that many pairs of namespace and map, exactly as
            // writeToParcel writes them.
            int namespaces = in.readInt();
            for (int i = 0; i < namespaces; i++) {
                String namespace = in.readString();
                Map<String, String> values = new LinkedHashMap<>();
                in.readMap(values, String.class.getClassLoader());
                properties.put(namespace, values);
            }
        }

        /**
         * Creates the namespace's map on first use. Setting the same name twice keeps the last
         * value, and a null value is kept and later written as JSON null.
         */
        public void setPropertyTo(String namespace, String name, @Nullable String value) {
            Map<String, String> values = properties.get(namespace);
            if (values == null) {
                values = new LinkedHashMap<>();
                properties.put(namespace, values);
            }
            values.put(name, value);
        }

        /**
         * Returns null both when the namespace or name is unset and when the property was set to
         * null.
         */
        public String getProperty(String namespace, String name) {
            Map<String, String> values = properties.get(namespace);
            return values != null ? values.get(name) : null;
        }

        @Override
        public ContainerNode<?> build() {
            // For example, setPropertyTo("ui:meta", "a", "1") then setPropertyTo("ui:meta", "b",
            // null) builds {"ui:meta":{"a":"1","b":null}}, and an empty builder gives {}.
            ObjectNode body = JsonNodeFactory.instance.objectNode();
            for (Map.Entry<String, Map<String, String>> namespace : properties.entrySet()) {
                ObjectNode node = body.putObject(namespace.getKey());
                for (Map.Entry<String, String> property : namespace.getValue().entrySet()) {
                    node.put(property.getKey(), property.getValue());
                }
            }
            return body;
        }

        @Override
        public int getExpectedResultPartsCount() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the count first, so the parcel constructor knows how many pairs to read.
            dest.writeInt(properties.size());
            for (Map.Entry<String, Map<String, String>> namespace : properties.entrySet()) {
                dest.writeString(namespace.getKey());
                dest.writeMap(namespace.getValue());
            }
        }

        /**
         * readParcelable in the operation's parcel constructor uses this creator to rebuild the
         * builder.
         */
        public static final Parcelable.Creator<PatchBuilder> CREATOR = new Parcelable.Creator<PatchBuilder>() {
            @Override
            public PatchBuilder createFromParcel(Parcel source) {
                return new PatchBuilder(source);
            }

            @Override
            public PatchBuilder[] newArray(int size) {
                return new PatchBuilder[size];
            }
        };
    }
}
