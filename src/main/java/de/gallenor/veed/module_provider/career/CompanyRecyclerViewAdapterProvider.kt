/*
 * Defines an abstract StateAdapterK for companies and creates it by reflection from the class
 * named in className. Subclasses must supply getCompanies and setCompanies, and the base holds a
 * nullable notificationId.
 */
package de.gallenor.veed.module_provider.career

import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

abstract class CompanyRecyclerViewAdapterProvider : StateAdapterK() {

    companion object {
        private const val className = "de.gallenor.veed.career.ui.adapter.CompanyRecyclerViewAdapter"
        fun createInstance(): CompanyRecyclerViewAdapterProvider? {
            return try {
                Class.forName(className).newInstance() as CompanyRecyclerViewAdapterProvider
            } catch (e: Exception) {
                // Any exception gives null.
                null
            }
        }
    }

    abstract fun getCompanies(): ArrayList<Company>

    /**
     * Plain nullable field, null until a caller assigns it.
     */
    var notificationId: Int? = null

    abstract fun setCompanies(companyList: ArrayList<Company>, moreContentAvailable: Boolean)

}
