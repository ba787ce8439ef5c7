/*
 * Fragment base whose hooks do nothing by default; createInstance builds the implementing class by
 * reflection, so callers depend only on this type.
 */
package de.gallenor.veed.module_provider.career

import androidx.fragment.app.Fragment

open class CareerSearchFeedPagerFragmentProvider : Fragment() {

    open fun initialize() {}
    open fun setTab(position: Int) {}
    open fun getCareerFilterMajorCategory(): Int? = null

    companion object {
        private val className = "de.gallenor.veed.career.ui.fragment.CareerSearchFeedPagerFragment"

        fun createInstance(): CareerSearchFeedPagerFragmentProvider? =
            try {
                Class.forName(className)
                    .newInstance() as? CareerSearchFeedPagerFragmentProvider
            } catch (e: Exception) {
                // Load or instantiation failures return null, and so does a wrong type through
                // as?, so callers must handle a missing instance.
                null
            }
    }
}
