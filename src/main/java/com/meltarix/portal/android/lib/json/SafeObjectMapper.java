/*
 * Sets up a Jackson mapper once, in its constructor, to skip unknown JSON properties. Everything
 * else keeps Jackson's defaults.
 */
package com.meltarix.portal.android.lib.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * An ObjectMapper that does not fail on JSON properties the target class does not know, so a
 * server adding fields breaks nothing.
 */
public class SafeObjectMapper extends ObjectMapper {

    public SafeObjectMapper() {
        super();
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
