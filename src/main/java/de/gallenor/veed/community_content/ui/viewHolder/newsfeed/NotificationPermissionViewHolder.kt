/*
 * Shows a card that asks the user to allow notifications and sends a tap either to the permission
 * dialog or to the app's system settings page. initialize must be called on bind: it picks the
 * texts from the current post-notification status and sets the tap listener, which reads the
 * status again at tap time. Below API 33, or after a decline with don't-ask, both the texts and
 * the tap point to the settings page.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderNotificationPermissionBinding
import de.gallenor.veed.core.AppPermissions
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils

class NotificationPermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderNotificationPermissionBinding = ViewholderNotificationPermissionBinding.bind(itemView)
    /**
     * Starts as ACCEPTED and is overwritten by each initialize call and each tap.
     */
    private var permissionStatus = AppPermissions.PermissionStatus.ACCEPTED

    fun initialize() {
        binding.cardViewWrapper.cardElevation =
            binding.root.context.resources.getDimension(R.dimen.card_elevation)

        // The context must be an ExtendedAppCompatActivity. This cast is outside any try, so any
        // other context makes initialize throw.
        permissionStatus = AppPermissions.getPostNotificationPermissionStatus(binding.root.context as ExtendedAppCompatActivity)
        if (permissionStatus == AppPermissions.PermissionStatus.DECLINED_DONT_ASK
            || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            binding.title.text = binding.root.context.getString(de.gallenor.veed.community_content.R.string.permission_notification_dont_ask_title)
            binding.text.text = binding.root.context.getString(de.gallenor.veed.community_content.R.string.permission_notification_dont_ask_text)
        } else {
            binding.title.text = binding.root.context.getString(de.gallenor.veed.community_content.R.string.permission_notification_title)
            binding.text.text = binding.root.context.getString(de.gallenor.veed.community_content.R.string.permission_notification_text)
        }

        binding.cardViewWrapper.setOnClickListener { _ ->
            try {
                // Re-read on each tap because the user may have changed the permission after the
                // card was bound.
                permissionStatus = AppPermissions.getPostNotificationPermissionStatus(binding.root.context as ExtendedAppCompatActivity)
                if (permissionStatus == AppPermissions.PermissionStatus.DECLINED_DONT_ASK
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    val intent = Intent()

                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A package URI for this app makes the settings screen open this app's own
                    // details page.
                    intent.data = Uri.fromParts("package", binding.root.context.packageName, null)

                    ContextCompat.startActivity(binding.root.context, intent, null)
                } else {
                    (binding.root.context as ExtendedAppCompatActivity).showNotificationPermissionDialog(0, true)
                }
            } catch (ignored: Exception) {}
        }
    }
}
