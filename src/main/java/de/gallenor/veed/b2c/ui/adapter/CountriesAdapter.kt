/*
 * Feeds a fixed list of subscription countries into a RecyclerView: each row inflates
 * viewholder_country_subscription and hands the country at its position to
 * CountryViewHolder.setContent.
 */
package de.gallenor.veed.b2c.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.ui.viewHolder.CountryViewHolder
import de.gallenor.veed.entities.b2c.AllowedSuscriptionCountries

/**
 * The list is held as given and is not copied, so changes made to it elsewhere show only after the
 * owner calls a notify method.
 */
class CountriesAdapter(val countriesList: ArrayList<AllowedSuscriptionCountries.SubscriptionCountry>) : RecyclerView.Adapter<CountryViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CountryViewHolder
    {
        val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_country_subscription, parent, false)

        return CountryViewHolder(itemView)
    }

    override fun getItemCount(): Int
    {
        return countriesList.size
    }

    override fun onBindViewHolder(holder: CountryViewHolder, i: Int)
    {
        val country: AllowedSuscriptionCountries.SubscriptionCountry = countriesList[i]
        holder.setContent(country)
    }
}
