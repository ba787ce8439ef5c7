/*
 * Shows one native ad full screen inside a transparent, non-draggable bottom sheet and keeps it on
 * screen for a countdown before a close button appears. The host lets the fragment build its
 * views, then passes the ad to setNativeAdResponse. That method wires the content, tracking view
 * and buttons in setupView and then opens the sheet. When the sheet settles, a java.util.Timer
 * ticks once a second on its own thread, lowering adDuration and posting text updates back to the
 * view. Lifecycle callbacks forward visibility to the video content manager, and onDestroy stops
 * the timer and releases the portrait lock.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.app.ActionBar
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.appnexus.opensdk.NativeAdEventListener
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import com.braze.ui.support.removeViewFromParent
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.FragmentFullScreenAdBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.adapter.FragmentVideoContentManager
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.fragment.ads.AdvertiserInfoBottomSheetFragment
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.CustomBottomSheet
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.StringReader
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class FullScreenAdFragment : BottomSheetDialogFragmentK() {

    private var binding: FragmentFullScreenAdBinding? = null
    /**
     * Text before and after the countdown digit, cut again from the shown text by
     * getStringToDisplay on every tick.
     */
    private var firstString: String = ""
    private var secondString: String = ""
    /**
     * Replaced in onBottomSheetSettled because a cancelled Timer cannot schedule again; onDestroy
     * cancels whichever one is current.
     */
    private var timer: Timer = Timer()
    private var progressTimerTask: TimerTask? = null
    /**
     * The task last handed to a timer, compared by identity so the same task is not scheduled
     * twice.
     */
    private var scheduledTimerTask: TimerTask? = null
    private var nativeAdResponse: NativeAdResponse? = null
    /**
     * Last value from setInBackground, read again in onResume.
     */
    private var isInBackground: Boolean = false
    private var videoContentManager: FragmentVideoContentManager? = null
    private var adTrackingView: FrameLayout? = null
    /**
     * Index of the first digit in the countdown text; stays -1 if the text has no digit.
     */
    private var numberPosition: Int = -1
    /**
     * Seconds left; lowered on the timer thread and read inside posted runnables.
     */
    private var adDuration : Int = AD_DURATION
    /**
     * A random Long taken from the upper 64 bits of a UUID, passed with the ad to the content
     * view.
     */
    private var adUUID = UUID.randomUUID().mostSignificantBits

    /**
     * Given to NativeAdSDK.registerTracking; only the click callback without parameters does
     * anything.
     */
    private val adEventListener: NativeAdEventListener = object: NativeAdEventListener  {
        override fun onAdExpired() {
        }
        override fun onAdAboutToExpire() {
        }
        override fun onAdImpression() {
        }
        override fun onAdWasClicked() {
            XandrAdHelper.updateJobSeekerStatus()
        }
        override fun onAdWillLeaveApplication() {
        }
        override fun onAdWasClicked(clickUrl: String, fallbackURL: String) {
        }
    }

    companion object {
        private const val AD_DURATION = 8
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // setupView dereferences the countdown text with !!, so setNativeAdResponse must only be
        // called after this binding exists.
        binding = FragmentFullScreenAdBinding.inflate(layoutInflater)
        // Prevent dimming in background
        dialog?.window?.setDimAmount(0f)

        binding?.customBottomSheet?.isDraggable = false
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setTransparent()

        // Locks the host activity to portrait; onDestroy resets it to unspecified.
        Ui_Utils.getActivity(binding?.getRoot()?.getContext())?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        return binding?.getRoot()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a FeedContentActivity, or this cast throws.
        videoContentManager = FragmentVideoContentManager(requireActivity() as FeedContentActivity)
    }

    override fun setInBackground(inBackground: Boolean) {
        isInBackground = inBackground
        // The manager is told the opposite of the background flag.
        videoContentManager?.fragmentIsVisible(!inBackground)
    }

    override fun onStop() {
        videoContentManager?.fragmentIsVisible(false)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The video counts as visible again only if the fragment was not put in the background
        // meanwhile.
        videoContentManager?.fragmentIsVisible(!isInBackground)
    }

    private fun setupView() {
        // Without an ad nothing is wired and progressTimerTask stays null, so no countdown can
        // start.
        if (nativeAdResponse == null){
            return
        }

        // The tracking view is built first because setView hands it to the content view.
        val adFrameLayout = adTrackingContainer(nativeAdResponse!!)
        setView(nativeAdResponse!!, adFrameLayout)

        binding?.sponsoredContainer?.setOnClickListener{
            val bundle = Bundle()
            // A creative id that is null or not an integer becomes -1; for example "abc" throws
            // NumberFormatException, which is caught here.
            var creativeId = try {
                nativeAdResponse?.adResponseInfo?.creativeId?.toInt()
            } catch (e: Exception) {
                -1
            }
            bundle.putInt("creative_id", creativeId ?: -1)
            val fragment = AdvertiserInfoBottomSheetFragment()
            fragment.arguments = bundle
            fragment.show(childFragmentManager, fragment.tag)
        }
        binding?.bottomContainer?.setOnClickListener{
            ApiClientDataLake.getInstance().trackPremiumEvent("xandr_premium_button_click")
            val selfUser = UserDataHolder.getSelfUser()
            // Users known to be barred from in-app purchase get the teaser; everyone else,
            // including when no user is loaded, gets the full shop.
            if (selfUser != null && !selfUser.isAndroidIAPAllowed) {
                val bottomSheet = SubscriptionShopTeaserBottomSheetProvider.createInstance()
                bottomSheet?.show(childFragmentManager, "teaser")
            }
            else{
                val bottomSheet = SubscriptionShopBottomSheetProvider.createInstance()
                bottomSheet?.show(childFragmentManager, "subscription")
            }
        }

        binding?.frameLayoutCloseAd?.setOnClickListener{
            ApiClientDataLake.getInstance().trackFullScreenAd("xandr_ad_close_btn_click")
            dismissAllowingStateLoss()
        }

        // Shown once with the full AD_DURATION; later ticks rebuild it through getStringToDisplay.
        binding?.textViewFullScreenAd?.text = getString(R.string.fullscreen_ad_text, AD_DURATION)

        // remember the position of the first digit (the countdown value)
        for ((idx, elem) in binding?.textViewFullScreenAd?.text!!.withIndex()) {
            if (elem.isDigit()){
                numberPosition = idx
                break
            }
        }

        // Built here but only started when the sheet settles. It runs on the Timer thread, so view
        // changes are posted to the root view. With no delay and a one-second period, the first
        // run lowers 8 to 7 at once, and the run about seven seconds later reaches 0.
        progressTimerTask = object : TimerTask() {
            override fun run() {
                adDuration--
                binding?.root?.post(Runnable {
                    // The fragment may already be removed by the time posted code runs.
                    if (isRemoving || !isAdded){
                        return@Runnable
                    }
                    binding?.textViewFullScreenAd?.text = getStringToDisplay(adDuration) ?: ""
                })

                // Checked after the decrement, so the task cancels itself on the run that shows 0.
                // Only then can the sheet be dismissed by tap or back button.
                if (adDuration == 0){
                    progressTimerTask?.cancel()
                    binding?.root?.post(Runnable {
                        if (isRemoving || !isAdded){
                            return@Runnable
                        }
                        isDismissible = true
                        backButtonDismiss = true
                        binding?.frameLayoutCloseAd?.visibility = View.VISIBLE
                    })

                }
            }
        }
    }

    private fun setView(nativeAdResponse: NativeAdResponse, trackingView: FrameLayout) {
        binding?.xandrContentView?.setData(adUUID, nativeAdResponse, trackingView)

        // A non-empty VAST document means video; otherwise the image URL decides whether the
        // content view is shown.
        if (nativeAdResponse.vastXml != null && nativeAdResponse.vastXml != "") {
            // parse the vast xml and read the width and height of the ad media file
            try {
                val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
                val parser = factory.newPullParser()

                parser.setInput(StringReader(nativeAdResponse.getVastXml()))
                // Moves past START_DOCUMENT to the first real event.
                parser.next()

                var w: Int? = null
                var h: Int? = null

                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "MediaFile") {
                        // check the attributes of the MediaFile tag
                        for (i in 0 until parser.attributeCount) {
                            val name = parser.getAttributeName(i)
                            if (name == "width") {
                                w = parser.getAttributeValue(i).toInt()
                            }
                            else if (name == "height") {
                                h = parser.getAttributeValue(i).toInt()
                            }
                        }
                        if (w != null && h != null) {
                            break
                        }
                    }
                    parser.next()
                }

                // If no MediaFile carries both attributes, one or both sizes are passed as null.
                binding?.xandrContentView?.setVideoDimension(w, h)
            }
            catch (e: Exception) {
            }
            // Also runs after a parse error or a non-numeric size; in that case no dimension is
            // set.
            binding?.xandrContentView?.visibility = View.VISIBLE
        }
        else {
            val imageURL = nativeAdResponse.imageUrl
            if (imageURL == null || imageURL.isEmpty()) {
                binding?.xandrContentView?.visibility = View.GONE
            }
            else {
                binding?.xandrContentView?.setImageDimension(nativeAdResponse.imageSize)
                binding?.xandrContentView?.visibility = View.VISIBLE
            }
        }
    }

    private fun adTrackingContainer(nativeAdResponse : NativeAdResponse) : FrameLayout{
        // Clears any tracking view left from an earlier ad before adding the new one.
        binding?.trackingContainer?.removeAllViews()
        adTrackingView = FrameLayout(requireContext())
        adTrackingView?.setLayoutParams(
            ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        NativeAdSDK.registerTracking(nativeAdResponse, adTrackingView, adEventListener)

        // addView throws if the child already has a parent, so the view is detached first.
        if (adTrackingView?.getParent() != null) {
            adTrackingView.removeViewFromParent()
        }
        binding?.trackingContainer?.addView(adTrackingView)

        // A long press opens the report flow for this creative.
        adTrackingView?.setOnLongClickListener{
            reportNativePost(nativeAdResponse.adResponseInfo.creativeId)
            true
        }

        return adTrackingView!!
    }

    private fun reportNativePost(xandrPostId : String){
        var provider = ReportBottomSheetFactoryProvider.createInstance()
        provider?.showAdReportBottomSheet(requireActivity() as ExtendedAppCompatActivity, xandrPostId,
            object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                // Only success gives feedback; errors are ignored.
                override fun onSuccess(status: Boolean) {
                    (requireActivity() as ExtendedAppCompatActivity?)!!.showSnackBar(requireContext().getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                }

                override fun onError(e: Throwable) {}
            })
    }

    override fun dismissAllowingStateLoss() {
        // Listeners and the content view are released before the dialog closes, while the binding
        // still exists.
        adTrackingView?.setOnLongClickListener(null)
        adTrackingView?.setOnClickListener(null)
        binding?.customBottomSheet?.removeDialogFragment()
        binding?.customBottomSheet?.setBottomSheetStateListener(null)
        binding?.trackingContainer?.removeAllViews()
        binding?.xandrContentView?.onDetach()
        super.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        // Stops further ticks; runnables already posted return early through their isAdded check.
        timer.cancel()
        timer.purge()
        nativeAdResponse = null
        videoContentManager?.release()

        // The binding is never cleared, so its context can still reach the activity here.
        Ui_Utils.getActivity(binding?.getRoot()?.getContext())?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        super.onDestroy()
    }

    /**
     * Rebuilds the text around a new value by dropping the digit and one character on each side of
     * it from the shown text. For a text "in 8 sec" the digit is at 3, so firstString is "in" and
     * secondString is "sec". Value 7 then gives "in 7 sec", with index 3 colored. Because the
     * values 7 to 0 are single digits, the digit stays at the same index on every tick. An index
     * out of range returns null, which the caller shows as empty text.
     */
    private fun getStringToDisplay(value: Int): SpannableString?{
        try {
            firstString = binding?.textViewFullScreenAd?.text!!.subSequence(0, numberPosition - 1).toString()
            secondString = binding?.textViewFullScreenAd?.text!!.subSequence(numberPosition + 2, binding?.textViewFullScreenAd?.text?.length ?: 0).toString()
            val text = "$firstString $value $secondString"
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue_600)),
                numberPosition,
                numberPosition+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }catch (e: Exception){
            return null
        }
    }

    /**
     * The entry point the host calls with the ad. It needs onCreateView to have run first.
     */
    fun setNativeAdResponse(response: NativeAdResponse) {
        nativeAdResponse = response

        setupView()

        // Each settle attaches the content view to the video manager again, while the timer starts
        // at most once for each task.
        binding?.customBottomSheet?.setBottomSheetStateListener(object : CustomBottomSheet.BottomSheetStateListener {
            override fun onBottomSheetSettled() {
                binding?.xandrContentView?.onAttach(videoContentManager)
                // A cancelled Timer cannot schedule again, so a fresh one is created. A TimerTask
                // can be scheduled only once, so a task that is already scheduled keeps running
                // on its timer.
                if (scheduledTimerTask === progressTimerTask) return
                try {
                    timer.purge()
                    timer.cancel()
                    timer = Timer()
                    // Progress is bound to setupView having built the task. A null task is not
                    // scheduled.
                    timer.schedule(progressTimerTask, 0, 1000)
                    scheduledTimerTask = progressTimerTask
                }
                catch (e: Exception) {
                }
            }
        })
        // The listener is set before the sheet is shown, so a settle that follows the show reaches
        // it.
        binding?.customBottomSheet?.showBottomSheetManually()
    }
}
