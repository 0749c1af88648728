/*
 * Hook the queue uses to hand breadcrumbs, each a message, category and string map, to the app.
 */
package com.meltarix.portal.android.mail.operationqueue;

import java.util.Map;

/**
 * What the queue needs from the app: a place for its breadcrumbs (crash reports).
 */
public interface OperationQueueModuleAdapter {
    void addBreadCrumb(String message, String category, Map<String, String> data);
}
