package com.meltarix.portal.android.lib.moduleintegrator.host;

/**
 * The host's storage directories handed to a module.
 */
public interface Directories {
}
