/*
 * Hosts a bottom sheet that collects documents, lets the user fill in their details, hands them to
 * an upload job service and shows the progress and outcome. Work moves through three states,
 * CREATE, UPLOAD and COMPLETE, and each state cross-fades to its own container. Items live in two
 * lists: openUploadItems holds those not yet finished and doneUploadItems holds finished ones. The
 * service reports back through the static uploadJobInterface, and callbacks move items between the
 * two lists. Any dismiss request, including the back key, goes through checkDismiss unless
 * forceClose is already set.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.braze.Braze
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentUploadBottomSheetBinding
import de.gallenor.veed.community_content.ui.adapter.upload.UploadItemRecyclerViewAdapterNew
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.services.UploadJobIntentServiceK
import de.gallenor.veed.entities.upload.UploadItem
import de.gallenor.veed.entities.upload.UploadStatus
import de.gallenor.veed.module_provider.community_content.CreateUploadBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.UploadBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.UploadPreviewBottomSheetFragmentProvider
import de.gallenor.veed.network.adapter.UploadNetworkAdapter
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.CustomBottomSheet
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Acts as the UI end of the upload flow: UploadFileInterface callbacks come from the item adapters
 * and file preparation, and UploadJobInterface callbacks come from UploadJobIntentServiceK while
 * it is registered.
 */
class UploadBottomSheetFragment : UploadBottomSheetFragmentProvider(), UploadFileInterface, UploadJobIntentServiceK.UploadJobInterface {

    /**
     * Null until onCreateView, which is why most view access goes through safe calls.
     */
    private var binding: FragmentUploadBottomSheetBinding? = null

    private var openItemsLayoutManager: LinearLayoutManager? = null
    private var doneItemsLayoutManager: LinearLayoutManager? = null
    private var listItemDecoration: MarginItemDecoration? = null
    private var doneItemDecoration: MarginItemDecoration? = null
    private var mediaChooseDialogObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null

    /**
     * The same list instance is passed to the open-items adapter, so mutating it and calling
     * notifyDataSetChanged is how the list on screen is updated; reassigning the field would
     * detach it from the adapter.
     */
    private var openUploadItems: ArrayList<UploadItem> = ArrayList()

    private var doneUploadItems: ArrayList<UploadItem> = ArrayList()

    private var openItemsRecyclerViewAdapter: UploadItemRecyclerViewAdapterNew? = null
    private var doneItemsRecyclerViewAdapter: UploadItemRecyclerViewAdapterNew? = null

    /**
     * URIs passed in the uri_list argument; they are processed in onViewCreated only when the
     * sheet was not reopened from the background service.
     */
    private var uriList = ArrayList<Uri>()

    /**
     * Directory under the app's files dir where prepared upload files are placed; it is created in
     * onCreateView if it is missing.
     */
    override var tmpUploadDir: File? = null

    /**
     * True when the sheet was reopened to show uploads that were already running, so its items
     * come from the service instead of from URIs.
     */
    private var fromBackgroundService = false

    public override val interfaceContext: Context get() {
        return requireContext()
    }

    public override val interfaceActivity: Activity get() {
        return requireActivity()
    }

    /**
     * While false, dismissAllowingStateLoss routes to checkDismiss; paths that really close the
     * sheet set it to true first.
     */
    private var forceClose = false

    /**
     * Progress value the bar animation starts from, read back from the bar on each progress
     * update.
     */
    private var displayedPercentage = 0
    private var currentPercent = 0

    /**
     * While true, progress updates are ignored so the bar stays still while the cancel dialog is
     * open.
     */
    private var cancelInProgress = false

    private var uploadSate: UploadState = UploadState.CREATE
    /**
     * Number of successful items the last time COMPLETE was entered, so the success animation
     * plays only when this number grows.
     */
    private var successfulUploadsCount = 0

    /**
     * Guards against stacking several exit dialogs when back or close is pressed repeatedly.
     */
    private var abortDialogShown = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must exist before getFragmentArguments runs, because that call may switch
        // state and touch the containers.
        binding = FragmentUploadBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)

        binding?.nestedScrollView?.disableBottomFadingEdge = true
        binding?.uploadedNestedScrollView?.disableBottomFadingEdge = true
        // Ties the sheet's drag handling to the scroll view of the create container; COMPLETE
        // later swaps in the uploaded-items scroll view.
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)

        setUploadState(UploadState.CREATE)

        // Creates the temporary upload directory once; mkdirs also creates any missing parent
        // directories.
        tmpUploadDir = File(requireActivity().filesDir, "/temp_upload_files")
        if (!tmpUploadDir?.exists()!!) {
            tmpUploadDir?.mkdirs()
        }

        // Arguments are read before the adapters are built; in the background case, the lists the
        // adapters receive are already filled.
        getFragmentArguments()
        setupRecyclerView()

        // Only when a self user exists and has showCredits off are the button and step text
        // switched to the no-credits wording.
        val selfUser = UserDataHolder.getSelfUser()
        if (selfUser != null && !selfUser.showCredits) {
            binding?.uploadLoadingButton?.setButtonText(getString(R.string.no_credits_cta))
            binding?.step3TextView?.text = getString(R.string.no_credits_step_3)
        }

        // Back is consumed and routed to checkDismiss, so an upload in progress is moved to the
        // background instead of being lost.
        dialog!!.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                checkDismiss()
                true
            } else {
                false
            }
        }

        return binding!!.root
    }

    /**
     * Decides what closing means from the current situation, checked in order: during UPLOAD the
     * upload moves to the background; any open item still OPEN or IN_PROGRESS asks for
     * confirmation; otherwise the sheet really closes.
     */
    private fun checkDismiss()
    {
        if (uploadSate == UploadState.UPLOAD)
        {
            startUploadInBackground()
            return
        }

        // Reached in CREATE or COMPLETE; an unfinished item means closing would throw away work,
        // so the user is asked first.
        for (item in openUploadItems)
        {
            if (item.status == UploadStatus.OPEN || item.status == UploadStatus.IN_PROGRESS)
            {
                createExitDialog()
                return
            }
        }

        // At least one successful upload is enough to show the app-rating popup once before
        // closing.
        if (doneUploadItems.isNotEmpty())
        {
            for (item in doneUploadItems)
            {
                if (item.status == UploadStatus.SUCCESS)
                {
                    (requireActivity() as ExtendedAppCompatActivity).showDoYouLikeTheAppPopUp("document_upload");
                    break;
                }
            }
        }

        // Detaches from the service and the activity before closing; forceClose makes the
        // following dismiss call close instead of re-entering checkDismiss.
        removeData()
        forceClose = true
        dismissAllowingStateLoss()
    }

    /**
     * Shows a discard-or-continue dialog; only one can be open at a time.
     */
    private fun createExitDialog(){
        if (abortDialogShown) return

        abortDialogShown = true

        // Discard: clears the guard, detaches and closes the sheet for real.
        val positiveClickListener: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                removeData()
                forceClose = true
                abortDialogShown = false
                dismissAllowingStateLoss()
        }

        // Continue: re-shows the sheet, which may have started hiding when the dismiss began.
        val negativeClickListener: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, _ ->
                abortDialogShown = false
                dialog.dismiss()

                binding?.customBottomSheet?.showBottomSheetManually()
            }

        // Cancelling the dialog (for example with back) is treated like continue.
        val dismissListener: DialogInterface.OnCancelListener = DialogInterface.OnCancelListener {
            abortDialogShown = false
            binding?.customBottomSheet?.showBottomSheetManually()
        }

        val abortDialog = Ui_Utils.createUploadChoiceDialogDestroy(requireContext(), getString(
            R.string.progress_gone
        ), getString(R.string.progress_cancel), getString(R.string.progress_continue),
            positiveClickListener, negativeClickListener, dismissListener)

        abortDialog.show()
    }

    /**
     * Override so that outside callers such as button handlers cannot close the sheet without the
     * checks; only with forceClose set does the fragment's dismissal run.
     */
    override fun dismissAllowingStateLoss() {
        if (forceClose)
        {
            super.dismissAllowingStateLoss()
        }
        else
        {
            checkDismiss()
        }
    }

    /**
     * Clears the service callback and the activity's reference to this sheet; requires the host
     * activity to be a BackStackActivity, or the cast throws.
     */
    private fun removeData()
    {
        UploadJobIntentServiceK.uploadJobInterface = null
        (requireActivity() as BackStackActivity).uploadBottomSheet = null
    }

    override fun onDestroy() {
        // Clears the callback only if it still points to this instance, so a newer sheet that
        // registered itself is left alone.
        if (UploadJobIntentServiceK.uploadJobInterface === this) {
            UploadJobIntentServiceK.uploadJobInterface = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.customBottomSheet?.setBottomSheetStateListener(
            object : CustomBottomSheet.BottomSheetStateListener {

                // Once this sheet has settled, the create-upload sheet found by its tag is closed,
                // so the two are not stacked.
                override fun onBottomSheetSettled() {
                    val createFrag: Fragment? = activity?.supportFragmentManager
                        ?.findFragmentByTag(ExtendedAppCompatActivity.CREATE_UPLOAD_FRAGMENT_TAG)

                    if (createFrag != null)
                        (activity?.supportFragmentManager
                            ?.findFragmentByTag(ExtendedAppCompatActivity.CREATE_UPLOAD_FRAGMENT_TAG) as? CreateUploadBottomSheetFragmentProvider)
                            ?.dismissAllowingStateLoss()
                }
            }
        )

        // Posted so the sheet is shown only after the view has been attached and laid out.
        binding?.customBottomSheet?.post{
            binding?.customBottomSheet?.showBottomSheetManually()
        }

        setCLickListeners()

        // Reopened sheets already hold the service's items; only a fresh sheet turns its URIs into
        // items.
        if (!fromBackgroundService) {
            for (uri in uriList)
            {
                if (uri.toString().isNotEmpty()) {
                    storageOrDownloadSelection(uri)
                }
            }
        }
    }

    /**
     * Reads course_id, course_name and from_background_service; without arguments nothing is set
     * and the lists stay empty.
     */
    private fun getFragmentArguments() {
        if (arguments == null) return

        this.courseId = requireArguments().getInt("course_id")
        this.courseName = requireArguments().getString("course_name", "")
        this.fromBackgroundService = requireArguments().getBoolean("from_background_service")

        // from background Service
        if (this.fromBackgroundService) {
            // Both lists are cleared and refilled in place so the adapters keep pointing at the
            // same instances.
            doneUploadItems.clear()
            openUploadItems.clear()

            val uploadItems: ArrayList<UploadItem> = UploadJobIntentServiceK.uploadItems

            // Splits the service's items by status: OPEN and IN_PROGRESS go to the open list,
            // every other status goes to the done list.
            for (item in uploadItems)
            {
                if (item.status == UploadStatus.OPEN || item.status === UploadStatus.IN_PROGRESS) {
                    openUploadItems.add(item)
                }
            }

            for (item in uploadItems)
            {
                if (item.status != UploadStatus.OPEN && item.status !== UploadStatus.IN_PROGRESS) {
                    doneUploadItems.add(item)
                }
            }

            // Registers for progress and completion callbacks from the running job.
            UploadJobIntentServiceK.uploadJobInterface = this

            // Example: two items with one still IN_PROGRESS show the progress view; if all items
            // are finished the sheet opens straight on the results.
            if (openUploadItems.size > 0) {
                setUploadState(UploadState.UPLOAD)
            } else {
                setUploadState(UploadState.COMPLETE)
            }
        } else {
            // A fresh sheet requires the uri_list argument; if it is missing, the not-null
            // assertion throws.
            this.uriList = requireArguments().getParcelableArrayList<Uri>("uri_list")!!
        }
    }

    /**
     * Adds further picked files to the current sheet, skipping null and empty URIs in the same way
     * as onViewCreated.
     */
    override fun receiveMoreUploadItems(uriList: List<Uri>) {
        for (uri in uriList)
        {
            if (uri != null)
            {
                if (uri.toString().isNotEmpty()) {
                    storageOrDownloadSelection(uri)
                }
            }
        }
    }

    /**
     * Wires the buttons; both close buttons and upload-more go through the dismiss checks rather
     * than closing directly.
     */
    private fun setCLickListeners() {
        binding?.uploadLoadingButton?.setOnClickListener(View.OnClickListener {
            uploadAllDocuments()
        })

        binding?.imageButtonClose?.setOnClickListener(View.OnClickListener { checkDismiss() })

        binding?.imageButtonCloseUploaded?.setOnClickListener(View.OnClickListener { checkDismiss() })

        binding?.cancelButton?.setOnClickListener(View.OnClickListener {
            startCancelUploadProcess()
        })

        binding?.uploadInBackgroundButton?.setOnClickListener(View.OnClickListener {
            startUploadInBackground()
        })

        binding?.addMoreLoadingButton?.setOnClickListener(View.OnClickListener {
            openUploadTypeSelection()
        })

        // Opens the document picker again, then asks to close this sheet, which still passes
        // through checkDismiss.
        binding?.uploadMoreLoadingButton?.setOnClickListener(View.OnClickListener {
            (requireActivity() as ExtendedAppCompatActivity).uploadDocument()
            dismissAllowingStateLoss()
        })

        // Serves as retry or proceed: if any done item is ERROR or CANCELED, all failed items are
        // uploaded again; otherwise the user is sent to the my-documents feed.
        binding?.finalizeActionLoadingButton?.setOnClickListener(View.OnClickListener {
            for (item in doneUploadItems) {
                if (item.status === UploadStatus.ERROR || item.status === UploadStatus.CANCELED) {
                    uploadAllDocuments()
                    return@OnClickListener
                }
            }

            // The nav pair is stored before navigating so the feed activity can find which
            // destination to open.
            val destination = Navigation.Destination.MY_DOCUMENTS
            val source: ContentSource = ContentSource.generateContentSourceByDestination(requireContext(), destination)!!
            NavigationStack.setFeedContentIntentNavPair(Pair(destination, source))

            (requireActivity() as BackStackActivity).navigateTo(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.community_content.ui.activity.FeedContentActivity")
            )
            dismissAllowingStateLoss()

        })
    }

    /**
     * Builds one adapter per list; the last constructor flag tells the done adapter from the open
     * one.
     */
    private fun setupRecyclerView() {
        openItemsRecyclerViewAdapter = UploadItemRecyclerViewAdapterNew(this, openUploadItems, false)
        doneItemsRecyclerViewAdapter = UploadItemRecyclerViewAdapterNew(this, doneUploadItems, true)
        openItemsLayoutManager = LinearLayoutManager(requireContext())
        doneItemsLayoutManager = LinearLayoutManager(requireContext())

        binding?.uploadItemsRecyclerView?.setLayoutManager(openItemsLayoutManager)
        binding?.uploadItemsRecyclerView?.setAdapter(openItemsRecyclerViewAdapter)
        binding?.doneItemsRecyclerView?.setLayoutManager(doneItemsLayoutManager)
        binding?.doneItemsRecyclerView?.setAdapter(doneItemsRecyclerViewAdapter)

        // Old decorations are removed first so that a repeat call does not stack margins.
        if (listItemDecoration != null)
            binding?.uploadItemsRecyclerView?.removeItemDecoration(listItemDecoration!!)

        if (doneItemDecoration != null)
            binding?.doneItemsRecyclerView?.removeItemDecoration(doneItemDecoration!!)

        // Tablets get wider dp-based margins than phones; the values are converted to pixels for
        // the current screen.
        if (resources.getBoolean(R.bool.isTablet)) {
            listItemDecoration = MarginItemDecoration(
                Ui_Utils.convertDpToPixel(32f, requireContext()).toInt(), Ui_Utils.convertDpToPixel(
                    8f, requireContext()
                ).toInt()
            )

            doneItemDecoration = MarginItemDecoration(
                Ui_Utils.convertDpToPixel(32f, requireContext()).toInt(), Ui_Utils.convertDpToPixel(
                    12f, requireContext()
                ).toInt()
            )
        } else {
            listItemDecoration = MarginItemDecoration(
                0, Ui_Utils.convertDpToPixel(
                    12f, requireContext()
                ).toInt()
            )

            doneItemDecoration = MarginItemDecoration(
                Ui_Utils.convertDpToPixel(16f, requireContext()).toInt(), Ui_Utils.convertDpToPixel(
                    6f, requireContext()
                ).toInt()
            )
        }

        binding?.uploadItemsRecyclerView?.addItemDecoration(listItemDecoration!!)
        binding?.doneItemsRecyclerView?.addItemDecoration(doneItemDecoration!!)
        openItemsRecyclerViewAdapter?.notifyDataSetChanged()
        doneItemsRecyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Retries everything not yet uploaded: open items and failed done items together are sent as
     * one batch.
     */
    private fun uploadAllDocuments() {
        cancelInProgress = false
        // failedItems is the same list object as openUploadItems, so each ERROR or CANCELED done
        // item is appended straight to the open list.
        val failedItems = openUploadItems
        for (item in doneUploadItems) {
            if (item.status === UploadStatus.ERROR || item.status === UploadStatus.CANCELED) {
                failedItems.add(item)
            }
        }

        // The same items are then dropped from the done list, so each one appears in only one
        // list.
        doneUploadItems.removeAll { item -> item.status === UploadStatus.ERROR || item.status === UploadStatus.CANCELED }

        binding?.uploadLoadingButton?.setLoading(true)

        val uploadItems: ArrayList<UploadItem> = ArrayList()
        val fileList: ArrayList<File> = ArrayList()
        // Copies the open items into a new list with a parallel file list; for distinct items,
        // fileList[i] is the file of uploadItems[i].
        for (item in openUploadItems) {
            uploadItems.add(item)
            fileList.add(uploadItems.indexOf(item), item.file)
        }

        // The button only shows a short 250 ms loading state; the real progress is shown in the
        // UPLOAD container.
        binding?.uploadLoadingButton?.postDelayed({
            binding?.uploadLoadingButton?.setLoading(false)
        }, 250)

        startUploadProcess(uploadItems, fileList)

        doneItemsRecyclerViewAdapter?.notifyDataSetChanged()
        openItemsRecyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Retries one item: it is reset to OPEN, moved back to the open list if it was in the done
     * list, and sent alone as a one-item batch.
     */
    override fun retryUploadSingleFile(uploadItem: UploadItem) {
        cancelInProgress = false
        val uploadItems: ArrayList<UploadItem> = ArrayList()
        val fileList: ArrayList<File> = ArrayList()

        uploadItem.status = UploadStatus.OPEN
        // remove returns false when the item is not in the done list, and then the lists are left
        // unchanged.
        if (doneUploadItems.remove(uploadItem)) {
            openUploadItems.add(uploadItem)
            doneItemsRecyclerViewAdapter?.notifyDataSetChanged()
            openItemsRecyclerViewAdapter?.notifyDataSetChanged()
        }
        uploadItems.add(uploadItem)
        fileList.add(0, uploadItem.file)

        startUploadProcess(uploadItems, fileList)
    }

    /**
     * Tries an in-app preview of the file; if the preview sheet cannot open it, the sheet is
     * closed and a short snackbar is shown.
     */
    override fun openPreview(file: File) {
        val bundle = Bundle()
        bundle.putString("title", file.name)

        val documentPreviewBottomSheet = UploadPreviewBottomSheetFragmentProvider.createInstance()
        documentPreviewBottomSheet?.arguments = bundle
        documentPreviewBottomSheet?.show(childFragmentManager, documentPreviewBottomSheet.tag)

        // Forces the show transaction to run now so the preview fragment is attached before
        // openUri is called on it.
        childFragmentManager.executePendingTransactions()

        val opened: Boolean = documentPreviewBottomSheet?.openUri(file) ?: false

        // A null preview fragment also counts as not opened, so it falls through to the snackbar.
        if (opened) return

        (documentPreviewBottomSheet?.dismissAllowingStateLoss())

        (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
            binding!!.root,
            getString(de.gallenor.veed.community_content.R.string.nu_no_preview),
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Closes the sheet for real and opens the document detail for the uploaded item, using its
     * document id and file name.
     */
    override fun gotoContext(uploadItem: UploadItem) {
        forceClose = true
        removeData()
        dismissAllowingStateLoss()

        (requireActivity() as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT,
            ContentSource("de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment",
                uploadItem.documentId, uploadItem.data.fileName), false)
    }

    /**
     * Shows the upload options sheet; the observer starts the file chooser or the camera from the
     * host activity and always closes the options sheet after a choice.
     */
    private fun openUploadTypeSelection() {
        // create callback listener for callbacks from the MoreOptionFragment
        mediaChooseDialogObserver = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: MoreOptionsDataK.MoreOptionsType) {
                // Only CHOOSE_FILE and TAKE_PICTURE do anything; other option types just close the
                // options sheet.
                when (t) {
                    MoreOptionsDataK.MoreOptionsType.CHOOSE_FILE -> {
                        activity?.let { activity ->
                            if (activity is ExtendedAppCompatActivity) {
                                activity.startDocumentFileSelectionIntent()
                            }
                        }
                    }
                    MoreOptionsDataK.MoreOptionsType.TAKE_PICTURE -> {
                        (activity as? ExtendedAppCompatActivity)?.startCameraIntent(
                            CameraActivityType.CREATE_PDF, 0, 4, binding?.root)
                    }

                    else -> {}
                }

                moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }

        moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.UPLOAD)
        // A new options fragment is built on each call with the UPLOAD option types and the
        // observer above.
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(
            moreOptionsBuilder?.typesToAdd!!,
            mediaChooseDialogObserver!!
        )

        // Since the fragment was just created it is normally not added, so it is shown and
        // attached at once.
        val isAdded = moreOptionsBottomSheetFragment?.isAdded
        if (isAdded == false) {
            val arguments = Bundle()
            val bottomSheetFragment = moreOptionsBottomSheetFragment
            bottomSheetFragment?.arguments = arguments
            bottomSheetFragment?.show(childFragmentManager, bottomSheetFragment.tag)
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * True only when the Wi-Fi adapter is on and the supplicant state is COMPLETED, that is,
     * associated with a network; in every other case it is false.
     */
    @SuppressLint("MissingPermission")
    private fun checkWifiOnAndConnected(): Boolean {
        val wifiMgr = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiMgr.isWifiEnabled) { // Wi-Fi adapter is ON
            return wifiMgr.getConnectionInfo().supplicantState == SupplicantState.COMPLETED
        }
        return false
    }

    /**
     * Warns about uploading without Wi-Fi; only the continue choice starts the service, so abort
     * leaves the items in place for a later retry.
     */
    private fun showNoWifiUploadWarning(uploadItems: ArrayList<UploadItem>, fileList: ArrayList<File>){
        val abortDialog = Ui_Utils.createUploadChoiceDialog(requireContext(),
            getString(de.gallenor.veed.community_content.R.string.no_wifi_connected_warning_title),
            getString(de.gallenor.veed.community_content.R.string.no_wifi_connected_continue),
            getString(de.gallenor.veed.community_content.R.string.no_wifi_connected_abort), { _, _ ->
                initializeUploadService(uploadItems, fileList)
            })
        abortDialog.show()
    }

    /**
     * Validates the items and starts the upload, asking first when no Wi-Fi is connected.
     */
    private fun startUploadProcess(uploadItems: ArrayList<UploadItem>, fileList: ArrayList<File>) {
        // The bar is reset even when nothing gets uploaded.
        binding?.progress?.progress = 0

        // An empty batch does nothing, so the state stays as it was.
        if (uploadItems.size > 0) {

            // On a validation failure the offending field has been flagged on the item, and the
            // refresh makes the adapter show it.
            if (!validateInputs(uploadItems)) {
                openItemsRecyclerViewAdapter?.notifyDataSetChanged()
                return
            }

            if (checkWifiOnAndConnected())
            {
                initializeUploadService(uploadItems, fileList)
            }
            else
            {
                showNoWifiUploadWarning(uploadItems, fileList)
            }
        }
    }

    /**
     * Checks items in order and stops at the first problem, flagging only that one field on that
     * item.
     */
    private fun validateInputs(uploadItems: MutableList<UploadItem>): Boolean {
        for (uploadItem in uploadItems) {
            // File names need at least three characters; for example "ab" fails here with
            // FILE_NAME.
            if (uploadItem.data == null || uploadItem.data.fileName == null || uploadItem.data.fileName.length < 3) {
                uploadItem.setValidationErrorField(UploadItem.Field.FILE_NAME)
                return false
            }

            // Names with path or reserved characters are rejected, so "a:b.pdf" is flagged as
            // FILE_NAME.
            val forbiddenCharacters = arrayOf("/", "\\", ":", "*", "?", "\"", "<", ">")
            for (character in forbiddenCharacters) {
                if (uploadItem.data.fileName.contains(character, true)) {
                    uploadItem.setValidationErrorField(UploadItem.Field.FILE_NAME)
                    return false
                }
            }

            // A course id of -1 or a blank course name means no course was chosen.
            if (uploadItem.data.courseId == -1 || uploadItem.data.courseName.isBlank()) {
                uploadItem.setValidationErrorField(UploadItem.Field.COURSE)
                return false
            }

            if (uploadItem.data.description == null || uploadItem.data.description.trim().length == 0) {
                uploadItem.setValidationErrorField(UploadItem.Field.DESCRIPTION)
                return false
            }

            // A language id of -1 means no language was chosen.
            if (uploadItem.data.languageId == -1) {
                uploadItem.setValidationErrorField(UploadItem.Field.LANGUAGE)
                return false
            }
        }

        return true
    }

    /**
     * Passes the items and files to the job service and moves the sheet to its progress view.
     */
    private fun initializeUploadService(
        uploadItems: ArrayList<UploadItem>,
        fileList: ArrayList<File>
    ) {
        val uploadFilesIntent = Intent(requireContext(), UploadJobIntentServiceK::class.java)
        uploadFilesIntent.putParcelableArrayListExtra("upload_list", uploadItems)
        uploadFilesIntent.putExtra("file_list", fileList)
        // Registered before enqueueing so that no early callback from the job is missed.
        UploadJobIntentServiceK.uploadJobInterface = this
        UploadJobIntentServiceK.enqueueWork(requireContext(), uploadFilesIntent)

        setUploadState(UploadState.UPLOAD)
    }

    /**
     * Switches the visible container; calling it with the current state does nothing.
     */
    private fun setUploadState(newState: UploadState) {
        if (newState != uploadSate) {
            var currentContainer: ConstraintLayout? = null

            // The outgoing container is taken from the old state before uploadSate is overwritten.
            when (uploadSate) {
                UploadState.CREATE -> currentContainer = binding?.createUploadsContainer
                UploadState.UPLOAD -> currentContainer = binding?.uploadProgressConstraintLayout
                UploadState.COMPLETE -> currentContainer = binding?.uploadedItemsContainer
            }

            uploadSate = newState

            var nextContainer: ConstraintLayout? = null

            when (uploadSate) {
                UploadState.CREATE -> {
                    binding?.fileCountTextView?.text = "0"
                    nextContainer = binding?.createUploadsContainer
                    animate(currentContainer, nextContainer)
                    binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollView!!)
                }

                // Progress counters and the bar start from zero for each new upload run.
                UploadState.UPLOAD -> {
                    displayedPercentage = 0
                    currentPercent = 0
                    binding?.progress?.progress = 0
                    nextContainer = binding?.uploadProgressConstraintLayout
                    animate(currentContainer, nextContainer)
                }

                // Shows the results view and moves the sheet's scroll handling to its scroll view.
                UploadState.COMPLETE -> {
                    nextContainer = binding?.uploadedItemsContainer
                    animate(currentContainer, nextContainer)
                    binding?.customBottomSheet?.setNestedScrollView(binding?.uploadedNestedScrollView!!)

                    // Example: a first run with 2 of 3 successful sets the count to 2, plays the
                    // animation and shows partial success; a retry that ends with 3 of 3 plays it
                    // again with the full-success title; a retry still at 2 shows the failed title
                    // and hides the animation.
                    val successfulItems: ArrayList<UploadItem> = ArrayList()
                    for (item in doneUploadItems) {
                        if (item.status === UploadStatus.SUCCESS) successfulItems.add(item)
                    }

                    // only play animation once on restart state
                    if (successfulItems.size > successfulUploadsCount) {
                        successfulUploadsCount = successfulItems.size
                        binding?.uploadSuccessLottieView?.visibility = View.VISIBLE
                        binding?.uploadSuccessLottieView?.playAnimation()

                        // Full success means every done item succeeded.
                        if (successfulUploadsCount == doneUploadItems.size) {
                            binding?.titleTextView?.text =
                                getString(de.gallenor.veed.community_content.R.string.nu_upload_state_success)
                        } else {
                            binding?.titleTextView?.text =
                                getString(de.gallenor.veed.community_content.R.string.nu_upload_state_partial_success)
                        }
                    } else {
                        binding?.titleTextView?.text =
                            getString(de.gallenor.veed.community_content.R.string.nu_status_upload_failed)
                        binding?.uploadSuccessLottieView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Cross-fades from one container to the next over 750 ms; if either is null it returns without
     * touching visibility.
     */
    private fun animate(currentContainer: View?, nextContainer: View?) {
        if (currentContainer == null || nextContainer == null) return

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 750
        // The incoming view is made visible at alpha 0 only when the animation starts, so it does
        // not flash at full opacity.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                nextContainer.alpha = 0f
                nextContainer.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Alphas move in opposite directions; for example at 0.3 the next view is at 0.3 and the
        // current one at 0.7.
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            nextContainer.alpha = animation.animatedValue as Float
            currentContainer.alpha = 1 - animation.animatedValue as Float
        }

        // The outgoing view is removed from layout only once the fade has ended.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                currentContainer.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        valueAnimator.start()
    }

    /**
     * Leaves the upload running in the service without this UI: the app-wide flag is set and the
     * callback is detached before the sheet closes.
     */
    private fun startUploadInBackground() {
        AppController.getInstance().isUploadInBackground = true

        forceClose = true
        // After this the service no longer reports to this sheet, so progress is no longer shown
        // here.
        removeData()

        (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
            binding?.root,
            getString(R.string.upload_in_background_toast),
            Snackbar.LENGTH_LONG
        )
        dismissAllowingStateLoss()

        (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
            getString(R.string.upload_in_background_toast),
            Snackbar.LENGTH_LONG
        )
    }

    /**
     * Pauses reporting while the user confirms: the service's cancel flag is set at once, and the
     * dialog then either cancels for real or clears the flag again.
     */
    private fun startCancelUploadProcess() {
        UploadJobIntentServiceK.Singleton.getInstance().setCancelUpload(true)
        // Stops the progress bar from moving behind the dialog.
        cancelInProgress = true;

        val abortDialog = Ui_Utils.createCancelUploadDialog(
            requireContext(),
            { dialog: DialogInterface?, which: Int -> cancelUpload() },
            { dialog: DialogInterface?, which: Int -> continueUpload() }
        )
        abortDialog.show()
    }

    /**
     * Cancels the upload for real: every queued and running call on the upload HTTP client is
     * cancelled, the notification is removed and the rest of the batch is cancelled.
     */
    private fun cancelUpload() {
        UploadNetworkAdapter.httpClient.dispatcher.cancelAll()
        UploadJobIntentServiceK.Singleton.getInstance().removeNotification()
        UploadJobIntentServiceK.Singleton.getInstance().cancelRemainingUploads()
    }

    /**
     * Undoes the pause from startCancelUploadProcess so progress and the upload carry on.
     */
    private fun continueUpload() {
        cancelInProgress = false
        UploadJobIntentServiceK.Singleton.getInstance().setCancelUpload(false)
    }

    /**
     * Called by the open-items adapter with the position of the removed item.
     */
    override fun itemRemoved(position: Int) {
        openUploadItems.removeAt(position)
        openItemsRecyclerViewAdapter?.notifyDataSetChanged()

        // Removing the last open item sends the user back to document selection and closes this
        // sheet through the dismiss checks.
        if (openUploadItems.isEmpty()) {
            (requireActivity() as ExtendedAppCompatActivity).uploadDocument()
            dismissAllowingStateLoss()
        } else {
            setEarningItems()
        }
    }

    /**
     * Called by the service with byte counts; the work is posted so views are changed on the UI
     * thread.
     */
    public override fun onUploadProgress(uploadedBytes: Long, totalBytes: Long) {
        binding?.root?.post {
            // Updates that arrive while the cancel dialog is open are dropped.
            if (!cancelInProgress) {
                // Example: 49 of 100 bytes gives 49; 98 or more shows the bar as 100 and hides the
                // background button, since the upload is almost done.
                val percentage = (uploadedBytes / totalBytes.toFloat() * 100).toInt()
                // from 98 percent on the bar is shown as complete
                var targetPercentage = 100
                if (percentage >= 98) {
                    binding?.uploadInBackgroundButton?.visibility = View.GONE
                } else {
                    binding?.uploadInBackgroundButton?.visibility = View.VISIBLE
                    targetPercentage = percentage
                }

                // Update current progress
                displayedPercentage = binding?.progress!!.progress

                // Animates from the bar's current value to the target; setAutoCancel ends any
                // earlier progress animation on the bar, so fast updates do not fight.
                val progressBarAnimation =
                    ObjectAnimator.ofInt(
                        binding?.progress!!,
                        "progress",
                        displayedPercentage,
                        targetPercentage
                    )
                progressBarAnimation.setAutoCancel(true)
                progressBarAnimation.setDuration(750)
                progressBarAnimation.start()
            }
        }
    }

    /**
     * Moves the matching open item to the done list as SUCCESS with its new document id.
     */
    public override fun onFileComplete(generatedId: String, documentId: Int) {
        // An id that matches no open item is ignored.
        val itemToMove: UploadItem =
            openUploadItems.firstOrNull { it.getGeneratedId() == generatedId } ?: return

        itemToMove.setStatus(UploadStatus.SUCCESS)
        itemToMove.setDocumentId(documentId)

        openUploadItems.remove(itemToMove)
        doneUploadItems.add(itemToMove)
        openItemsRecyclerViewAdapter?.notifyDataSetChanged()
        doneItemsRecyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Moves the matching open item to the done list with the status reported by the service, for
     * example ERROR or CANCELED, and stores the file id when one is given.
     */
    public override fun onFileError(generatedId: String, status: UploadStatus, fileId: Int?) {
        val itemToMove: UploadItem =
            openUploadItems.firstOrNull { it.getGeneratedId() == generatedId } ?: return

        itemToMove.setStatus(status)
        if (fileId != null)
            itemToMove.setFileId(fileId)

        openUploadItems.remove(itemToMove)
        doneUploadItems.add(itemToMove)
        openItemsRecyclerViewAdapter?.notifyDataSetChanged()
        doneItemsRecyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Called when the service finishes a batch; logs the Braze event and sets the final button to
     * retry or proceed.
     */
    public override fun onFinalizeUpload() {
        Braze.getInstance(requireContext()).logCustomEvent("FILE-UPLOADED")

        // The quest hub event is sent only when no done item failed or was cancelled.
        if (doneUploadItems.any { it.status === UploadStatus.ERROR || it.status === UploadStatus.CANCELED }) {
            binding?.finalizeActionLoadingButton?.setButtonText(
                getString(de.gallenor.veed.community_content.R.string.nu_retry_failed))
        } else {
            QuestHubUpdateEvent.updateQuestHubEvent("document_uploaded")
            binding?.finalizeActionLoadingButton?.setButtonText(
                getString(de.gallenor.veed.community_content.R.string.nu_proceed_my_docs))
        }

        setEarningItems()

        // Posted so the state switch runs after the pending list updates have been queued on the
        // UI thread.
        binding?.doneItemsRecyclerView?.post {
            setUploadState(UploadState.COMPLETE)
        }
    }

    /**
     * Updates the counters: uploaded documents and the number of files still open.
     */
    private fun setEarningItems() {

        val successItems: ArrayList<UploadItem?> = ArrayList()
        for (item in doneUploadItems) {
            if (item.status === UploadStatus.SUCCESS) successItems.add(item)
        }

        val finishedItems: Int = successItems.size
        // Example: 2 successes out of 3 done items shows "2/3"; 3 out of 3 shows "3".
        if (finishedItems < doneUploadItems.size) {
            binding?.uploadedDocsCountTextView?.text =
                finishedItems.toString() + "/" + doneUploadItems.size
        } else {
            binding?.uploadedDocsCountTextView?.text = finishedItems.toString()
        }

        binding?.fileCountTextView?.text = openUploadItems.size.toString()
    }

    /**
     * Removes the item whose file could not be prepared and tells the user, using errorText or a
     * default message.
     */
    override fun errorCreatingFile(fileId: String, errorText: String?) {
        // Posted so the list is changed on the UI thread even when the error comes from background
        // file work.
        binding?.root?.post{

            val uploadItem = openUploadItems.firstOrNull { it.getGeneratedId() == fileId }
            if (uploadItem != null)
            {
                openUploadItems.remove(uploadItem)
            }

            openItemsRecyclerViewAdapter?.notifyDataSetChanged()

            if (activity != null) {
                // The snackbar is lifted 56 dp, converted to pixels, above the bottom.
                val message = errorText ?: getString(R.string.error_open_file_sing)
                (requireActivity() as ExtendedAppCompatActivity).showSnackBar(
                    binding?.root,
                    Ui_Utils.convertDpToPixel(56f, requireContext()).toInt(),
                    message,
                    Snackbar.LENGTH_LONG
                )
            }

            // When nothing is left in either list, the sheet waits 2 seconds so the message can be
            // read, then reopens document selection.
            if (openUploadItems.isEmpty() && doneUploadItems.isEmpty())
            {
                binding?.root?.postDelayed({
                    // Checked again after the delay, because files added in the meantime should
                    // keep the sheet open.
                    if (openUploadItems.isEmpty())
                    {
                        (activity as? ExtendedAppCompatActivity)?.uploadDocument()
                        dismissAllowingStateLoss()
                    }
                }, 2000)
            }
            else
            {
                setEarningItems()
            }
        }
    }

    /**
     * Adds an item as soon as its file is known; replaceUploadItem later swaps in the finished
     * version.
     */
    public override fun addUploadItem(uploadItem: UploadItem) {
        openUploadItems.add(uploadItem)
        openItemsRecyclerViewAdapter?.notifyDataSetChanged()
        setEarningItems()
    }

    /**
     * Swaps in the prepared version of an item with the same generated id, in whichever list holds
     * it.
     */
    public override fun replaceUploadItem(uploadItem: UploadItem) {
        // Files of 100,000,000 bytes or more are rejected after one second through
        // errorCreatingFile, which removes the item.
        if (uploadItem.fileSize >= 1000 * 1000 * 100) { // 100 MB
            binding?.root?.postDelayed( {
                errorCreatingFile(uploadItem.generatedId, getString(R.string.error_file_too_large))
            }, 1000)
        } else {
            binding?.root?.post( {
                // An item not found in a list leaves that list unchanged, since indexOfFirst
                // returns -1.
                var index = openUploadItems.indexOfFirst { it.getGeneratedId() == uploadItem.getGeneratedId() }

                if (index >= 0) {
                    openUploadItems[index] = uploadItem
                    openItemsRecyclerViewAdapter?.notifyDataSetChanged()
                }

                index = doneUploadItems.indexOfFirst { it.getGeneratedId() == uploadItem.getGeneratedId() }
                if (index >= 0) {
                    doneUploadItems[index] = uploadItem
                    doneItemsRecyclerViewAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * The three sheet stages: CREATE for filling in items, UPLOAD for progress, COMPLETE for
     * results.
     */
    enum class UploadState {
        CREATE, UPLOAD, COMPLETE
    }
}
