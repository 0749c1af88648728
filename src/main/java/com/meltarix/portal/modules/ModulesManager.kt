/*
 * Builds the app's three tab modules, each wrapped with its name, tab icon, module type and
 * enabled flag, and fills the base class's lists when constructed.
 */
package com.meltarix.portal.modules

import android.content.Context

import com.meltarix.portal.android.onlinestorage.modules.FileModule
import com.meltarix.portal.magazine.MagazineModule
import com.meltarix.portal.manager.ConfigHandler

import de.web.mobile.android.mail.R

class ModulesManager(appContext: Context) : AbstractModulesManager() {
    /**
     * Passed true, so the mail module is always enabled.
     */
    private val mailModule: ModulesAdapter =
        ModulesAdapter(
            MailModule(),
            appContext,
            true,
            ModuleType.MAIL,
            appContext.getString(R.string.module_mail_name),
            R.drawable.ic_tab_mail
        )

    private val magazineModule: ModulesAdapter =
        ModulesAdapter(
            MagazineModule(),
            appContext,
            ConfigHandler.isMagazineEnabled(),
            ModuleType.NEWS_READER,
            appContext.getString(R.string.module_magazine_name),
            R.drawable.ic_tab_magazine
        )

    private val fileModule: ModulesAdapter =
        ModulesAdapter(
            FileModule(false),
            appContext,
            ConfigHandler.isCloudEnabled(),
            ModuleType.ONLINE_STORAGE,
            appContext.getString(R.string.module_cloud_name),
            R.drawable.ic_tab_cloud
        )

    /**
     * The enabled flags are read from ConfigHandler once, when the manager is built.
     * orderedEnabledModules holds mail first, then cloud storage and magazine only if enabled.
     * allModules always holds all three in the same order.
     */
    init {
        orderedEnabledModules.apply {
            add(mailModule)
            if (fileModule.isEnabled()) add(fileModule)
            if (magazineModule.isEnabled()) add(magazineModule)
        }

        allModules.apply {
            add(mailModule)
            add(fileModule)
            add(magazineModule)
        }
    }
}
