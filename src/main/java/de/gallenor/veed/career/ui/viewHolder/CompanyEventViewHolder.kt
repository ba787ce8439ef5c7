/*
 * Fills an event card with image, title, description and date range, and opens the event link in a
 * browser when the card is tapped.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.career.databinding.CareerViewholderCompanyEventBinding
import de.gallenor.veed.entities.company.CompanyEvent

class CompanyEventViewHolder: RecyclerView.ViewHolder {

    var binding: CareerViewholderCompanyEventBinding

    constructor(itemView: View) : super(itemView){
        binding = CareerViewholderCompanyEventBinding.bind(itemView)
    }

    fun setContent(companyEvent: CompanyEvent) {

        binding.eventBackgroundDraweeView.setImageURI(companyEvent.eventImage)
        binding.titleTextView.text = companyEvent.eventTitle
        binding.descriptionTextView.text = companyEvent.eventInfo
        // The title font is reapplied on every bind, so recycled holders always render the title
        // in the medium font.
        binding.titleTextView.typeface = ResourcesCompat.getFont(binding.root.context, R.font.roboto_medium)

        // The end date is shown only together with a start date. A start "1.5." and end "3.5."
        // show both dates plus the calendar icon, a start alone hides the end view, and an end
        // date without a start date hides all three views.
        if(companyEvent.startDate != null && companyEvent.startDate.isNotEmpty()){
            binding.startDateTextView.text = companyEvent.startDate
            binding.startDateTextView.visibility = View.VISIBLE
            binding.calendarIcon.visibility = View.VISIBLE

            if(companyEvent.endDate != null && companyEvent.endDate.isNotEmpty()){
                binding.endDateTextView.text = companyEvent.endDate
                binding.endDateTextView.visibility = View.VISIBLE
            } else {
                binding.endDateTextView.visibility = View.GONE
            }
        } else {
            binding.startDateTextView.visibility = View.GONE
            binding.calendarIcon.visibility = View.GONE
            binding.endDateTextView.visibility = View.GONE
        }

        // The link is read from the event captured at bind time, so a rebind replaces this
        // listener with one for the new event.
        binding.root.setOnClickListener {
            try {
                // Failures from parsing or launching, such as no activity able to open the link,
                // are caught and ignored.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(companyEvent.eventLink))
                binding.root.context.startActivity(browserIntent)
            }catch (exception: Exception){

            }

        }

    }


}
