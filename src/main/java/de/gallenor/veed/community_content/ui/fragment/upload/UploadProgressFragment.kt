/*
 * Shows a full-screen, non-cancelable dialog that follows the upload run by
 * UploadJobIntentServiceK, matched by the upload hash read when the fragment is created. Progress
 * arrives as UploadProgressEvent on the EventBus main thread. It is filtered by hash and
 * visibility, then animated on a thousandfold scale so the shown whole percent counts up smoothly.
 * The cancel button raises the service's cancel flag and opens a confirmation dialog: one answer
 * aborts the upload through the API, the other clears the flag and finalizes if 100 percent was
 * reached. The layout is switched between landscape and portrait through ConstraintSet on resume,
 * on first layout and on configuration changes.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.FragmentUploadProgressNewBinding
import de.gallenor.veed.community_content.ui.activity.UploadActivity
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.Constants
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.UploadProgressEvent
import de.gallenor.veed.entities.services.UploadJobIntentServiceK
import de.gallenor.veed.entities.upload.UploadResponse
import de.gallenor.veed.network.adapter.OAuthNetworkAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.Pair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadProgressFragment : DialogFragment() {

    /**
     * Set in onCreateView; many methods use !! on its root context, so they must run only while
     * the view exists.
     */
    private var binding: FragmentUploadProgressNewBinding? = null
    /**
     * Read once from the service singleton; progress events carrying another hash are ignored, and
     * cancelUpload sends this value to the API.
     */
    private var uploadHash: String? = null
    /**
     * True from a cancel tap until the user chooses to continue; while set, each progress event
     * reasserts the service's cancel flag instead of animating.
     */
    private var cancelInProgress = false
    /**
     * Whole percent last drawn by the animator; continueUpload compares it with 100.
     */
    private var currentPercent = 0
    /**
     * Last animated value, in thousandths of a percent; the next animation starts from here so it
     * picks up where the previous one stopped.
     */
    private var displayedPercentage = 0
    /**
     * Kept so a newer progress update can cancel the running animation.
     */
    private var progressAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside taps don't dismiss the dialog; it closes only through the
        // cancel flow or the background button.
        isCancelable = false
        super.onCreate(savedInstanceState)
        uploadHash = UploadJobIntentServiceK.Singleton.instance.uploadHash
        // Registered here and unregistered in onDestroy; events that arrive while the dialog isn't
        // visible are dropped in onProgressUpdate.
        EventBus.getDefault().register(this)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogTransparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentUploadProgressNewBinding.inflate(
            layoutInflater
        )
        binding?.cancelButton?.setOnClickListener { startCancelUploadProcess() }
        binding?.uploadInBackgroundButton?.setOnClickListener { sendActivityToBackground() }

        binding?.amountSizeTextView?.text = binding?.root?.context!!.getString(
            R.string.amount_of_total_upload, UploadJobIntentServiceK.Singleton.instance.getCompleteSizeString()
        )

        // Exactly one item uses the singular text; any other count, including zero, fills the
        // plural text with the count as a string.
        if (UploadJobIntentServiceK.uploadItems.size == 1) {
            binding?.documentAmountTextView?.text = getString(R.string.amount_documents_to_upload_sing)
        }
        else {
            binding?.documentAmountTextView?.text = getString(
                R.string.amount_documents_to_upload_pl, "" + UploadJobIntentServiceK.uploadItems.size
            )
        }

        //Need to set font
        binding?.currentPercentTextView?.setTypeface(ResourcesCompat.getFont(binding?.root?.context!!, R.font.work_sans_extra_bold), Typeface.BOLD)

        return binding?.root
    }

    override fun onResume() {
        if (dialog != null) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }


        // Below Android O the background option is hidden; checkDnDMode's notification checks only
        // run on O and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding?.uploadInBackgroundButton?.visibility = View.GONE
        }

        // Without a context or configuration, this falls back to the portrait layout.
        if (context != null && context?.resources != null && context?.resources?.configuration != null && context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupUI(true)
        } else {
            setupUI(false)
        }

        // Clears the flag that sendActivityToBackground set, since the dialog is in front again.
        AppController.getInstance().setUploadInBackground(false)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One-shot listener: it removes itself on the first layout pass, then reapplies the layout
        // once the views have been measured.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (context != null && context?.resources != null && context?.resources?.configuration != null && context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setupUI(true)
                } else {
                    setupUI(false)
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupUI(true)
        }
        else {
            setupUI(false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Checks notification and DnD state while the binding still has a context, marks the upload as
     * backgrounded and hands the activity's file list to the service before dismissing. The cast
     * requires the host to be UploadActivity.
     */
    private fun sendActivityToBackground() {
        checkDnDMode()
        AppController.getInstance().setUploadInBackground(true)
        val activity = activity as UploadActivity
        UploadJobIntentServiceK.Singleton.instance.auxList = activity.getFileList()
        dialog?.dismiss()
        // The returned pair gives the destination and content source that the activity then
        // navigates to.
        val navigationPair: Pair<Navigation.Destination, ContentSource> = NavigationStack.popToLastHomeFeedItem(true)
        activity.navigateTo(navigationPair.first, navigationPair.second)
    }

    private fun onProgressUpdate(hash: String, progress: Int, readableSizeString: String) {
        // Events can arrive before the view is shown or while the dialog is closing; they are
        // ignored.
        if (!isVisible || isRemoving) {
            return //Do nothing if the frame is not shown / already closed
        }

        if (hash == uploadHash) {
            updateProgress(progress, readableSizeString)
        } //Otherwise it is for another document
    }

    /**
     * Clones the current constraints, edits them and applies them back. Landscape gives the
     * percent text a 12dp top margin and puts both buttons side by side with their tops aligned.
     * Portrait uses 120dp and stacks the background button 24dp below the cancel button, each
     * pinned to one parent side.
     */
    fun setupUI(isLandscape: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.rootConstraintLayout)
        if (isLandscape) {
            constraintSet.setMargin(binding?.currentPercentTextView!!.id, ConstraintSet.TOP, Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt())
            constraintSet.connect(binding?.cancelButton!!.id, ConstraintSet.END, binding?.uploadInBackgroundButton!!.id, ConstraintSet.START)
            constraintSet.connect(binding?.uploadInBackgroundButton!!.id, ConstraintSet.START, binding?.cancelButton!!.id, ConstraintSet.END)
            constraintSet.connect(binding?.uploadInBackgroundButton!!.id, ConstraintSet.TOP, binding?.cancelButton!!.id, ConstraintSet.TOP, 0)
        } else {
            constraintSet.setMargin(binding?.currentPercentTextView!!.id, ConstraintSet.TOP, Ui_Utils.convertDpToPixel(120f, binding?.root?.context!!).toInt())
            constraintSet.connect(binding?.cancelButton!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(binding?.uploadInBackgroundButton!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(binding?.uploadInBackgroundButton!!.id, ConstraintSet.TOP, binding?.cancelButton!!.id, ConstraintSet.BOTTOM, Ui_Utils.convertDpToPixel(24f, binding?.root?.context!!).toInt())
        }
        constraintSet.applyTo(binding?.rootConstraintLayout)

        // Button width is set after the constraints are applied: 200dp in landscape, 124dp in
        // portrait.
        if (isLandscape) {
            var params = binding?.cancelButton?.layoutParams
            params?.width = Ui_Utils.convertDpToPixel(200f, binding?.root?.context!!).toInt()
            binding?.cancelButton?.layoutParams = params
        } else {
            var params = binding?.cancelButton?.layoutParams
            params?.width = Ui_Utils.convertDpToPixel(124f, binding?.root?.context!!).toInt()
            binding?.cancelButton?.layoutParams = params
        }

    }

    private fun updateProgress(_nextPercentage: Int, readableSizeString: String) {
        var nextPercentage = _nextPercentage
        // While the confirmation dialog is open, incoming progress keeps the service paused
        // instead of moving the display.
        if (cancelInProgress) {
            UploadJobIntentServiceK.Singleton.instance.setCancelUpload(true)
            return
        }

        // 98 or more counts as finished: it snaps to 100, shows the final size and hides the
        // background button, e.g. 98 becomes 100, then 100000.
        if (nextPercentage >= 98) {
            binding?.currentUploadSizeTextView?.text = readableSizeString

            nextPercentage = 100
            binding?.uploadInBackgroundButton?.visibility = View.GONE
        }

        // The scale gives the int animator finer steps, which the listener divides back. For
        // example, animating 42000 to 57000 over 1000 ms shows 42 through 57.
        nextPercentage *= 1000
        // The cancelled animator's last value is already stored in displayedPercentage, so the new
        // one continues from there.
        progressAnimator?.cancel()
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(displayedPercentage, nextPercentage)
        progressAnimator = valueAnimator
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            currentPercent = value / 1000
            displayedPercentage = value
            binding?.currentPercentTextView?.text = "" + currentPercent
            binding?.currentUploadSizeTextView?.text = readableSizeString
        }
        valueAnimator.start()
    }

    /**
     * Called from the dialog's continue button. If the display had reached 100 while paused, the
     * service is told to finalize.
     */
    private fun continueUpload() {
        cancelInProgress = false
        UploadJobIntentServiceK.Singleton.instance.setCancelUpload(false)
        if (currentPercent == 100) {
            UploadJobIntentServiceK.Singleton.instance.finalizeUploads()
        }
    }

    /**
     * The local flag is set before the dialog opens and the service flag right after, so the
     * upload stays paused until the user answers.
     */
    private fun startCancelUploadProcess() {
        cancelInProgress = true
        Ui_Utils.createCancelUploadDialog(
            binding?.root?.context!!,
            { _, _ -> cancelUpload() }
        ) { _, _ -> continueUpload() }.show()
        UploadJobIntentServiceK.Singleton.instance.setCancelUpload(true)
    }

    /**
     * Public entry point that hides the background option once uploads are finishing.
     */
    fun finalizeUpload() {
        binding?.uploadInBackgroundButton?.visibility = View.GONE
    }

    private fun cancelUpload() {
        // Cancels every in-flight call on the shared HTTP client, removes the notification, then
        // asks the server to cancel this hash. The request runs on io and is observed on main.
        OAuthNetworkAdapter.httpClient.dispatcher.cancelAll()
        UploadJobIntentServiceK.Singleton.instance.removeNotification()
        ApiClientOAuth.getInstance().cancelUpload(uploadHash)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadResponse> {
                override fun onSubscribe(d: Disposable) {}
                // Success and error are handled the same way: post CANCEL_UPLOAD_PROGRESS, clear
                // the in-progress flag via onComplete and close the dialog, so the server's answer
                // doesn't change the outcome.
                override fun onNext(uploadResponse: UploadResponse) {
                    EventBus.getDefault().post(MessageEvent("CANCEL_UPLOAD_PROGRESS"))
                    onComplete()
                    dialog?.dismiss()
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(MessageEvent("CANCEL_UPLOAD_PROGRESS"))
                    onComplete()
                    dialog?.dismiss()
                }

                override fun onComplete() {
                    AppController.getInstance().setUploadInProgress(false)
                }
            })
    }

    /**
     * On O and above, if no active notification has the upload id, a sticky
     * SHOW_NOTIFICATIONS_PERMISSION is posted. If one exists, priority-only DnD is on, policy
     * access is missing and the channel exists but can't bypass DnD, a sticky SHOW_DND_PERMISSION
     * is posted. Sticky events also reach subscribers that register later. Exceptions are only
     * printed.
     */
    private fun checkDnDMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mNotificationManager =
                    ContextCompat.getSystemService(binding?.root?.context!!, NotificationManager::class.java)
                var hasNotificationPermission = false
                val notifications = mNotificationManager!!.activeNotifications
                for (not in notifications) {
                    if (not.id == Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID) {
                        hasNotificationPermission = true
                    }
                }
                val filter = mNotificationManager.currentInterruptionFilter
                val channel = mNotificationManager.getNotificationChannel("studydrive_up_channel")
                if (!hasNotificationPermission) {
                    EventBus.getDefault().postSticky(MessageEvent("SHOW_NOTIFICATIONS_PERMISSION"))
                } else {
                    if (filter == NotificationManager.INTERRUPTION_FILTER_PRIORITY && !mNotificationManager.isNotificationPolicyAccessGranted && channel != null && !channel.canBypassDnd()) {
                        EventBus.getDefault().postSticky(MessageEvent("SHOW_DND_PERMISSION"))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread so UI updates are allowed; events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(uploadProgressEvent: UploadProgressEvent) {
        if (uploadProgressEvent.type == "UPLOAD_PROGRESS") {
            onProgressUpdate(
                uploadProgressEvent.hash,
                uploadProgressEvent.percentDone,
                uploadProgressEvent.readableSize
            )
        }
    }
}
