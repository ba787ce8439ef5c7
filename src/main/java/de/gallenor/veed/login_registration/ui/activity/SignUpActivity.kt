/*
 * Runs a five-page sign-up flow. It loads any onboarding studies the server already holds and
 * builds the view pager once the geolocation lookup returns, whether it succeeds or fails. It then
 * jumps to the first page that still needs input. nextStep and previousStep move the pager one
 * page at a time; stepping past the last page submits the collected studies and calls
 * continueWithFinishRegistration. Registration state is shared through AppDataHolder's
 * registrationUser, and each UPDATED_REGISTRATION_INFO event pushes it to the server as temporary
 * studies. The activity also reports the install referrer campaign until a report succeeds, and
 * handles profile image picking and cancelling the sign-up.
 */
package de.gallenor.veed.login_registration.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.URLUtil
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.Geolocation
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.studies.new_user_study_models.UpdateUserStudiesRequest
import de.gallenor.veed.entities.studies.new_user_study_models.UserStudy
import de.gallenor.veed.login_registration.databinding.ActivitySignupBinding
import de.gallenor.veed.module_provider.login_registration.SignUpActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.login_registration_new.BasePagerFragment
import de.gallenor.veed.ui.fragment.login_registration_new.name_profile.RegisterNameProfileFragment
import de.gallenor.veed.ui.fragment.login_registration_new.semester_grade.RegisterSemesterGradeFragment
import de.gallenor.veed.ui.fragment.login_registration_new.studies_school.RegisterStudiesSchoolFragment
import de.gallenor.veed.ui.fragment.login_registration_new.study_type.NewRegisterSelectStudiesTypeFragment
import de.gallenor.veed.ui.fragment.login_registration_new.university_school_type.RegisterUniSchoolTypeFragment
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignUpActivity: SignUpActivityProvider() {

    /**
     * Stays null until setupViewPager runs from the geolocation callback, so code that can run
     * earlier has to check it or defer its work.
     */
    var pagerAdapter: FragmentListPagerAdapterK? = null
    /**
     * Set only in onPageSelected and starts at 0. nextStep, previousStep and onMessageEvent all
     * read it to find the current page.
     */
    private var currentPosition: Int = 0
    private var binding: ActivitySignupBinding? = null
    private var loadFromDatabase = false
    private var referrerClient: InstallReferrerClient? = null
    /**
     * Holds resume data that arrived before the pager existed. setupViewPager consumes it and
     * clears it to null.
     */
    private var pendingResumeStudies: Studies? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        AppController.getInstance().isEditStudiesActive = false

        loadFromDatabase = intent.getBooleanExtra("resume_sign_up_from_db", false)
        isSignUp = intent.getBooleanExtra("is_signup", false)

        // The referrer lookup runs only while no successful channel report has been stored.
        // setRefererData stores that flag after the server confirms, so later launches skip the
        // lookup.
        if(!LocalStorageUtil.getInstance().isChannelTracked){
            initializeRefererClient()
        }
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // The geolocation lookup and the resume-data request run at the same time. Their callbacks
        // can finish in either order because gotoLastEditPosition defers its jump until the pager
        // exists.
        getGeoLocation()

        getResumeData()

        binding?.imageViewBackButton?.setOnClickListener {
            previousStep()
        }
    }

    override fun setEdgeToEdge() {
        enableEdgeToEdge()
    }

    private fun getGeoLocation() {

        // The pager is built on both success and error, so a failed lookup does not block sign-up.
        // The Geolocation value itself is not used here.
        UserDataHolder.getGeoLocation(true, object: SingleObserver<Geolocation>{
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(geolocation: Geolocation) {
                setupViewPager()
            }

            override fun onError(e: Throwable) {
                setupViewPager()
            }

        })
    }

    private fun setupViewPager() {
        val fragmentManager = supportFragmentManager

        pagerAdapter = FragmentListPagerAdapterK(fragmentManager)
        pagerAdapter?.addFragment(RegisterNameProfileFragment(), "")
        pagerAdapter?.addFragment(NewRegisterSelectStudiesTypeFragment(), "")
        pagerAdapter?.addFragment(RegisterUniSchoolTypeFragment(), "")
        pagerAdapter?.addFragment(RegisterStudiesSchoolFragment(), "")
        pagerAdapter?.addFragment(RegisterSemesterGradeFragment(), "")

        binding?.viewPagerSignUp?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps currentPosition in step with the pager, lets the newly selected page run its
            // own setup, and updates the back icon and both progress bars.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                (pagerAdapter?.getItem(position) as? BasePagerFragment)?.onFragmentSelected()
                setBackButton(position)
                binding?.progressView?.setValue(position, true)

                // The second bar trails by one page and by 80 ms. For example, selecting page 2
                // sets progressView to 2 at once and nextProgressView to 3 a moment later.
                binding?.nextProgressView?.postDelayed({
                    binding?.nextProgressView?.setValue(position + 1, true)
                }, 80)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Both bars use the page count as their maximum, which is 5 with the pages added above.
        binding?.progressView?.setMaxValue(pagerAdapter!!.count)
        binding?.nextProgressView?.setMaxValue(pagerAdapter!!.count)
        binding?.progressView?.setValue(0, true)
        binding?.nextProgressView?.setValue(1, true);

        // The view system does not save the pager state. After recreation, the page shown comes
        // from the calls in this class rather than from a restored position.
        binding?.viewPagerSignUp?.setSaveEnabled(false);
        binding?.viewPagerSignUp?.setAdapter(pagerAdapter);
        binding?.viewPagerSignUp?.setPagingEnabled(false);
        binding?.viewPagerSignUp?.setScrollDurationFactor(2.0);

        // The pending value is cleared before the jump so it is applied only once.
        pendingResumeStudies?.let {
            pendingResumeStudies = null
            gotoLastEditPosition(it)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        previousStep()
    }

    private fun getResumeData() {
        ApiClientOAuthK.onBoardingStudies
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Studies> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(onBoarding: Studies) {
                    // The raw onboarding studies are converted first. Only the converted result is
                    // stored and used for resuming.
                    Studies.createUserStudiesWithData(
                        onBoarding,
                        object : Observer<Studies> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(studies: Studies) {
                                if(studies.university != null){
                                    // An institution type of 0 sets isPupil to true and any other
                                    // type sets it to false. When there is no university, isPupil
                                    // is left unchanged.
                                    AppDataHolder.getInstance().registrationUser.isPupil = studies.university?.institutionType == 0
                                }
                                AppDataHolder.getInstance().registrationUser.createUserStudy = studies
                                // The false flag stops onMessageEvent from asking the current page
                                // to validate and continue. The event still triggers
                                // updateTemporaryStudiesDuringRegistration.
                                EventBus.getDefault().post(
                                    MessageEvent(
                                        "UPDATED_REGISTRATION_INFO",
                                        false
                                    )
                                )
                                gotoLastEditPosition(studies)
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onComplete() {

                            }

                        })
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Picks a target page by counting back from the page count, using the most advanced data that
     * is present. With 5 pages: a semester or degree type goes to page 4; a school or university
     * study programs go to page 3; a university alone goes to page 2; a known isPupil alone goes
     * to page 1. With none of these, the pager stays where it is. If the pager is not built yet,
     * the studies are stored and applied at the end of setupViewPager.
     */
    internal fun gotoLastEditPosition(updatedStudies: Studies) {
        if (pagerAdapter == null) {
            pendingResumeStudies = updatedStudies
            return
        }
        pagerAdapter?.let {
            var position = it.count

            if (updatedStudies.semester != null || updatedStudies.degreeType != null) {
                // all should be filled
                binding?.viewPagerSignUp?.setCurrentItem(position - 1, true)
            } else if (updatedStudies.school != null || updatedStudies.university?.studyPrograms != null) {
                // should have set school type, school and type of degree
                binding?.viewPagerSignUp?.setCurrentItem(position - 2, true)
            } else {
                // should have only set the Uni/School information
                if (updatedStudies.university != null) {
                    // uni already set
                    binding?.viewPagerSignUp?.setCurrentItem(position - 3, true)
                } else if (AppDataHolder.getInstance().registrationUser.isPupil != null) {
                    // type already set
                    binding?.viewPagerSignUp?.setCurrentItem(position - 4, true)
                }
            }
        }
    }

    /**
     * Page 0 shows a close icon because going back there opens the cancel popup; every later page
     * shows an arrow.
     */
    private fun setBackButton(position: Int) {
        if (position > 0) {
            binding?.imageViewBackButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_new_arrow
                )
            )
        } else {
            binding?.imageViewBackButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_new_close
                )
            )
        }

    }

    override fun nextStep() {

        // The check runs in a posted block, so it reads currentPosition after work already queued
        // on the main thread. On the last page (for example 4 + 1 >= 5), it submits the
        // registration instead of moving the pager.
        binding?.root?.post {
            if ((currentPosition + 1) >= pagerAdapter!!.count) {
                subscribeUser()
            } else {
                binding?.viewPagerSignUp?.setCurrentItem(currentPosition + 1, true)
            }
        }
    }

    override fun previousStep() {
        // Pages after the first step back one page. On the first page, back opens the cancel
        // confirmation instead of leaving the activity.
        if (currentPosition > 0) {
            binding?.root?.post {
                binding?.viewPagerSignUp?.setCurrentItem(
                    currentPosition - 1,
                    true
                )
            }
        } else {
            createCancelSignUp()
        }
    }

    /**
     * Builds a bottom-sheet popup with a red confirm button and a blue dismiss button. Each button
     * carries its own action tag, passed in the serialized PopupData.
     */
    private fun createCancelSignUp() {
        val buttonData = ArrayList<LoadingButtonData>()
        buttonData.add(
            LoadingButtonData(
                resources.getString(
                    R.string.new_signup_cancel_yes
                ), R.color.red_600, R.color.surface, R.color.red_600, "GP_CANCEL_REGISTRATION"
            )
        )
        buttonData.add(
            LoadingButtonData(
                resources.getString(R.string.new_signup_cancel_no),
                R.color.blue_600, R.color.surface, R.color.blue_600, "GP_SELF_CLOSE"
            )
        )

        val popupData = PopupData(
            R.string.new_signup_cancel_title,
            0,
            buttonData
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        val sheetFragment = GenericPopupBottomSheetFragmentK()
        sheetFragment.arguments = bundle
        sheetFragment.show(
            supportFragmentManager,
            sheetFragment.tag
        )
        // Runs the show transaction right away, so the sheet is attached as soon as this method
        // returns.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Signs the user out and resets the shared holders and services before relaunching. The next
     * screen therefore starts without any registration state.
     */
    override fun cancelRegistration() {
        LocalStorageUtil.getInstance().signOutUserFromDevice(this)

        NavigationStack.destroy()
        AppController.getInstance().disableAllServices()
        UserDataHolder.reset()
        AppDataHolderK.reset()

        val intent = Intent()
        // The launcher activity is addressed by class name, and the extra tells it that the user
        // arrived through a back action.
        intent.setClassName("de.gallenor.veed", "de.gallenor.veed.ui.activity.LauncherActivityK")
        intent.putExtra("IS_FROM_BACK_ACTION", true)

        startActivity(intent)
        // Finishes this activity and every activity below it in the same task.
        finishAffinity()
    }

    override fun trackRegistrationStep(eventName: String) {
        AppController.getInstance().logFirebaseEvent(this, eventName, Bundle())
    }

    /**
     * Sends the single study built from registrationUser.createUserStudy as the final studies
     * update. It continues only after the server replies.
     */
    override fun subscribeUser() {
        val userStudyList = arrayListOf(
            UserStudy.createFromUserStudies(
                AppDataHolder.getInstance().registrationUser.createUserStudy
            )
        )

        // add new userStudy
        val temporaryStudiesRequest = UpdateUserStudiesRequest()
        temporaryStudiesRequest.studyTypes = userStudyList

        // end editing process
        ApiClientOAuthK.updateUserStudies(temporaryStudiesRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Studies>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(universities: List<Studies>) {
                    // check if it is a school or a university
                    if(AppDataHolder.getInstance().registrationUser.isPupil == false) {
                        AppController.getInstance().logAdjustEventWithUser("xyucgm")
                    }

                    AppController.getInstance().logAdjustEventWithUser("3ajcx0")

                    // Finishing is posted to the main looper, so it runs after this onNext
                    // callback returns.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post{
                        continueWithFinishRegistration()
                    }
                }

                override fun onError(e: Throwable) {

                    // On failure the user sees the default error dialog and stays on the current
                    // page.
                    Ui_Utils.createDefaultErrorDialog(binding?.root?.context)

                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Connects to the install referrer service once. The connection is ended on every setup result
     * and on disconnection.
     */
    private fun initializeRefererClient() {
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient?.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Exceptions from reading or handling the referrer are swallowed, so a bad
                        // referrer never breaks sign-up.
                        try {
                            setRefererData(referrerClient?.installReferrer)
                        } catch (e: Exception) {

                        }
                        referrerClient?.endConnection()
                    }
                    else -> referrerClient?.endConnection()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                referrerClient?.endConnection()
            }
        })
    }

    /**
     * Saves the partly filled registration as temporary studies. The server's reply, once
     * converted, replaces the local createUserStudy.
     */
    private fun updateTemporaryStudiesDuringRegistration() {
        val registrationUser = AppDataHolder.getInstance().registrationUser
        // If registrationUser is null or gives no update object, no request is sent.
        val studiesRequest = registrationUser?.createUpdateObject()

        studiesRequest?.let {
            ApiClientOAuthK.updateTemporaryStudies(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Studies> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(universities: Studies) {
                        Studies.createUserStudiesWithData(
                            universities,
                            object : Observer<Studies> {
                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(studies: Studies) {
                                    AppDataHolder.getInstance().registrationUser.createUserStudy =
                                        studies
                                }

                                override fun onError(e: Throwable) {

                                }

                                override fun onComplete() {

                                }
                            })
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })

        }
    }

    /**
     * Reads the campaign parameters from the referrer string and reports them to the server. A
     * null response is ignored.
     */
    private fun setRefererData(response: ReferrerDetails?) {
        if(response != null){

            var referrerUrl = response.installReferrer
            // a bare query string gets a dummy host so its parameters can be parsed
            if(!URLUtil.isValidUrl(response.installReferrer)) referrerUrl =
                "www.learnhub.example?$referrerUrl"

            // For example, a referrer of utm_source=a&utm_campaign=b is not a valid URL, so it
            // gets the prefix above. Parsing then yields source "a" and campaign "b", and missing
            // parameters come back as null.
            val tempUri = Uri.parse(referrerUrl)
            val source = tempUri.getQueryParameter("utm_source")
            val medium = tempUri.getQueryParameter("utm_medium")
            val term = tempUri.getQueryParameter("utm_term")
            val content = tempUri.getQueryParameter("utm_content")
            val name = tempUri.getQueryParameter("utm_campaign")

            // A report is sent only when a campaign name exists. The other parameters may be null.
            if(name != null){
                ApiClientOAuthK.trackChannel(source, medium, term, content, name)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GeneralApiResponse> {
                        override fun onSubscribe(d: Disposable) {
                            // empty
                        }

                        override fun onNext(response: GeneralApiResponse) {
                            // The flag is stored only when the server reports success, so a failed
                            // or rejected report is retried on a later launch.
                            if(response.isSuccess) LocalStorageUtil.getInstance().storeChannelTracked()
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                            // empty
                        }
                    })
            }
        }
    }



    override fun blurBackground(blurBackground: Boolean, fragmentUUID: String) {
        blurActivityBackground(blurBackground, binding?.root, fragmentUUID)
    }

    /**
     * Holds the picked profile image. Pages read it through getImageFile and may replace it
     * through setImageFile.
     */
    private var imageFile: File? = null

    /**
     * Stores the received file and then posts UPDATE_IMAGE, so subscribers that read getImageFile
     * see the new file.
     */
    override fun onFileReceived(imageFile: File?) {
        this.imageFile = imageFile
        EventBus.getDefault().post(MessageEvent("UPDATE_IMAGE"))
    }

    override fun getImageFile(): File? {
        return imageFile
    }

    override fun setImageFile(imageFile: File?) {
        this.imageFile = imageFile
    }

    /**
     * Always returns null for this activity.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }

    /**
     * Shows the profile-picture options sheet. Gallery and camera open another activity, while a
     * delete option posts DELETE_IMAGE. The sheet is dismissed after any choice.
     */
    override fun addImage() {
        val pictureInputListener: SingleObserver<MoreOptionsType> =
            object : SingleObserver<MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onSuccess(pictureInputType: MoreOptionsType) {
                    when (pictureInputType) {
                        MoreOptionsType.OPEN_GALLERY -> {
                            val openFileSelectionMenuIntent =
                                Intent(this@SignUpActivity, FileSelectionActivity::class.java)
                            val callingClass: Enum<*> = CameraActivityType.MY_PROFILE

                            openFileSelectionMenuIntent.putExtra("class", callingClass)
                            openFileSelectionMenuIntent.putExtra(
                                "files",
                                FileSelectionActivity.FileTypes.GALLERY
                            )

                            // Both the gallery and the camera launch use request code 1, so the
                            // code does not tell the two results apart.
                            startActivityForResult(
                                openFileSelectionMenuIntent,
                                1
                            )
                        }

                        MoreOptionsType.TAKE_PICTURE -> {
                            val openCameraMenuIntent = Intent(
                                this@SignUpActivity,
                                CameraXActivity::class.java
                            )
                            val callingClass: Enum<*> = CameraActivityType.MY_PROFILE
                            openCameraMenuIntent.putExtra("class", callingClass)
                            startActivityForResult(
                                openCameraMenuIntent,
                                1
                            )
                        }

                        // Deleting only posts an event. The stored imageFile is not cleared here.
                        MoreOptionsType.DELETE, MoreOptionsType.DELETE_PHOTO -> EventBus.getDefault().post(MessageEvent("DELETE_IMAGE"))
                        else -> {}
                    }

                    // The sheet is found by the same tag used in show below.
                    // dismissAllowingStateLoss also works after the activity state has been saved.
                    val moreOptionsFragment = (supportFragmentManager.findFragmentByTag(
                        ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
                    )) as MoreOptionsBottomSheetFragmentK?
                    moreOptionsFragment?.dismissAllowingStateLoss()
                }

                override fun onError(e: Throwable) {

                }
            }

        val moreOptions = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.PROFILE_PICTURE)
        val moreOptionsFragment =
            MoreOptionsBottomSheetFragmentK(moreOptions.typesToAdd, pictureInputListener)

        val bundle = Bundle()

        moreOptionsFragment.arguments = bundle
        moreOptionsFragment.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG
        )
        supportFragmentManager.executePendingTransactions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "UPDATED_REGISTRATION_INFO") {
            // Any flag other than false, including null, makes the current page validate its
            // fields and continue. The temporary studies are saved in every case.
            if (messageEvent.aBoolean != false) (pagerAdapter?.getItem(currentPosition) as? BasePagerFragment)?.checkFieldsAndContinue()
            updateTemporaryStudiesDuringRegistration()
        }
    }
}
