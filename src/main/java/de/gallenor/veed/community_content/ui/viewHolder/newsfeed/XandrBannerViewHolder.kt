/*
 * Shows a banner ad as a full-width row inside several feed lists and collapses that row when no
 * ad can be shown. A setup overload records the owning adapter and the banner location, then
 * setContent builds a new BannerAdView, adds targeting keywords and an inventory code built from
 * the placement and row position, and starts the load. On success the listener sizes the container
 * to the creative, inserts the banner, wires the report, close and sponsored actions and fades the
 * row in. If the SDK is not initialised or the request fails, requestFailed animates the row
 * height down to zero.
 */
package de.gallenor.veed.community_content.ui.viewHolder.newsfeed

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdSize
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import com.appnexus.opensdk.XandrAd
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.community_content.databinding.ViewholderXandrBannerBinding
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DashboardFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DiscussionFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.DocumentFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.FlashCardFeedRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.newsfeed.StudyMaterialFeedRecyclerViewAdapter
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.module_provider.b2c.SubscriptionShopBottomSheetProvider
import de.gallenor.veed.module_provider.b2c.SubscriptionShopTeaserBottomSheetProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.ads.AdvertiserInfoBottomSheetFragment
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Holds one banner slot for a recycled feed row; each bind through setup replaces the previous ad
 * view.
 */
class XandrBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Course locations switch addTargeting to course-ID targeting; every other value, including
     * DEFAULT, uses the general targeting.
     */
    enum class BANNER_LOCATION {
        DASHBOARD, DISCUSSION, DOCUMENT, FLASHCARD, COURSE_DISCUSSION, COURSE_DOCUMENTS, COURSE_FLASHCARDS, DEFAULT
    }

    var binding: ViewholderXandrBannerBinding = ViewholderXandrBannerBinding.bind(itemView)
    var dashboardFeedRecyclerViewAdapter: DashboardFeedRecyclerViewAdapter? = null
    var discussionFeedRecyclerViewAdapter: DiscussionFeedRecyclerViewAdapter? = null
    var documentFeedRecyclerViewAdapter: DocumentFeedRecyclerViewAdapter? = null
    var flashcardFeedRecyclerViewAdapter: FlashCardFeedRecyclerViewAdapter? = null
    var contentFeedRecyclerViewAdapter: StudyMaterialFeedRecyclerViewAdapter? = null
    /**
     * Read by addTargeting during setContent, so it must be assigned before setContent runs, which
     * every setup overload does.
     */
    var bannerLocation: BANNER_LOCATION = BANNER_LOCATION.DEFAULT
    /**
     * The live banner for this row; setContent detaches and destroys the old one before creating
     * the next.
     */
    private var bav: BannerAdView? = null
    private var adListener: AdListener? = null

    /**
     * Makes the row span all columns in a staggered grid and starts the buttons transparent until
     * a load fades them in.
     */
    init {
        val params = itemView.layoutParams
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
        if (bav != null) {
            bav!!.setAdListener(null)
        }
        if (bav != null) {
            bav!!.destroy()
        }
        bav = null
        binding.adContainer.removeAllViews()
        binding.closeButtonContainer.alpha = 0f
        binding.sponsoredContainer.alpha = 0f

        // Rounds only the bottom corners of the close button container, by 2dp converted to
        // pixels.
        val radius = Ui_Utils.convertDpToPixel(2f, itemView.context)
        val shapeAppearanceModelBuilder = ShapeAppearanceModel().toBuilder()
        shapeAppearanceModelBuilder.setBottomRightCorner(com.google.android.material.shape.CornerFamily.ROUNDED) {
            radius
        }
        shapeAppearanceModelBuilder.setBottomLeftCorner(com.google.android.material.shape.CornerFamily.ROUNDED) {
            radius
        }
        binding.closeButtonContainer.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
    }

    /**
     * The setup overloads differ only in which adapter field they fill; each sets bannerLocation
     * before setContent because the targeting choice depends on it.
     */
    fun setup(placement: String, position: Int, adapter: DiscussionFeedRecyclerViewAdapter, bannerLocation: BANNER_LOCATION) {
        discussionFeedRecyclerViewAdapter = adapter
        this.bannerLocation = bannerLocation
        setContent(placement, position)
    }

    fun setup(placement: String, position: Int, adapter: DocumentFeedRecyclerViewAdapter, bannerLocation: BANNER_LOCATION) {
        documentFeedRecyclerViewAdapter = adapter
        this.bannerLocation = bannerLocation
        setContent(placement, position)
    }

    fun setup(placement: String, position: Int, adapter: FlashCardFeedRecyclerViewAdapter, bannerLocation: BANNER_LOCATION) {
        flashcardFeedRecyclerViewAdapter = adapter
        this.bannerLocation = bannerLocation
        setContent(placement, position)
    }

    fun setup(placement: String, position: Int, adapter: StudyMaterialFeedRecyclerViewAdapter, bannerLocation: BANNER_LOCATION) {
        contentFeedRecyclerViewAdapter = adapter
        this.bannerLocation = bannerLocation
        setContent(placement, position)
    }

    fun setup(placement: String, position: Int, adapter: DashboardFeedRecyclerViewAdapter, bannerLocation: BANNER_LOCATION) {
        dashboardFeedRecyclerViewAdapter = adapter
        this.bannerLocation = bannerLocation
        setContent(placement, position)
    }

    /**
     * Resets the row, builds and configures a fresh BannerAdView and requests one ad; the listener
     * below decides whether the row is shown or collapsed.
     */
    private fun setContent(placement: String, position: Int) {
        // Without an initialised SDK no request is made and the row collapses at once.
        if (!XandrAd.isInitialised()) {
            requestFailed()
            return
        }
        // Hides the previous creative and buttons so nothing is visible until the new ad's
        // fade-in.
        binding.adContainer.alpha = 0f
        binding.closeButtonContainer.alpha = 0f
        binding.sponsoredContainer.alpha = 0f

        // Clearing the listener before destroy keeps callbacks from the old view from acting on
        // this reused holder.
        bav?.setAdListener(null)
        bav?.destroy()
        bav = BannerAdView(itemView.context)
        adListener = object : AdListener {
            // Native responses are not used by this banner slot.
            override fun onAdLoaded(response: NativeAdResponse?) {
            }

            override fun onAdLoaded(adView: AdView?) {
                binding.adContainer.removeAllViews()
                if (bav != null) {
                    var topDpPadding = 0
                    var bottomDpPadding: Int
                    // The container ratio comes from the creative's reported size, e.g. a 320x50
                    // creative gives "w,50:320".
                    val aspectRatio = ("w," + bav!!.creativeHeight + ":" + bav!!.creativeWidth)
                    // A 50-pixel-high creative gets 8dp margins above and below; any other height
                    // gets no top margin and 16dp below.
                    if (bav != null && bav!!.creativeHeight == 50) {
                        topDpPadding = Ui_Utils.convertDpToPixel(8f, itemView.context).toInt()
                        bottomDpPadding = topDpPadding
                    } else {
                        bottomDpPadding = Ui_Utils.convertDpToPixel(16f, itemView.context).toInt()
                    }
                    val finalTopDpPadding = topDpPadding
                    val finalBottomDpPadding = bottomDpPadding
                    // The margins and ratio are applied in a posted runnable, so they take effect
                    // on a later main-thread pass rather than inside the SDK callback.
                    binding.root.post {
                        val constraintLayout = binding.adContainer
                        val adContainerLayoutParams = constraintLayout.layoutParams as ConstraintLayout.LayoutParams
                        adContainerLayoutParams.dimensionRatio = (aspectRatio)
                        adContainerLayoutParams.topMargin = (finalTopDpPadding)
                        adContainerLayoutParams.bottomMargin = (finalBottomDpPadding)
                        constraintLayout.layoutParams = (adContainerLayoutParams)
                    }
                    // Restores WRAP_CONTENT because requestFailed leaves a fixed height, possibly
                    // zero, on a row that may be reused.
                    val rootLayoutParams = binding.root.layoutParams
                    rootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.root.layoutParams = rootLayoutParams
                    binding.adContainer.addView(bav)
                    // Long-press on the banner's first child opens the report sheet, but only when
                    // the loaded response carries a creative id.
                    val ad = bav!!.children.firstOrNull()
                    if (ad != null) {
                        ad.setOnLongClickListener {
                            val creativeIdText = adView?.adResponseInfo?.creativeId
                            if (creativeIdText != null) reportBanner(creativeIdText)
                            true
                        }
                    }
                    // Users who exist and may not buy in-app get the teaser sheet; everyone else,
                    // including when no user is stored, gets the full subscription sheet. The
                    // context must be an ExtendedAppCompatActivity for these casts to work.
                    binding.closeButtonContainer.setOnClickListener {
                        ApiClientDataLake.getInstance().trackPremiumEvent("anonymous_posting_button_click")
                        val selfUser = UserDataHolder.getSelfUser()
                        if (selfUser != null && !selfUser.isAndroidIAPAllowed) {
                            val bottomSheet = SubscriptionShopTeaserBottomSheetProvider.createInstance()
                            if (bottomSheet != null) {
                                bottomSheet.show((itemView.context as ExtendedAppCompatActivity).supportFragmentManager, "teaser");
                            }
                        } else {
                            val bottomSheet = SubscriptionShopBottomSheetProvider.createInstance()
                            if (bottomSheet != null) {
                                bottomSheet.show(
                                        (itemView.context as ExtendedAppCompatActivity).supportFragmentManager,
                                        "subscription"
                                )
                            }
                        }
                    }

                    binding.sponsoredContainer.setOnClickListener {
                        val bundle = Bundle()
                        // An id that cannot be parsed as an Int becomes -1 through the catch, and
                        // a missing id becomes -1 through the elvis below.
                        val creativeId = try {
                            bav?.adResponseInfo?.creativeId?.toInt()
                        } catch (e: Exception) {
                            -1
                        }
                        bundle.putInt("creative_id", creativeId ?: -1)
                        val bottomSheet = AdvertiserInfoBottomSheetFragment()
                        bottomSheet.arguments = bundle
                        bottomSheet.show(
                                (itemView.context as ExtendedAppCompatActivity).supportFragmentManager,
                                bottomSheet.tag
                        )
                    }

                    // Fades the ad and both buttons from 0 to 1 together over 200ms after a 200ms
                    // delay.
                    val animation = ValueAnimator.ofFloat(0f, 1f)
                    animation.startDelay = 200
                    animation.duration = 200
                    animation.addUpdateListener { valueAnimator ->
                        val value = valueAnimator.animatedValue as Float
                        binding.adContainer.alpha = value
                        binding.closeButtonContainer.alpha = value
                        binding.sponsoredContainer.alpha = value
                    }
                    animation.start()
                } else {
                    requestFailed()
                }
            }

            override fun onAdClicked(adView: AdView?, url: String?) {
            }

            // Each click on the banner updates the job seeker status through the helper.
            override fun onAdClicked(adView: AdView?) {
                XandrAdHelper.updateJobSeekerStatus()
            }

            override fun onLazyAdLoaded(adView: AdView?) {
            }

            // Any failed request collapses the row.
            override fun onAdRequestFailed(adView: AdView?, resultCode: ResultCode?) {
                requestFailed()
            }

            override fun onAdExpanded(adView: AdView?) {
            }

            override fun onAdCollapsed(adView: AdView?) {
            }

            override fun onAdImpression(adView: AdView?) {
            }
        }
        // Click-throughs open in the device browser.
        bav!!.setClickThroughAction(ANClickThroughAction.OPEN_DEVICE_BROWSER)
        // The request accepts a 320x50, a 970x250 or a 1x1 creative.
        val sizes: MutableList<AdSize> = ArrayList()
        sizes.add(AdSize(320, 50))
        sizes.add(AdSize(970, 250))
        sizes.add(AdSize(1, 1))
        bav!!.setAdSizes(sizes)
        bav!!.adListener = adListener
        bav!!.publisherId = 2064676
        addTargeting(bav)
        var viewabilityIdentifierString = ""
        // Row position picks the keyword and inventory code: 0 gives "banner", 1 gives
        // "banner_btf", and for example 3 gives the keyword "banner_btf_3" but the same
        // "-banner_btf" inventory suffix as position 1.
        when (position) {
            0 -> {
                bav!!.addCustomKeywords("contId", "banner")
                viewabilityIdentifierString = "studydrive.net-android_phone-$placement-banner"
            }
            1 -> {
                bav!!.addCustomKeywords("contId", "banner_btf")
                viewabilityIdentifierString = "studydrive.net-android_phone-$placement-banner_btf"
            }
            else -> {
                bav!!.addCustomKeywords("contId", "banner_btf_$position")
                viewabilityIdentifierString = "studydrive.net-android_phone-$placement-banner_btf"
            }
        }
        // "banner_btf", "banner_btf_2", "banner_btf_3", ...
        bav!!.setInventoryCodeAndMemberID(13513, viewabilityIdentifierString)
        // No public service ads, the creative is resized to fit the container, and an interval of
        // 0 turns off automatic refresh so each bind loads once.
        bav!!.setShouldServePSAs(false)
        bav!!.setResizeAdToFitContainer(true)
        bav!!.autoRefreshInterval = 0

        bav!!.loadAd()
    }

    /**
     * Animates the row height from its measured height to 0 over 200ms; a row never laid out
     * measures 0 and simply stays collapsed. The fixed height remains until the next successful
     * load resets it.
     */
    private fun requestFailed() {
        val animation = ValueAnimator.ofInt(binding.root.measuredHeight, 0)
        animation.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Int
            val layoutParams = binding.root.layoutParams
            layoutParams.height = value
            binding.root.layoutParams = layoutParams
        }
        animation.duration = 200
        animation.start()
    }

    /**
     * Adds each targeting pair as a custom keyword on the banner; with a null banner nothing is
     * added.
     */
    private fun addTargeting(banner: BannerAdView?) {
        val targeting: List<Pair<String, String>> =
            if (bannerLocation == BANNER_LOCATION.COURSE_DISCUSSION || bannerLocation == BANNER_LOCATION.COURSE_FLASHCARDS || bannerLocation == BANNER_LOCATION.COURSE_DOCUMENTS) {
                XandrAdHelper.targetingWithCourseID()
            } else {
                XandrAdHelper.getTargeting()
            }

        for (pair in targeting) {
            banner?.addCustomKeywords(pair.first, pair.second)
        }
    }

    /**
     * Opens the ad report sheet when the factory provider returns a factory; success shows a
     * confirmation snackbar and errors are ignored. The only caller passes a non-null id.
     */
    private fun reportBanner(creativeId: String?) {
        val reportBottomSheetFactory = ReportBottomSheetFactoryProvider.createInstance()
        if (reportBottomSheetFactory != null) {
            reportBottomSheetFactory.showAdReportBottomSheet(
                itemView.context as ExtendedAppCompatActivity,
                creativeId!!,
                object: SingleObserver<Boolean> {
                    override fun onSubscribe(disposable: Disposable) {}
                    override fun onSuccess(response: Boolean) {
                        (itemView.context as ExtendedAppCompatActivity).showSnackBar(
                            itemView.context.resources.getString(R.string.feedback_report_sent),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                    override fun onError(throwable: Throwable) {}
                }
            )
        }
    }
}
