/*
 * Loads notification setting sections from ApiClientOAuthK on the IO scheduler and shows them on
 * the main thread in a RecyclerView. The RecyclerView's adapter is the concat adapter that
 * LoadingStateAdapterK builds around the section adapter. Both onCreateView and setView rebuild
 * the adapters and start a new fetch. At most one subscription is kept in notificationsDisposable:
 * it is replaced on each subscribe and disposed in onDestroyView. A result or an error both set
 * the loading adapter to IDLE, and an error also shows the default error dialog.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.module_provider.user_mgmt.NotificationSettingsFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentNotificationSettingsBinding
import de.gallenor.veed.user_mgmt.ui.adapter.NotificationSectionRecyclerViewAdapter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Lists notification setting sections behind a loading row that stays until the first load
 * arrives or fails.
 */
class NotificationSettingsFragment : NotificationSettingsFragmentProvider() {
    private var binding: FragmentNotificationSettingsBinding? = null
    private var notificationsAdapter: NotificationSectionRecyclerViewAdapter? = null
    private var loadingStateAdapter: LoadingStateAdapterK? = null
    private var contentSource: ContentSource? = null
    /**
     * Holds the only live fetch, so a repeated setView call cannot leave two responses writing
     * into the list.
     */
    private var notificationsDisposable: Disposable? = null

    override fun onDestroyView() {
        // Disposing before the view goes away stops onNext and onError from touching adapters or
        // calling requireContext after the view is destroyed.
        notificationsDisposable?.dispose()
        notificationsDisposable = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater and inflates with no parent, so the passed
        // inflater and container are not used.
        binding = FragmentNotificationSettingsBinding.inflate(layoutInflater)
        // Null when there are no arguments or no value under that key.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?
        setupNotificationsRecyclerView()
        setupView()

        // Safe here because binding was assigned just above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()

        (activity as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(getString(R.string.notification_settings_title))
    }

    /**
     * Skipped when the fragment is not attached or is being removed, since both setup steps call
     * requireActivity or requireContext, which throw when the fragment is not attached. Each run
     * swaps in fresh adapters, so the list starts empty again until the new fetch delivers.
     */
    override fun setView() {
        if (!isAdded || isRemoving) {
            return
        }
        setupNotificationsRecyclerView()
        setupView()
    }

    private fun setupView() {
        val activity = requireActivity()
        (activity as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(getString(R.string.notification_settings_title))
        loadingStateAdapter?.setLoadingText(resources.getString(R.string.loading_notification_settings))
        getNotifications()
    }

    private fun getNotifications() {
        // The request runs on an IO thread, and the callbacks run on the main thread because they
        // change adapters.
        ApiClientOAuthK.notificationSettings
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<NotificationSettingSection>> {
                override fun onSubscribe(d: Disposable) {
                    // Cancels any earlier fetch before keeping the new one.
                    notificationsDisposable?.dispose()
                    notificationsDisposable = d
                }

                override fun onError(e: Throwable) {
                    // Ends the loading state the same way a result does, then reports the failure
                    // in a dialog.
                    loadingStateAdapter?.state = LoadingStateAdapterK.State.IDLE
                    Ui_Utils.createDefaultErrorDialog(requireContext())?.show()
                }

                override fun onComplete() {
                }

                override fun onNext(notificationSettings: ArrayList<NotificationSettingSection>) {
                    // Replaces the whole item list with the received sections before leaving the
                    // loading state.
                    notificationsAdapter?.setItems(notificationSettings)
                    loadingStateAdapter?.state = LoadingStateAdapterK.State.IDLE
                }
            })
    }

    private fun setupNotificationsRecyclerView() {
        binding?.concatRecyclerView?.layoutManager = NpaLinearLayoutManager(requireContext())
        // Throws if binding is null, so this requires onCreateView to have inflated the binding
        // first.
        notificationsAdapter = NotificationSectionRecyclerViewAdapter(binding?.concatRecyclerView!!)
        // The loading adapter wraps the section adapter, and its concatAdapter is what gets
        // attached below.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.STUDY_LISTS, notificationsAdapter!!)
        binding?.concatRecyclerView?.adapter = loadingStateAdapter?.concatAdapter

        // Repeated setup through setView would otherwise stack margin decorations, so one is added
        // only while none exist.
        if (binding?.concatRecyclerView?.itemDecorationCount == 0) {
            binding?.concatRecyclerView?.addItemDecoration(MarginItemDecoration(Ui_Utils.convertDpToPixel(16f, requireContext()).toInt(), Ui_Utils.convertDpToPixel(6f, requireContext()).toInt(), true))
        }
    }
}
