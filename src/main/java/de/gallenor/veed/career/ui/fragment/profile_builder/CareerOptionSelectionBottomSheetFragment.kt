/*
 * Shows a bottom sheet where the user picks options of one kind, set by the integer "option_type"
 * argument: industries, locations or a job vibe sort order. onCreate reads that code, and
 * setupView builds a CareerOptionStateAdapter for it, preselects ids and fills the RecyclerView.
 * Industries come from AppDataHolder and the two job vibe orders are built here. Locations arrive
 * only through search: a sticky EventBus MessageEvent starts getLocations, and the API result
 * replaces the adapter's data. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, where it also disposes any running location request.
 */
package de.gallenor.veed.career.ui.fragment.profile_builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.FragmentCareerOptionSelectionBottomSheetBinding
import de.gallenor.veed.career.ui.adapter.CareerOptionStateAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.career.LocationsJobPreferences
import de.gallenor.veed.entities.career.OptionJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.view.SearchBarViewK
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerOptionSelectionBottomSheetFragment : BottomSheetDialogFragmentK() {
    private var binding: FragmentCareerOptionSelectionBottomSheetBinding? = null
    /**
     * Option kind from the "option_type" argument; -1 stays only when there are no arguments, and
     * it matches no branch of setupView, so the list stays empty.
     */
    private var type = -1

    /**
     * Each setupView run builds a new adapter; getLocations writes into whichever one is current.
     */
    private var jobPreferenceAdapter: CareerOptionStateAdapter? = null

    /**
     * Subscription of the latest location search, kept so that a newer search or onDestroy can
     * cancel it.
     */
    private var locationsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the bundle lacks the key, Bundle.getInt returns 0, which selects INDUSTRY.
            type = arguments?.getInt("option_type")!!
        }
        // Registering here, before the view exists, means a sticky search event that was already
        // posted is delivered to onMessageEvent at once.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCareerOptionSelectionBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        // The custom sheet gets this fragment and the option list; the binding must be inflated
        // first, or the non-null assertion throws.
        binding?.customBottomSheet?.setRecyclerView(binding?.recyclerViewOptions!!)

        setupView()

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageViewBackButton?.setOnClickListener { dismiss() }

        // setupView also ran in onCreateView, so this second run builds another adapter and sets
        // it on the list in place of the first.
        setupView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        locationsDisposable?.dispose()
        super.onDestroy()
    }

    private fun setupView() {
        when (type) {
            INDUSTRY -> {
                // Setup the adapter to handle selections and data
                jobPreferenceAdapter = CareerOptionStateAdapter(CareerOptionStateAdapter.TYPE.INDUSTRY, this)

                if (UserDataHolder
                        .updatedUserJobPreferences?.industries != null
                ) {   // to preselect
                    // The stored industry ids are copied into a new HashSet, so the adapter's
                    // selection is a separate collection from the stored list.
                    jobPreferenceAdapter?.selectedIds = HashSet(UserDataHolder.updatedUserJobPreferences?.industries!!)
                }

                // Set the data to be displayed
                jobPreferenceAdapter!!.setData(AppDataHolder.getInstance().formJobPreferences.industries!!)

                // Apply the adapter and layout manager to the RecyclerView
                binding?.recyclerViewOptions!!.layoutManager = NpaLinearLayoutManager(context)
                binding?.recyclerViewOptions!!.adapter = jobPreferenceAdapter

                binding!!.genericSearchBarView4.visibility = View.GONE
                binding!!.titleView.text =
                    resources.getString(de.gallenor.veed.R.string.career_corner_profile_setup_card_label_2_2)
            }
            LOCATIONS -> {
                // Setup the adapter to handle selections and data
                jobPreferenceAdapter = CareerOptionStateAdapter(CareerOptionStateAdapter.TYPE.LOCATION, this)

                // Locations get no initial data here; rows appear only once a search result
                // reaches getLocations.
                if (UserDataHolder
                        .updatedUserJobPreferences?.locations != null
                ) {   // to preselect
                    jobPreferenceAdapter?.selectedIds = HashSet(UserDataHolder.updatedUserJobPreferences?.locations!!)
                }

                // Apply the adapter and layout manager to the RecyclerView
                binding?.recyclerViewOptions!!.layoutManager = NpaLinearLayoutManager(context)
                binding?.recyclerViewOptions!!.adapter = jobPreferenceAdapter

                binding!!.genericSearchBarView4.setContent(SearchBarViewK.SearchBarType.CAREER_PROFILE_LOCATIONS)
                binding!!.titleView.text =
                    resources.getString(de.gallenor.veed.R.string.career_corner_profile_setup_card_label_2_4)
            }
            JOB_VIBE_ORDER -> {
                jobPreferenceAdapter =  CareerOptionStateAdapter(CareerOptionStateAdapter.TYPE.JOB_VIBE_ORDER, this)
                val adapterData: ArrayList<OptionJobPreferences> = arrayListOf()
                // Id 2 is best match and 1 is recently saved, matching the two rows added below;
                // when best match is active, selectedIds becomes {2}.
                val data = if(AppDataHolder.getInstance().isJobVibeSearchBestMatch()) 2 else 1
                jobPreferenceAdapter?.selectedIds = HashSet<Int>().also {it.add(data)}

                adapterData.add(OptionJobPreferences(1, requireContext().getString(R.string.job_vibe_order_recent_saved)))     // recently saved
                adapterData.add(OptionJobPreferences(2, requireContext().getString(R.string.job_vibe_order_best_match)))     // best match
                // Set the data to be displayed
                jobPreferenceAdapter!!.setData(adapterData)

                // Apply the adapter and layout manager to the RecyclerView
                binding?.recyclerViewOptions!!.layoutManager = NpaLinearLayoutManager(context)
                binding?.recyclerViewOptions!!.adapter = jobPreferenceAdapter

                binding!!.genericSearchBarView4.visibility = View.GONE
                // bottom sheet title
                binding!!.titleView.text = ""
            }
        }
    }

    private fun getLocations(searchString: String) {
        // Cancelling the previous request first means only the newest search string can replace
        // the list.
        locationsDisposable?.dispose()
        ApiClientOAuthK.getLocations(searchString)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LocationsJobPreferences> {
                override fun onSubscribe(d: Disposable) {
                    locationsDisposable = d
                }

                override fun onNext(locations: LocationsJobPreferences) {
                    // Each emission replaces the whole list with the returned locations, and it
                    // runs on the main thread because of observeOn.
                    jobPreferenceAdapter!!.setData(locations.data!!)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Sticky delivery also hands over an event posted before registration. Only the location
     * search message is handled, and its id field carries the search text.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message.equals("PROFILE_BUILDER_LOCATION_SEARCH")) {
            getLocations(messageEvent.id!!)
        }
    }

    /**
     * Codes expected in the "option_type" argument, each matching one branch of setupView.
     */
    companion object {
        const val INDUSTRY: Int = 0
        const val LOCATIONS: Int = 1
        const val JOB_VIBE_ORDER = 2
    }
}
