/*
 * Binds one notification setting row with in-app, push and email switches. Only the channels the
 * item offers are shown, each checked from its enabled flag. Tapping a channel container flips its
 * switch, and every switch change calls toggleSettingChannel. That method sends an enable or
 * disable request for the item's type and channel on the io scheduler and handles the reply on the
 * main thread. On success the item's matching flag is written. On failure the switch is set back,
 * with isErrorHandling set so that revert sends no new request.
 */
package de.gallenor.veed.user_mgmt.ui.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.user_mgmt.databinding.ViewholderNotificationSettingsItemBinding
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationSettingItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val binding = ViewholderNotificationSettingsItemBinding.bind(itemView)
    val context = itemView.context

    /**
     * Set by setContent; the success path writes the confirmed channel flag into this object.
     */
    var settingItem : NotificationSettingSection.SettingItem? = null

    /**
     * True only while onError reverts a switch; each switch listener checks it to skip sending a
     * request, then clears it.
     */
    var isErrorHandling = false

    fun setContent(settingItem: NotificationSettingSection.SettingItem) {
        this.settingItem = settingItem
        // A null or empty title hides the title view instead of showing blank text.
        if(settingItem.settingTitle.isNullOrEmpty()) {
            binding.itemTitle.visibility = View.GONE
        } else {
            binding.itemTitle.visibility = View.VISIBLE
            binding.itemTitle.text = settingItem.settingTitle
        }

        if(settingItem.headerAvailable) {
            binding.inAppContainer.visibility = View.VISIBLE
        } else {
            binding.inAppContainer.visibility = View.GONE
        }

        if(settingItem.pushAvailable) {
            binding.pushContainer.visibility = View.VISIBLE
        } else {
            binding.pushContainer.visibility = View.GONE
        }

        if(settingItem.emailAvailable) {
            binding.emailContainer.visibility = View.VISIBLE
        } else {
            binding.emailContainer.visibility = View.GONE
        }

        // Listeners are removed before the checked states are restored, so binding a recycled
        // holder does not fire requests for the old or new item.
        binding.inAppSwitch.setOnCheckedChangeListener(null)
        binding.pushSwitch.setOnCheckedChangeListener(null)
        binding.emailSwitch.setOnCheckedChangeListener(null)
        binding.inAppSwitch.isChecked = settingItem.headerEnabled
        binding.pushSwitch.isChecked = settingItem.pushEnabled
        binding.emailSwitch.isChecked = settingItem.emailEnabled

        // Flipping the switch here fires that switch's change listener, so a container tap sends a
        // request just as a direct switch tap does.
        binding.inAppContainer.setOnClickListener {
            binding.inAppSwitch.isChecked = !binding.inAppSwitch.isChecked
        }

        binding.emailContainer.setOnClickListener {
            binding.emailSwitch.isChecked = !binding.emailSwitch.isChecked
        }

        binding.pushContainer.setOnClickListener {
            binding.pushSwitch.isChecked = !binding.pushSwitch.isChecked
        }

        binding.inAppSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isErrorHandling) {
            } else {
                // The item's type is sent as the category, and the in-app switch maps to the
                // header channel.
                toggleSettingChannel(isChecked, settingItem.type, NotificationSettingSection.Channel.header)
            }
            isErrorHandling = false
        }

        binding.pushSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isErrorHandling) {
            } else {
                toggleSettingChannel(isChecked, settingItem.type, NotificationSettingSection.Channel.push)
            }
            isErrorHandling = false
        }

        binding.emailSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isErrorHandling) {
            } else {
                toggleSettingChannel(isChecked, settingItem.type, NotificationSettingSection.Channel.email)
            }
            isErrorHandling = false
        }
    }

    /**
     * Called only after the server confirms the change, so the item's flags reflect the last
     * accepted state.
     */
    private fun toggleSettingByChannel(newValue: Boolean, channel: NotificationSettingSection.Channel) {
        when (channel) {
            NotificationSettingSection.Channel.header -> {
                settingItem?.headerEnabled = newValue
            }
            NotificationSettingSection.Channel.email -> {
                settingItem?.emailEnabled = newValue
            }
            NotificationSettingSection.Channel.push -> {
                settingItem?.pushEnabled = newValue
            }
        }
    }

    private fun toggleSettingChannel(newValue: Boolean, category: String, channel: NotificationSettingSection.Channel) {
        // The new checked value chooses the call: true enables the channel, false disables it.
        val networkCall = if(newValue) {
            ApiClientOAuthK.enableNotificationSetting(category, channel);
        } else {
            ApiClientOAuthK.disableNotificationSetting(category, channel);
        }

        networkCall.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Unit> {
                override fun onSubscribe(d: Disposable) {}

                // Until this runs, the switch already shows the new value while the item still
                // holds the old one.
                override fun onNext(callResult: Unit) {
                    toggleSettingByChannel(newValue, channel)
                }

                override fun onError(e: Throwable) {
                    // Revert the switch since the network request failed
                    isErrorHandling = true
                    when (channel) {
                        NotificationSettingSection.Channel.header -> {
                            binding.inAppSwitch.isChecked = !newValue
                        }
                        NotificationSettingSection.Channel.push -> {
                            binding.pushSwitch.isChecked = !newValue
                        }
                        NotificationSettingSection.Channel.email-> {
                            binding.emailSwitch.isChecked = !newValue
                        }
                    }
                    isErrorHandling = false
                }

                // The local flag is already updated in onNext, so completion needs no handling.
                override fun onComplete() {
                    /* Do nothing */
                }
            })
    }
}
