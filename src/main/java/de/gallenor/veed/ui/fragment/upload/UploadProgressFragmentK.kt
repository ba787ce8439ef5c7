/*
 * Shows a full-screen, non-cancelable dialog that tracks the upload held by the
 * UploadJobIntentServiceK singleton and lets the user cancel it or move it to the background.
 * onCreate captures the singleton's upload hash and registers with EventBus. Matching
 * "UPLOAD_PROGRESS" events then flow through onProgressUpdate into updateProgress, which animates
 * the percentage text. setupUI rearranges the buttons for landscape or portrait and runs from
 * onResume, the first global layout and every configuration change. While the cancel confirmation
 * is open, cancelInProgress is mirrored onto the singleton and progress is ignored until the user
 * cancels or continues.
 */
package de.gallenor.veed.ui.fragment.upload

import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.DialogInterface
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
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.Constants
import de.gallenor.veed.databinding.FragmentUploadProgressNewBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.UploadProgressEvent
import de.gallenor.veed.entities.services.UploadJobIntentServiceK
import de.gallenor.veed.entities.upload.UploadResponse
import de.gallenor.veed.network.NetworkAdapter
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK
import de.gallenor.veed.ui.helper.UiUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UploadProgressFragmentK : DialogFragment() {
    private var binding: FragmentUploadProgressNewBinding? = null
    /**
     * Whole percent last rendered, 0 to 100; continueUpload finalizes only when it is exactly 100.
     */
    private var currentPercent = 0
    /**
     * Last animator value in thousandths of a percent, so 100% is 100000; each new animation
     * starts from here and so continues where the previous one left off.
     */
    private var displayedPercentage = 0
    /**
     * Read once in onCreate; progress events carrying any other hash are dropped.
     */
    private var uploadHash: String? = null
    /**
     * True from the cancel button press until the user chooses to continue.
     */
    private var cancelInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Back presses and outside touches cannot dismiss the dialog, so only the two buttons
        // close it.
        isCancelable = false
        super.onCreate(savedInstanceState)
        // Captured before registering, so every delivered event can be compared against it.
        uploadHash = UploadJobIntentServiceK.Singleton.instance.uploadHash
        // Registration lasts until onDestroy, not the view's life, which is why onProgressUpdate
        // checks visibility before touching views.
        EventBus.getDefault().register(this)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTransparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentUploadProgressNewBinding.inflate(layoutInflater)

        binding?.cancelButton?.setOnClickListener { view: View -> startCancelUploadProcess() }
        binding?.uploadInBackgroundButton?.setOnClickListener { view: View -> sendActivityToBackground() }

        binding?.amountSizeTextView?.text = binding?.root?.context!!.getString(R.string.amount_of_total_upload, UploadJobIntentServiceK.Singleton.instance.completeSizeString)
        // Exactly one item uses the singular string; any other count, including zero, uses the
        // plural string with the count as text, e.g. 3 becomes "3".
        if (UploadJobIntentServiceK.Singleton.instance.uploadItems.size == 1) {
            binding?.documentAmountTextView?.text = getString(R.string.amount_documents_to_upload_sing)
        } else {
            binding?.documentAmountTextView?.text = getString(
                R.string.amount_documents_to_upload_pl,
                "" + UploadJobIntentServiceK.Singleton.instance.uploadItems.size
            )
        }

        binding?.currentPercentTextView?.setTypeface(ResourcesCompat.getFont(binding?.root!!.context, R.font.work_sans_extra_bold), Typeface.BOLD)

        return binding?.root!!
    }

    override fun onResume() {
        val dialog = getDialog()
        // -1 is MATCH_PARENT for both width and height, stretching the dialog window over the
        // whole screen.
        dialog?.window?.setLayout(-1, -1)

        // Below API 26 the background option is hidden; checkDnDMode also does its checks only on
        // API 26 and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            binding?.uploadInBackgroundButton?.visibility = View.GONE
        }

        // With no context the layout falls back to portrait.
        val isLandscape = context != null
                && context?.resources != null
                && context?.resources?.configuration != null
                && context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        setupUI(isLandscape)
        // Returning to this dialog clears the background flag set by sendActivityToBackground.
        AppController.getInstance().isUploadInBackground = false
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the layout pass runs setupUI only once, after the views
                    // have been measured.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val isLandscape = context != null
                            && context?.resources != null
                            && context?.resources?.configuration != null
                            && context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

                    setupUI(isLandscape)
                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupUI(true)
        } else {
            setupUI(false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }

    /**
     * Requires the host to be UploadActivityK; any other host, or none, makes the cast throw. It
     * checks notification state, flags the upload as backgrounded, hands the activity's file list
     * to the service, then dismisses and returns to the newsfeed.
     */
    private fun sendActivityToBackground() {
        checkDnDMode()
        AppController.getInstance().isUploadInBackground = true
        val uploadActivity = activity as UploadActivityK
        UploadJobIntentServiceK.Singleton.instance.setFileList(uploadActivity.fileList)
        getDialog()?.dismiss()
        uploadActivity.resetToNewsfeed()
    }

    private fun onProgressUpdate(
        hash: String,
        progress: Int,
        timeRemaining: String,
        readableSizeString: String
    ) {
        // Updates arriving while hidden, while being removed or for another upload are silently
        // discarded.
        if (isVisible && !isRemoving && hash == uploadHash) {
            updateProgress(progress, timeRemaining, readableSizeString)
        }
    }

    /**
     * Clones the current constraints so only the ones changed here differ. Landscape uses a 12dp
     * top margin on the percentage and places the buttons side by side with tops aligned. Portrait
     * uses 120dp, pins each button to a parent edge and stacks the background button 24dp below
     * cancel.
     */
    fun setupUI(isLandscape: Boolean) {
        val constraintSet = ConstraintSet()

        constraintSet.clone(binding?.rootConstraintLayout)

        if (isLandscape) {
            constraintSet.setMargin(
                binding?.currentPercentTextView?.id!!,
                ConstraintSet.TOP,
                UiUtils.convertDpToPixel(12f, binding?.root?.context!!).toInt()
            )
            constraintSet.connect(
                binding?.cancelButton?.id!!,
                ConstraintSet.END,
                binding?.uploadInBackgroundButton?.id!!,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding?.uploadInBackgroundButton?.id!!,
                ConstraintSet.START,
                binding?.cancelButton?.id!!,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding?.uploadInBackgroundButton?.id!!,
                ConstraintSet.TOP,
                binding?.cancelButton?.id!!,
                ConstraintSet.TOP,
                0
            )
        } else {
            constraintSet.setMargin(
                binding?.currentPercentTextView?.id!!,
                ConstraintSet.TOP,
                UiUtils.convertDpToPixel(120f, binding?.root?.context!!).toInt()
            )
            constraintSet.connect(
                binding?.cancelButton?.id!!,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.connect(
                binding?.uploadInBackgroundButton?.id!!,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                binding?.uploadInBackgroundButton?.id!!,
                ConstraintSet.TOP,
                binding?.cancelButton?.id!!,
                ConstraintSet.BOTTOM,
                UiUtils.convertDpToPixel(24f, binding?.root?.context!!).toInt()
            )
        }

        constraintSet.applyTo(binding?.rootConstraintLayout)

        // Width is set after applyTo, which writes the widths captured by clone back onto the
        // children; landscape uses 200dp and portrait 124dp.
        if (isLandscape) {
            val params = binding?.cancelButton?.layoutParams
            params?.width = UiUtils.convertDpToPixel(200f, binding?.root?.context!!).toInt()
            binding?.cancelButton?.layoutParams = params
        } else {
            val params = binding?.cancelButton?.layoutParams
            params?.width = UiUtils.convertDpToPixel(124f, binding?.root?.context!!).toInt()
            binding?.cancelButton?.layoutParams = params
        }
    }

    private fun updateProgress(
        nextPercentageIn: Int,
        timeRemaining: String,
        readableSizeString: String
    ) {
        var nextPercentage: Int = nextPercentageIn

        // While the cancel dialog is open, each update is dropped and the singleton's flag is
        // asserted again.
        if (cancelInProgress) {
            UploadJobIntentServiceK.Singleton.instance.cancelInProgress = true
            return
        }

        // Anything from 98 up is shown as complete, e.g. 98 animates to 100000, and the background
        // button is hidden because nothing is left to run there.
        if (nextPercentage >= 98) {
            binding?.currentUploadSizeTextView?.text = readableSizeString
            nextPercentage = 100
            binding?.uploadInBackgroundButton?.visibility = View.GONE
        }

        // Animated in thousandths of a percent for a smooth transition
        val animator: ValueAnimator = ValueAnimator.ofInt(displayedPercentage, nextPercentage * 1000)
        // One second per update, whatever the distance covered.
        animator.duration = 1000

        animator.addUpdateListener { valueAnimator ->
            val animatedValue: Int = valueAnimator.animatedValue as Int
            // Integer division truncates, e.g. 57340 shows as 57 while 57340 is kept as the start
            // of the next animation.
            currentPercent = animatedValue / 1000
            displayedPercentage = animatedValue
            binding?.currentPercentTextView?.text = currentPercent.toString() + ""
            binding?.currentUploadSizeTextView?.text = readableSizeString
        }

        animator.start()
    }

    /**
     * Clears both flags. If the display had already reached 100 before the dialog opened, the
     * upload is finalized here, since updates during the dialog were dropped.
     */
    private fun continueUpload() {
        cancelInProgress = false
        UploadJobIntentServiceK.Singleton.instance.cancelInProgress = false
        if (currentPercent == 100) {
            UploadJobIntentServiceK.Singleton.instance.finalizeUpload()
        }
    }

    private fun startCancelUploadProcess() {
        // Set before the dialog shows, so progress events arriving while it is open are ignored.
        // The first listener passed cancels the upload; the second resumes it.
        cancelInProgress = true
        val cancelDialog = UiUtils.createCancelUploadDialog(
            binding?.root?.context!!,
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> cancelUpload() },
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> continueUpload() })
        cancelDialog.show()
        UploadJobIntentServiceK.Singleton.instance.cancelInProgress = true
    }

    /**
     * Only hides the background button; it does not touch the service.
     */
    fun finalizeUpload() {
        binding?.uploadInBackgroundButton?.visibility = View.GONE
    }

    private fun cancelUpload() {
        // Stops every call queued or running on the shared HTTP client's dispatcher, not just this
        // upload's, before asking the server to cancel by hash.
        NetworkAdapter.getInstance().httpClient.dispatcher.cancelAll()
        UploadJobIntentServiceK.Singleton.instance.closeNotification(binding?.root?.context!!)
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the dialog is dismissed.
        ApiClient.getInstance().cancelUpload(uploadHash)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(uploadResponse: UploadResponse) {
                    // Success and failure end the same way: the cancel message is posted, the
                    // in-progress flag is cleared and the dialog is dismissed.
                    EventBus.getDefault().post(MessageEvent("CANCEL_UPLOAD_PROGRESS"))
                    // Called directly so the flag is also cleared on error, where RxJava delivers
                    // no onComplete.
                    onComplete()
                    dialog?.dismiss()
                }

                override fun onError(e: Throwable) {
                    EventBus.getDefault().post(MessageEvent("CANCEL_UPLOAD_PROGRESS"))
                    onComplete()
                    dialog?.dismiss()
                }

                override fun onComplete() {
                    AppController.getInstance().isUploadInProgress = false
                }
            })
    }

    /**
     * Runs on API 26 and above only. If the upload notification is not showing, it asks for
     * notification permission. If it is showing but priority-only Do Not Disturb would hide it,
     * policy access is missing and the channel cannot bypass, it asks for DnD permission instead.
     * Any exception, such as a null system service, is printed and swallowed.
     */
    private fun checkDnDMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = ContextCompat.getSystemService(
                    binding?.root?.context!!, NotificationManager::class.java
                )
                var notificationActive = false

                for (notification in notificationManager!!.getActiveNotifications()) {
                    if (Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID != null &&
                        notification.id == Constants.STUDYDRIVE_UPLOAD_NOTIFICATION_ID
                    ) {
                        notificationActive = true
                    }
                }

                val currentFilter = notificationManager.currentInterruptionFilter
                // A missing channel means the DnD request is never posted.
                val channel = notificationManager.getNotificationChannel("studydrive_up_channel")

                if (!notificationActive) {
                    // Sticky posts stay on the bus, so a subscriber that registers later still
                    // receives them.
                    EventBus.getDefault()
                        .postSticky(MessageEvent("SHOW_NOTIFICATIONS_PERMISSION"))
                } else if (currentFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY &&
                    !notificationManager.isNotificationPolicyAccessGranted
                    && channel != null && !channel.canBypassDnd()
                ) {
                    EventBus.getDefault().postSticky(MessageEvent("SHOW_DND_PERMISSION"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread, where the animator and views are used; events of any other
     * type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UploadProgressEvent) {
        if (event.type == "UPLOAD_PROGRESS") {
            onProgressUpdate(
                event.hash,
                event.percentDone,
                event.timeRemaining,
                event.readableSize
            )
        }
    }
}
