/*
 * Gives a RecyclerView view holder base whose setContent takes a Company, an Activity and two
 * display flags, but does nothing unless overridden.
 */
package de.gallenor.veed.module_provider.career

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.entities.company.Company

open class CompanyItemViewHolderProvider(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun setContent(company: Company, activity: Activity, fromTeaser: Boolean, showFullWidth: Boolean) {
        // Do nothing
    }
}
