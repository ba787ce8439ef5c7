/*
 * Binds a sponsored personal notification row: advertiser title, label, HTML-formatted text and
 * logo, with the whole card opening the ad's target URL.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.core.AppController
import de.gallenor.veed.databinding.ViewholderSponsoredPersonalNotificationBinding
import de.gallenor.veed.entities.notification.PersonalNotification

class SponsoredPersonalNotificationViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
    val binding = ViewholderSponsoredPersonalNotificationBinding.bind(itemView)

    fun setContent(notification: PersonalNotification) {
        binding.companyNameTextView.text = notification.adTitle
        binding.textViewSponsored.text = notification.sponsoredLabel
        // Flag 0 is the legacy HTML mode, so markup in the ad text is rendered as styled text.
        binding.textViewNotificationItemText.text = HtmlCompat.fromHtml(notification.adText, 0)
        binding.posterProfilePictureDraweeView.setImageURI(notification.adSmallLogoUrl)

        // A tap first logs an analytics event, then hands the URL to whatever app handles
        // ACTION_VIEW for it.
        binding.cardViewWrapper.setOnClickListener {
            AppController.getInstance().logFirebaseEvent(itemView.context, "sponsored_notification_opened", Bundle());
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(notification.adTargetUrl))
            binding.root.context.startActivity(intent)
        }
    }
}
