/*
 * Application subclass that puts ModulesManager into MailApplication and creates its
 * TokenBasedAttachmentProvider lazily, once per process.
 */
package com.meltarix.portal;

import com.meltarix.portal.database.providers.TokenBasedAttachmentProvider;
import com.meltarix.portal.modules.AbstractModulesManager;
import com.meltarix.portal.modules.ModulesManager;

/**
 * The app's Application, named in the manifest: the mail app with the modules ModulesManager
 * lists, and its attachment provider.
 */
public class LiveMailApplication extends MailApplication {

    private TokenBasedAttachmentProvider attachmentProvider;

    @Override
    protected AbstractModulesManager createModulesManager() {
        return new ModulesManager(this);
    }

    /**
     * Synchronized on the application, so two threads calling at the same time still get one
     * shared provider and not two.
     */
    @Override
    public synchronized TokenBasedAttachmentProvider getAttachmentProvider() {
        if (attachmentProvider == null) {
            attachmentProvider = new TokenBasedAttachmentProvider();
        }
        return attachmentProvider;
    }
}
