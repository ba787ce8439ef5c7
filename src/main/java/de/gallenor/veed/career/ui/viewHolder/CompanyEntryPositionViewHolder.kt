/*
 * Shows an entry position's headline and sub-headline, and opens the position's URL in a browser
 * on tap after reporting the click to the hosting detail activity. Each text view is hidden when
 * its value is null or empty.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.career.databinding.CareerViewholderCompanyEntryPositionBinding
import de.gallenor.veed.career.ui.activity.CompanyDetailActivity
import de.gallenor.veed.entities.company.EntryPosition

class CompanyEntryPositionViewHolder: RecyclerView.ViewHolder {

    /**
     * Created once in the constructor from the item view and reused for every bind of this
     * recycled holder.
     */
    var binding: CareerViewholderCompanyEntryPositionBinding

    constructor(itemView: View) : super(itemView){
        binding = CareerViewholderCompanyEntryPositionBinding.bind(itemView)
    }

    fun setContent(entryPosition: EntryPosition) {

        // The else branch matters because holders are recycled: without it, a previous position's
        // headline would stay visible for an entry that has none.
        if(entryPosition.headline != null && entryPosition.headline != ""){
            binding.headlineTextView.text = entryPosition.headline
            binding.headlineTextView.visibility = View.VISIBLE
        } else {
            binding.headlineTextView.visibility = View.GONE
        }

        if (entryPosition.subHeadline != null && entryPosition.subHeadline != ""){
            binding.subHeadlineTextView.text = entryPosition.subHeadline
            binding.subHeadlineTextView.visibility = View.VISIBLE
        } else {
            binding.subHeadlineTextView.visibility = View.GONE
        }

        binding.root.setOnClickListener {
            try {
                (itemView.context as CompanyDetailActivity).trackCompanyClick(entryPosition.url, "career link")
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(entryPosition.url))
                binding.root.context.startActivity(browserIntent)
            }catch (exception: Exception){

            }

        }

    }

}
