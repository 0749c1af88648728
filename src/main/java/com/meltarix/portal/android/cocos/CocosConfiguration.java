/*
 * Supplies the endpoint, bundle id, context body and header values that a configuration request is
 * built from.
 */
package com.meltarix.portal.android.cocos;

import com.meltarix.portal.android.cocos.model.context.CocosContext;

/**
 * What a request to the configuration service (CoCos) needs: where to ask, for which bundle,
 * with which context and headers.
 */
public interface CocosConfiguration {

    CocosContext getCocosContext();

    String getCocosEndpointUrl();

    String getCocosBundleId();

    String getXUiAppHeader();

    String getDefaultUserAgent();
}
