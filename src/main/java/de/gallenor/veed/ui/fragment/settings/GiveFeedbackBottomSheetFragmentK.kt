/*
 * Shows a feedback form as a bottom sheet: the user types text, may attach one image from the
 * gallery or the camera, and sends both through the OAuth API client. onCreateView inflates the
 * binding. onViewCreated prepares a temp directory, the keyboard padding listener and the
 * attachment picker, then setupView wires the remaining buttons and the text watcher. The picker
 * only launches FileSelectionActivity or CameraXActivity on the host activity, and the chosen
 * image comes back in through setFileFromCamera. A successful send, or the close button, disables
 * the inputs, drops the keyboard listener and dismisses the sheet, and onDestroy removes the temp
 * directory's contents.
 */
package de.gallenor.veed.ui.fragment.settings

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.FragmentGiveFeedbackBottomSheetBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.c_main.SettingsActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class GiveFeedbackBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView; every later access goes through safe calls, so a missing view
     * turns UI updates into no-ops.
     */
    private var binding: FragmentGiveFeedbackBottomSheetBinding? = null
    lateinit var keyboardHelper: KeyboardHelper
    /**
     * Directory under the app's filesDir, created in onViewCreated and deleted in onDestroy.
     */
    lateinit var tempFileDir: File
    /**
     * Image sent with the feedback; null means no attachment, and it is passed as is to
     * sendFeedBack.
     */
    var attachmentFile: File? = null
    /**
     * Created lazily on the first attachment tap and then reused, so its observer and options stay
     * the same across taps.
     */
    var optionsFragment : MoreOptionsBottomSheetFragment? = null;


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState);
        binding  = FragmentGiveFeedbackBottomSheetBinding.inflate(inflater);
        return binding!!.getRoot();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setHidingEnabled(false);
    }

    override fun onDestroy() {
        super.onDestroy();
        attachmentFile = null;
        // delete the temp_image_files directory
        deleteRecursive(tempFileDir);
        super.onDestroy();
    }

    /**
     * Deletes each direct child with File.delete and then the directory itself; for a plain file
     * only the final delete runs.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory()) {
            for (child in fileOrDirectory.list())
                File(fileOrDirectory, child).delete()
        }
        fileOrDirectory.delete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tempFileDir = File(context?.filesDir, "/temp_image_files")
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs()
        }

        // Reacts to the choice made in the options sheet; every branch ends by dismissing that
        // sheet.
        val o: SingleObserver<MoreOptionsType?> = object : SingleObserver<MoreOptionsType?> {
            override fun onSubscribe(d: Disposable) {
                //empty
            }

            override fun onSuccess(t: MoreOptionsType) {
                when (t) {
                    MoreOptionsType.OPEN_GALLERY -> {
                        // Without storage permission the gallery is only opened after
                        // askStoragePermissions reports true; a denial or an error leaves the
                        // picker closed.
                        if ((activity as ExtendedAppCompatActivity?)!!.checkStoragePermissions()) {
                            val getFromGalleryIntent = Intent(
                                activity,
                                FileSelectionActivity::class.java
                            )
                            getFromGalleryIntent.putExtra(
                                "class",
                                CameraActivityType.USER_FEEDBACK
                            )
                            getFromGalleryIntent.putExtra(
                                "files",
                                FileSelectionActivity.FileTypes.GALLERY
                            )
                            // Started on the activity, so the result with request code 1 is
                            // delivered to the host activity's onActivityResult, not to this
                            // fragment.
                            activity?.startActivityForResult(getFromGalleryIntent, 1)
                        } else {
                            (activity as ExtendedAppCompatActivity?)!!.askStoragePermissions(object :
                                SingleObserver<Boolean?> {
                                override fun onSubscribe(d: Disposable) {
                                    //none
                                }

                                override fun onSuccess(t: Boolean) {
                                    if (t) {
                                        val getFromGalleryIntent = Intent(
                                            activity,
                                            FileSelectionActivity::class.java
                                        )
                                        getFromGalleryIntent.putExtra(
                                            "class",
                                            CameraActivityType.USER_FEEDBACK
                                        )
                                        getFromGalleryIntent.putExtra(
                                            "files",
                                            FileSelectionActivity.FileTypes.GALLERY
                                        )
                                        activity?.startActivityForResult(
                                            getFromGalleryIntent,
                                            1
                                        )
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    //none
                                }
                            })
                        }
                    }

                    // The camera path starts CameraXActivity directly, with no permission check
                    // here.
                    MoreOptionsType.TAKE_PICTURE -> {
                        val getFromCameraIntent = Intent(
                            activity,
                            CameraXActivity::class.java
                        )
                        getFromCameraIntent.putExtra("class", CameraActivityType.USER_FEEDBACK)
                        activity?.startActivityForResult(getFromCameraIntent, 1)
                    }

                    else -> {}
                }
                // Uses the state-loss variant so the dismissal still goes through if the
                // fragment's state was already saved.
                optionsFragment?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {
                //nothing
            }
        }

        keyboardHelper = KeyboardHelper(activity)

        // Pads the root's bottom by the keyboard height so the form stays above it, e.g. a height
        // of 800 gives bottom padding 800, and hiding resets it to 0.
        keyboardHelper.setOnKeyboardVisibilityListener { aBoolean, height -> if (aBoolean) {
            binding?.fragmentRootLayout?.setPadding(0, 0, 0, height);
        } else {
            binding?.fragmentRootLayout?.setPadding(0, 0, 0, 0);
        }
        }

        val builder = MoreOptionsBuilder(MoreOptionsBuilder.Type.MEDIA)

        binding?.imageButtonAttachement?.setOnClickListener {
            // Hides the keyboard first so it is not left showing under the options sheet.
            keyboardHelper.hideKeyboard(binding?.getRoot())


            if (optionsFragment == null) {
                optionsFragment = MoreOptionsBottomSheetFragment(builder.typesToAdd, o)
                val bundle = Bundle()
                optionsFragment?.arguments = bundle
            }
            // The isAdded check keeps the sheet from being shown twice; executePendingTransactions
            // applies the show at once, so a quick second tap already sees isAdded as true.
            if (!optionsFragment!!.isAdded) {
                optionsFragment?.show(childFragmentManager, optionsFragment?.tag)
                childFragmentManager.executePendingTransactions();
            }
        };

        setupView();
    }

    fun setupView() {
        binding?.imageButtonClose?.setOnClickListener {
            // Disables text and buttons so no further taps are handled while the sheet closes, and
            // clearing the listener stops later padding changes.
            enableInputs(false);
            keyboardHelper.hideKeyboard(binding?.getRoot());
            destroyKeyboardHelperInstance();
            dismissAllowingStateLoss();
        };

        binding?.deleteAttachmentImageView?.setOnClickListener {
            // deleteAttachment only hides the preview views; clearing the reference here is what
            // keeps the image out of the next send.
            deleteAttachment();
            attachmentFile = null;
        };


        binding?.attachmentSimpleDraweeView?.setOnClickListener {
            // image preview
            if (activity is SettingsActivityK && attachmentFile != null) {
                (activity as SettingsActivityK?)!!.displayImageFragment(Uri.fromFile(attachmentFile))
            }
        }

        // set the button color
        binding?.editTextCompose?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                //none
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                //none
            }

            override fun afterTextChanged(p0: Editable?) {
                // Any non-empty text, e.g. one typed character, tints the send button primary and
                // makes it clickable; clearing the field greys it with black_500 and blocks taps.
                if (p0.toString().length > 0) {
                    binding?.imageButtonSend?.imageTintList = context?.let {
                        ContextCompat.getColor(it, R.color.primary)
                    }?.let { ColorStateList.valueOf(it) }
                    binding?.imageButtonSend?.isClickable = true
                } else {
                    binding?.imageButtonSend?.imageTintList = context?.let {
                        ContextCompat.getColor(it, R.color.black_500)
                    }?.let { ColorStateList.valueOf(it) }
                    binding?.imageButtonSend?.isClickable = false
                }
            }
        }

        )

        // send feedback
        binding?.imageButtonSend?.setOnClickListener {
            sendFeedback();
    }}

    private fun sendFeedback() {
        // Guards again against empty text, since clickability is only switched by the watcher; a
        // null binding counts as length 0.
        if ((binding?.editTextCompose?.text?.length ?: 0) > 0) {
            // The request runs on the IO scheduler and its callbacks run on the main thread, so
            // they can touch views.
            ApiClient.getInstance().sendFeedBack(binding?.editTextCompose?.text.toString(), attachmentFile, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // Blocks further taps on send while this request runs.
                        binding?.imageButtonSend?.isClickable = false
                    }

                    // Success shows a snackbar and closes the sheet in the same order as the close
                    // button.
                    override fun onNext(t: GeneralApiResponse) {
                        (activity as ExtendedAppCompatActivity?)?.showSnackBar(context?.getResources()?.getString(R.string.user_feedback_success_toast), 0);
                        enableInputs(false);
                        keyboardHelper.hideKeyboard(binding?.getRoot());
                        destroyKeyboardHelperInstance();
                        dismissAllowingStateLoss();
                    }

                    // A failed send makes the button clickable again so the user can retry, and
                    // shows the default error dialog.
                    override fun onError(e: Throwable) {
                        binding?.imageButtonSend?.isClickable = true
                        context?.let { UiUtils.createDefaultErrorDialog(it).show() }
                    }

                    override fun onComplete() {
                        // none
                    }
                })
        }
    }

    /**
     * Toggles the text field and all three buttons together.
     */
    private fun enableInputs(b: Boolean) {
        binding?.editTextCompose?.isEnabled = b
        binding?.imageButtonAttachement?.isClickable = b
        binding?.imageButtonClose?.isClickable = b
        binding?.imageButtonSend?.isClickable = b

    }

    private fun deleteAttachment() {
        // INVISIBLE keeps the frame's space in the layout, while progress and delete icon are
        // GONE; the file on disk is left as is.
        binding?.attachmentFrameLayout?.visibility = View.INVISIBLE
        binding?.centerProgressbar?.visibility = View.GONE
        binding?.deleteAttachmentImageView?.visibility = View.GONE
    }

    private fun destroyKeyboardHelperInstance() {
        keyboardHelper.setOnKeyboardVisibilityListener(null)
    }

    // image loading
    private fun setInProgress() {
        // Loading state: spinner visible inside the frame, delete icon hidden until the image is
        // set.
        binding?.deleteAttachmentImageView?.visibility = View.GONE
        binding?.centerProgressbar?.visibility = View.VISIBLE
        binding?.attachmentFrameLayout?.visibility = View.VISIBLE
    }

    private fun setNewAttachment() {
        binding?.centerProgressbar?.visibility = View.GONE
        binding?.attachmentFrameLayout?.visibility = View.VISIBLE
        binding?.deleteAttachmentImageView?.visibility = View.VISIBLE
        // Reads attachmentFile, so it must be assigned before this call, as setFileFromCamera
        // does.
        binding?.attachmentSimpleDraweeView?.setImageURI(Uri.fromFile(attachmentFile).toString())
        binding?.attachmentSimpleDraweeView?.visibility = View.VISIBLE
    }

    /**
     * Public entry point for an image picked outside this fragment; it shows the progress state
     * and then replaces it with the preview in the same call.
     */
    fun setFileFromCamera(file: File) {
        setInProgress();
        this.attachmentFile = file;
        setNewAttachment();

    }

}
