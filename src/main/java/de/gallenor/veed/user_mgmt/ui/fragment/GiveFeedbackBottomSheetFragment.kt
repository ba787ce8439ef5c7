/*
 * Shows a bottom sheet where the user types feedback, may attach one image from the camera or
 * gallery, and sends both through ApiClientOAuth. The attachment button opens a media options
 * sheet. Its SingleObserver starts the camera or gallery flow on the hosting
 * ExtendedAppCompatActivity, and the chosen file comes back through setFileFromCamera, which
 * stores it in attachmentFile and shows a preview. The send button can only be tapped while the
 * text field holds text. A successful send shows a snackbar, may log a data-lake event, and
 * dismisses the sheet. tempFileDir is created in onViewCreated and deleted in onDestroy.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.module_provider.user_mgmt.GiveFeedbackBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.FileSelectionActivity.FileTypes
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.user_mgmt.databinding.FragmentGiveFeedbackBottomSheetBinding

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

class GiveFeedbackBottomSheetFragment : GiveFeedbackBottomSheetFragmentProvider() {
    /**
     * Null until onCreateView inflates it, so the forced unwraps below depend on the view having
     * been created.
     */
    private var binding: FragmentGiveFeedbackBottomSheetBinding? = null
    /**
     * Assigned in onViewCreated and read in onDestroy, so destroying the fragment before its view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var tempFileDir: File
    /**
     * Built on the first tap of the attachment button and reused for every later tap.
     */
    var optionsFragment: MoreOptionsBottomSheetFragmentK? = null
    /**
     * The picked or captured image; sendFeedback uploads it and the preview shows it, and null
     * means the feedback has no attachment.
     */
    private var attachmentFile: File? = null

    /**
     * After a successful send this is compared with "feedback_sent_rating_flow" to decide whether
     * to log the data-lake event.
     */
    var firebaseEventType: String = ""
    var origin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each key falls back to an empty string when it is missing; with no arguments bundle both
        // fields keep their declared defaults.
        arguments?.let {
            firebaseEventType = it.getString("type", "")
            origin = it.getString("feedback_origin", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentGiveFeedbackBottomSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroy() {
        attachmentFile = null
        // Removes the temporary image directory and its direct children when the fragment goes
        // away.
        deleteRecursive(tempFileDir)
        super.onDestroy()
    }

    /**
     * Deletes each direct child with File.delete and then the directory itself; a plain file skips
     * the loop and is deleted directly.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.list()!!
            val size = children.size
            if (size != 0) {
                for (i in children.indices) {
                    val child = File(fileOrDirectory, children[i])
                    child.delete()
                }
            }
        }
        fileOrDirectory.delete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lives in the app's internal files directory; mkdirs creates it on first use.
        tempFileDir = File(context?.getFilesDir(), "/temp_image_files")
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs()
        }

        // Receives the option picked in the media sheet, where TAKE_PICTURE and OPEN_GALLERY
        // launch their flows for USER_FEEDBACK with the arguments 0 and 1 and the root view. Any
        // other type does nothing, and errors are ignored.
        val optionsSingleObserver: SingleObserver<MoreOptionsType> = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(type: MoreOptionsType) {
                when (type) {
                    MoreOptionsType.TAKE_PICTURE -> (activity as ExtendedAppCompatActivity).startCameraIntent(
                        CameraActivityType.USER_FEEDBACK, 0, 1, binding?.root)
                    MoreOptionsType.OPEN_GALLERY -> (activity as ExtendedAppCompatActivity).startImageFileSelectionIntent(
                        CameraActivityType.USER_FEEDBACK,
                        FileTypes.GALLERY,
                        0,
                        1,
                        binding?.root)
                    else -> {}
                }
                // Dismisses the sheet after every successful pick; the allowing-state-loss variant
                // does not throw if the host state is already saved.
                optionsFragment?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }

        val mediaOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.MEDIA)
        binding?.imageButtonAttachement?.setOnClickListener {
            if (optionsFragment == null) {
                optionsFragment = MoreOptionsBottomSheetFragmentK(
                    mediaOptionsBuilder.typesToAdd, optionsSingleObserver)
                val bundle = Bundle()
                optionsFragment?.arguments = bundle
            }

            // Showing the same instance twice would throw. executePendingTransactions commits the
            // show at once, so a quick second tap already sees isAdded as true.
            if (!optionsFragment?.isAdded!!) {
                optionsFragment?.show(childFragmentManager, optionsFragment?.tag)
                childFragmentManager.executePendingTransactions()
            }
        }

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding!!.nestedScrollViewContent)

        setupView()
    }

    private fun setupView() {
        DrawableUtils.tintDrawable(
            binding!!.root.context,
            binding!!.attachmentFrameLayout.getBackground(),
            android.R.color.transparent,
            R.color.dividers)

        // Disables the inputs first, so taps that land while the dismissal runs do nothing.
        binding?.imageButtonClose?.setOnClickListener {
            enableInputs(false)
            dismissAllowingStateLoss()
        }
        // Hides the preview and clears the file, so a later send goes out without an attachment.
        binding?.deleteAttachmentImageView?.setOnClickListener { view ->
            deleteAttachment()
            attachmentFile = null
        }
        // Opens the full-screen viewer only when a file is attached.
        binding?.attachmentSimpleDraweeView?.setOnClickListener { view ->
            if (attachmentFile != null) {
                openDetailFragment(binding?.attachmentSimpleDraweeView!!, Uri.fromFile(attachmentFile).toString())
            }
        }

        binding?.editTextCompose?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Runs after each edit. Non-empty text, whitespace included, tints the send button
            // blue_600 and makes it clickable; empty text tints it content_tertiary and blocks it.
            // The tint is null when the fragment has no context.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty()) {
                    val color = context?.let { ContextCompat.getColor(it, R.color.blue_600) }
                    binding?.imageButtonSend?.setImageTintList(if (color != null) ColorStateList.valueOf(color) else null)
                    binding?.imageButtonSend?.setClickable(true)
                } else {
                    val color = context?.let { ContextCompat.getColor(it, R.color.content_tertiary) }
                    binding?.imageButtonSend?.setImageTintList(if (color != null) ColorStateList.valueOf(color) else null)
                    binding?.imageButtonSend?.setClickable(false)
                }
            }
        })

        binding?.imageButtonSend?.setOnClickListener { sendFeedback() }
    }

    /**
     * Checks the text again because a click can still arrive on an unclickable button. The request
     * runs on the io scheduler and its callbacks run on the main thread; the third argument is
     * always an empty string.
     */
    private fun sendFeedback() {
        if (binding?.editTextCompose?.text != null && binding?.editTextCompose?.text!!.isNotEmpty()) {
            ApiClientOAuth.getInstance().sendFeedBack(
                binding?.editTextCompose?.text.toString(), attachmentFile, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // Blocks further taps on send while this request runs.
                        binding?.imageButtonSend?.setClickable(false)
                    }
                    override fun onNext(t: GeneralApiResponse) {
                        // The event is logged only for the rating-flow type, with origin from the
                        // arguments.
                        if (firebaseEventType == "feedback_sent_rating_flow") {
                            ApiClientDataLake.instance.trackNewEventStandardized("internal_feedback_sent", "app_review", origin, null)
                        }
                        (activity as ExtendedAppCompatActivity?)?.showSnackBar(context?.getResources()?.getString(
                            de.gallenor.veed.user_mgmt.R.string.user_feedback_success_toast),
                            Snackbar.LENGTH_LONG)

                        // Locks every input before dismissing, so nothing can be sent twice during
                        // the close.
                        enableInputs(false)
                        dismissAllowingStateLoss()
                    }

                    // Makes send clickable again so the user can retry, then shows the generic
                    // error dialog when a context is present.
                    override fun onError(e: Throwable) {
                        binding?.imageButtonSend?.setClickable(true)
                        context?.let { Ui_Utils.createDefaultErrorDialog(it)?.show() }
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Puts a one-item attachment list into AppDataHolder for the detail viewer. It passes the
     * tapped view's on-screen position and size, so a view at screen (40, 600) sized 120 by 90
     * gives pos_x 40, pos_y 600, width 120 and height 90. item_position is 0 because the list
     * holds only this image.
     */
    private fun openDetailFragment(view: View, imageURL: String) {
        val attachments: ArrayList<Attachment> = ArrayList()
        val dummyAttachment = Attachment(imageURL)

        attachments.add(dummyAttachment)
        val appDataHolder = AppDataHolder.getInstance()
        appDataHolder.setQaAttachmentsView(attachments)

        val mediaCollectionFileWebOnclickListener = IntArray(2)
        view.getLocationOnScreen(mediaCollectionFileWebOnclickListener)
        val mediaCollectionDialogFragment = MediaCollectionDetailFragment()
        val arguments = Bundle()
        arguments.putString("image_to_preload", imageURL)
        arguments.putInt("pos_y", mediaCollectionFileWebOnclickListener[1])
        arguments.putInt("pos_x", mediaCollectionFileWebOnclickListener[0])
        arguments.putInt("width", view.getWidth())
        arguments.putInt("height", view.getHeight())
        arguments.putInt("item_position", 0)
        mediaCollectionDialogFragment.arguments = arguments
        // Shown on the activity's fragment manager, not childFragmentManager, and committed at
        // once with executePendingTransactions.
        mediaCollectionDialogFragment.show((unwrap() as AppCompatActivity?)!!
            .getSupportFragmentManager(),
            mediaCollectionDialogFragment.tag)
        (unwrap() as AppCompatActivity?)!!
            .getSupportFragmentManager().executePendingTransactions()
    }

    /**
     * Walks the ContextWrapper chain of the root view's context until it reaches an
     * ExtendedAppCompatActivity. If the chain ends at something else, the final cast throws
     * ClassCastException.
     */
    private fun unwrap(): Activity {
        var context: Context = binding?.root?.context!!
        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = (context as ContextWrapper?)!!.baseContext
        }
        return context as ExtendedAppCompatActivity
    }

    /**
     * Switches the text field, attachment, close and send controls together.
     */
    private fun enableInputs(enable: Boolean) {
        binding?.editTextCompose?.setEnabled(enable)
        binding?.imageButtonAttachement?.setClickable(enable)
        binding?.imageButtonClose?.setClickable(enable)
        binding?.imageButtonSend?.setClickable(enable)
    }

    /* Media */
    private fun deleteAttachment() {
        // INVISIBLE keeps the frame's layout space, while the spinner and the delete icon
        // collapse.
        binding?.attachmentFrameLayout?.setVisibility(View.INVISIBLE)
        binding?.centerProgressbar?.setVisibility(View.GONE)
        binding?.deleteAttachmentImageView?.setVisibility(View.GONE)
    }

    /**
     * Shows the frame with only the spinner, and no delete icon, while an attachment is being set.
     */
    private fun setInProgress() {
        binding?.deleteAttachmentImageView?.setVisibility(View.GONE)
        binding?.centerProgressbar?.setVisibility(View.VISIBLE)
        binding?.attachmentFrameLayout?.setVisibility(View.VISIBLE)
    }

    /**
     * Replaces the spinner with the delete icon and loads the preview from attachmentFile, so the
     * field must be set before this call.
     */
    private fun setNewAttachment() {
        binding?.centerProgressbar?.setVisibility(View.GONE)
        binding?.attachmentFrameLayout?.setVisibility(View.VISIBLE)
        binding?.deleteAttachmentImageView?.setVisibility(View.VISIBLE)
        binding?.attachmentSimpleDraweeView?.setImageURI(Uri.fromFile(attachmentFile).toString())
        binding?.attachmentSimpleDraweeView?.setVisibility(View.VISIBLE)
    }

    /**
     * Assigns the file between the two view updates because setNewAttachment builds the preview
     * URI from attachmentFile.
     */
    override fun setFileFromCamera(file: File) {
        setInProgress()
        attachmentFile = file
        setNewAttachment()
    }
}
