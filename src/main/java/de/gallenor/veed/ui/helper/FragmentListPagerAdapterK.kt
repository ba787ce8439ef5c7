/*
 * Drives a fragment pager from two parallel lists, where the fragment and title at index i belong
 * to the same page. addFragment appends to both lists, and clearFragments empties both and then
 * notifies the pager. getCount reads only the fragment list, so the title list must be at least as
 * long.
 */
package de.gallenor.veed.ui.helper

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

open class FragmentListPagerAdapterK(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val fragmentList: ArrayList<Fragment> = ArrayList()
    private val fragmentTitleList: ArrayList<String> = ArrayList()

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentTitleList[position]
    }

    /**
     * Errors while restoring saved pager state are printed and ignored rather than propagated.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addFragment(fragment: Fragment?, title: String?) {
        // Both arguments must be non-null; a null value throws NullPointerException.
        fragmentList.add(fragment!!)
        fragmentTitleList.add(title!!)
    }

    fun setTitle(position: Int, title: String?) {
        // position must already exist in the list. Changing a title does not notify the pager by
        // itself.
        fragmentTitleList[position] = title!!
    }

    fun clearFragments() {
        fragmentList.clear()
        fragmentTitleList.clear()
        notifyDataSetChanged()
    }

    fun onPause() {
        for (fragment in fragmentList) {
            // Calls onPause directly on every held fragment, independent of the fragment manager's
            // lifecycle handling.
            fragment.onPause()
        }
    }
}
