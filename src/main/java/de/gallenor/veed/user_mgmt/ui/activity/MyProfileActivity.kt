/*
 * Provides the screen where the signed-in user views and edits their profile: nickname, gender,
 * profile picture and list of studies. Each onResume rebuilds the studies list behind a
 * loading-state adapter and fetches the self user through UserDataHolder; only after that fetch
 * succeeds does setSelfData fill in the header, name, avatar, gender and studies. Gender, picture
 * and study changes go to the API on the IO scheduler, with results handled on the main thread.
 * Study edits are staged in AppDataHolderK's edit list and pushed to the server when an
 * "UPDATED_STUDIES" event arrives. Bottom sheets are created on first use, kept in fields, and
 * shown only while not already added.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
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
import de.gallenor.veed.entities.studies.UserStudies
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.SelectOptionBottomSheetFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.user_mgmt.databinding.ActivityMyProfileBinding
import de.gallenor.veed.user_mgmt.ui.adapter.MyProfileStudiesAdapter
import de.gallenor.veed.user_mgmt.ui.fragment.ChangeNicknameBottomSheetFragment
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyProfileActivity : BackStackActivity() {
    /**
     * Assigned in onCreate; the rest of the class mostly reaches views through safe calls, so view
     * updates are skipped if it is null.
     */
    private var binding: ActivityMyProfileBinding? = null

    private var myStudiesAdapter: MyProfileStudiesAdapter? = null
    private var loadStateAdapter: LoadingStateAdapterK? = null
    /**
     * These bottom sheets are created on first use and reused afterwards, so each click checks
     * isAdded on the same instance before showing it again.
     */
    private var selectOptionBottomSheetFragment: SelectOptionBottomSheetFragmentK? = null
    private var changeNicknameBottomSheetFragment: ChangeNicknameBottomSheetFragment? = null
    private var moreOptionsBottomSheetFragmentMedia: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsBottomSheetFragmentUserStudy: MoreOptionsBottomSheetFragmentK? = null
    /**
     * Set by getEditStudies to whether the fetched list had at least one entry.
     */
    private var readyToEdit = false
    /**
     * Position in UserDataHolder.getStudies() that the user tapped, or -1 before any selection;
     * copied into AppDataHolderK by editStudy.
     */
    private var selectedStudy = -1
    /**
     * University id of the tapped study, or -1 when that study has no university; deleteStudy and
     * the edit-entry lookup in selectedStudy match on it.
     */
    private var selectedUniId = -1
    private var selectedDegreeId = -1
    /**
     * Blocks a second EditStudiesActivity launch from repeated taps; onResume clears it when the
     * user comes back.
     */
    private var addStudyInProgress = false

    /**
     * Receives the image chosen with the camera or gallery. A null file means no image came back,
     * so the upload overlay is switched off; otherwise the upload starts.
     */
    override fun onFileReceived(file: File?) {
        if (file == null) {
            setImageUploading(false)
        } else {
            saveProfilePicture(file)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyProfileBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
    }

    /**
     * Identifies this screen to the back stack by its fully qualified class name.
     */
    override fun getContentSource(): ContentSource
        = ContentSource("de.gallenor.veed.user_mgmt.ui.activity.MyProfileActivity")

    override fun onResume() {
        super.onResume()
        // Cleared before setupView so the add-study button works again after returning from the
        // editor. setupView reloads the user and studies on every resume, so changes made in other
        // screens appear here.
        addStudyInProgress = false
        setupView()
    }

    /**
     * Forwards blur requests from bottom sheets to this screen's root view.
     */
    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding?.getRoot(), fragmentUUID)
    }

    override fun subscribeUser() {}
    private fun setupView() {
        // A new studies adapter is built on each resume. The loading-state adapter wraps it and
        // exposes a concatAdapter that the list actually uses.
        myStudiesAdapter = MyProfileStudiesAdapter()
        loadStateAdapter = LoadingStateAdapterK(this, FeedContentType.NONE, myStudiesAdapter!!)

        binding?.contentRecyclerView?.layoutManager = NpaLinearLayoutManager(this)
        binding?.contentRecyclerView?.adapter = if (loadStateAdapter != null) loadStateAdapter!!.concatAdapter else null

        // The loading row stays until setupStudiesRecyclerView or the getStudies error path sets
        // IDLE.
        loadStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)

        // Everything below depends on this fetch. On success, setSelfData reads the user back from
        // UserDataHolder.getSelfUser() instead of using the argument. On failure, only an error
        // dialog is shown and the fields stay unfilled.
        UserDataHolder.getSelfUser(true, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            public override fun onSuccess(user: User) {
                setSelfData()
            }

            override fun onError(e: Throwable) {
                val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                if (dialog != null) dialog.show()
            }
        })
    }

    private fun setSelfData() {
        // Plain header with the edit-profile title; all seven flags are passed as false.
        binding?.topBarView?.setSimpleHeader(
            getString(R.string.edit_profile_title),
            false, false, false, false, false, false, false
        )

        // The name is shown read-only. Taps on the field are routed to the nickname bottom sheet
        // set up below.
        binding?.customEditTextViewUserName?.setInitialTextAndDisableField(
            UserDataHolder.getSelfUser()!!.name, false
        )

        // A null or empty avatarUrl shows the static large picture. Otherwise the animated avatar
        // is shown and the large picture is passed along with it. Example: avatarUrl "" leads to
        // setPictureAvatar(profilePictureLargeUrl).
        if (UserDataHolder.getSelfUser()!!.avatarUrl == null || UserDataHolder.getSelfUser()!!.avatarUrl!!.length == 0) {
            binding?.avatarView?.setPictureAvatar(UserDataHolder.getSelfUser()!!.profilePictureLargeUrl)
        } else {
            binding?.avatarView?.setAnimatedAvatar(
                UserDataHolder.getSelfUser()!!.avatarUrl!!,
                UserDataHolder.getSelfUser()!!.profilePictureLargeUrl
            )
        }

        // Handles the choice made in the photo sheet: camera, gallery or delete. Any other type is
        // ignored, and the sheet is dismissed after every choice.
        val moreOptionsSingleObserver: SingleObserver<MoreOptionsType> =
            object : SingleObserver<MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {}

                public override fun onSuccess(type: MoreOptionsType) {
                    when (type) {
                        MoreOptionsType.TAKE_PICTURE -> startCameraIntent(
                            CameraActivityType.MY_PROFILE,
                            0,
                            1,
                            binding?.getRoot()
                        )

                        MoreOptionsType.OPEN_GALLERY -> startImageFileSelectionIntent(
                            CameraActivityType.MY_PROFILE,
                            FileSelectionActivity.FileTypes.GALLERY,
                            0,
                            1,
                            binding?.getRoot()
                        )

                        MoreOptionsType.DELETE_PHOTO -> deleteProfilePicture()
                        else -> {}
                    }
                    if (moreOptionsBottomSheetFragmentMedia != null) {
                        moreOptionsBottomSheetFragmentMedia!!.dismissAllowingStateLoss()
                    }
                }

                override fun onError(e: Throwable) {}
            }
        // Shared by the avatar and the update-photo frame. It hides the keyboard, creates the
        // sheet once with an empty arguments bundle, and shows it only if it is not already added.
        // executePendingTransactions commits the show right away, so isAdded is already true if a
        // second tap arrives quickly and no duplicate sheet opens.
        val clickListener = View.OnClickListener { v: View? ->
            if (binding != null && keyboardHelper != null) {
                keyboardHelper!!.hideKeyboard(binding!!.getRoot())
            }
            if (moreOptionsBottomSheetFragmentMedia == null) {
                moreOptionsBottomSheetFragmentMedia = MoreOptionsBottomSheetFragmentK(
                    MoreOptionsBuilderK(MoreOptionsBuilderK.Type.PROFILE_PICTURE_MY_PROFILE).typesToAdd,
                    moreOptionsSingleObserver
                )
                val bundle = Bundle()
                moreOptionsBottomSheetFragmentMedia!!.setArguments(bundle)
            }

            if (moreOptionsBottomSheetFragmentMedia != null && !moreOptionsBottomSheetFragmentMedia!!.isAdded()) {
                if (moreOptionsBottomSheetFragmentMedia != null) {
                    moreOptionsBottomSheetFragmentMedia!!.show(
                        supportFragmentManager,
                        if (moreOptionsBottomSheetFragmentMedia != null) moreOptionsBottomSheetFragmentMedia!!.getTag() else null
                    )
                }
                supportFragmentManager.executePendingTransactions()
            }
        }

        binding?.avatarView?.setOnClickListener(clickListener)
        binding?.updatePhotoFrameLayout?.setOnClickListener(clickListener)

        // Uses the same create-once, show-if-not-added pattern for the nickname sheet.
        binding?.customEditTextViewUserName?.setGeneralOnClickListener(
            View.OnClickListener { v: View? ->
                if (changeNicknameBottomSheetFragment == null) {
                    changeNicknameBottomSheetFragment = ChangeNicknameBottomSheetFragment()
                }

                if (changeNicknameBottomSheetFragment != null && !changeNicknameBottomSheetFragment!!.isAdded) {
                    if (changeNicknameBottomSheetFragment != null) {
                        changeNicknameBottomSheetFragment!!.show(
                            supportFragmentManager,
                            if (changeNicknameBottomSheetFragment != null) changeNicknameBottomSheetFragment!!.getTag() else null
                        )
                    }
                    supportFragmentManager.executePendingTransactions()
                }
            })
        // Gender is filled in before studies; both run only after the self user has loaded.
        setupGenders()
        setupStudies()
    }

    private fun setupStudies() {
        // Starts the edit-list load in parallel. The displayed list uses the studies already in
        // UserDataHolder when it holds at least one entry; otherwise it fetches them.
        getEditStudies()
        if (UserDataHolder.getSelfUser() != null && UserDataHolder.getStudies() != null && !UserDataHolder.getStudies()!!
                .isEmpty()
        ) {
            setStudiesUserData(UserDataHolder.getStudies()!!)
        } else {
            getStudies(true)
        }
    }

    /**
     * On success the list is shown. On error the loading row is set to IDLE so it does not spin
     * forever, and a dialog is shown.
     */
    private fun getStudies(useCache: Boolean) {
        UserDataHolder.getStudies(useCache, object : SingleObserver<List<Studies>> {
            override fun onSubscribe(d: Disposable) {}

            public override fun onSuccess(userStudies: List<Studies>) {
                setStudiesUserData(userStudies)
            }

            override fun onError(e: Throwable) {
                loadStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                if (dialog != null) dialog.show()
            }
        })
    }

    private fun getEditStudies() {
        // Requires a loaded self user with a userId; the !! operators throw otherwise. If the
        // observable emits more than once, readyToEdit reflects the last emission. Errors are
        // ignored.
        AppDataHolderK.getNewUserStudies(false, UserDataHolder.getSelfUser()!!.userId!!,
            object : Observer<ArrayList<Studies>> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(userStudies: ArrayList<Studies>) {
                readyToEdit = userStudies.size > 0
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Converts AppDataHolderK's staged edit list into an update request and sends it. The server's
     * returned list becomes the new edit list, and getStudies(false) reloads the displayed
     * studies. On error a dialog is shown and the staged list is left as it was.
     */
    private fun newUpdateStudies() {
        ApiClientOAuthK.updateUserStudies(
            AppDataHolderK.convertToUpdateStudiesRequest(
                AppDataHolderK.getEditStudies()
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Studies>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(returnedUserStudies: List<Studies>) {
                    AppDataHolderK.editStudies = ArrayList(returnedUserStudies)
                    getStudies(false)
                }

                override fun onError(e: Throwable) {
                    val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                    if (dialog != null) dialog.show()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Updates the read-only name field; does nothing when binding is null.
     */
    fun setNickname(nickname: String) {
        if (binding != null) {
            binding!!.customEditTextViewUserName.setInitialTextAndDisableField(nickname, false)
        }
    }

    /**
     * Pupils get no studies section: the add button, heading and list are all hidden. For everyone
     * else the list is filled, and the add listener is attached again on each call, replacing the
     * previous one.
     */
    private fun setStudiesUserData(userStudies: List<Studies>) {
        if (UserDataHolder.isPupil()) {
            binding?.textViewAddStudy?.setVisibility(View.GONE)
            binding?.textViewYourStudies?.setVisibility(View.GONE)
            binding?.contentRecyclerView?.setVisibility(View.GONE)
        } else {
            setupStudiesRecyclerView(userStudies)
            if (binding != null) {
                binding!!.textViewAddStudy.setOnClickListener(View.OnClickListener { v: View? ->
                    addStudy()
                })
            }
        }
    }

    /**
     * Example: with studies [uni 7, uni 9] and position 1, selectedUniId becomes 9, editUserStudy
     * becomes the first edit entry with university 9, and because size 2 > 1 the edit/delete sheet
     * opens. If no edit entry matches, editUserStudy keeps its earlier value.
     */
    fun selectedStudy(positionSelected: Int) {
        selectedStudy = positionSelected
        selectedUniId = if (UserDataHolder.getStudies() != null
            && UserDataHolder.getStudies()!!
                .get(selectedStudy) != null
            && UserDataHolder.getStudies()!!.get(selectedStudy)
                .university != null
        ) UserDataHolder.getStudies()!!.get(selectedStudy).university!!
            .id!! else -1

        for (item in AppDataHolderK.getEditStudies()) {
            if (item.university != null) {
                if (item.university!!.id == selectedUniId) {
                    AppDataHolderK.editUserStudy = item
                    break
                }
            }
        }

        // With only one study, the options sheet is skipped and the editor opens directly, so that
        // study cannot be deleted from this screen.
        if (UserDataHolder.getStudies()!!.size > 1) {
            getMoreOptionsUserStudy()

            if (moreOptionsBottomSheetFragmentUserStudy != null && !moreOptionsBottomSheetFragmentUserStudy!!.isAdded()) {
                val bundle = Bundle()
                moreOptionsBottomSheetFragmentUserStudy!!.setArguments(bundle)
                if (moreOptionsBottomSheetFragmentUserStudy != null) {
                    moreOptionsBottomSheetFragmentUserStudy!!.show(
                        supportFragmentManager,
                        if (moreOptionsBottomSheetFragmentUserStudy != null) moreOptionsBottomSheetFragmentUserStudy!!.getTag() else null
                    )
                }
                supportFragmentManager.executePendingTransactions()
            }
        } else {
            editStudy()
        }
    }

    /**
     * Builds the study options sheet once. Its observer reads the fields when an option is picked,
     * so later taps act on the current selectedUniId. Delete asks for confirmation, removes the
     * study from the edit list and pushes the change only if at least one study remains.
     */
    private fun getMoreOptionsUserStudy(): MoreOptionsBottomSheetFragmentK {
        if (moreOptionsBottomSheetFragmentUserStudy == null) {
            val moreOptionsSingleObserver: SingleObserver<MoreOptionsType> =
                object : SingleObserver<MoreOptionsType> {
                    override fun onSubscribe(d: Disposable) {}

                    public override fun onSuccess(type: MoreOptionsType) {
                        when (type) {
                            MoreOptionsType.EDIT -> editStudy()
                            MoreOptionsType.DELETE -> {
                                val dialog = Ui_Utils.createDeleteStudyDialog(
                                    this@MyProfileActivity,
                                    getString(de.gallenor.veed.user_mgmt.R.string.delete_study_dialog_title))
                                    { dialogInterface: DialogInterface?, button: Int ->
                                        if (deleteStudy()) {
                                            newUpdateStudies()
                                        } else if (!AppDataHolder.getInstance()
                                                .showsMaintenanceDialog()
                                        ) {
                                            val deleteErrorDialog =
                                                Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                                            if (deleteErrorDialog != null) deleteErrorDialog.show()
                                        }
                                    }
                                if (dialog != null) dialog.show()
                            }

                            else -> {}
                        }
                        if (moreOptionsBottomSheetFragmentUserStudy != null) {
                            moreOptionsBottomSheetFragmentUserStudy!!.dismissAllowingStateLoss()
                        }
                    }

                    override fun onError(e: Throwable) {}
                }

            moreOptionsBottomSheetFragmentUserStudy =
                    MoreOptionsBottomSheetFragmentK(MoreOptionsBuilderK(MoreOptionsBuilderK.Type.USER_STUDY).typesToAdd,
                    moreOptionsSingleObserver)
        }

        return moreOptionsBottomSheetFragmentUserStudy!!
    }

    /**
     * Marks adding and editing as active in AppController and stages an empty Studies as the study
     * being edited. It then opens EditStudiesActivity by class name, so this module needs no
     * reference to that class.
     */
    private fun addStudy() {
        if (addStudyInProgress) {
            return
        }
        addStudyInProgress = true
        AppController.getInstance().isAddingStudiesActive = true
        AppController.getInstance().isEditStudiesActive = true
        AppDataHolderK.editUserStudy = Studies()
        val intent = Intent()
        intent.setClassName(
            "de.gallenor.veed",
            "de.gallenor.veed.community_spaces.ui.activity.EditStudiesActivity"
        )
        startActivity(intent)
    }

    /**
     * Marks editing, not adding, as active and copies the current selection into AppDataHolderK
     * before opening the same editor.
     */
    private fun editStudy() {
        AppController.getInstance().isAddingStudiesActive = false
        AppController.getInstance().isEditStudiesActive = true
        AppDataHolderK.selectedUniId = selectedUniId
        AppDataHolderK.selectedDegreeId = selectedDegreeId
        AppDataHolderK.selectedEditStudyPosition = selectedStudy
        val intent = Intent()
        intent.setClassName(
            "de.gallenor.veed",
            "de.gallenor.veed.community_spaces.ui.activity.EditStudiesActivity"
        )
        startActivity(intent)
    }

    private fun deleteStudy(): Boolean {
        // Remove the study of the selected university from the edit list
        val previousStudies = AppDataHolderK.getEditStudies()
        // Entries without a university are always kept. Example: edit list [uni 7, uni 9] with
        // selectedUniId 9 leaves [uni 7], which is stored. Edit list [uni 9] alone leaves nothing,
        // so the stored list is not replaced.
        val newStudies: MutableList<Studies> = ArrayList<Studies>()
        for (item in previousStudies) {
            val isItemToBeDeleted =
                if (item.university != null) item.university!!.id == selectedUniId else false
            if (!isItemToBeDeleted) {
                newStudies.add(item)
            }
        }
        if (newStudies.size > 0) {
            AppDataHolderK.editStudies = ArrayList<Studies>(newStudies)
        }
        // Returns whether any study remains after the removal. The caller only
        // pushes studies to the server when this is true; otherwise it shows an error dialog
        // unless a maintenance dialog is already up.
        return newStudies.size > 0
    }

    /**
     * The add button shows only while there are at most two studies and the user is not a pupil.
     * Example: 2 studies show it; 3 hide it. After the list is set, the loading row is cleared.
     */
    private fun setupStudiesRecyclerView(userStudies: List<Studies>) {
        if (userStudies.size <= 2 && !UserDataHolder.isPupil()) {
            binding?.textViewAddStudy?.setVisibility(View.VISIBLE)
        } else {
            binding?.textViewAddStudy?.setVisibility(View.GONE)
        }
        if (myStudiesAdapter != null) {
            myStudiesAdapter!!.setStudiesList(userStudies)
        }
        if (loadStateAdapter != null) {
            loadStateAdapter!!.setState(LoadingStateAdapterK.State.IDLE)
        }
    }

    /**
     * Shows the stored gender, then builds the spinner options. Picking an option updates the
     * field at once and then sends the code to the API.
     */
    private fun setupGenders() {
        setGenderData()

        val genderTypes = getResources().getStringArray(R.array.gender_array)
        val genderList: ArrayList<SelectableSpinner> = ArrayList<SelectableSpinner>()
        // Map the localized gender labels to the codes sent to the API
        for (type in genderTypes) {
            // Example: "Weiblich" maps to "f". A label not listed keeps the empty code "".
            var genderType = ""
            when (type) {
                "Female", "Weiblich" -> genderType = "f"
                "Male", "Männlich" -> genderType = "m"
                "Other", "Andere" -> genderType = "o"
            }
            genderList.add(SelectableSpinner(type, genderType))
        }

        val genderSpinnerSingleObserver: SingleObserver<SelectableSpinner> =
            object : SingleObserver<SelectableSpinner> {
                override fun onSubscribe(d: Disposable) {}

                public override fun onSuccess(gender: SelectableSpinner) {
                    binding?.customEditTextViewGender?.setInitialTextAndDisableField(
                        gender.stringToDisplay, false
                    )
                    setGenderInApi(gender.codeToSend)
                }

                override fun onError(e: Throwable) {}
            }

        binding?.customEditTextViewGender?.setGeneralOnClickListener(
            View.OnClickListener { v: View? ->
                if (selectOptionBottomSheetFragment == null) {
                    selectOptionBottomSheetFragment = SelectOptionBottomSheetFragmentK(
                        genderSpinnerSingleObserver,
                        getString(R.string.change_gender_text),
                        genderList
                    )
                }

                if (selectOptionBottomSheetFragment != null && !selectOptionBottomSheetFragment!!.isAdded) {
                    if (selectOptionBottomSheetFragment != null) {
                        selectOptionBottomSheetFragment!!.show(
                            supportFragmentManager,
                            if (selectOptionBottomSheetFragment != null) selectOptionBottomSheetFragment!!.getTag() else null
                        )
                    }
                    supportFragmentManager.executePendingTransactions()
                }
            })
    }

    /**
     * Maps the stored code to a localized label. Example: "m" shows gender_male; null or any
     * unknown code shows the hint string. Nothing changes when no self user is loaded.
     */
    fun setGenderData() {
        if (UserDataHolder.getSelfUser() != null) {
            var genderSelected = ""
            when (UserDataHolder.getSelfUser()!!.gender) {
                "f" -> genderSelected = getString(R.string.gender_female)
                "m" -> genderSelected = getString(R.string.gender_male)
                "o" -> genderSelected = getString(R.string.gender_other)
                else -> genderSelected = getString(R.string.gender_hint_string)
            }

            binding?.customEditTextViewGender?.setInitialTextAndDisableField(genderSelected, false)
        }
    }

    /**
     * On success, the cached self user's gender is updated and the field is redrawn. On error, a
     * dialog is shown and the field is reset to the stored gender, undoing the choice the spinner
     * observer already displayed.
     */
    private fun setGenderInApi(genderType: String) {
        ApiClientOAuth.getInstance()
            .setGender(genderType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                public override fun onNext(aBoolean: Boolean) {
                    if (UserDataHolder.getSelfUser() != null) {
                        UserDataHolder.getSelfUser()!!.gender = genderType
                    }
                    setGenderData()
                }

                override fun onError(e: Throwable) {
                    val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                    if (dialog != null) dialog.show()
                    setGenderData()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Switches the upload overlay on before the request, and off again on error. On success, both
     * Fresco caches are cleared so images already cached are fetched again when the avatar is
     * redrawn, and then the user is reloaded.
     */
    private fun saveProfilePicture(imageFile: File) {
        setImageUploading(true)
        ApiClientOAuth.getInstance().uploadProfilePicture(imageFile)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Image> {
                override fun onSubscribe(d: Disposable) {}

                public override fun onNext(upload: Image) {
                    val imagePipeline = Fresco.getImagePipeline()
                    imagePipeline.clearMemoryCaches()
                    imagePipeline.clearDiskCaches()

                    getUserAndUpdatePhoto()
                }

                override fun onError(e: Throwable) {
                    val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                    if (dialog != null) dialog.show()

                    setImageUploading(false)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Reloads the self user after a picture change. setNewProfilePicture clears the overlay on
     * success; the error path clears it directly.
     */
    private fun getUserAndUpdatePhoto() {
        UserDataHolder.getSelfUser(false, object : SingleObserver<User> {
            override fun onSubscribe(d: Disposable) {}

            public override fun onSuccess(user: User) {
                setNewProfilePicture()
            }

            override fun onError(e: Throwable) {
                val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                if (dialog != null) dialog.show()
                setImageUploading(false)
            }
        })
    }

    /**
     * Uses the same avatar choice as setSelfData, then ends the upload state.
     */
    private fun setNewProfilePicture() {
        if (UserDataHolder.getSelfUser()!!.avatarUrl == null || UserDataHolder.getSelfUser()!!.avatarUrl!!.length == 0) {
            binding?.avatarView?.setPictureAvatar(UserDataHolder.getSelfUser()!!.profilePictureLargeUrl)
        } else {
            binding?.avatarView?.setAnimatedAvatar(
                UserDataHolder.getSelfUser()!!.avatarUrl!!,
                UserDataHolder.getSelfUser()!!.profilePictureLargeUrl
            )
        }

        setImageUploading(false)
    }

    /**
     * A response with isSuccess reloads the user to redraw the avatar; any other response shows a
     * dialog. The overlay is switched off right after either case, before the reload finishes. On
     * a request error, only the progress indicator is stopped and hidden.
     */
    private fun deleteProfilePicture() {
        ApiClientOAuth.getInstance()
            .deleteProfilePicture()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                public override fun onNext(generalApiResponse: GeneralApiResponse) {
                    if (generalApiResponse.isSuccess) {
                        getUserAndUpdatePhoto()
                    } else {
                        val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                        if (dialog != null) dialog.show()
                    }

                    setImageUploading(false)
                }

                override fun onError(e: Throwable) {
                    binding?.loadingProgress?.stopAnimation()
                    binding?.loadingProgress?.setVisibility(View.GONE)

                    val dialog = Ui_Utils.createDefaultErrorDialog(this@MyProfileActivity)
                    if (dialog != null) dialog.show()
                }

                override fun onComplete() {}
            })
    }

    /**
     * While active, the avatar is dimmed to 30% opacity, the update-photo button is hidden and the
     * progress animation runs. Inactive restores all three.
     */
    private fun setImageUploading(active: Boolean) {
        if (active) {
            binding?.avatarView?.setAlpha(0.3f)
            binding?.updatePhotoFrameLayout?.setVisibility(View.GONE)
            binding?.loadingProgress?.startAnimation()
            binding?.loadingProgress?.setVisibility(View.VISIBLE)
        } else {
            binding?.avatarView?.setAlpha(1f)
            binding?.updatePhotoFrameLayout?.setVisibility(View.VISIBLE)
            binding?.loadingProgress?.stopAnimation()
            binding?.loadingProgress?.setVisibility(View.GONE)
        }
    }

    /**
     * Runs on the main thread. "UPDATED_STUDIES" pushes the staged edit list,
     * "UPLOAD_FINISHED_IN_BACKGROUND" shows a short snackbar, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "UPDATED_STUDIES") {
            newUpdateStudies()
        } else if (messageEvent.message == "UPLOAD_FINISHED_IN_BACKGROUND") {
            showSnackBar(getResources().getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * This screen supplies no anchor view id.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }
}
