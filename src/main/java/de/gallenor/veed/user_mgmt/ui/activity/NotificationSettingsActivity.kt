/*
 * Shows the user's notification-setting sections, fetched from the API, in a recycler view with a
 * loading row. onCreate builds the adapters before setupView, so the loading text and the
 * request's callbacks find non-null adapters. The request runs on the IO scheduler and delivers on
 * the main thread. There the sections go to the section adapter and the loading state returns to
 * IDLE. Errors also return it to IDLE and then show a default error dialog.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.os.Bundle

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ActivityNotificationSettingsBinding
import de.gallenor.veed.user_mgmt.ui.adapter.NotificationSectionRecyclerViewAdapter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class NotificationSettingsActivity : ExtendedAppCompatActivity()
{

    lateinit var binding: ActivityNotificationSettingsBinding
    /**
     * Wraps notificationsAdapter, and its concatAdapter is what the recycler view displays; it is
     * null until setupNotificationsRecyclerView runs, so every safe call on it before then does
     * nothing.
     */
    private var loadingStateAdapter: LoadingStateAdapterK? = null

    private var notificationsAdapter: NotificationSectionRecyclerViewAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        val view = binding.root

        // Must run before setupView, otherwise setLoadingText and the request callbacks would hit
        // null adapters and silently skip their work.
        setupNotificationsRecyclerView()

        setContentView(view)
        setupView()
    }

    override fun onFileReceived(file: File?) {}

    override fun blurBackground(blur: Boolean, fragmentUUID: String)
    {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    private fun setupView() {
        // setting title for top header bar
        binding.topBarView.setSimpleHeader(getString(R.string.notification_settings_title), false, false, false, false, false, false, false)

        // setting loading text for loading state in recycler view
        loadingStateAdapter?.setLoadingText(resources.getString(R.string.loading_notification_settings))

        // making API call to get notifications
        getNotifications()

    }

    private fun getNotifications()
    {
        // Network work runs on an IO thread, while the callbacks run on the main thread because
        // they update adapters and may show a dialog.
        ApiClientOAuthK.notificationSettings
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<NotificationSettingSection>> {
                override fun onSubscribe(d: Disposable) {}

                // Each emitted list is handed to setItems, and then the loading row is switched
                // off.
                override fun onNext(notificationsArrayList: ArrayList<NotificationSettingSection>)
                {
                    notificationsAdapter?.setItems(notificationsArrayList)
                    loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                }

                override fun onError(e: Throwable)
                {
                    // The loading row is cleared before the dialog opens, so the list does not
                    // stay in loading state behind it; if createDefaultErrorDialog returns null,
                    // nothing is shown.
                    loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                    Ui_Utils.createDefaultErrorDialog(this@NotificationSettingsActivity)?.show()
                }
                override fun onComplete() {}
            })
    }

    private fun setupNotificationsRecyclerView() {
        binding.concatRecyclerView.layoutManager = NpaLinearLayoutManager(this)

        notificationsAdapter =
            NotificationSectionRecyclerViewAdapter(binding.concatRecyclerView)
        // The !! holds because notificationsAdapter was assigned on the line above.
        loadingStateAdapter = LoadingStateAdapterK(this, FeedContentType.STUDY_LISTS, notificationsAdapter!!)
        binding.concatRecyclerView.adapter = loadingStateAdapter?.concatAdapter

        // Margins of 16dp and 6dp are converted to whole pixels for this device's density before
        // being given to the decoration.
        binding.concatRecyclerView.addItemDecoration(MarginItemDecoration(
            Ui_Utils.convertDpToPixel(16f, this).toInt(),
            Ui_Utils.convertDpToPixel(6f, this).toInt(),
            true
        ))
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser() {}

}
