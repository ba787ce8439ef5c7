/*
 * Shows the signed-in user's career profile summary (locations, job types, completion progress,
 * name and photo) and lets them change or remove the photo. setupRecyclerViewAdapter starts
 * getProfileData, which stores the fetched preferences in AppDataHolder and UserDataHolder and
 * then calls setProfile and setPhoto. Those render methods read only from the shared holders, so
 * they must run after the holders are filled. Upload through saveProfilePicture and removal
 * through deleteProfilePicture both end in setPhoto. The list hooks inherited from
 * CareerFeedFragment are empty because this screen has no list adapter.
 */
package de.gallenor.veed.career.ui.fragment.career_feed

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.FragmentCareerProfileBinding
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerPreferences
import de.gallenor.veed.entities.career.CareerProfilePhoto
import de.gallenor.veed.entities.career.SendUserJobPreferences
import de.gallenor.veed.entities.career.UserJobPreferences
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class CareerProfileFragment : CareerFeedFragment() {
    /**
     * Set in onCreateView; most uses go through ?. so they skip their work while it is null.
     */
    private var binding: FragmentCareerProfileBinding? = null
    /**
     * Created on the first tap of the photo container and reused afterwards; the choice observer
     * dismisses it after every selection.
     */
    private var moreOptionsBottomSheetFragmentMedia: MoreOptionsBottomSheetFragmentK? = null
    /**
     * Starts at -1 and is not reassigned in this class; getResultCountText uses it both as the
     * plural quantity and as the displayed number.
     */
    private var totalResults: Int = -1
    /**
     * Holds only the latest preferences request; each getProfileData call overwrites it, and
     * onDestroy disposes it.
     */
    private var profileDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base class is discarded; this binding's root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with the fragment's own layoutInflater and no parent container, ignoring the
        // inflater and container passed in.
        binding = FragmentCareerProfileBinding.inflate(layoutInflater)

        if(isPrimary) {
            initialize()
        }
        return binding!!.root
    }

    override fun onDestroy() {
        // Cancels a pending preferences request so its callbacks do not render into a destroyed
        // fragment; upload and delete requests are not tracked here.
        profileDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * No adapter is returned; the base hook setupRecyclerViewAdapter is used to load the profile
     * instead.
     */
    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return null
    }
    override fun setupRecyclerViewAdapter() {
        // True makes the fetch also refresh the photo; the photo click listener is attached right
        // after the request starts.
        getProfileData(true)
        setClickListenerForPhoto()
    }

    override fun clearItemsinRecyclerViewAdapter() {}
    override fun onFragmentVisibilityChanged(visible: Boolean) {}
    override fun loadNewContent(refresh: Boolean, pageLoading: LoadingStateAdapterK.State?) {}
    override fun getResultCountText(): String {
        // The count picks the plural form and its formatted value fills the placeholder; at the
        // initial value both are -1.
        return resources.getQuantityString(R.plurals.job_search_result_count, totalResults, UtilsK.formatNumber(totalResults))
    }

    /**
     * updatePhoto decides whether setPhoto runs after setProfile; failures only show the default
     * error dialog.
     */
    private fun getProfileData(updatePhoto : Boolean) {
        ApiClientOAuthK.getUserJobPreferences()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CareerPreferences> {
                override fun onSubscribe(d: Disposable) {
                    profileDisposable = d
                }
                override fun onNext(response: CareerPreferences) {
                    // Both holders are filled before setProfile, which reads the form job types
                    // and the user preferences from them.
                    AppDataHolder.getInstance().formJobPreferences = response.data?.form
                    UserDataHolder.userJobPreferences = response.data?.user;
                    // The editable copy is seeded from the fetched user preferences, or from a
                    // fresh UserJobPreferences when none came back.
                    UserDataHolder.updatedUserJobPreferences = SendUserJobPreferences(UserDataHolder.userJobPreferences ?: UserJobPreferences())
                    setProfile()
                    if(updatePhoto) {
                        setPhoto()
                    }
                }
                override fun onError(e: Throwable) {
                    // If the view is gone, binding is null and no dialog is shown.
                    binding?.root?.context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
                }
                override fun onComplete() {}
            })
    }

    /**
     * Renders text, progress and buttons from UserDataHolder and AppDataHolder; it needs the
     * binding root, because the colour lookups use !! on its context.
     */
    fun setProfile() {
        var locationsString : String? = null
        val sendLocations = UserDataHolder.userJobPreferences?.locations
        // Each location value is cut at its first comma and joined with ", ", so "Berlin, Germany"
        // and "Munich, Bavaria" give "Berlin, Munich"; every value must be non-null.
        if (sendLocations != null && sendLocations.size > 0) {
            for (jobLocation in sendLocations) {
                locationsString = if (locationsString != null && locationsString.length > 0) {
                    locationsString + ", " + jobLocation.value!!.split(",").toTypedArray()[0]
                } else {
                    jobLocation.value!!.split(",").toTypedArray()[0]
                }
            }
            binding?.locationTextView?.text = locationsString
            // Secondary colour marks real data; the placeholder branch uses tertiary.
            binding?.locationTextView?.setTextColor(ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.content_secondary))
        } else {
            binding?.locationTextView?.setTextColor(ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.content_tertiary))
            binding?.locationTextView?.text = resources.getString(de.gallenor.veed.R.string.career_corner_overview_location_placeholder)
        }

        var jobTypeString : String? = null
        val sendJobTypes: List<Int>? = UserDataHolder.userJobPreferences?.jobType
        if (sendJobTypes != null && sendJobTypes.size > 0) {

            // For each chosen id, the form's job types are scanned and every match is appended, so
            // the order follows the user's list. Ids with no match are skipped, and repeated ids
            // appear twice. If nothing matches, jobTypeString stays null and the text is cleared.
            // The form's jobType list must be non-null.
            for (jobTypeInt in sendJobTypes) {
                for (jobType in AppDataHolder.getInstance().formJobPreferences.jobType!!) {
                    if (jobType.id != null && jobType.id == jobTypeInt) {
                        jobTypeString = if (jobTypeString != null && jobTypeString.length > 0) {
                            jobTypeString + ", " + jobType.value
                        } else {
                            jobType.value!!
                        }
                    }
                }
            }
            binding?.typeTextView?.text = jobTypeString
            binding?.typeTextView?.setTextColor(ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.content_secondary))
        } else {
            binding?.typeTextView?.setTextColor(ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.content_tertiary))
            binding?.typeTextView?.text = resources.getString(de.gallenor.veed.R.string.career_corner_overview_job_type_placeholder)
        }

        // Missing completion data counts as 0 of 0, which hides the indicator and still shows the
        // create button.
        var completedQuestions: Int = UserDataHolder.userJobPreferences?.profileCompletion?.questionsCompleted ?: 0
        val totalQuestions: Int = UserDataHolder.userJobPreferences?.profileCompletion?.totalQuestions ?: 0
        // The count is capped at the total, so 7 done of 5 shows "5/5" and hides the indicator.
        if (completedQuestions > totalQuestions) {
            completedQuestions = totalQuestions
        }

        // The indicator is shown only while some questions remain open.
        if (completedQuestions == totalQuestions) {
            binding?.statusIndicator?.visibility = View.GONE
        } else {
            binding?.statusIndicator?.visibility = View.VISIBLE
        }

        binding?.progressView?.setMaxValue(totalQuestions)
        // Label reads completed/total, e.g. "3/10".
        binding?.progressTextView?.text = completedQuestions.toString() + "/" + totalQuestions
        binding?.progressView?.setValue(completedQuestions)

        // With zero answers, the button starts creation and posts START_PROFILE_BUILDER before
        // navigating. Otherwise it edits and also logs HeaderEditJobPref. Both open the same
        // fragment by class name and need the host to be a NavigationFeedActivityK.
        if(completedQuestions == 0) {
            // set create button text
            binding?.editProfileButton?.setButtonText(resources.getString(R.string.career_overview_create_button))
            binding?.editProfileButton?.setOnClickListener {
                ApiClientDataLake.getInstance().trackCareerCornerClick("Profile preview", "Create profile", Date(System.currentTimeMillis()), UtilsK.getCurrentDurationTime(AppController.getInstance().careerCornerProfileOpened))
                val startProfileBuilderPressed = MessageEvent("START_PROFILE_BUILDER")
                EventBus.getDefault().post(startProfileBuilderPressed)
                (activity as NavigationFeedActivityK).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.career.ui.fragment.profile_builder.EditCareerProfileFragment"))
            }
        } else {
            binding?.editProfileButton?.setButtonText(resources.getString(R.string.career_overview_edit_button))
            binding?.editProfileButton?.setOnClickListener {
                ApiClientDataLake.getInstance().trackJobVibeEvent("HeaderEditJobPref", null)
                ApiClientDataLake.getInstance().trackCareerCornerClick("Profile preview", "Edit profile", Date(System.currentTimeMillis()), UtilsK.getCurrentDurationTime(AppController.getInstance().careerCornerProfileOpened))
                (activity as NavigationFeedActivityK).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.career.ui.fragment.profile_builder.EditCareerProfileFragment"))
            }
        }

        binding?.usernameTextView?.setTypeface(ResourcesCompat.getFont(requireContext(), de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.usernameTextView?.text = UserDataHolder.getSelfUser()?.name
        // Once the stored flag is set, the preference card stays hidden on every later render.
        if(LocalStorageUtil.getInstance().careerCornerPef) {
            binding?.prefVisibilityCard?.visibility = View.GONE
        }

        // Dismissing the card stores the flag, so the card is not shown again on later renders.
        binding?.removeImageView?.setOnClickListener{
            LocalStorageUtil.getInstance().storeCareerCornerPrefRemoved()
            binding?.prefVisibilityCard?.visibility = View.GONE
        }
    }

    /**
     * Resets the upload state first, then loads the picture only when urlOriginal is non-empty.
     * With no URL the drawee keeps its current controller, so callers that remove a photo must
     * clear it beforehand.
     */
    fun setPhoto() {
        setImageUploading(false)

        if (UserDataHolder.userJobPreferences?.profilePicture?.urlOriginal != null && UserDataHolder.userJobPreferences?.profilePicture?.urlOriginal!!.isNotEmpty()) {
            val imageUri = Uri.parse(UserDataHolder.userJobPreferences?.profilePicture?.urlOriginal)
            val imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(true)
                .build()

            // Reusing the old controller through setOldController lets Fresco replace the request
            // on the existing view.
            val draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest) as PipelineDraweeControllerBuilder
            val oldController = binding?.pictureDraweeView?.controller

            val controller = draweeControllerBuilder
                .setOldController(oldController)
                .setImageRequest(imageRequest)
                .build()

            binding?.pictureDraweeView?.controller = controller
            binding?.pictureDraweeView?.visibility = View.VISIBLE
        }
    }

    /**
     * While uploading, the picture is dimmed to 30% and the edit button is hidden so no second
     * pick can start; false restores both and stops the spinner.
     */
    fun setImageUploading(uploading: Boolean) {
        if (uploading) {
            binding?.pictureDraweeView?.alpha = 0.3f
            binding?.editPhotoContainer?.visibility = View.GONE
            binding?.loadingProgress?.startAnimation()
            binding?.loadingProgress?.visibility = View.VISIBLE
        } else {
            binding?.pictureDraweeView?.alpha = 1.0f
            binding?.editPhotoContainer?.visibility = View.VISIBLE
            binding?.loadingProgress?.stopAnimation()
            binding?.loadingProgress?.visibility = View.GONE
        }
    }

    private fun setClickListenerForPhoto() {
        // Handles the bottom sheet choice: gallery and camera start pickers tagged CAREER_PROFILE,
        // and delete calls the API. Errors are ignored, and the sheet is dismissed for every type.
        val mediaChooseDialogObserver : SingleObserver<MoreOptionsType> = object : SingleObserver<MoreOptionsType> {

            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {}

            override fun onSuccess(o: MoreOptionsType) {
                when (o) {
                    MoreOptionsType.OPEN_GALLERY -> {
                        (activity as ExtendedAppCompatActivity?)!!.startImageFileSelectionIntent(CameraActivityType.CAREER_PROFILE, FileSelectionActivity.FileTypes.GALLERY, 0, 1, binding?.root)
                    }
                    MoreOptionsType.TAKE_PICTURE -> {
                        (activity as ExtendedAppCompatActivity?)!!.startCameraIntent(CameraActivityType.CAREER_PROFILE, 0, 1, binding?.root)
                    }
                    MoreOptionsType.DELETE_PHOTO -> {
                        deleteProfilePicture()
                    }
                    else -> {}
                }
                moreOptionsBottomSheetFragmentMedia?.dismissAllowingStateLoss()
            }
        }

        val pictureClickListener = View.OnClickListener { v: View? ->

            if (moreOptionsBottomSheetFragmentMedia == null) {
                val moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.PROFILE_PICTURE_MY_PROFILE)
                moreOptionsBottomSheetFragmentMedia = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd, mediaChooseDialogObserver)

                val arguments = Bundle()
                moreOptionsBottomSheetFragmentMedia?.setArguments(arguments)
            }

            // The isAdded check stops a second show on repeated taps; executePendingTransactions
            // commits the add at once, so the next tap already sees isAdded as true.
            if (!moreOptionsBottomSheetFragmentMedia!!.isAdded) {
                moreOptionsBottomSheetFragmentMedia!!.show(childFragmentManager, moreOptionsBottomSheetFragmentMedia!!.tag)
                childFragmentManager.executePendingTransactions()
            }
        }

        binding?.editPhotoContainer?.setOnClickListener(pictureClickListener)

    }

    /**
     * Does nothing unless the path is an existing regular file. Otherwise it dims the picture and
     * uploads the file as multipart part "ccfile".
     */
    fun saveProfilePicture(image: File) {
        if (image.isFile) {
            setImageUploading(true)
            val fileReqBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), image)
            val part: MultipartBody.Part = MultipartBody.Part.createFormData("ccfile", image.name, fileReqBody)
            ApiClientOAuthK.updateCareerProfilePhoto(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CareerProfilePhoto> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(value: CareerProfilePhoto) {
                        val imagePipeline = Fresco.getImagePipeline()
                        // Memory and disk caches are cleared before the update, so Fresco does not
                        // serve a cached copy for the new picture.
                        imagePipeline.clearMemoryCaches()
                        imagePipeline.clearDiskCaches()
                        updateProfilePhoto(value)
                    }

                    override fun onError(e: Throwable) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(binding!!.root.context)
                        errorDialog?.show()
                        // Restores the undimmed picture and the edit button after a failed upload.
                        setImageUploading(false)
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * The server's returned user preferences replace the stored ones, and failures are silently
     * ignored. The controller is nulled first, because setPhoto leaves the old image in place when
     * no URL remains.
     */
    private fun deleteProfilePicture() {
        ApiClientOAuthK.deleteCareerProfilePhoto()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CareerPreferences> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: CareerPreferences) {
                    UserDataHolder.userJobPreferences = t.data?.user
                    binding?.pictureDraweeView?.controller = null
                    setPhoto()
                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Merges the returned photo into the existing preferences; if none are stored, nothing is
     * kept, but setPhoto still ends the upload state.
     */
    private fun updateProfilePhoto(profilePhoto: CareerProfilePhoto) {
        UserDataHolder.userJobPreferences?.setupPicture(profilePhoto)
        setPhoto()
    }
}
