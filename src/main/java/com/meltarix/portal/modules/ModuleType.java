package com.meltarix.portal.modules;

/**
 * The modules the host can show as tabs. The name is also the key of a module's IAP config.
 */
public enum ModuleType {
    MAIL,
    ONLINE_STORAGE,
    NEWS_READER
}
