/*
 * Binds one notification setting to a row made of a switch and an optional group headline, and
 * sends each user toggle to the API. setContent detaches the switch listener, fills the row, then
 * reattaches it through addClickListener, so changes made from code never fire a request. When the
 * request answers, setCheckedSilently either applies the server state or reverts the switch, using
 * the same detach, set, reattach order. It acts only while the holder is still bound to that same
 * setting object.
 */
package de.gallenor.veed.ui.viewHolder.settings

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.ViewholderNotificationSettingsItemBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.notification.NotificationSetting
import de.gallenor.veed.ui.activity.settings.NotificationSettingsActivityK
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationSettingItemViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ViewholderNotificationSettingsItemBinding.bind(itemView)

    val context: Context = itemView.context

    /**
     * The setting this recycled holder shows right now. setCheckedSilently compares it by identity
     * so that a late network answer cannot change a row that has since been rebound to another
     * setting.
     */
    private var boundSetting: NotificationSetting? = null

    fun setContent(notificationSetting: NotificationSetting) {
        // Detach first: setting isChecked below while the old listener is attached would fire a
        // request for the previously bound setting.
        binding.notificationSwitch.setOnCheckedChangeListener(null)
        boundSetting = notificationSetting

        // Only the first setting of a category gets a headline. Values 1 to 4 pick their own
        // title, and any other value, such as 0, falls back to the other title.
        if (notificationSetting.isFirstOfType) {
            val notificationTypeText = when (notificationSetting.categoryValue) {
                1 -> context.getString(R.string.notification_type_email_title)
                2 -> context.getString(R.string.notification_type_feed_title)
                3 -> context.getString(R.string.notification_type_header_title)
                4 -> context.getString(R.string.notification_type_push_title)
                else -> context.getString(R.string.notification_type_other_title)
            }
            binding.notificationGroupHeadline.text = notificationTypeText
            binding.notificationGroupHeadline.setTypeface(ResourcesCompat.getFont(context, R.font.work_sans_extra_bold), Typeface.BOLD)
            binding.notificationGroupHeadline.visibility = View.VISIBLE
        } else {
            binding.notificationGroupHeadline.visibility = View.GONE
        }

        binding.notificationSwitch.isChecked = notificationSetting.isActive
        binding.notificationSwitch.text = notificationSetting.display_text

        addClickListener(notificationSetting)
    }

    private fun setCheckedSilently(notificationSetting: NotificationSetting, checked: Boolean) {
        // This is a reference check, not equality. After recycling, boundSetting points to the new
        // item, so the answer for the old one is dropped.
        if (boundSetting !== notificationSetting) return
        binding.notificationSwitch.setOnCheckedChangeListener(null)
        binding.notificationSwitch.isChecked = checked
        addClickListener(notificationSetting)
    }

    private fun addClickListener(notificationSetting: NotificationSetting) {
        // isChecked is the state the user just toggled to. The request itself sends only the key
        // and the type.
        binding.notificationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            ApiClient.getInstance().setNotificationSettings(notificationSetting.key, notificationSetting.type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(generalApiResponse: GeneralApiResponse) {
                        // On success, both the model and the switch take the server's isChecked,
                        // so a reused row shows it later. On failure, the switch returns to the
                        // state it had before the toggle and the model is left unchanged.
                        if (generalApiResponse.isSuccess) {
                            notificationSetting.isActive = generalApiResponse.isChecked
                            setCheckedSilently(notificationSetting, generalApiResponse.isChecked)
                        } else {
                            setCheckedSilently(notificationSetting, !isChecked)
                            (context as NotificationSettingsActivityK).showSnackBar(generalApiResponse.message, Snackbar.LENGTH_SHORT)
                        }
                    }

                    // Both casts require the holder's context to be a
                    // NotificationSettingsActivityK; otherwise a ClassCastException is thrown here
                    // or at the snackbar.
                    override fun onError(e: Throwable) {
                        setCheckedSilently(notificationSetting, !isChecked)
                        UiUtils.createDefaultErrorDialog(context as NotificationSettingsActivityK).show()
                    }

                    override fun onComplete() {}
                })
        }
    }
}
