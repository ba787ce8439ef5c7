/*
 * Shows the signed-in user's profile for editing: name, avatar photo, gender and the list of
 * studies. Each edit goes either to the backend or to a separate studies editor activity.
 * setupView runs from onResume, setView and a pupil-to-student event. It rebuilds the studies list
 * adapters and reloads the self user; setSelfData then fills the fields, wires the bottom sheets
 * and loads the studies. State is shared through UserDataHolder, AppDataHolderK and AppController:
 * the selected study's university id goes into AppDataHolderK before EditStudiesActivity starts,
 * and a delete rewrites AppDataHolderK's edit list before it is sent. EventBus registration in
 * onViewCreated is paired with unregistering in clearFragmentRefs.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.Image
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.entities.studies.Studies
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.user_mgmt.EditProfileFragmentProvider
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentEditProfileBinding
import de.gallenor.veed.user_mgmt.ui.adapter.EditProfileStudiesAdapter

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the activity's fragment interface, which is how a picked profile image arrives through
 * onFileReceived.
 */
class EditProfileFragment : EditProfileFragmentProvider(), ActivityFragmentInterface  {

    /**
     * Wraps myStudiesAdapter to show a loading state around the studies list. Both adapters are
     * recreated on every setupView call.
     */
    private var loadStateAdapter: LoadingStateAdapterK? = null
    private var myStudiesAdapter: EditProfileStudiesAdapter? = null
    /**
     * The bottom sheets below are created lazily on first use and then reused. An isAdded check
     * keeps each one from being shown twice.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null
    private var moreOptionsBottomSheetFragmentUserStudy: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsBottomSheetFragmentMedia: MoreOptionsBottomSheetFragmentK? = null
    private var changeNicknameBottomSheetFragment: ChangeNicknameBottomSheetFragment? = null
    /**
     * Read from the "CONTENT_SOURCE" argument in onCreateView. A missing argument gives null.
     */
    private var contentSource: ContentSource? = null

    /**
     * Blocks a second tap on "add study" from starting EditStudiesActivity twice. onResume clears
     * it when the user comes back.
     */
    private var addStudyInProgress: Boolean = false
    /**
     * True once the edit-studies fetch returns a non-empty list.
     */
    private var readyToEdit = false

    /**
     * Position of the tapped study in the displayed list; -1 until selectedStudy is called.
     */
    private var selectedStudy = -1
    private var selectedUniId = -1
    /**
     * Never assigned in this class, so editStudy always forwards -1.
     */
    private var selectedDegreeId = -1
    /**
     * onCreateView sets this to false, so the first studies load after the view is created skips
     * the caches. setupStudies sets it back to true, and later resumes then use the cache until an
     * "UPDATE_EDIT_STUDY" event clears it again.
     */
    private var useCacheForStudies = true
    private var binding: FragmentEditProfileBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentEditProfileBinding.inflate(layoutInflater)

        // The nullable cast gives null when the argument is absent instead of throwing.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        if (UserDataHolder.isPupil()) {
            // Pupils cannot add studies, and their heading names a school instead of studies.
            binding?.textViewAddStudy?.visibility = View.GONE
            binding?.textViewYourStudies?.text = getString(R.string.my_profile_your_school)
        } else {
            binding?.textViewYourStudies?.text = getString(R.string.my_profile_your_studies)
        }

        // Makes the first setupStudies call after view creation fetch fresh data.
        useCacheForStudies = false

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(getString(de.gallenor.veed.R.string.edit_profile_title))

        // Registered here and unregistered only in clearFragmentRefs, so events keep arriving
        // until that method runs.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from EventBus before the base class clears its references.
     */
    override fun clearFragmentRefs() {
        EventBus.getDefault().unregister(this)

        super.clearFragmentRefs()
    }

    override fun setView() {
        // setupView calls requireActivity and requireContext, which throw when the fragment is
        // detached. This check skips the rebuild in that case.
        if (isAdded && !isRemoving) {
            setupView()
        }
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        // Lets the activity call back into this fragment, for example with onFileReceived.
        navigationFeedActivityK.fragmentInterface = this
    }

    override fun onResume() {
        super.onResume()

        // Returning from EditStudiesActivity resumes this fragment, so the add-study guard is
        // released here.
        addStudyInProgress = false

        // Every resume rebuilds the list and reloads the user, so changes made in other screens
        // show up.
        setupView()
    }

    override fun onFileReceived(file: File?) {
        // With a null file nothing is uploaded; only the avatar's uploading look is reset.
        if (file != null) {
            saveProfilePicture(file)
        } else {
            setImageUploading(false)
        }
    }

    private fun setupView() {
        (requireActivity() as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(getString(de.gallenor.veed.R.string.edit_profile_title))

        // The list stays in INIT_LOADING until setStudiesUserData sets IDLE. If the user fetch
        // fails, it stays in that state.
        myStudiesAdapter = EditProfileStudiesAdapter(this)
        loadStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, myStudiesAdapter!!)

        binding?.contentRecyclerView?.layoutManager = NpaLinearLayoutManager(requireContext())
        binding?.contentRecyclerView?.adapter = loadStateAdapter?.concatAdapter
        loadStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)

        // Fields are filled only after the self user arrives; an error shows the default error
        // dialog.
        UserDataHolder.getSelfUser(true, object: SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(user: User) {
                setSelfData()
            }

            override fun onError(e: Throwable) {
                Ui_Utils.createDefaultErrorDialog(requireContext())?.show()
            }
        })
    }

    private fun setSelfData() {
        // The name field is shown but disabled; changes go through the nickname bottom sheet. The
        // !! calls assume the self user is cached after the fetch in setupView.
        binding?.customEditTextViewUserName?.setInitialTextAndDisableField(UserDataHolder.getSelfUser()!!.name, false)
        // With no avatar URL, a static profile picture is shown. Otherwise an animated avatar is
        // shown, with the large picture URL as the second argument.
        if (UserDataHolder.getSelfUser()!!.avatarUrl.isNullOrEmpty()) {
            binding?.avatarView?.setPictureAvatar(UserDataHolder.getSelfUser()!!.profilePictureLargeUrl)
        } else {
            binding?.avatarView?.setAnimatedAvatar(UserDataHolder.getSelfUser()!!.avatarUrl!!, UserDataHolder.getSelfUser()!!.profilePictureLargeUrl)
        }
        if (UserDataHolder.isPupil()) {
            binding?.textViewYourStudies?.text = getString(R.string.my_profile_your_school)
        } else {
            binding?.textViewYourStudies?.text = getString(R.string.my_profile_your_studies)
        }

        // Handles the choice from the photo sheet. Gallery and camera requests go through the host
        // BackStackActivity; if the host is not one, nothing is started.
        val moreOptionsSingle = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(optionSelected: MoreOptionsType) {
                when (optionSelected) {
                    MoreOptionsType.OPEN_GALLERY -> {
                        val activity = requireActivity() as? BackStackActivity
                        activity?.startImageFileSelectionIntent(
                            CameraActivityType.MY_PROFILE,
                            FileSelectionActivity.FileTypes.GALLERY,
                            0,
                            1,
                            binding?.root
                        )
                    }
                    MoreOptionsType.TAKE_PICTURE -> {
                        val activity = requireActivity() as? BackStackActivity
                        activity?.startCameraIntent(
                            CameraActivityType.MY_PROFILE,
                            0,
                            1,
                            binding?.root
                        )
                    }
                    // Any other option type falls through to the else branch and does nothing.
                    MoreOptionsType.DELETE_PHOTO -> deleteProfilePicture()
                    else -> {}
                }
                // The sheet is dismissed after every choice, including ones that are not handled.
                moreOptionsBottomSheetFragmentMedia?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }

        // The same listener serves both the avatar and the overlay above it.
        val onMediaProfilePictureClickListener =
            { view: View? ->
                if (moreOptionsBottomSheetFragmentMedia == null) {
                    // The sheet is built only once. It keeps the observer from the first
                    // setSelfData call, even though later calls create new ones.
                    moreOptionsBottomSheetFragmentMedia =
                        MoreOptionsBottomSheetFragmentK(
                            MoreOptionsBuilderK(MoreOptionsBuilderK.Type.PROFILE_PICTURE_MY_PROFILE).typesToAdd,
                            moreOptionsSingle
                        )
                    val bundle = Bundle()

                    moreOptionsBottomSheetFragmentMedia?.setArguments(bundle)
                }

                if (moreOptionsBottomSheetFragmentMedia?.isAdded != true) {
                    moreOptionsBottomSheetFragmentMedia?.show(
                        childFragmentManager,
                        moreOptionsBottomSheetFragmentMedia?.tag
                    )

                    childFragmentManager.executePendingTransactions()
                }
            }
        binding?.avatarView?.setOnClickListener(onMediaProfilePictureClickListener)
        binding?.updatePhotoFrameLayout?.setOnClickListener(onMediaProfilePictureClickListener)
        binding?.customEditTextViewUserName?.setGeneralOnClickListener { view: View? ->
            if (changeNicknameBottomSheetFragment == null) {
                changeNicknameBottomSheetFragment = ChangeNicknameBottomSheetFragment()
            }

            if (changeNicknameBottomSheetFragment?.isAdded != true) {
                changeNicknameBottomSheetFragment?.show(
                    childFragmentManager,
                    changeNicknameBottomSheetFragment?.tag
                )
                childFragmentManager.executePendingTransactions()
            }
        }

        setupGenders()
        setupStudies()
    }

    private fun setupStudies() {
        // The edit list and the display list are fetched with the same cache flag. The flag then
        // goes back to true, so later calls reuse cached data.
        getEditStudies(useCacheForStudies)
        getStudies(useCacheForStudies)
        useCacheForStudies = true
    }

    private fun getStudies(useCache: Boolean) {
        // On success the list is filled. On error the list goes IDLE, and the dialog shows only if
        // the fragment still has a context.
        UserDataHolder.getStudies(useCache, object : SingleObserver<List<Studies>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(studies: List<Studies>) {
                setStudiesUserData(studies)
            }

            override fun onError(e: Throwable) {
                loadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
            }
        })
    }

    private fun getEditStudies(useCache: Boolean) {
        // The !! on userId throws if no self user is cached. Only readyToEdit is updated; errors
        // are ignored.
        AppDataHolderK.getNewUserStudies(useCache, UserDataHolder.getSelfUser()?.userId!!, object : Observer<ArrayList<Studies>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(studies: ArrayList<Studies>) {
                readyToEdit = studies.size > 0
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    private fun newUpdateStudies() {
        // Sends AppDataHolderK's edit list, converted into an update request. On success the
        // display list is fetched without cache, and "UPDATE_MY_PROFILE" is posted. This
        // fragment's own event handler has no case for that message.
        ApiClientOAuthK.updateUserStudies(AppDataHolderK.convertToUpdateStudiesRequest(AppDataHolderK.getEditStudies()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Studies>?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: List<Studies>) {
                    getStudies(false)

                    EventBus.getDefault().post(MessageEvent("UPDATE_MY_PROFILE"))
                }

                override fun onError(e: Throwable) {
                    Ui_Utils.createDefaultErrorDialog(requireContext())?.show()
                }

                override fun onComplete() {}
            })
    }

    fun setNickname(nickname: String) {
        // Shows a new nickname in the disabled name field without fetching the user again.
        binding?.customEditTextViewUserName?.setInitialTextAndDisableField(nickname, false)
    }

    private fun setStudiesUserData(list: List<Studies>) {
        setupStudiesRecyclerView(list)

        // The listener is set again on every load, replacing the previous one.
        binding?.textViewAddStudy?.setOnClickListener { addStudy() }
    }

    /**
     * Called with a position in the displayed list. It maps that position to a university id, then
     * to the matching entry of the edit list.
     */
    fun selectedStudy(selectedStudy: Int) {
        this.selectedStudy = selectedStudy

        // The position is looked up in the cached display list, not the edit list. If that list is
        // null or the study has no university, -1 is used. A position past the end throws
        // IndexOutOfBoundsException.
        selectedUniId = UserDataHolder.getStudies()?.get(this.selectedStudy)?.university?.id ?: -1

        // The first edit entry whose university id matches becomes editUserStudy. With no match,
        // the previous editUserStudy stays.
        for (studies in AppDataHolderK.getEditStudies()) {
            if (studies.university != null && studies.university!!.id == selectedUniId) {
                AppDataHolderK.editUserStudy = studies

                break
            }
        }

        // With two or more studies, a sheet offers edit and delete. With exactly one, editStudy
        // opens directly, so a single study cannot be deleted from here. The !! throws if the
        // cached list is null.
        if (UserDataHolder.getStudies()?.size!! > 1) {
            getMoreOptionsUserStudy()
            if (moreOptionsBottomSheetFragmentUserStudy?.isAdded != true) {
                val bundle = Bundle()

                moreOptionsBottomSheetFragmentUserStudy?.setArguments(bundle)

                moreOptionsBottomSheetFragmentUserStudy?.show(childFragmentManager, moreOptionsBottomSheetFragmentUserStudy?.tag)

                childFragmentManager.executePendingTransactions()
            }
        } else {
            editStudy()
        }
    }

    /**
     * Builds the user-study sheet on first call and returns the same instance afterwards.
     */
    private fun getMoreOptionsUserStudy(): MoreOptionsBottomSheetFragmentK {
        if (moreOptionsBottomSheetFragmentUserStudy == null) {
            val moreOptionsSingle = object : SingleObserver<MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {}

                override fun onSuccess(optionSelected: MoreOptionsType) {
                    // EDIT opens the editor at once. DELETE first asks for confirmation.
                    if (optionSelected == MoreOptionsType.EDIT) {
                        editStudy()
                    } else if (optionSelected == MoreOptionsType.DELETE) {
                        val listener = DialogInterface.OnClickListener { _, _ ->
                            if (deleteStudy()) {
                                newUpdateStudies()
                            } else {
                                if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                    Ui_Utils.createDefaultErrorDialog(requireContext())?.show()
                                }
                            }
                        }
                        Ui_Utils.createDeleteStudyDialog(requireContext(), getString(R.string.delete_study_dialog_title), listener)?.show()
                    }

                    // The sheet is dismissed for every option, before any confirmation dialog is
                    // answered.
                    moreOptionsBottomSheetFragmentUserStudy?.dismissAllowingStateLoss()
                }

                override fun onError(e: Throwable) {}
            }

            moreOptionsBottomSheetFragmentUserStudy = MoreOptionsBottomSheetFragmentK(
                MoreOptionsBuilderK(MoreOptionsBuilderK.Type.USER_STUDY).typesToAdd,
                moreOptionsSingle
            )
        }

        // Non-null here, because the branch above assigns it when it was null.
        return moreOptionsBottomSheetFragmentUserStudy as MoreOptionsBottomSheetFragmentK
    }

    private fun addStudy() {
        if (addStudyInProgress) {
            return
        }

        addStudyInProgress = true

        // Both flags are set and a blank Studies becomes editUserStudy, marking an add rather than
        // an edit for the next screen.
        AppController.getInstance().isAddingStudiesActive = true
        AppController.getInstance().isEditStudiesActive = true
        AppDataHolderK.editUserStudy = Studies()

        val onboardingIntent = Intent()
        // The activity is named by a string, so this module does not reference its type. A wrong
        // name fails only at runtime, with ActivityNotFoundException.
        onboardingIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.community_spaces.ui.activity.EditStudiesActivity")
        startActivity(onboardingIntent)
    }

    private fun editStudy() {
        // Edit mode: the adding flag is cleared, and the selection is handed over through
        // AppDataHolderK's fields.
        AppController.getInstance().isAddingStudiesActive = false
        AppController.getInstance().isEditStudiesActive = true

        AppDataHolderK.selectedUniId = selectedUniId
        AppDataHolderK.selectedDegreeId = selectedDegreeId
        AppDataHolderK.selectedEditStudyPosition = selectedStudy

        val onboardingIntent = Intent()
        onboardingIntent.setClassName("de.gallenor.veed", "de.gallenor.veed.community_spaces.ui.activity.EditStudiesActivity")
        startActivity(onboardingIntent)
    }

    /**
     * Removes every edit entry whose university id equals selectedUniId. Example: edit list [A
     * (uni 3), B (uni 7)] with selectedUniId 3 leaves [B], which is stored, and the result is
     * true. With selectedUniId -1 nothing matches, so the full list is stored and the result is
     * true.
     */
    private fun deleteStudy(): Boolean {
        val uniAndCourseList: MutableList<Studies> = AppDataHolderK.getEditStudies()

        val newList: ArrayList<Studies> = ArrayList()
        for (studies in uniAndCourseList) {
            if (studies.university != null && studies.university!!.id == selectedUniId) {
                continue
            }
            newList.add(studies)
        }

        // If removing would leave nothing, the stored list is left unchanged and the result is
        // false.
        if (newList.size > 0) {
            AppDataHolderK.editStudies = newList
            return AppDataHolderK.getEditStudies().size > 0
        } else {
            return false
        }
    }

    private fun setupStudiesRecyclerView(list: List<Studies>) {
        // The add-study link is hidden for pupils or when more than two studies exist. Example: 3
        // studies hides it, 2 shows it.
        if (list.size > 2 || UserDataHolder.isPupil()) {
            binding?.textViewAddStudy?.visibility = View.GONE
        } else {
            binding?.textViewAddStudy?.visibility = View.VISIBLE
        }

        // The list goes IDLE only after the new data is set.
        myStudiesAdapter?.setStudiesList(list)
        loadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
    }

    private fun setupGenders() {
        // The field shows the stored gender first; the picker options are built below.
        setGenderData()

        val genderStrings = resources.getStringArray(de.gallenor.veed.R.array.gender_array)
        val genders: ArrayList<SelectableSpinner> = ArrayList()
        for (currentGender in genderStrings) {
            // English and German labels map to the codes "f", "m" and "o". Any other label gets an
            // empty code, which would then be sent to setGender as it is.
            val gender: String = when (currentGender) {
                "Female", "Weiblich" -> "f"
                "Male", "Männlich" -> "m"
                "Other", "Andere" -> "o"
                else -> ""
            }

            genders.add(SelectableSpinner(currentGender, gender))
        }

        // On a pick, the field shows the chosen label at once and the code is sent to the API.
        val moreOptionsSingle = object : SingleObserver<SelectableSpinner> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(selectedOption: SelectableSpinner) {
                binding?.customEditTextViewGender?.setInitialTextAndDisableField(selectedOption.stringToDisplay, false)
                setGenderInApi(selectedOption.codeToSend)
            }

            override fun onError(e: Throwable) {}
        }

        binding?.customEditTextViewGender?.setGeneralOnClickListener { view: View? ->
            if (selectOptionBottomSheetFragment == null) {
                // Built once, so later calls keep the first genders list and observer.
                selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                    moreOptionsSingle, getString(de.gallenor.veed.R.string.change_gender_text), genders
                )
            }
            if (selectOptionBottomSheetFragment?.isAdded != true) {
                selectOptionBottomSheetFragment?.show(
                    childFragmentManager,
                    selectOptionBottomSheetFragment?.tag
                )
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    fun setGenderData() {
        // With no cached self user, the field is left unchanged. Unknown or missing codes show the
        // hint text.
        if (UserDataHolder.getSelfUser() != null) {
            val genderToDisplay: String = when (UserDataHolder.getSelfUser()!!.gender) {
                "m" -> getString(de.gallenor.veed.R.string.gender_male)
                "f" -> getString(de.gallenor.veed.R.string.gender_female)
                "o" -> getString(de.gallenor.veed.R.string.gender_other)
                else -> getString(de.gallenor.veed.R.string.gender_hint_string)
            }
            binding?.customEditTextViewGender?.setInitialTextAndDisableField(genderToDisplay, false)
        }
    }

    private fun setGenderInApi(gender: String) {
        // onNext writes the code into the cached user whatever Boolean value arrives, then redraws
        // the field. onError shows a dialog and redraws the field from the cached gender, undoing
        // the label that was shown early.
        ApiClientOAuth.getInstance().setGender(gender)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Boolean) {
                    if (UserDataHolder.getSelfUser() != null) {
                        UserDataHolder.getSelfUser()!!.gender = gender
                    }

                    setGenderData()
                }

                override fun onError(e: Throwable) {
                    Ui_Utils.createDefaultErrorDialog(requireContext())?.show()

                    setGenderData()
                }

                override fun onComplete() {}
            })
    }

    private fun saveProfilePicture(file: File) {
        // Dims the avatar and shows the progress indicator until the upload chain ends.
        setImageUploading(true)

        ApiClientOAuth.getInstance().uploadProfilePicture(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Image?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(image: Image) {
                    val imagePipeline = Fresco.getImagePipeline()
                    // Both Fresco caches are cleared, so no earlier decoded or stored image is
                    // reused when the avatar loads again.
                    imagePipeline.clearMemoryCaches()
                    imagePipeline.clearDiskCaches()

                    getUserAndUpdatePhoto()
                }

                override fun onError(e: Throwable) {
                    Ui_Utils.createDefaultErrorDialog(requireContext())?.show()

                    setImageUploading(false)
                }

                override fun onComplete() {}
            })
    }

    private fun getUserAndUpdatePhoto() {
        // The false argument mirrors the true used in setupView. On success the avatar is redrawn
        // from the refetched user; on error the uploading look is reset.
        UserDataHolder.getSelfUser(false, object: SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(user: User) {
                setNewProfilePicture()
            }

            override fun onError(e: Throwable) {
                Ui_Utils.createDefaultErrorDialog(requireContext())?.show()

                setImageUploading(false)
            }
        })
    }

    /**
     * Uses the same avatar choice as setSelfData, posts "UPDATE_MY_PROFILE" so others can refresh,
     * and then leaves the uploading state.
     */
    private fun setNewProfilePicture() {
        if (UserDataHolder.getSelfUser()!!.avatarUrl.isNullOrEmpty()) {
            binding?.avatarView?.setPictureAvatar(UserDataHolder.getSelfUser()!!.profilePictureLargeUrl)
        } else {
            binding?.avatarView?.setAnimatedAvatar(UserDataHolder.getSelfUser()!!.avatarUrl!!, UserDataHolder.getSelfUser()!!.profilePictureLargeUrl)
        }

        EventBus.getDefault().post(MessageEvent("UPDATE_MY_PROFILE"))

        setImageUploading(false)
    }

    private fun deleteProfilePicture() {
        // No uploading state is set before this call. onNext resets it right after starting the
        // user refetch, and onError only hides the progress view.
        ApiClientOAuth.getInstance().deleteProfilePicture()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: GeneralApiResponse) {
                    if (t.isSuccess) {
                        getUserAndUpdatePhoto()
                    } else {
                        Ui_Utils.createDefaultErrorDialog(requireContext())?.show()
                    }

                    setImageUploading(false)
                }

                override fun onError(e: Throwable) {
                    binding?.loadingProgress?.stopAnimation()
                    binding?.loadingProgress?.visibility = View.GONE
                    Ui_Utils.createDefaultErrorDialog(requireContext())?.show()
                }

                override fun onComplete() {}
            })
    }

    /**
     * true dims the avatar to 30% alpha, hides the photo overlay and starts the progress
     * animation. false restores all three.
     */
    private fun setImageUploading(imageUploading: Boolean) {
        if (imageUploading) {
            binding?.avatarView?.alpha = 0.3f
            binding?.updatePhotoFrameLayout?.visibility = View.GONE
            binding?.loadingProgress?.startAnimation()
            binding?.loadingProgress?.visibility = View.VISIBLE
        } else {
            binding?.avatarView?.alpha = 1.0f
            binding?.updatePhotoFrameLayout?.visibility = View.VISIBLE
            binding?.loadingProgress?.stopAnimation()
            binding?.loadingProgress?.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread. "UPDATE_EDIT_STUDY" only clears the cache flag, so the next
     * setupStudies fetches fresh data. "UPDATED_STUDIES" reloads the display list at once. Other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "UPLOAD_FINISHED_IN_BACKGROUND" -> (requireActivity() as? BackStackActivity)?.showSnackBar(resources.getString(de.gallenor.veed.R.string.status_upload_end), Snackbar.LENGTH_SHORT)
            "UPDATE_PUPIL_TO_STUDENT_STATUS" -> {
                setupView()
            }
            "UPDATE_EDIT_STUDY" -> useCacheForStudies = false
            "UPDATED_STUDIES" -> getStudies(false)
        }
    }
}
