/*
 * Shows the user's notification settings as a list. onCreate builds the header, puts the list
 * container into its loading state and requests the settings from the API. Each emitted settings
 * object fills the recycler view through its own adapter. An error shows the default error dialog,
 * unless the maintenance dialog is showing, and still ends the loading state. The subscription is
 * kept so onDestroy can dispose it and stop callbacks arriving after the activity is gone.
 */
package de.gallenor.veed.ui.activity.settings

import android.os.Bundle
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ActivityNotificationSettingsBinding
import de.gallenor.veed.entities.notification.UserNotificationSettings
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.h_settings.NotificationSettingsRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class NotificationSettingsActivityK : ExtendedAppCompatActivity() {
    lateinit var binding: ActivityNotificationSettingsBinding
    /**
     * Set in onSubscribe and null until then, which is why onDestroy uses a safe call.
     */
    private var notificationsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    private fun setupView() {
        binding.topBarView.setSimpleHeader(getString(R.string.notification_settings_title), false, false, false, false, false, false, false)
        binding.contentRecyclerView.setLoadingText(resources.getString(R.string.loading_notification_settings))
        // false shows the loading text set above; every outcome of getNotifications must later
        // call contentLoaded(true) to leave that state.
        binding.contentRecyclerView.contentLoaded(false)

        getNotifications()
    }

    private fun getNotifications() {
        // The fetch runs on IO and callbacks run on the main thread because they touch the
        // binding's views.
        ApiClient.getInstance().notificationSettings
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UserNotificationSettings> {
                override fun onSubscribe(d: Disposable?) {
                    notificationsDisposable = d
                }
                override fun onNext(userNotificationSettings: UserNotificationSettings) {
                    setupNotificationsRecyclerView(userNotificationSettings)
                }

                override fun onError(e: Throwable) {
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        UiUtils.createDefaultErrorDialog(this@NotificationSettingsActivityK).show()
                    }
                    binding.contentRecyclerView.contentLoaded(true)
                }

                override fun onComplete() {}
            })
    }

    private fun setupNotificationsRecyclerView(notificationSettings: UserNotificationSettings) {
        // A new layout manager and adapter are created on every emission, so a second emission
        // replaces the list rather than appending to it.
        binding.contentRecyclerView.recyclerView.setLayoutManager(NpaLinearLayoutManager(this))
        binding.contentRecyclerView.recyclerView.setAdapter(NotificationSettingsRecyclerViewAdapterK(notificationSettings.notificationSettings))
        binding.contentRecyclerView.contentLoaded(true)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy keeps a late response from touching the binding of a
        // destroyed activity.
        notificationsDisposable?.dispose()
        super.onDestroy()
    }

    override fun subscribeUser() {}

    override fun onFileReceived(file: File?) {}
}
