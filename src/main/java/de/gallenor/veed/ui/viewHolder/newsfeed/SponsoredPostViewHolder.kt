/*
 * Binds a sponsored post in the newsfeed: logo, large image, title and text, plus one of several
 * layout variants chosen by a value held in AppDataHolder. A single click listener logs an
 * analytics event and opens the ad's target URL; every variant attaches it to the large image and
 * to either the link text or the call-to-action button.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemSponsoredPostBinding
import de.gallenor.veed.entities.notification.Notification

class SponsoredPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ViewholderNewsfeedNotificationItemSponsoredPostBinding.bind(itemView)

    fun setContent(notification: Notification) {
        // Forced visible on each bind so a reused row is shown regardless of its earlier state.
        binding.root.visibility = View.VISIBLE
        binding.textViewCompanyName.text = notification.adTitle
        binding.textViewNotificationItemText.text = notification.adText

        binding.companyLogoPictureDraweeView.setImageURI(notification.adSmallLogoUrl)
        binding.largeSponsorPictureDraweeView.setImageURI(notification.adImageUrl)

        val listener = View.OnClickListener {
            AppController.getInstance().logFirebaseEvent(itemView.context, "sponsored_post_opened", Bundle());
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notification.adTargetUrl))
            binding.root.context.startActivity(intent)
        }

        binding.largeSponsorPictureDraweeView.setOnClickListener(listener)

        // Each branch sets the visibility of the sponsored icon, link, question footer and button
        // itself, so a recycled row never keeps views from another variant.
        when (AppDataHolder.getInstance().getVersionForSponsoredPosts()) {
            "A" -> {
                binding.imageViewSponsored.visibility = View.GONE
                binding.textViewSponsoredSubLine.text = notification.adSubline
                binding.textViewSponsorLink.text = notification.adTargetUrl
                binding.textViewSponsorLink.visibility = View.VISIBLE
                binding.questionFooterSponsored.setContent(notification, true)
                binding.questionFooterSponsored.visibility = View.VISIBLE
                binding.textViewSponsorLink.setOnClickListener(listener)
                binding.ctaSponsorButton.visibility = View.GONE
            }
            "B" -> {
                binding.imageViewSponsored.visibility = View.VISIBLE
                binding.textViewSponsoredSubLine.text = notification.sponsoredLabel
                binding.textViewSponsorLink.text = notification.adTargetUrl
                binding.textViewSponsorLink.visibility = View.VISIBLE
                binding.questionFooterSponsored.visibility = View.GONE
                binding.textViewSponsorLink.setOnClickListener(listener)
                binding.ctaSponsorButton.visibility = View.GONE
            }
            "C" -> {
                binding.imageViewSponsored.visibility = View.VISIBLE
                binding.textViewSponsoredSubLine.text = notification.sponsoredLabel
                binding.textViewSponsorLink.visibility = View.GONE
                binding.questionFooterSponsored.visibility = View.GONE
                binding.ctaSponsorButton.text = notification.adButtonText
                binding.ctaSponsorButton.setOnClickListener(listener)
                binding.ctaSponsorButton.visibility = View.VISIBLE
            }
            else -> {
                binding.imageViewSponsored.visibility = View.GONE
                binding.textViewSponsoredSubLine.text = notification.adSubline
                binding.textViewSponsorLink.text = notification.adTargetUrl
                binding.textViewSponsorLink.visibility = View.VISIBLE
                binding.questionFooterSponsored.setContent(notification, true)
                binding.questionFooterSponsored.visibility = View.VISIBLE
                binding.textViewSponsorLink.setOnClickListener(listener)
                binding.ctaSponsorButton.visibility = View.GONE
            }
        }
    }
}
