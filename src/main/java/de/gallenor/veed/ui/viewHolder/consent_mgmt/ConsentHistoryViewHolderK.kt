/*
 * Shows one entry of the consent history as a row with three parts: whether consent was given,
 * whether it was implicit or explicit, and when it was given. The yes and no words come from app
 * string resources. The type label comes from the labels in the settings passed in, so a settings
 * object must be supplied on every bind.
 */
package de.gallenor.veed.ui.viewHolder.consent_mgmt

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderConsentHistoryBinding

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class ConsentHistoryViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding =  ViewholderConsentHistoryBinding.bind(itemView)

    fun setData(consentHistory: UsercentricsConsentHistoryEntry, tcfuiSettings: UsercentricsSettings) {
        if (consentHistory.status)
            binding.consentTextView.text = binding.root.context.getString(R.string.yes)
        else
            binding.consentTextView.text = binding.root.context.getString(R.string.no)

        // Any type other than IMPLICIT gets the explicit label.
        if (consentHistory.type == UsercentricsConsentType.IMPLICIT)
            binding.typeTextView.text = tcfuiSettings.labels.yesImplicit
        else
            binding.typeTextView.text = tcfuiSettings.labels.explicit

        // A new formatter is built on each bind. It shows day.month.year with a 24-hour time and
        // uses the device's default locale and time zone.
        val formatter: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
        // The entry's epoch milliseconds are turned into a Date so the formatter can read them.
        val date = Date(consentHistory.timestampInMillis)
        binding.dateTextView.text = formatter.format(date)


    }
}
