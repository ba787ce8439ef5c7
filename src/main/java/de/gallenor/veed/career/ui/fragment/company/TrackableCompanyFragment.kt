/*
 * Base class for company profile fragments that sends a "collapsible" click to the data lake
 * client with the preset fieldValue and the time elapsed since layoutTracked.
 */
package de.gallenor.veed.career.ui.fragment.company

import androidx.fragment.app.Fragment
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.company.Company

abstract class TrackableCompanyFragment: Fragment() {
    var fieldValue = ""

    fun track(company: Company?, layoutTracked: Long?) {
        // Nothing is sent unless both the company and the start time are known.
        if(company != null && layoutTracked != null) {
            ApiClientDataLake.getInstance().trackCompanyProfileClick(company.id, fieldValue, "collapsible", UtilsK.getCurrentDurationTime(layoutTracked))
        }
    }
}
