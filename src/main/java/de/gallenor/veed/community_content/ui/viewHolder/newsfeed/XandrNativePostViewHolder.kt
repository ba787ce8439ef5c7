/*
 * Binds one native ad slot in the discussion feed. It either reuses a response the adapter cached
 * for the slot's ad position or requests a new one from the ad SDK, then lays out the video or
 * image content, header, description and call-to-action button. setContent resets the holder's
 * request state, and each listener callback and timer check compares adRequest with the request it
 * was made for, so results of a superseded request are dropped. A Timer watches the request until
 * loading ends, and a failed load, a load that ends without success or incomplete data all lead to
 * hideAd, which removes the item from the adapter. The adapter also caches one tracking
 * FrameLayout per position, so tracking is registered once per position and the view moves into
 * whichever holder shows it.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.app.ActionBar
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.appnexus.opensdk.ANAdResponseInfo
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.NativeAdEventListener
import com.appnexus.opensdk.NativeAdRequest
import com.appnexus.opensdk.NativeAdRequestListener
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.NativeAdSDK
import com.appnexus.opensdk.ResultCode
import com.appnexus.opensdk.XandrAd
import com.braze.ui.support.removeViewFromParent
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderXandrNativePostBinding
import de.gallenor.veed.community_content.ui.adapter.FragmentVideoContentManager
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.DrawableUtils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.lang.reflect.Field
import java.util.Timer
import java.util.TimerTask

class XandrNativePostViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var binding: ViewholderXandrNativePostBinding = ViewholderXandrNativePostBinding.bind(itemView)
    /**
     * Response being built or shown; cleared at the start of each setContent.
     */
    private var nativeAdResponse: NativeAdResponse? = null
    /**
     * Polling timer for the pending request; null when no request is being watched.
     */
    private var adRequestTimer: Timer? = null
    /**
     * Latest request started by this holder; callbacks and timer checks from older requests
     * compare against it and do nothing.
     */
    private var adRequest: NativeAdRequest? = null
    /**
     * Dereferenced with !! in setView, so it must be set before any ad is built; setContent sets
     * it before either branch can build.
     */
    private var adUUID: Long? = null
    /**
     * Stored at bind time; hideAd does not read it and uses bindingAdapterPosition instead.
     */
    var holderAdapterPosition = 0
    /**
     * Set only by onAdLoaded; the timer's delayed check reads it to tell a successful finished
     * load from a failed one.
     */
    private var adRequestSuccess = false

    /**
     * When the SDK is not initialised, the item is removed at once and no state is reset.
     * Otherwise the previous response, request and timer are cleared before loading starts, so a
     * recycled holder cannot act on an earlier slot's request.
     */
    fun setContent(placement: String, adUUID: Long, adPosition: Int, adapter: DiscussionFeedRecyclerViewAdapter, holderAdapterPosition: Int){
        this.holderAdapterPosition = holderAdapterPosition
        if(!XandrAd.isInitialised()) {
            hideAd()
            return
        }

        nativeAdResponse = null
        adRequestSuccess = false
        adRequest = null
        destroyRequestTimer()
        this.adUUID = adUUID
        // The spinner stays until setView hides it; if the ad is hidden instead, the whole item
        // leaves the list.
        binding.loadingProgressFrameLayout.visibility = View.VISIBLE
        binding.loadingProgress.startAnimation()

        val context = binding.root.context
        DrawableUtils.tintDrawable(
            context, binding.ctaSponsorButton.background,
            android.R.color.transparent, R.color.blue_600
        )

        // A response the adapter already cached under this ad position is reused without a new
        // request.
        if (adapter.nativeAdsShown.containsKey(adPosition)) {
            val adResponse = adapter.nativeAdsShown[adPosition] as NativeAdResponse
            nativeAdResponse = adResponse
            buildAdContent(adResponse, adapter, adPosition)
        } else {
            val request = NativeAdRequest(itemView.context, "")
            adRequest = request
            request.setRendererId(binding.xandrContentView.id)
            request.setPublisherId(XANDR_PUBLISHER_ID)

            val placementID: String
            // Position 0 uses the native slot and position 1 the native_btf slot. Any later
            // position shares the native_btf inventory code but sends its own contId keyword, e.g.
            // position 3 sends native_btf_3.
            when (adPosition) {
                0 -> {
                    request.addCustomKeywords("contId", "native")
                    placementID = "studydrive.net-android_phone-$placement-native"
                }
                1 -> {
                    request.addCustomKeywords("contId", "native_btf")
                    placementID = "studydrive.net-android_phone-$placement-native_btf"
                }
                else -> {
                    request.addCustomKeywords("contId", "native_btf_$adPosition")
                    placementID = "studydrive.net-android_phone-$placement-native_btf"
                }
            }
            request.setInventoryCodeAndMemberID(XANDR_MEMBER_ID, placementID)

            // Adds every key/value pair from XandrAdHelper.getTargeting() as a custom keyword.
            addTargeting(request)

            // Set the click through action to open in device's browser
            request.setClickThroughAction(ANClickThroughAction.OPEN_DEVICE_BROWSER)
            request.setListener(
                    object : NativeAdRequestListener {
                        override fun onAdLoaded(response: NativeAdResponse) {
                            // After a rebind, adRequest points to a newer request, so a late
                            // response from this one is ignored.
                            if (adRequest !== request) return
                            adRequestSuccess = true
                            // Stops polling so the timer's delayed check does not run as well.
                            destroyRequestTimer()
                            nativeAdResponse = response

                            buildAdContent(response, adapter, adPosition)
                        }

                        override fun onAdFailed(code: ResultCode, info: ANAdResponseInfo) {
                            if (adRequest !== request) return
                            destroyRequestTimer()
                            hideAd()
                        }
                    })
            request.loadAd()

            createAdRequestTimer(request)
        }
    }

    // Polls the request's private loading flag; once loading ended without success, the ad is removed
    private fun createAdRequestTimer(request: NativeAdRequest) {
        adRequestTimer = Timer()
        val myTimerTask: TimerTask = object : TimerTask() {
            override fun run() {

                try {
                    // Reads the declared isLoading field from the request's class at run time. If
                    // it cannot be found or read, the catch below stops polling without hiding the
                    // ad.
                    val isLoading: Field = request.javaClass.getDeclaredField("isLoading")
                    isLoading.setAccessible(true)

                    // Compared with false instead of cast, so a null or non-Boolean value counts
                    // as still loading and polling goes on.
                    if (isLoading.get(request) == false) {
                        // Runs on the main thread 500 ms later. This gives onAdLoaded time to set
                        // adRequestSuccess, and hideAd fires only if that did not happen and no
                        // newer request replaced this one.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!adRequestSuccess && adRequest === request) {
                                hideAd()
                            }
                        }, 500)
                        // Cancels the timer from inside its own task, so this check is the last
                        // one.
                        destroyRequestTimer()
                    }

                }catch (exception: Exception) {
                    destroyRequestTimer()
                }
            }
        }
        // The first check runs after 250 ms, then one runs every 1000 ms until cancelled.
        adRequestTimer?.schedule(myTimerTask, 250, 1000)
    }

    /**
     * A null timer is skipped, so this can be called repeatedly from callbacks, the timer task and
     * onDetach.
     */
    private fun destroyRequestTimer() {
        adRequestTimer?.cancel()
        adRequestTimer = null
    }

    private fun addTargeting(request: NativeAdRequest) {
        for (targeting: Pair<String, String?> in XandrAdHelper.getTargeting()) {
            request.addCustomKeywords(targeting.first, targeting.second)
        }
    }

    /**
     * Stops polling only. adRequest is kept, so the request listener still handles a later result
     * for this holder.
     */
    fun onDetach(){
        destroyRequestTimer()
        binding.xandrContentView.onDetach()
    }

    fun onAttach(fragmentVideoContentManager: FragmentVideoContentManager?){
        binding.xandrContentView.onAttach(fragmentVideoContentManager)
    }

    /**
     * Uses the holder's current position; nothing is removed when none is known.
     */
    private fun hideAd() {
        val position = bindingAdapterPosition
        // The cast gives null for any other adapter type, and then nothing is removed.
        if (position != RecyclerView.NO_POSITION)
            (bindingAdapter as? DiscussionFeedRecyclerViewAdapter)?.removeItem(position)
    }

    /**
     * Caches the response under the ad position first, so a later bind of that position reuses it
     * even if this holder then hides the ad. A non-empty vastXml gets a 16:9 box. Otherwise title,
     * description and call-to-action must all be non-null for a 1376:960 box, and any other
     * response removes the item.
     */
    private fun buildAdContent(response: NativeAdResponse, adapter: DiscussionFeedRecyclerViewAdapter, position: Int) {
        adapter.nativeAdsShown[position] = response

        val set = ConstraintSet()
        // Cloning copies the wrapper's current constraints, so applying the set changes only the
        // ratio of xandrContentView.
        set.clone(binding.xandrWrapper)

        if(response.vastXml != null && response.vastXml.isNotEmpty()) {
            // The H prefix derives height from width: a 360 px wide view gets 202.5 px.
            set.setDimensionRatio(binding.xandrContentView.id,"H,16:9")
            set.applyTo(binding.xandrWrapper)
            setView(response, adTrackingContainer(response, adapter, position))
        }
        else if(isDataComplete(response)) {
            // A 688 px wide view gets 480 px of height (688 × 960 / 1376).
            set.setDimensionRatio(binding.xandrContentView.id,"H,1376:960")
            set.applyTo(binding.xandrWrapper)
            setView(response, adTrackingContainer(response, adapter, position))
        }
        else {
            hideAd()
        }
    }

    /**
     * The first time a position is shown, a container is created, registered with the SDK through
     * adEventListener and cached in the adapter. Later calls reuse that cached instance, so
     * registerTracking runs once per position.
     */
    private fun adTrackingContainer(response: NativeAdResponse, adapter: DiscussionFeedRecyclerViewAdapter, position: Int): FrameLayout {
        // Empties this holder's slot before the container is added again.
        binding.trackingContainer.removeAllViews()
        val trackingContainer: FrameLayout
        if (adapter.adTrackingView.containsKey(position))
            trackingContainer = adapter.adTrackingView[position] as FrameLayout
        else {
            trackingContainer = FrameLayout(itemView.context)
            trackingContainer.layoutParams = ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT)

            NativeAdSDK.registerTracking(response, trackingContainer, adEventListener)
            adapter.adTrackingView.put(position, trackingContainer)
        }
        // A cached container may still be attached to another holder's layout, and a view can have
        // only one parent.
        if (trackingContainer.parent != null) {
            trackingContainer.removeViewFromParent()
        }

        binding.trackingContainer.addView(trackingContainer)

        // The listener is set again on every bind, so a long press reports the creative of the
        // current response.
        trackingContainer.setOnLongClickListener { v ->
            reportNativePost(response.adResponseInfo.creativeId)
            true
        }

        return trackingContainer
    }

    /**
     * Must receive the container returned by adTrackingContainer, because both the content view
     * and the call-to-action button route through it.
     */
    private fun setView(response: NativeAdResponse, trackingContainer: FrameLayout) {
        binding.xandrContentView.setData(adUUID!!, response, trackingContainer)
        binding.xandrNativeHeader.setData(response)
        binding.textViewNotificationItemText.text = response.description

        // Video always shows the content view; otherwise it is shown only when an image URL
        // exists.
        if(response.vastXml != null && response.vastXml != "")
                binding.xandrContentView.visibility =View.VISIBLE
        else if(response.imageUrl.isNullOrEmpty())
            binding.xandrContentView.visibility =View.GONE
        else
            binding.xandrContentView.visibility =View.VISIBLE

        if (response.callToAction.isNullOrEmpty()) {
            binding.ctaSponsorButton.visibility = View.GONE
        }
        else {
            binding.ctaSponsorButton.text = response.callToAction
            // Clicks on the button are forwarded to the container that was passed to
            // registerTracking.
            binding.ctaSponsorButton.setOnClickListener { v ->
                trackingContainer.callOnClick()
            }
            // A long press on the button also opens the report sheet through the container's
            // long-click listener.
            binding.ctaSponsorButton.setOnLongClickListener { v ->
                trackingContainer.performLongClick()
                true
            }
            binding.ctaSponsorButton.visibility = View.VISIBLE
        }
        binding.loadingProgress.stopAnimation()
        binding.loadingProgressFrameLayout.visibility = View.GONE
    }

    /**
     * Only null counts as missing; empty strings pass.
     */
    private fun isDataComplete(response: NativeAdResponse): Boolean {
        if (response.title == null) return false
        if (response.description == null) return false
        if (response.callToAction == null) return false

        return true
    }

    /**
     * Only the click callback without arguments does anything: it calls
     * XandrAdHelper.updateJobSeekerStatus(). The other events are ignored.
     */
    private val adEventListener: NativeAdEventListener = object : NativeAdEventListener {
        override fun onAdWasClicked() {
            XandrAdHelper.updateJobSeekerStatus()
        }

        override fun onAdWillLeaveApplication() {
        }

        override fun onAdImpression() {
        }

        override fun onAdExpired() {
        }

        override fun onAdAboutToExpire() {
        }

        override fun onAdWasClicked(clickUrl: String, fallbackURL: String) {
        }
    }

    /**
     * Does nothing when the provider returns null. itemView's context must be an
     * ExtendedAppCompatActivity, or the casts throw.
     */
    private fun reportNativePost(creativeId: String) {
        val reportBottomSheetFactory: ReportBottomSheetFactoryProvider? =
            ReportBottomSheetFactoryProvider.createInstance()

        reportBottomSheetFactory?.let { factory ->
            factory.showAdReportBottomSheet(
                itemView.context as ExtendedAppCompatActivity,
                creativeId,
                object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Shows the confirmation snackbar whatever the Boolean value is; subscription
                    // and errors are ignored.
                    override fun onSuccess(success: Boolean) {
                        (itemView.context as ExtendedAppCompatActivity)
                            .showSnackBar(
                                itemView.context.resources.getString(R.string.feedback_report_sent),
                                Snackbar.LENGTH_SHORT
                            )


                    }

                    override fun onError(e: Throwable) {

                    }
                })
        }
    }

    companion object {
        // Xandr account ids
        private const val XANDR_PUBLISHER_ID = 0
        private const val XANDR_MEMBER_ID = 0
    }
}
