/*
 * Loads the factory class named in className by reflection and returns it as this type. It returns
 * null if loading, construction or the cast fails.
 */
package de.gallenor.veed.module_provider.career

import android.view.ViewGroup

open class CareerViewHolderFactoryProvider {
    companion object {
        private const val className = "de.gallenor.veed.career.ui.helper.CareerViewHolderFactory"
        fun createInstance(): CareerViewHolderFactoryProvider? {
            return try {
                Class.forName(className).newInstance() as CareerViewHolderFactoryProvider
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * This base version creates nothing and returns null.
     */
    open fun createCompanyItemViewHolder(parent: ViewGroup): CompanyItemViewHolderProvider? {
        return null
    }
}
