/*
 * Binds one country row: shows the German name when the device language is German and the English
 * name otherwise, loads the country image from its URL, and posts the country object on the
 * default EventBus when the row is tapped.
 */
package de.gallenor.veed.b2c.ui.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.b2c.databinding.ViewholderCountrySubscriptionBinding
import de.gallenor.veed.entities.b2c.AllowedSuscriptionCountries
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderCountrySubscriptionBinding.bind(itemView)

    fun setContent(country: AllowedSuscriptionCountries.SubscriptionCountry) {
        val localeLanguage = Locale.getDefault().language
        // Only the bare language code is compared, so every German locale, such as de-AT or de-CH,
        // gets the German name.
        if (localeLanguage == "de") {
            binding.textViewCountry.setText(country.nameGerman)
        } else {
            binding.textViewCountry.setText(country.nameEnglish)
        }

        binding.titleImageView.setImageURI(country.imageUrl)

        binding.rootConstraintLayout.setOnClickListener {
            EventBus.getDefault().post(country)
        }
    }
}
