/*
 * Supplies ViewPager2 with one LoginWizardFragment per LoginWizardStep, in list order: the page
 * count is the list size and each position indexes the list directly.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep

class LoginWizardFragmentStateAdapter(
    fragmentActivity: FragmentActivity,
    private val businessLogicScreens: List<LoginWizardStep>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return businessLogicScreens.size
    }

    override fun createFragment(position: Int): LoginWizardFragment {
        return LoginWizardFragment.newInstance(businessLogicScreens[position])
    }
}
