package de.gallenor.veed.community_content.ui.activity

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.appnexus.opensdk.ANClickThroughAction
import com.appnexus.opensdk.AdListener
import com.appnexus.opensdk.AdView
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.NativeAdResponse
import com.appnexus.opensdk.ResultCode
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.ActivityDocumentDetailBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ads.XandrAdHelper
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.module_provider.community_content.DocumentDetailActivityProvider
import de.gallenor.veed.storage.LocalStorageUtil
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DocumentDetailActivity : DocumentDetailActivityProvider() {
    var binding: ActivityDocumentDetailBinding? = null
    private var adTop: BannerAdView? = null
    private var adBottom: BannerAdView? = null
    private var lazyLoadTopAdVisible = false
    private var lazyLoadBottomAdVisible = false
    private var lazyLoadTopAdComplete = false
    private var lazyLoadBottomAdComplete = false
    private var documentViewModePagerAdapter: DocumentViewModePagerAdapterK? = null

    private fun setupAds() {
        if (binding == null) return
        val listener: AdListener =
            object : AdListener {
                override fun onAdLoaded(adView: AdView) {}

                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {}

                // Collapses the top slot from its measured height to 0 over 200 ms, so an empty
                // slot leaves no gap.
                override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                    val animator =
                        ValueAnimator.ofInt(binding!!.adTop.measuredHeight, 0)
                    animator.addUpdateListener { valueAnimator: ValueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        val layoutParams =
                            binding!!.adTop.layoutParams
                        layoutParams!!.height = value
                        binding!!.adTop.layoutParams = layoutParams
                    }
                    animator.duration = 200
                    animator.start()
                }

                override fun onAdImpression(adView: AdView?) {
                }

                override fun onAdClicked(adView: AdView) {
                }

                override fun onAdClicked(adView: AdView, s: String) {
                }

                override fun onAdExpanded(adView: AdView) {
                }

                override fun onAdCollapsed(adView: AdView) {
                }

                // Marks the lazy top ad as fetched, then rechecks visibility so the ad appears
                // only if it is also on screen.
                override fun onLazyAdLoaded(adView: AdView?) {
                    lazyLoadTopAdComplete = true
                    checkTopAdLazyLoad()
                }
            }
        adTop = BannerAdView(this)
        adTop!!.setAdSize(320, 50)
        adTop!!.clickThroughAction = ANClickThroughAction.OPEN_DEVICE_BROWSER
        adTop!!.setAdListener(listener)
        adTop!!.publisherId = 2064676
        addTargeting(adTop!!)
        // The "contId" value separates this slot ("banner") from the bottom one ("banner_btf").
        adTop!!.addCustomKeywords("contId", "banner")
        adTop!!.setInventoryCodeAndMemberID(13513, "YOUR_INVENTORY_CODE_BANNER")
        // With no fill, the slot stays empty rather than showing a public service ad.
        adTop!!.setShouldServePSAs(false)
        // An interval of 0 disables auto refresh, so each banner is requested once.
        adTop!!.autoRefreshInterval = 0
        adTop!!.setExpandsToFitScreenWidth(true)
        adTop!!.setAdListener(listener)
        adTop!!.enableLazyLoad()
        binding?.adTop?.addView(adTop)
        adTop!!.loadAd()
        val listener2: AdListener =
            object : AdListener {
                override fun onAdLoaded(adView: AdView) {}

                override fun onAdLoaded(nativeAdResponse: NativeAdResponse) {}

                // Same 200 ms collapse for the bottom slot, skipped when the binding is gone.
                override fun onAdRequestFailed(adView: AdView, resultCode: ResultCode) {
                    if (binding == null) return
                    val animator =
                        ValueAnimator.ofInt(binding!!.adBot.measuredHeight, 0)
                    animator.addUpdateListener { valueAnimator: ValueAnimator ->
                        val value = valueAnimator.animatedValue as Int
                        val layoutParams =
                            binding!!.adBot.layoutParams
                        layoutParams!!.height = value
                        binding!!.adBot.layoutParams = layoutParams
                    }
                    animator.duration = 200
                    animator.start()
                }

                override fun onAdImpression(adView: AdView?) {
                }

                override fun onAdClicked(adView: AdView) {
                }

                override fun onAdClicked(adView: AdView, s: String) {
                }

                override fun onAdExpanded(adView: AdView) {
                }

                override fun onAdCollapsed(adView: AdView) {
                }

                // Marks the lazy bottom ad as fetched, then rechecks visibility.
                override fun onLazyAdLoaded(adView: AdView?) {
                    lazyLoadBottomAdComplete = true
                    checkBottomAdLazyLoad()
                }
            }
        adBottom = BannerAdView(this)
        adBottom!!.setAdSize(320, 50)
        adBottom!!.clickThroughAction = ANClickThroughAction.OPEN_DEVICE_BROWSER
        adBottom!!.setAdListener(listener2)
        adBottom!!.publisherId = 2064676
        adBottom!!.addCustomKeywords("contId", "banner_btf")
        adBottom!!.setInventoryCodeAndMemberID(13513, "YOUR_INVENTORY_CODE_BANNER_BTF")
        adBottom!!.setShouldServePSAs(false)
        adBottom!!.autoRefreshInterval = 0
        adBottom!!.setExpandsToFitScreenWidth(true)
        adBottom!!.adAlignment = BannerAdView.AdAlignment.BOTTOM_CENTER
        adBottom!!.enableLazyLoad()
        addTargeting(adBottom!!)
        binding?.adBot?.addView(adBottom)

        // The cast depends on addView above having given the banner its parent's FrameLayout
        // params, so this must stay after addView.
        val params = adBottom!!.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
    }

    /**
     * Adds each shared (key, value) pair from XandrAdHelper.targeting as a custom keyword on the
     * given banner.
     */
    private fun addTargeting(bav: BannerAdView) {
        for (el in XandrAdHelper.targeting) {
            bav.addCustomKeywords(el.first, el.second)
        }
    }

    /**
     * Bottom banner is shown only when both flags are true; whichever flag is set second triggers
     * loadLazyAd, so a load that finishes before the view is visible waits here.
     */
    private fun checkBottomAdLazyLoad() {
        if (lazyLoadBottomAdVisible && lazyLoadBottomAdComplete) {
            adBottom!!.loadLazyAd()
        }
    }

    /**
     * Same two-flag gate as the bottom banner: the lazy top ad is shown only once it is both
     * visible and finished loading.
     */
    private fun checkTopAdLazyLoad() {
        if (lazyLoadTopAdVisible && lazyLoadTopAdComplete) {
            adTop!!.loadLazyAd()
        }
    }

    /**
     * createView runs once the self user is known. If the fetch fails, the error is ignored and
     * the view is never created.
     */
    private fun initializeSelfUser() {
        if (UserDataHolder.getSelfUser() == null) {
            ApiClientOAuth.getInstance().getMyselfAllData(object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(user: User) {
                    createView()
                }
                override fun onError(e: Throwable) {}
            })
        } else {
            createView()
        }
    }

    /** Setup document view type toolbar and tabs. */
    private fun setupDocumentViewTypeToolbarAndTabs() {
        documentViewModePagerAdapter = DocumentViewModePagerAdapterK()
        binding?.viewPagerDocumentDetailContent?.adapter = documentViewModePagerAdapter
        // The adapter is set first so the tab layout can build its tabs from the pager's pages.
        binding?.tabLayoutDocumentViewMode?.setupWithViewPager(binding?.viewPagerDocumentDetailContent)
    }

    /** document has failed the virus check  */
    private fun virusDetected(virusDetected: Boolean, fileId: Int) {
        if (virusDetected) {
            binding?.previewFragmentContainer?.visibility = View.GONE
            binding?.frameLayoutLoadingLabel?.visibility = View.GONE
            binding?.noPreviewConstraintLayout?.visibility = View.GONE
            // Drops the temp file entry for a file that failed the check.
            LocalStorageUtil.getInstance().removeTempFileMapItem(fileId)

            binding?.antivirusPreviewConstraintLayout?.visibility = View.VISIBLE
            // Invert and markings act on a preview, so they are hidden along with it.
            binding?.imageButtoninvertColors?.visibility = View.GONE
            binding?.imageButtonMarkings?.visibility = View.GONE

            setupActionDial()
        } else {
            binding?.antivirusPreviewConstraintLayout?.visibility = View.GONE
        }
    }

}
