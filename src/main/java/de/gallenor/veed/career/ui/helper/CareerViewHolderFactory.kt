package de.gallenor.veed.career.ui.helper

import android.view.LayoutInflater
import android.view.ViewGroup

import de.gallenor.veed.career.R
import de.gallenor.veed.career.ui.viewHolder.CompanyItemViewHolder
import de.gallenor.veed.module_provider.career.CareerViewHolderFactoryProvider
import de.gallenor.veed.module_provider.career.CompanyItemViewHolderProvider

/**
 * Creates career view holders for lists that live outside this module, such as the company
 * history.
 */
class CareerViewHolderFactory : CareerViewHolderFactoryProvider() {

    override fun createCompanyItemViewHolder(parent: ViewGroup): CompanyItemViewHolderProvider? {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_company_vertical, parent, false)
        return CompanyItemViewHolder(itemView)
    }
}
