/*
 * Builds an editor for a user's career job preferences and for the matching notification channels.
 * Job type, employment time and work environment are chip lists, each backed by its own
 * JobPreferencesAdapter. Industries and the single location are picked in a bottom sheet, and the
 * picks come back as EventBus messages that toggle the local maps. Leaving with back, or receiving
 * SEND_FORM_DATA, copies every selection into UserDataHolder.updatedUserJobPreferences and posts
 * it. The server response then replaces both the current and the pending preferences. The
 * notification card appears only after the server returns a JOB_VIBES setting, and each switch
 * change is sent immediately and flipped back on failure.
 */
package de.gallenor.veed.career.ui.fragment.profile_builder

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.FragmentEditCareerProfileBinding
import de.gallenor.veed.career.ui.adapter.DisplayedOptionsAdapter
import de.gallenor.veed.career.ui.adapter.JobPreferencesAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.career.OptionJobPreferences
import de.gallenor.veed.entities.career.SendUserJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.notification.NotificationSettingSection
import de.gallenor.veed.module_provider.career.EditCareerCornerProfileProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Joins the profile-provider base class with the activity's fragment interface, so the host
 * activity can route back presses here through handleBackPressed.
 */
class EditCareerProfileFragment : EditCareerCornerProfileProvider(), ActivityFragmentInterface {

    /**
     * Non-null only between onCreateView and teardown, so most UI code reaches it through safe
     * calls.
     */
    private var binding: FragmentEditCareerProfileBinding? = null
    /**
     * The three chip adapters stay null until setViewDelayed runs, and storeData uses that null as
     * its signal that nothing has been built yet.
     */
    private var adapterJobType: JobPreferencesAdapter? = null
    private var adapterJobOfficeType: JobPreferencesAdapter? = null
    private var adapterEmploymentTimeType: JobPreferencesAdapter? = null
    private var displayedOptionsAdapter: DisplayedOptionsAdapter? = null
    private var careerOptionSelectionBottomSheetFragment: CareerOptionSelectionBottomSheetFragment? = null
    /**
     * Maps an industry id to its display name; the keys are what gets sent and the size drives the
     * sector field text.
     */
    private var selectedIndustries: HashMap<Int, String> = HashMap()
    /**
     * Holds at most one entry, because addRemoveLocation clears the map before adding a different
     * id.
     */
    private var selectedLocations: HashMap<Int, String> = HashMap()
    /**
     * Set while a failed request flips a switch back, so the change listener that flip triggers
     * does not send a second request.
     */
    private var revertingSwitch = false

    override fun addActivityInterface(activity: NavigationFeedActivityK) {
        // Registers this fragment as the activity's current fragment interface, which is how back
        // presses reach handleBackPressed.
        activity.fragmentInterface = this
    }

    override fun clearFragmentRefs() {
        (activity as? NavigationFeedActivityK)?.clearFragmentInterface(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before any view exists, and the subscriber is sticky, so the latest
        // sticky MessageEvent can be delivered right here. That is why onMessageEvent only touches
        // the binding through safe calls.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditCareerProfileBinding.inflate(layoutInflater)
        // Reads the ContentSource passed by the caller and leaves it null when the argument is
        // absent.
        activityContentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?
        return binding!!.root
    }

    override fun setupFragment() {
        super.setupFragment()
        binding?.textViewTitle?.setTypeface(
            ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold),
            Typeface.BOLD
        )
        // Marks the data as ready before the enter animation starts; setViewDelayed needs this
        // flag and enterAnimationFinished both true to build anything.
        dataLoaded = true
        startEnterAnimation(binding?.root)
    }

    override fun setView() {
        // Waits 250 ms, then skips the build if the fragment was detached or is being removed
        // meanwhile, so requireContext and the binding are not used on a dead fragment.
        binding?.root?.postDelayed({
            if (!isAdded || isRemoving) return@postDelayed
            setViewDelayed()
        }, 250L)
    }

    override fun handleBackPressed(): Boolean {
        // Saves and sends the edits before unregistering. storeData is a no-op if the adapters
        // were never built.
        storeData()
        EventBus.getDefault().unregister(this)
        // Explicitly calls the ActivityFragmentInterface implementation rather than the base
        // class's, as both supertypes declare handleBackPressed.
        return super<ActivityFragmentInterface>.handleBackPressed()
    }

    private fun setViewDelayed() {
        // If either flag is still false, nothing is built and this method does not schedule itself
        // again.
        if (dataLoaded && enterAnimationFinished) {
            binding?.textViewTitle?.setTypeface(
                ResourcesCompat.getFont(requireContext(), R.font.work_sans_extra_bold),
                Typeface.BOLD
            )
            val activity = Ui_Utils.getActivity(binding!!.root.context)
            val layoutManagerJobs = FlexboxLayoutManager(activity)
            layoutManagerJobs.flexWrap = FlexWrap.WRAP
            layoutManagerJobs.flexDirection = FlexDirection.ROW
            layoutManagerJobs.justifyContent = JustifyContent.FLEX_START
            layoutManagerJobs.alignItems = AlignItems.FLEX_START
            // The user's stored job type ids become the adapter's initial selection; when there
            // are none, the selection starts empty.
            val userJobTypes = if (UserDataHolder.userJobPreferences?.jobType != null) {
                UserDataHolder.userJobPreferences?.jobType!!
            } else ArrayList()
            // The full option list comes from app-wide form data and is asserted non-null, so this
            // throws if that data has not been loaded.
            val jobTypes = AppDataHolder.getInstance().formJobPreferences.jobType!!
            // The -1 and the HashSet of preselected ids are passed as given; the set drops
            // duplicate ids.
            adapterJobType = JobPreferencesAdapter(jobTypes, -1, HashSet(userJobTypes))
            binding!!.recyclerView1.adapter = adapterJobType
            binding!!.recyclerView1.layoutManager = layoutManagerJobs
            val layoutManagerJobTime = FlexboxLayoutManager(Ui_Utils.getActivity(binding!!.root.context))
            layoutManagerJobTime.flexWrap = FlexWrap.WRAP
            layoutManagerJobTime.flexDirection = FlexDirection.ROW
            layoutManagerJobTime.justifyContent = JustifyContent.FLEX_START
            layoutManagerJobTime.alignItems = AlignItems.FLEX_START
            // Hardcoded employment time options
            val jobTimeTypes = ArrayList<OptionJobPreferences>()
            // Only two employment time options exist, with ids 1 and 2; a stored employmentTypeId
            // matching neither leaves both chips unselected.
            jobTimeTypes.add(OptionJobPreferences(1, getString(R.string.career_corner_profile_setup_card_2_chip_1)))
            jobTimeTypes.add(OptionJobPreferences(2, getString(R.string.career_corner_profile_setup_card_2_chip_2)))
            // The user holds a single employment type id, wrapped in a one-element list so it fits
            // the adapter's selection set.
            val userJobTypesTime = if (UserDataHolder.userJobPreferences?.employmentTypeId != null)
                arrayListOf(UserDataHolder.userJobPreferences?.employmentTypeId!!) else ArrayList()
            adapterEmploymentTimeType = JobPreferencesAdapter(jobTimeTypes, 1, HashSet(userJobTypesTime))
            binding!!.recyclerViewEmployTime.adapter = adapterEmploymentTimeType
            binding!!.recyclerViewEmployTime.layoutManager = layoutManagerJobTime
            val layoutManagerJobOffice = FlexboxLayoutManager(Ui_Utils.getActivity(binding!!.root.context))
            layoutManagerJobOffice.flexWrap = FlexWrap.WRAP
            layoutManagerJobOffice.flexDirection = FlexDirection.ROW
            layoutManagerJobOffice.justifyContent = JustifyContent.FLEX_START
            layoutManagerJobOffice.alignItems = AlignItems.FLEX_START
            val userJobOfficeTypes = if (UserDataHolder.userJobPreferences?.workEnvironment != null) {
                UserDataHolder.userJobPreferences?.workEnvironment!!
            } else ArrayList()
            // Seeds selectedIndustries from the stored preferences before the sector text is
            // built. The seeding toggles, so an id listed twice in the stored data adds and then
            // removes itself.
            setCurrentIndustries()
            val jobOfficeTypes = AppDataHolder.getInstance().formJobPreferences.workEnvironment!!
            adapterJobOfficeType = JobPreferencesAdapter(jobOfficeTypes, -1, HashSet(userJobOfficeTypes))
            binding!!.recyclerView22.adapter = adapterJobOfficeType
            binding!!.recyclerView22.layoutManager = layoutManagerJobOffice
            // Setup sector editing field
            val sectorString = if (UserDataHolder.userJobPreferences?.industries != null &&
                UserDataHolder.userJobPreferences?.industries?.size!! > 0) {
                getString(
                    R.string.career_corner_profile_selected_industries,
                    UserDataHolder.userJobPreferences?.industries?.size!!
                )
            } else {
                ""
            }
            // The field is made non-editable, and both its action icon and a general tap open the
            // industry sheet.
            binding!!.customEditTextViewJobSector.setInitialTextAndDisableField(sectorString, false)
            val onClickListenerSector = View.OnClickListener { openJobSectorSelector() }
            binding!!.customEditTextViewJobSector.setActionListener(onClickListenerSector)
            binding!!.customEditTextViewJobSector.setGeneralOnClickListener(onClickListenerSector)
            // Setup location editing field
            binding!!.customEditTextViewLocation.setInitialTextAndDisableField("", false)
            val onClickListenerLocation = View.OnClickListener { openLocationSelector() }
            binding!!.customEditTextViewLocation.setActionListener(onClickListenerLocation)
            binding!!.customEditTextViewLocation.setGeneralOnClickListener(onClickListenerLocation)
            val layoutManagerLocations = FlexboxLayoutManager(Ui_Utils.getActivity(binding!!.root.context))
            layoutManagerLocations.flexWrap = FlexWrap.WRAP
            layoutManagerLocations.flexDirection = FlexDirection.ROW
            layoutManagerLocations.justifyContent = JustifyContent.FLEX_START
            layoutManagerLocations.alignItems = AlignItems.FLEX_START
            // Must be created before addCurrentLocations, which pushes the stored location into it
            // through a safe call; calling that earlier would fill the map without showing a chip.
            displayedOptionsAdapter = DisplayedOptionsAdapter()
            binding!!.recyclerView33.adapter = displayedOptionsAdapter
            binding!!.recyclerView33.layoutManager = layoutManagerLocations
            addCurrentLocations()
            // Fades the content in only after all lists are wired, then asks the server for
            // notification settings to fill the card.
            binding?.alphaContainer?.animate()?.alpha(1f)?.setDuration(150)?.start()
            getNotificationSettings()
        }
    }

    private fun addCurrentLocations() {
        // Each stored location goes through the single-location toggle, so if several are stored,
        // only the last one stays selected and shown. The !! on id and value throws if either is
        // null.
        val locations = UserDataHolder.userJobPreferences?.locations ?: ArrayList()
        for (location in locations) {
            addRemoveLocation(location.id!!, location.value!!)
        }
    }

    private fun setCurrentIndustries() {
        // Uses the same toggle as the picker events, so this must run only once per fresh
        // selectedIndustries map.
        val industries = UserDataHolder.userJobPreferences?.industries ?: ArrayList()
        for (industry in industries) {
            addRemoveIndustry(industry.id!!, industry.value!!)
        }
    }

    private fun openJobSectorSelector() {
        // Ignores repeat taps while a sheet is showing; the same field guards both the industry
        // and the location sheets, so only one of them can be open at a time.
        if (careerOptionSelectionBottomSheetFragment?.isAdded == true) return
        careerOptionSelectionBottomSheetFragment = CareerOptionSelectionBottomSheetFragment()
        val arguments = Bundle()
        // Option type 0 is used by the industry opener and 1 by the location opener.
        arguments.putInt("option_type", 0)
        careerOptionSelectionBottomSheetFragment?.setArguments(arguments)
        careerOptionSelectionBottomSheetFragment?.show(
            Ui_Utils.getActivity(context)!!.supportFragmentManager,
            careerOptionSelectionBottomSheetFragment?.tag
        )
        // Commits the show transaction at once, so isAdded is already true if the user taps again
        // before the next frame.
        Ui_Utils.getActivity(context)!!.supportFragmentManager.executePendingTransactions()
    }

    private fun openLocationSelector() {
        if (careerOptionSelectionBottomSheetFragment?.isAdded == true) return
        careerOptionSelectionBottomSheetFragment = CareerOptionSelectionBottomSheetFragment()
        val arguments = Bundle()
        arguments.putInt("option_type", 1)
        careerOptionSelectionBottomSheetFragment?.setArguments(arguments)
        careerOptionSelectionBottomSheetFragment?.show(
            Ui_Utils.getActivity(context)!!.supportFragmentManager,
            careerOptionSelectionBottomSheetFragment?.tag
        )
        Ui_Utils.getActivity(context)!!.supportFragmentManager.executePendingTransactions()
    }

    private fun addRemoveIndustry(id: Int, value: String) {
        // Toggles membership: an id already present is removed, a new id is added with its name.
        if (selectedIndustries.containsKey(id)) {
            selectedIndustries.remove(id)
        } else {
            selectedIndustries.put(id, value)
        }
        // Mirrors the current keys into the pending preferences right away, so a later send
        // includes them even if storeData is never reached. When no pending object exists, the
        // call is skipped.
        UserDataHolder.updatedUserJobPreferences?.storeIndustries(
            ArrayList(selectedIndustries.keys)
        )
    }

    /**
     * Choosing the selected location again removes it and clears the chip, leaving no location.
     * Example: with {5:"A"} selected, id 7 clears 5 and shows only 7, and a second 7 leaves the
     * map empty.
     */
    private fun addRemoveLocation(id: Int, value: String) {
        if (selectedLocations.containsKey(id)) {
            selectedLocations.remove(id)
            displayedOptionsAdapter?.clearItems()
        } else {
            if (selectedLocations.size > 0) {
                selectedLocations.clear()
                displayedOptionsAdapter?.clearItems()
            }
            selectedLocations.put(id, value)
            displayedOptionsAdapter?.addItem(
                OptionJobPreferences(
                    id,
                    value
                )
            )
        }
        UserDataHolder.updatedUserJobPreferences?.storeLocations(
            ArrayList(selectedLocations.keys)
        )
    }


    /**
     * Does nothing until setViewDelayed has built the adapters. Copies every
     * selection into updatedUserJobPreferences, then sends it.
     */
    private fun storeData() {
        // Returns early before the view was built, so an early back press or SEND_FORM_DATA never
        // overwrites the stored preferences with empty lists.
        if (adapterJobType == null || adapterJobOfficeType == null || adapterEmploymentTimeType == null) return
        UserDataHolder.updatedUserJobPreferences?.storeJobType(
            ArrayList(adapterJobType!!.selectedIds)
        )
        UserDataHolder.updatedUserJobPreferences?.storeIndustries(
            ArrayList(selectedIndustries.keys)
        )
        UserDataHolder.updatedUserJobPreferences?.storeLocations(
            ArrayList(selectedLocations.keys)
        )
        UserDataHolder.updatedUserJobPreferences?.storeWorkEnvironment(
            ArrayList(adapterJobOfficeType!!.selectedIds)
        )
        // Only one employment type can be stored, taken as the first id in the adapter's selection
        // set. With nothing selected, the previous pending value is kept as is.
        if (adapterEmploymentTimeType!!.selectedIds.size > 0
        ) UserDataHolder.updatedUserJobPreferences?.storeEmploymentTimeType(
            ArrayList(adapterEmploymentTimeType!!.selectedIds)[0]
        )

        sendData()
    }

    /**
     * Does nothing when there is no pending preferences object. A failed send shows the default
     * error dialog in the host activity and leaves the local state as edited.
     */
    private fun sendData() {
        // All work is asynchronous. If no pending preferences object exists, nothing is sent and
        // no event is posted.
        if (UserDataHolder.updatedUserJobPreferences != null) {
            // Kept here, as the fragment has been left by the time the request ends.
            val host = activity
            ApiClientOAuthK.sendUserJobPreferences(
                UserDataHolder.updatedUserJobPreferences!!
            )

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CareerPreferences> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(response: CareerPreferences) {
                        // The server's copy becomes the current profile, and a fresh pending
                        // object is built from it, so later edits start from the saved state. The
                        // !! throws inside onNext if the response lacks data.
                        UserDataHolder.userJobPreferences = response.data!!.user
                        UserDataHolder.updatedUserJobPreferences =
                            SendUserJobPreferences(UserDataHolder.userJobPreferences!!)

                        // Tells other listeners that the career profile changed.
                        EventBus.getDefault().post(MessageEvent("UPDATE_CAREER_PROFILE"))
                    }

                    override fun onError(e: Throwable) {
                        Ui_Utils.createDefaultErrorDialog(host)?.show()
                    }

                    override fun onComplete() {
                    }
                })
        }
    }



    private fun setupSelected(selected: HashMap<Int, String>) {
        val countSelected = selected.size
        // Shows the number of selected industries using the same format string as the initial
        // sector text.
        binding?.customEditTextViewJobSector?.setText(getString(R.string.career_corner_profile_selected_industries, countSelected))
    }
    // ==================== Notification Settings ====================

    private fun getNotificationSettings() {
        // Failures are ignored here, so the notification card simply stays hidden.
        ApiClientOAuthK.notificationSettings
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<java.util.ArrayList<de.gallenor.veed.entities.notification.NotificationSettingSection>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(notificationSettings: java.util.ArrayList<de.gallenor.veed.entities.notification.NotificationSettingSection>) {
                    for (section in notificationSettings) {
                        for (setting in section.settings) {
                            // The break leaves only the inner loop, so a JOB_VIBES setting in
                            // several sections configures the card once per section, and the last
                            // one wins.
                            if (setting.type == "JOB_VIBES") {
                                setupNotifications(setting)
                                break
                            }
                        }
                    }
                }

                override fun onError(throwable: Throwable) {}

                override fun onComplete() {}
            })
    }

    private fun setupNotifications(setting: de.gallenor.veed.entities.notification.NotificationSettingSection.SettingItem) {
        // Each channel row is shown only when the server says that channel exists for this
        // setting.
        if (setting.headerAvailable) {
            binding?.inAppContainer?.visibility = View.VISIBLE
        } else {
            binding?.inAppContainer?.visibility = View.GONE
        }
        if (setting.pushAvailable) {
            binding?.pushContainer?.visibility = View.VISIBLE
        } else {
            binding?.pushContainer?.visibility = View.GONE
        }
        if (setting.emailAvailable) {
            binding?.emailContainer?.visibility = View.VISIBLE
        } else {
            binding?.emailContainer?.visibility = View.GONE
        }

        // Checked states are set before any change listener is attached, so on the first call
        // these initial values send no requests.
        binding?.inAppSwitch?.isChecked = setting.headerEnabled
        binding?.pushSwitch?.isChecked = setting.pushEnabled
        binding?.emailSwitch?.isChecked = setting.emailEnabled

        // Tapping a row flips its switch, which fires the switch's change listener and thus sends
        // a request.
        binding?.inAppContainer?.setOnClickListener {
            val inAppSwitch = binding?.inAppSwitch
            inAppSwitch?.isChecked = !inAppSwitch?.isChecked!!
        }
        binding?.emailContainer?.setOnClickListener {
            val emailSwitch = binding?.emailSwitch
            emailSwitch?.isChecked = !emailSwitch?.isChecked!!
        }
        binding?.pushContainer?.setOnClickListener {
            val pushSwitch = binding?.pushSwitch
            pushSwitch?.isChecked = !pushSwitch?.isChecked!!
        }

        // Every switch change, from a row tap or direct touch, sends an enable or disable request
        // for this setting type on that channel.
        binding?.inAppSwitch?.setOnCheckedChangeListener { element, isChecked ->
            toggleSettingChannel(isChecked, setting.type, NotificationSettingSection.Channel.header)
        }
        binding?.pushSwitch?.setOnCheckedChangeListener { element, isChecked ->
            toggleSettingChannel(isChecked, setting.type, NotificationSettingSection.Channel.push)
        }
        binding?.emailSwitch?.setOnCheckedChangeListener { element, isChecked ->
            toggleSettingChannel(isChecked, setting.type, NotificationSettingSection.Channel.email)
        }

        // The card becomes visible only once a JOB_VIBES setting has been applied.
        binding?.cardViewWrapperNotificationSettings?.visibility = View.VISIBLE
    }

    /**
     * Sets a switch to the value it already holds after a successful request; the checked-change
     * listener only fires on an actual change, so this sends nothing further.
     */
    private fun toggleSettingByChannel(isChecked: Boolean, channel: NotificationSettingSection.Channel) {
        when (channel) {
            NotificationSettingSection.Channel.email -> {
                binding?.emailSwitch?.isChecked = isChecked
            }
            NotificationSettingSection.Channel.push -> {
                binding?.pushSwitch?.isChecked = isChecked
            }
            NotificationSettingSection.Channel.header -> {
                binding?.inAppSwitch?.isChecked = isChecked
            }
        }
    }

    private fun toggleSettingChannel(isChecked: Boolean, settingType: String, channel: NotificationSettingSection.Channel) {
        // Skips requests caused by the revert in onError below.
        if (revertingSwitch) return
        val observable = if (isChecked) {
            ApiClientOAuthK.enableNotificationSetting(settingType, channel)
        } else {
            ApiClientOAuthK.disableNotificationSetting(settingType, channel)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Unit> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: Unit) {
                    toggleSettingByChannel(isChecked, channel)
                }

                override fun onError(throwable: Throwable) {
                    // Flips the switch back to its state before the change. That flip fires the
                    // change listener synchronously while the flag is set, so no request goes out,
                    // and the flag is cleared again right after.
                    revertingSwitch = true
                    when (channel) {
                        NotificationSettingSection.Channel.email -> {
                            binding?.emailSwitch?.isChecked = !isChecked
                        }
                        NotificationSettingSection.Channel.push -> {
                            binding?.pushSwitch?.isChecked = !isChecked
                        }
                        NotificationSettingSection.Channel.header -> {
                            binding?.inAppSwitch?.isChecked = !isChecked
                        }
                    }
                    revertingSwitch = false
                }

                override fun onComplete() {}
            })
    }

    /**
     * Delivered on the main thread. Being sticky, it also receives the last posted sticky
     * MessageEvent when registering in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "PROFILE_BUILDER_UPDATE_INDUSTRIES_FIELD" -> {
                // Toggles the industry, then shows the new count, or clears the field once no
                // industries remain. The sheet stays open so several industries can be toggled.
                addRemoveIndustry(messageEvent.intData, messageEvent.stringData1!!)

                if (selectedIndustries.size > 0) {
                    setupSelected(selectedIndustries)
                } else {
                    binding?.customEditTextViewJobSector?.setText("")
                }
            }

            "PROFILE_BUILDER_UPDATE_LOCATION_FIELD" -> {
                // Replaces or removes the single location, then closes the sheet, since only one
                // location can be chosen.
                addRemoveLocation(messageEvent.intData, messageEvent.stringData1!!)

                careerOptionSelectionBottomSheetFragment?.dismiss()
            }

            "SEND_FORM_DATA" -> {
                // Lets another component trigger the same save-and-send path as a back press.
                storeData()
            }
        }
    }

    /**
     * Visibility changes need no handling here.
     */
    override fun onFragmentVisibilityChanged(isVisible: Boolean) {}
}
