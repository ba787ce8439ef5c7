/*
 * Shows one of two profile-builder steps, picked by an integer argument. Step 0 gets job-type and
 * employment-time chip lists; any other value gets the second layout, with work-environment chips
 * and sector and location fields that open a bottom-sheet picker. Before either step is set up,
 * getData makes sure the shared job-preference form is loaded, either from the cache or through
 * one API call whose results go into AppDataHolder and UserDataHolder. Picks come back as EventBus
 * messages, which update local maps and the editable preferences copy. A "STORE_INFO_FROM_STEP"
 * message writes a step's choices and then posts "SEND_FORM_DATA", and the EventBus registration
 * lasts from onViewCreated to onDestroyView.
 */
package de.gallenor.veed.career.ui.fragment.profile_builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.FragmentCareerCornerProfile1Binding
import de.gallenor.veed.career.databinding.FragmentCareerCornerProfile2Binding
import de.gallenor.veed.career.ui.adapter.DisplayedOptionsAdapter
import de.gallenor.veed.career.ui.adapter.JobPreferencesAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.career.OptionJobPreferences
import de.gallenor.veed.entities.career.SendUserJobPreferences
import de.gallenor.veed.entities.career.UserJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerCornerProfileStepFragment : Fragment() {

    companion object {
        private const val PROFILE_STEP = "PROFILE_STEP"

        /**
         * The step goes into the arguments Bundle, not a field, so the fragment still has it when
         * the system re-creates the fragment.
         */
        fun createInstance(step: Int): CareerCornerProfileStepFragment {
            val fragment = CareerCornerProfileStepFragment()

            val bundle = Bundle()
            bundle.putInt(PROFILE_STEP, step)

            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only one of the two bindings is set on a given instance: binding1 when the step is 0,
     * binding2 otherwise.
     */
    private var binding1: FragmentCareerCornerProfile1Binding? = null
    private var binding2: FragmentCareerCornerProfile2Binding? = null
    /**
     * Stays null when there are no arguments; onCreateView then inflates the second layout,
     * because null is not 0.
     */
    private var stepNumber: Int? = null
    private var currentDateListener: CustomEditTextViewK? = null
    /**
     * Both selector openers share this reference, so only one picker sheet, for sectors or
     * locations, can be open at a time; a location pick also dismisses it.
     */
    private var careerOptionSelectionBottomSheetFragment: CareerOptionSelectionBottomSheetFragment? = null
    private var adapterJobOfficeType: JobPreferencesAdapter? = null
    private var adapterJobType: JobPreferencesAdapter? = null
    private var adapterEmploymentTimeType: JobPreferencesAdapter? = null
    /**
     * Maps option id to display text; only the keys are written to the preferences copy.
     */
    private var selectedIndustries = HashMap<Int, String>()
    /**
     * Holds at most one entry, because addRemoveLocation clears it before adding a new id.
     */
    private var selectedLocations = HashMap<Int, String>()
    private var displayedOptionsAdapter: DisplayedOptionsAdapter? = null
    /**
     * Set only when the network request actually runs; onDestroyView disposes it.
     */
    private var dataDisposable: Disposable? = null

    /**
     * Step 0 inflates the first layout; every other value, including null, inflates the second.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments
        stepNumber = args?.getInt(PROFILE_STEP)
        if (stepNumber == 0) {
            binding1 = FragmentCareerCornerProfile1Binding.inflate(layoutInflater)
            return binding1!!.root
        } else {
            binding2 = FragmentCareerCornerProfile2Binding.inflate(layoutInflater)
            return binding2!!.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()

        // Registering after initialize means that, since the subscriber is sticky, the last sticky
        // MessageEvent is delivered on the main thread once the step's views exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering and disposing before the view goes away stops event handlers and a late
        // network result from reaching bindings that are no longer shown.
        EventBus.getDefault().unregister(this)
        dataDisposable?.dispose()

        super.onDestroyView()
    }

    private fun initialize() {
        // Success is the only path to setting up the lists. If loading fails, an error dialog is
        // shown, the step stays unconfigured and its adapters remain null.
        getData(object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: Boolean) {
                // Only steps 0 and 1 get set up; any other step number shows the second layout
                // with no adapters or listeners.
                if(stepNumber == 0) {
                    initializeStep1()
                } else if(stepNumber == 1) {
                    initializeStep2()
                }
            }

            override fun onError(e: Throwable) {
                Ui_Utils.createDefaultErrorDialog(context)?.show()
            }
        })
    }

    private fun initializeStep1() {
        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two lists; flexbox with wrap lays chips out row by row, aligned to the start.
        val flexboxLayoutManager = FlexboxLayoutManager(Ui_Utils.getActivity(binding1!!.root.context))
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = com.google.android.flexbox.FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManager.alignItems = com.google.android.flexbox.AlignItems.FLEX_START

        // A null jobType gives an empty chip list instead of failing.
        var jobTypeOptions = AppDataHolder.getInstance().formJobPreferences.jobType ?: ArrayList()
        adapterJobType = JobPreferencesAdapter(jobTypeOptions, -1, HashSet())
        binding1!!.recyclerView2.adapter = adapterJobType
        binding1!!.recyclerView2.layoutManager = flexboxLayoutManager


        val flexboxLayoutManagerJobTime = FlexboxLayoutManager(Ui_Utils.getActivity(binding1!!.root.context))
        flexboxLayoutManagerJobTime.flexWrap = FlexWrap.WRAP
        flexboxLayoutManagerJobTime.flexDirection = com.google.android.flexbox.FlexDirection.ROW
        flexboxLayoutManagerJobTime.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManagerJobTime.alignItems = com.google.android.flexbox.AlignItems.FLEX_START

        // Employment-time chips are built locally with ids 1 and 2 from string resources, not
        // taken from the loaded form.
        val employTypeOptions = ArrayList<OptionJobPreferences>()
        employTypeOptions.add(OptionJobPreferences(1,getString(R.string.career_corner_profile_setup_card_2_chip_1)))
        employTypeOptions.add(OptionJobPreferences(2,getString(R.string.career_corner_profile_setup_card_2_chip_2)))
        adapterEmploymentTimeType = JobPreferencesAdapter(employTypeOptions, 1, HashSet())
        binding1!!.recyclerView3.adapter = adapterEmploymentTimeType
        binding1!!.recyclerView3.layoutManager = flexboxLayoutManagerJobTime
    }

    private fun initializeStep2() {
        val flexboxLayoutManagerOffice = FlexboxLayoutManager(Ui_Utils.getActivity(binding2!!.root.context))
        flexboxLayoutManagerOffice.flexWrap = FlexWrap.WRAP
        flexboxLayoutManagerOffice.flexDirection = com.google.android.flexbox.FlexDirection.ROW
        flexboxLayoutManagerOffice.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManagerOffice.alignItems = com.google.android.flexbox.AlignItems.FLEX_START

        // As with job types, a missing work-environment list becomes an empty one.
        var workEnvironmentOptions = AppDataHolder.getInstance().formJobPreferences.workEnvironment ?: ArrayList()
        adapterJobOfficeType = JobPreferencesAdapter(workEnvironmentOptions, -1, HashSet())
        binding2!!.recyclerView3.adapter = adapterJobOfficeType
        binding2!!.recyclerView3.layoutManager = flexboxLayoutManagerOffice

        // Both fields start with empty text, and the same listener is used for the action icon and
        // the field body, so a tap on either opens the picker.
        binding2!!.customEditTextViewJobSector.setInitialTextAndDisableField("", false)
        val onClickListener: View.OnClickListener? = View.OnClickListener { v: View? -> openJobSectorSelector() }
        binding2!!.customEditTextViewJobSector.setActionListener(onClickListener)
        binding2!!.customEditTextViewJobSector.setGeneralOnClickListener(onClickListener)

        binding2!!.customEditTextViewLocation.setInitialTextAndDisableField("", false)
        val onClickListenerLocation: View.OnClickListener? = View.OnClickListener { v: View? -> openLocationSelector() }
        binding2!!.customEditTextViewLocation.setActionListener(onClickListenerLocation)
        binding2!!.customEditTextViewLocation.setGeneralOnClickListener(onClickListenerLocation)

        val flexboxLayoutManagerOptions = FlexboxLayoutManager(Ui_Utils.getActivity(binding2!!.root.context))
        flexboxLayoutManagerOptions.flexWrap = FlexWrap.WRAP
        flexboxLayoutManagerOptions.flexDirection = com.google.android.flexbox.FlexDirection.ROW
        flexboxLayoutManagerOptions.justifyContent = JustifyContent.FLEX_START
        flexboxLayoutManagerOptions.alignItems = com.google.android.flexbox.AlignItems.FLEX_START

        // Shows the chosen location as a chip; addRemoveLocation fills and clears it.
        displayedOptionsAdapter = DisplayedOptionsAdapter()

        binding2!!.recyclerView33.adapter = displayedOptionsAdapter
        binding2!!.recyclerView33.layoutManager = flexboxLayoutManagerOptions
    }

    /**
     * When the form is already cached, success is reported at once on the caller's thread and no
     * request is made. Otherwise the request runs on the io scheduler and its result comes back on
     * the main thread, so the step setup called from onSuccess touches views on the UI thread.
     */
    private fun getData(observer: SingleObserver<Boolean>) {
        if (AppDataHolder.getInstance().formJobPreferences != null) {
            observer.onSuccess(true)
            return
        }

        ApiClientOAuthK.getUserJobPreferences().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CareerPreferences> {
                override fun onSubscribe(d: Disposable) { dataDisposable = d }
                override fun onNext(careerPreferences: CareerPreferences) {
                    // The form, the user's saved preferences and an editable copy built from them
                    // are stored before success is signalled.
                    AppDataHolder.getInstance().formJobPreferences = careerPreferences.data?.form
                    UserDataHolder.userJobPreferences = careerPreferences.data?.user
                    // The editable copy starts from the saved preferences, or from an empty
                    // UserJobPreferences when the response has none.
                    UserDataHolder.updatedUserJobPreferences = SendUserJobPreferences(UserDataHolder.userJobPreferences ?: UserJobPreferences())
                    observer.onSuccess(true)
                }

                // Errors are passed on, so initialize shows its error dialog.
                override fun onError(e: Throwable) { observer.onError(e) }
                override fun onComplete() {}
            })
    }

    private fun openJobSectorSelector() {
        // show() followed by executePendingTransactions commits the sheet at once, so isAdded is
        // already true and a quick second tap returns here instead of opening another sheet.
        if (careerOptionSelectionBottomSheetFragment != null && careerOptionSelectionBottomSheetFragment!!.isAdded) {
            return
        }
        careerOptionSelectionBottomSheetFragment = CareerOptionSelectionBottomSheetFragment()

        // Pass bundle contains options type (job sector)
        val bundle = Bundle();
        bundle.putInt("option_type", 0)
        careerOptionSelectionBottomSheetFragment?.arguments = bundle

        // The cast requires the host context to be an ExtendedAppCompatActivity.
        careerOptionSelectionBottomSheetFragment?.show((context as ExtendedAppCompatActivity).supportFragmentManager, careerOptionSelectionBottomSheetFragment?.tag)
        (context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    /**
     * Works like the sector picker but passes option type 1, and it uses the same field, so the
     * shared open-sheet guard covers both.
     */
    private fun openLocationSelector() {
        if (careerOptionSelectionBottomSheetFragment != null && careerOptionSelectionBottomSheetFragment!!.isAdded) {
            return
        }
        careerOptionSelectionBottomSheetFragment = CareerOptionSelectionBottomSheetFragment()

        // Pass bundle contains options type (locations)
        val bundle = Bundle();
        bundle.putInt("option_type", 1)
        careerOptionSelectionBottomSheetFragment?.arguments = bundle

        careerOptionSelectionBottomSheetFragment?.show((context as ExtendedAppCompatActivity).supportFragmentManager, careerOptionSelectionBottomSheetFragment?.tag)
        (context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    private fun storeStep1() {
        // An empty selection writes nothing, which leaves any job types stored earlier in place;
        // the ids are copied into a new list.
        if (adapterJobType != null && adapterJobType!!.selectedIds.size > 0) {
            UserDataHolder.updatedUserJobPreferences?.storeJobType(java.util.ArrayList(adapterJobType!!.selectedIds))
        }
    }

    private fun storeStep2() {
        // Industries and locations were already written on each toggle; here they are written
        // again only when not empty.
        if(selectedIndustries.size > 0) {
            UserDataHolder.updatedUserJobPreferences?.storeIndustries(java.util.ArrayList(selectedIndustries.keys))
        }
        if(selectedLocations.size > 0) {
            UserDataHolder.updatedUserJobPreferences?.storeLocations(java.util.ArrayList(selectedLocations.keys))
        }
        if(adapterJobOfficeType != null && adapterJobOfficeType!!.selectedIds.size > 0) {
            UserDataHolder.updatedUserJobPreferences?.storeWorkEnvironment(java.util.ArrayList(adapterJobOfficeType!!.selectedIds))
        }
    }

    /**
     * Toggles one id. With {3}, an event for 3 removes it and stores an empty list; an event for 5
     * gives {3, 5}. Unlike storeStep2, this always stores, so removing the last industry clears
     * the stored list.
     */
    private fun addRemoveIndustry(id: Int, text: String) {
        if(selectedIndustries.containsKey(id)) {
            selectedIndustries.remove(id)
        } else {
            selectedIndustries[id] = text
        }
        UserDataHolder.updatedUserJobPreferences?.storeIndustries(java.util.ArrayList(selectedIndustries.keys))
    }

    /**
     * With {4}, picking 7 clears the map and the chips, then stores {7} and shows chip 7; picking
     * 4 again removes it and leaves no location.
     */
    private fun addRemoveLocation(id: Int, text: String) {
        if(selectedLocations.containsKey(id)) {
            selectedLocations.remove(id)
            displayedOptionsAdapter?.clearItems()
        } else {
            // Only one location can be selected at a time
            if(selectedLocations.size > 0) {
                selectedLocations.clear()
                displayedOptionsAdapter?.clearItems()
            }
            selectedLocations[id] = text
            displayedOptionsAdapter?.addItem(OptionJobPreferences(id, text))
        }
        UserDataHolder.updatedUserJobPreferences?.storeLocations(java.util.ArrayList(selectedLocations.keys))
    }

    /**
     * Messages that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: MessageEvent) {
        val message: String? = event.message
        when (message) {
            "PROFILE_BUILDER_UPDATE_INDUSTRIES_FIELD" -> {
                addRemoveIndustry(event.getIntData(), event.getStringData1())
                if(selectedIndustries.size > 0) {
                    var size = selectedIndustries.size
                    // The field shows a count of selected industries through a format string, not
                    // their names; with none selected it is emptied.
                    binding2?.customEditTextViewJobSector?.setText(getString(R.string.career_corner_profile_selected_industries, size))
                } else {
                    binding2?.customEditTextViewJobSector?.setText("")
                }
            }
            "PROFILE_BUILDER_UPDATE_LOCATION_FIELD" -> {
                addRemoveLocation(event.getIntData(), event.getStringData1())
                // A location pick closes the sheet, while industry picks leave it open so several
                // can be toggled.
                careerOptionSelectionBottomSheetFragment?.dismiss()
            }
            "STORE_INFO_FROM_STEP" -> {
                // Which store runs depends on the index in the event, not on this fragment's
                // stepNumber; other indexes store nothing but still lead to the post below.
                when (event.getIntData()) {
                    0 -> { storeStep1() }
                    1 -> { storeStep2() }
                }
                EventBus.getDefault().post(MessageEvent("SEND_FORM_DATA"))
            }
        }
    }
}
