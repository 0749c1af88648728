package com.meltarix.portal.modules;

import android.content.Intent;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the host's modules: every module, and the enabled ones in tab order. Subclasses fill both
 * lists when they are created.
 */
public abstract class AbstractModulesManager {

    protected final List<ModulesAdapter> orderedEnabledModules = new ArrayList<>();

    protected final List<ModulesAdapter> allModules = new ArrayList<>();

    public List<ModulesAdapter> getOrderedEnabledModules() {
        return orderedEnabledModules;
    }

    /**
     * Position of the module's tab, or -1 when that module is not enabled.
     */
    public int getIndexOfTab(ModuleType moduleType) {
        for (int i = 0; i < orderedEnabledModules.size(); i++) {
            if (orderedEnabledModules.get(i).getModuleType() == moduleType) {
                return i;
            }
        }
        return -1;
    }

    public void addAccount(HostAccount hostAccount) {
        for (ModulesAdapter module : orderedEnabledModules) {
            module.onAccountAdded(hostAccount);
        }
    }

    public void deleteAccount(HostAccount hostAccount) {
        for (ModulesAdapter module : orderedEnabledModules) {
            module.onAccountDeleted(hostAccount);
        }
    }

    /**
     * Hands a push message to every enabled module that takes pushes, and tells whether any did.
     */
    public boolean passPushMessageToAllModules(Intent message) {
        boolean anyModuleNotified = false;
        for (ModulesAdapter module : orderedEnabledModules) {
            if (module.isPushSupported()) {
                module.handlePushMessage(message);
                anyModuleNotified = true;
            }
        }
        return anyModuleNotified;
    }
}
