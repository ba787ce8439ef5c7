/*
 * Shows one company social media link as the network's icon and name. Tapping the row records the
 * click with CompanyDetailActivity and opens the link's URL.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.databinding.CareerViewholderSocialMediaLinkBinding
import de.gallenor.veed.career.ui.activity.CompanyDetailActivity
import de.gallenor.veed.entities.company.Company

class SocialMediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var binding: CareerViewholderSocialMediaLinkBinding

    init {
        binding = CareerViewholderSocialMediaLinkBinding.bind(itemView)
    }

    fun setContent(socialMedia: Company.SocialMedia) {
        binding.linkImageView.setImageResource(socialMedia.getDrawableForNetwork())
        binding.linkTextView.text = socialMedia.network

        // Tracking runs before the intent. If tracking throws, including when the context is not a
        // CompanyDetailActivity, the link is not opened. Every exception in the block is
        // swallowed, so a failed launch makes the tap do nothing.
        binding.root.setOnClickListener {
            try {
                (itemView.context as CompanyDetailActivity).trackCompanyClick(socialMedia.network, "social media box")

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.url))
                binding.root.context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    private class NoUnderlineClickableSpan(url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
