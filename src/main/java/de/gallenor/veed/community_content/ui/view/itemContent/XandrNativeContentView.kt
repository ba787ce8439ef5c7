/*
 * Shows a native ad inside a feed item, either as an image or, when the ad response carries VAST
 * XML, as a video ad played through the IMA SDK on a TextureView. The layout is inflated
 * asynchronously, so setData stores its arguments and the inflate callback replays it once the
 * binding exists. For video, the view registers itself with a FragmentVideoContentManager under
 * adUUID. The manager drives playback and calls back through the listener methods, which this view
 * forwards to a VideoAdPlayerAdapter that reports to the IMA SDK. onDetach drops that registration
 * and onAttach restores it.
 */
package de.gallenor.veed.community_content.ui.view.itemContent

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.appnexus.opensdk.NativeAdResponse
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewXandrContentBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.community_content.ui.adapter.FragmentVideoContentManager
import de.gallenor.veed.community_content.ui.adapter.VideoAdPlayerAdapter
import de.gallenor.veed.core.OkLayoutInflater
import de.gallenor.veed.entities.ads.VideoPlayerManager.STATE
import de.gallenor.veed.entities.ads.VideoPlayerManager.STATE.DETACH
import de.gallenor.veed.entities.ads.VideoPlayerManager.STATE.PAUSE
import de.gallenor.veed.entities.ads.VideoPlayerManager.STATE.PLAY
import de.gallenor.veed.entities.ads.VideoPlayerManager.STATE.PLAY_STARTED
import de.gallenor.veed.ui.helper.Ui_Utils

class XandrNativeContentView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), FragmentVideoContentManager.FragmentVideoListener {

    /**
     * Stays null until the asynchronous inflation completes; most methods tolerate that through
     * safe calls.
     */
    var binding: ViewXandrContentBinding? = null
    /**
     * Key for every call into the video content manager: holder data, volume, toggling and stored
     * bitmaps.
     */
    var adUUID: Long = 0
    var videoContentManager: FragmentVideoContentManager? = null

    private var nativeAdResponse: NativeAdResponse? = null
    private var trackingView: FrameLayout? = null
    /**
     * The image size and video sizes are kept only when they arrive before the binding exists;
     * buildPost and buildVideo apply them later.
     */
    private var imageSize: NativeAdResponse.ImageSize? = null
    private var videoWidth: Int? = null
    private var videoHeight: Int? = null
    private var vastXml: String? = null
    /**
     * Set to true only in the inflate callback, and it gates both setData and onAttach.
     */
    private var bindingInitialized = false
    private val okLayoutInflater by lazy { OkLayoutInflater(this) }

    /**
     * Starts at PAUSE, so a first PAUSE callback is treated as unchanged and does nothing.
     */
    var currentState = STATE.PAUSE
    private var isVideoAd = false
    private var videoAdPlayerAdapter: VideoAdPlayerAdapter? = null
    private var adsLoader: AdsLoader? = null
    private var currentAdsManager: AdsManager? = null

    /**
     * The placeholder is inflated synchronously so the view has content while the real layout
     * inflates.
     */
    init {
        //Inflates the placeholder
        LayoutInflater.from(context).inflate(R.layout.view_async_question_header_container, this, true)

        //Inflates the content of the header and replaces the placeholder
        okLayoutInflater.inflate(R.layout.view_xandr_content, this) {
            // Drops the placeholder before adding the inflated content.
            this@XandrNativeContentView.removeAllViews()
            addView(it, -1)
            binding = ViewXandrContentBinding.bind(it)
            bindingInitialized = true
            // Replays a setData call that came before inflation; trackingView is non-null here
            // because setData always stores it together with the response.
            if(nativeAdResponse != null) {
                setData(adUUID, nativeAdResponse!!, trackingView!!)
            }
        }
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity, and returns null when the chain
     * ends without one.
     */
    fun Context.getActivity(): Activity? {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    fun setData(adUUID: Long, nativeAdResponse: NativeAdResponse, trackingView: FrameLayout) {
        this.adUUID = adUUID
        this.nativeAdResponse = nativeAdResponse
        this.trackingView = trackingView

        // Returning here leaves the stored arguments for the init callback to use.
        if (!bindingInitialized) return

        binding?.root?.visibility = View.VISIBLE
        // A null or empty vastXml selects the image path. isVideoAd becomes true only later,
        // inside createVideoPlayer.
        if (nativeAdResponse.vastXml == null || nativeAdResponse.vastXml == "") {
            isVideoAd = false
            vastXml = null
            buildPost(nativeAdResponse)
        } else {
            buildVideo(nativeAdResponse)
        }
    }

    private fun buildPost(response: NativeAdResponse) {
        binding?.outerContainer?.visibility = View.GONE

        // Without an image URL the whole ad is hidden instead of showing an empty frame.
        if (response.imageUrl == null || response.imageUrl.length == 0) {
            binding?.root?.visibility = View.GONE
            return
        }
        // Applies a size cached before inflation; a null size leaves the layout unchanged.
        setImageDimension(imageSize)
        binding?.largeSponsorPictureDraweeView?.visibility = View.VISIBLE
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri(response.imageUrl))
                .setAutoPlayAnimations(true)
                .build()
        binding?.largeSponsorPictureDraweeView?.controller = controller
    }

    private fun buildVideo(response: NativeAdResponse) {
        // Applies a cached video size; the container is shown even when no player is created
        // below.
        setVideoDimension(videoWidth, videoHeight)
        binding?.largeSponsorPictureDraweeView?.visibility = View.GONE
        binding?.outerContainer?.visibility = View.VISIBLE

        // The player is built only when the context, or the Activity it wraps, is a
        // FeedContentActivity.
        if(context is FeedContentActivity || context.getActivity() is FeedContentActivity){
            createVideoPlayer(response.vastXml)
            // Without a manager the volume counts as 0, so the mute icon is shown.
            setVolumeDrawables(videoContentManager?.getVolume(adUUID) ?: 0f)

            // The icon is not changed here; it is updated when the manager calls onVolumeChanged.
            binding?.volumeControl?.setOnClickListener {
                videoContentManager?.toggleVolume(adUUID)
            }
        }
    }

    private fun setVolumeDrawables(volume: Float) {
        // Any non-zero volume shows the volume-on icon.
        if (volume == 0f) {
            binding?.muteImageView?.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_volume_off))
        } else {
            binding?.muteImageView?.setImageDrawable(ContextCompat.getDrawable(context, de.gallenor.veed.R.drawable.ic_volume_on))
        }
    }

    private fun createVideoPlayer(vastXml: String) {
        if(binding == null || binding!!.videoViewContainer == null){
            return
        }

        // Keeps only the TextureView, removing other children left over from an earlier bind.
        if(binding!!.videoViewContainer!!.childCount > 1) {
            // Copy the children first so removing views does not skip any of them
            for (child in binding!!.videoViewContainer!!.children.toList()) {
                if(child.id != binding!!.textureView.id) {
                    binding!!.videoViewContainer!!.removeView(child)
                }
            }
        }

        this.vastXml = vastXml
        isVideoAd = true

        // Registers the TextureView and this listener so the manager can render into it and report
        // state changes.
        videoContentManager?.addHolderData(adUUID, binding!!.textureView, this)

        // A stored frame is shown as a placeholder until PLAY_STARTED hides it.
        val bitmap: Bitmap? = videoContentManager?.getStoredBitmap(adUUID)
        if(bitmap != null){
            binding!!.placeholderImageView.setImageBitmap(bitmap)
            binding!!.placeholderImageView.visibility = View.VISIBLE
        }

        // Forwards taps to the tracking view so the ad's own click handling runs.
        binding?.clickContainer?.setOnClickListener {
            trackingView?.callOnClick()
        }

        createAdsAdapter(vastXml)
    }

    private fun createAdsAdapter(vastXml: String) {
        // Destroys the previous ads manager and loader first, so a rebind does not keep two of
        // them running.
        currentAdsManager?.destroy()
        currentAdsManager = null
        adsLoader?.release()
        adsLoader = null

        videoAdPlayerAdapter = VideoAdPlayerAdapter(this, videoContentManager)

        val sdkFactory = ImaSdkFactory.getInstance()
        // Ties the video container to the adapter that the IMA SDK uses as its player.
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(binding?.videoViewContainer!!, videoAdPlayerAdapter!!)
        val request = sdkFactory.createAdsRequest()
        // Supplies the VAST XML inline instead of an ad tag URL.
        request.setAdsResponse(vastXml)

        var adsManager: AdsManager? = null

        val settings = sdkFactory.createImaSdkSettings()
        adsLoader = sdkFactory.createAdsLoader(context, settings, adDisplayContainer)
        // Keeps the loaded manager in currentAdsManager so the next createAdsAdapter call can
        // destroy it.
        adsLoader?.addAdsLoadedListener(AdsLoader.AdsLoadedListener { adsManagerLoadedEvent ->
            adsManager = adsManagerLoadedEvent.adsManager
            currentAdsManager = adsManager
            adsManager?.addAdEventListener{ adEvent ->
                if(adEvent.type == AdEvent.AdEventType.LOADED){
                    // Playback is started only after the LOADED event, which follows the init call
                    // below.
                    adsManager?.start()
                }
            }

            // Initialize the ads manager.
            val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            adsManager?.init(adsRenderingSettings)
        })
        adsLoader?.requestAds(request)
    }

    /**
     * The manager reference is cleared, so listener callbacks no longer reach a manager until
     * onAttach.
     */
    fun onDetach() {
        videoContentManager?.removeHolderData(adUUID)
        videoContentManager = null
    }

    fun onAttach(videoContentManager: FragmentVideoContentManager?) {
        this.videoContentManager = videoContentManager
        // For image ads, or before inflation, only the manager reference is kept.
        if(!bindingInitialized || !isVideoAd) {
            return
        }

        videoContentManager?.addHolderData(adUUID, binding!!.textureView, this)

        // Builds the ads adapter again only when the manager reports no video item for this
        // adUUID.
        if(videoContentManager != null && !videoContentManager.videoItemCreated(adUUID)) {
            if(vastXml != null && vastXml!!.isNotEmpty()){
                createAdsAdapter(vastXml = vastXml!!)
            }
        }

        val bitmap: Bitmap? = videoContentManager?.getStoredBitmap(adUUID)
        if(bitmap != null){
            binding!!.placeholderImageView.setImageBitmap(bitmap)
            binding!!.placeholderImageView.visibility = View.VISIBLE
        }
    }

    override fun onPlayBackStateChanged(state: STATE) {
        // Repeated states are ignored, so animations and IMA notifications fire once per change.
        if (state != currentState) {
            currentState = state
            when (state) {
                PLAY -> {}
                // PAUSE and DETACH fade the dim overlay in over 300 ms; PLAY_STARTED hides the
                // placeholder and fades the overlay out.
                PAUSE -> binding?.dimContainer?.animate()?.alpha(1f)?.setDuration(300)?.start()
                DETACH -> binding?.dimContainer?.animate()?.alpha(1f)?.setDuration(300)?.start()
                PLAY_STARTED -> {
                    binding!!.placeholderImageView.visibility = View.GONE
                    binding?.dimContainer?.animate()?.alpha(0f)?.setDuration(300)?.start()
                }
            }

            // Only PLAY and PAUSE are reported to the IMA SDK.
            if (state == PLAY) {
                videoAdPlayerAdapter?.notifyImaSdkAboutAdPlay()
            } else if (state == PAUSE) {
                videoAdPlayerAdapter?.notifyImaSdkAboutAdPause()
            }
        }
    }

    override fun onVolumeChanged(volume: Float) {
        setVolumeDrawables(volume)
        // The float volume is truncated to an Int, so 0.5f is passed as 0 and 1f as 1.
        videoAdPlayerAdapter?.notifyImaSdkAboutVolumeChanged(volume.toInt())
    }

    override fun onVideoProgress(videoProgress: VideoProgressUpdate) {
        videoAdPlayerAdapter?.notifyImaSdkAboutAdProgress(videoProgress)
    }

    override fun onVideoComplete() {
        videoAdPlayerAdapter?.notifyImaSdkAboutAdEnded()
    }

    /**
     * Example: an image of 1200 by 628 gives the ratio "H,1200:628", so the height follows from
     * the constrained width.
     */
    fun setImageDimension(imageSize: NativeAdResponse.ImageSize?) {
        if (imageSize == null) {
            return
        }

        if (binding == null) {
            this.imageSize = imageSize
            return
        }

        binding?.let {
            val set = ConstraintSet()
            set.clone(binding?.rootConstraintLayout)
            set.setDimensionRatio(binding?.largeSponsorPictureDraweeView!!.id, "H," + imageSize.width + ":" + imageSize.height)
            set.applyTo(binding?.rootConstraintLayout)
        }
    }

    /**
     * A null width or height leaves the layout unchanged.
     */
    fun setVideoDimension(videoWidth: Int?, videoHeight: Int?) {
        if (videoWidth == null || videoHeight == null) {
            return
        }

        if (binding == null) {
            this.videoWidth = videoWidth
            this.videoHeight = videoHeight
            return
        }

        binding?.let {
            val set = ConstraintSet()
            set.clone(binding?.rootConstraintLayout)

            // Portrait videos get 30 dp start and end margins; for 720 by 1280 the margins apply
            // and the ratio is "H,720:1280".
            if (videoHeight > videoWidth) {
                val margin = Ui_Utils.convertDpToPixel(30f, context).toInt()
                set.setMargin(binding?.outerContainer!!.id, ConstraintSet.START, margin)
                set.setMargin(binding?.outerContainer!!.id, ConstraintSet.END, margin)
            }

            set.setDimensionRatio(binding?.outerContainer!!.id, "H," + videoWidth + ":" + videoHeight)
            set.applyTo(binding?.rootConstraintLayout)
        }
    }
}
