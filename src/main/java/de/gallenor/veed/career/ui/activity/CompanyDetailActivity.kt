/*
 * Shows a company profile screen: header text and images from the launching intent appear first,
 * then the full company is fetched by slug and used to build the tabs and fill them. Filling the
 * screen waits for two things, the profile response and the end of the shared-element enter
 * transition. Whichever arrives second calls setData, and the companyDataLoaded flag makes that
 * run only once. Logo and background setters each apply only their first value, so intent images
 * win over the fetched ones. Click tracking arrives from the tab fragments as event-bus messages,
 * and the more-options sheet is prepared only after data loads.
 */
package de.gallenor.veed.career.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.CareerActivityCompanyDetailBinding
import de.gallenor.veed.career.ui.fragment.company.CompanyAboutFragment
import de.gallenor.veed.career.ui.fragment.company.CompanyDetailFragment
import de.gallenor.veed.career.ui.fragment.company.CompanyInfoFragment
import de.gallenor.veed.career.ui.fragment.company.TrackableCompanyFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself as the top bar's header listener only at the end of setData, so header clicks
 * are not handled before the company has loaded.
 */
class CompanyDetailActivity : BackStackActivity(), TopBarViewNew.HeaderItemClickListener {
    private lateinit var binding: CareerActivityCompanyDetailBinding
    /**
     * Stays empty unless the "company_slug" extra is present, and is sent unchanged to the profile
     * request, so getIntentData must run before getProfileData.
     */
    private var companySlug: String = ""
    private var company: Company? = null

    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null

    private var feedPagerAdapter: FragmentListPagerAdapterK? = null

    /**
     * Set once in onCreate; tab tracking receives it, and trackCompanyClick dereferences it with
     * !! to compute a duration.
     */
    private var startTime: Long? = null
    /**
     * Gate for setData: true once the enter transition ended, was skipped via the no_transition
     * extra, or the activity was restored.
     */
    private var transitionEnded: Boolean = false
    private var noTransition: Boolean = false
    private var fromDeeplink: Boolean = false

    private var aboutUsFragment: CompanyAboutFragment? = null
    private var careerFragment: CompanyDetailFragment? = null
    private var newsEventsFragment: CompanyDetailFragment? = null
    private var videosFragment: CompanyDetailFragment? = null
    private var contactInfoFragment: CompanyInfoFragment? = null

    /**
     * Once-only flags: each guarded method returns early after its first run, so later calls with
     * other values are ignored.
     */
    private var companyDataLoaded: Boolean = false
    private var companyLogoLoaded: Boolean = false
    private var companyBackgroundLoaded: Boolean = false

    /**
     * Kept so onDestroy can dispose the profile request.
     */
    private var profileDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with startPostponedEnterTransition at the end of onCreate, so the transition
        // starts only after the layout and listener are in place.
        postponeEnterTransition()

        binding = CareerActivityCompanyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        startTime = System.currentTimeMillis()

        // Needs the binding inflated above because it writes the title and images, and must run
        // before getProfileData, which reads the slug it sets.
        getIntentData()

        binding.topBarViewNew.setNavigationData(Navigation.Destination.ACTIVITY, getContentSource(), 0)

        getProfileData()

        // With no transition there is no end callback to open the gate, so it is opened here and a
        // profile response goes straight to setData.
        if (noTransition)
            transitionEnded = true

        // Covers the case where data arrived before the transition finished: onNext skipped
        // setData, and this callback runs it now.
        window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                transitionEnded = true

                if (company != null)
                    setData()
            }

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionPause(transition:Transition) {}

            override fun onTransitionResume(transition:Transition) {}

            override fun onTransitionStart(transition:Transition) {}
        })

        startPostponedEnterTransition()
    }

    /**
     * Adds only the tabs whose company fields have content, with contact always last; for example
     * a company with only about and videos gets About, Videos, Contact at positions 0, 1 and 2. It
     * reads company, so it runs only after the profile arrives.
     */
    private fun setupViewPager() {
        val fragmentManager: FragmentManager = supportFragmentManager
        feedPagerAdapter = FragmentListPagerAdapterK(fragmentManager)

        if (!company?.about.isNullOrEmpty() || !company?.intro.isNullOrEmpty()) {
            aboutUsFragment = CompanyAboutFragment()
            aboutUsFragment?.fieldValue = "about us"

            feedPagerAdapter?.addFragment(aboutUsFragment!!, getString(R.string.about_us))
        }

        if (!company?.career.isNullOrEmpty()) {
            careerFragment = CompanyDetailFragment()
            careerFragment?.fieldValue = "career"

            feedPagerAdapter?.addFragment(careerFragment!!, getString(R.string.career))
        }

        if (!company?.news.isNullOrEmpty() || !company?.events.isNullOrEmpty()) {
            newsEventsFragment = CompanyDetailFragment()
            newsEventsFragment?.fieldValue = "news & events"

            feedPagerAdapter?.addFragment(newsEventsFragment!!, getString(R.string.news_events))
        }

        if (!company?.videos.isNullOrEmpty()) {
            videosFragment = CompanyDetailFragment()
            videosFragment?.fieldValue = "videos"

            feedPagerAdapter?.addFragment(videosFragment!!, getString(R.string.videos))
        }

        contactInfoFragment = CompanyInfoFragment()
        contactInfoFragment?.fieldValue = "contact"

        feedPagerAdapter?.addFragment(contactInfoFragment!!, getString(R.string.contact_info))

        // Swiping is turned off, and the offscreen limit of 6 exceeds the five possible tabs, so
        // the ViewPager keeps every page alive and the one-time loads from setData are not lost.
        binding.companyViewPager.setPagingEnabled(false)
        binding.companyViewPager.setSaveEnabled(false)
        binding.companyViewPager.adapter = feedPagerAdapter
        binding.companyViewPager.offscreenPageLimit = 6

        binding.customTabLayout.bindAdapter(binding.companyViewPager, object :
            CustomTabLayoutNew.TabTitleInterface {
            override fun getTabTitle(position: Int): String {
                // Falls back to an empty title when the adapter is null or returns none.
                return (feedPagerAdapter?.getPageTitle(position) ?: "").toString()
            }
        })

        binding.companyViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Only fragments implementing TrackableCompanyFragment are tracked, with the company
            // and screen start time.
            override fun onPageSelected(position: Int) {
                val fragment = feedPagerAdapter?.getItem(position)

                if (fragment is TrackableCompanyFragment)
                    fragment.track(company, startTime)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun getContentSource(): ContentSource {
       return ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity")
    }

    /**
     * A restored activity does not wait for a transition end; a later profile response goes
     * straight to setData.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        transitionEnded = true
    }

    /**
     * Fills the header from extras before any network call. Without a logo extra the logo card is
     * hidden until setCompanyLogo makes it visible.
     */
    override fun getIntentData() {
        if (intent.hasExtra("company_name")) {
            val companyName: String = intent.getStringExtra("company_name")!!

            binding.topBarViewNew.setTitle(companyName)
            binding.companyNameTextView.setTypeface(ResourcesCompat.getFont(this, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
            binding.companyNameTextView.text = companyName
        }

        if (intent.hasExtra("company_background")) {
            val companyBackground: String = intent.getStringExtra("company_background")!!
            setCompanyBackground(companyBackground)
        }

        if (intent.hasExtra("company_logo")) {
            val companyLogo: String = intent.getStringExtra("company_logo")!!
            setCompanyLogo(companyLogo)
        } else {
            binding.companyLogoCard.visibility = View.INVISIBLE
        }

        if (intent.hasExtra("company_slug")) {
            val companySlug: String = intent.getStringExtra("company_slug")!!
            this.companySlug = companySlug
        }

        if (intent.hasExtra("no_transition")) {
            // The default only matters when the extra has the wrong type, because hasExtra is
            // checked first.
            noTransition = intent.getBooleanExtra("no_transition", true)
        }

        if (intent.hasExtra("from_deeplink")) {
            fromDeeplink = intent.getBooleanExtra("from_deeplink", false)
        }
    }

    /**
     * The request runs on the IO scheduler, and its callbacks run on the main thread, where the
     * views are touched.
     */
    private fun getProfileData() {
        ApiClientOAuthK.getCompanyProfile(companySlug)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Company> {
                override fun onSubscribe(d: Disposable) {
                    profileDisposable = d
                }

                override fun onNext(companyData: Company) {
                    company = companyData

                    // Each emission rebuilds the adapter and tab fragments before setData loads
                    // them.
                    setupViewPager()

                    // If the transition is still running, the transition listener calls setData
                    // later; deeplink launches do not wait.
                    if (transitionEnded || fromDeeplink)
                        setData()

                    val infoBundle = Bundle()
                    infoBundle.putString("company_id", companyData.id.toString())

                    infoBundle.putString("company_name", companyData.companyName)

                    AppController.getInstance().logFirebaseEvent(binding.root.context, "company_view", infoBundle)

                    ApiClientDataLake.getInstance().trackCompanyProfileImpression(companyData.id)

                    setupMoreOptions()
                }

                // Any failure shows the not-available message and leaves the screen.
                override fun onError(e: Throwable) {
                    showSnackBar(getString(de.gallenor.veed.R.string.deeplink_content_not_available), Snackbar.LENGTH_LONG)
                    onBackPressed()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Requires the company to have loaded and startTime to be set, since both are dereferenced
     * with !!.
     */
    fun trackCompanyClick(pageFieldValue: String, pageFieldName: String) {
        ApiClientDataLake.getInstance().trackCompanyProfileClick(
            company?.id!!,
            pageFieldValue,
            pageFieldName,
            UtilsK.getCurrentDurationTime(startTime!!)
        )
    }

    @SuppressLint("Range")
    private fun setData() {
        // The data flag gives run-once behaviour despite the two callers; a null company returns
        // early without setting it, so a later call can still succeed.
        if (companyDataLoaded)
            return

        if (company == null)
            return

        companyDataLoaded = true

        // Fragments for tabs not created in setupViewPager are null and skipped.
        aboutUsFragment?.loadData(company!!)

        careerFragment?.loadCareerData(company)

        newsEventsFragment?.loadNewsEventsData(company)

        videosFragment?.loadVideos(company)

        contactInfoFragment?.loadData(company)

        // Fades the loading overlay over 350 ms, then removes it from layout and stops the
        // spinner.
        val alphaAnim = ObjectAnimator.ofFloat(binding.frameLayoutLoading, "alpha", 1f, 0f);
        alphaAnim.setDuration(350);
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                binding.frameLayoutLoading.visibility = View.GONE
                binding.loadingProgressCenter.stopAnimation()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
        alphaAnim.start()

        // These only take effect when the matching intent extra was missing, because the setters
        // accept their first value only.
        setCompanyLogo(company!!.companyLogo)

        setCompanyBackground(company!!.backgroundImage)

        binding.topBarViewNew.setTitle(company!!.companyName ?: "")
        binding.companyNameTextView.setTypeface(ResourcesCompat.getFont(this, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
        binding.companyNameTextView.text = company!!.companyName ?: ""
        binding.companyNameSubtitle.text = company!!.slogan ?: ""

        val initialLayoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                i: Int,
                i1: Int,
                i2: Int,
                i3: Int,
                i4: Int,
                i5: Int,
                i6: Int,
                i7: Int
            ) {
                // Removes itself first so the app bar is resized once, not on every later layout
                // pass.
                view.removeOnLayoutChangeListener(this)

                val params = binding.appBarLayout.layoutParams
                // The app bar height is the container height plus 76dp and 48dp in pixels; if
                // those convert to 152 and 96 px, a 200 px container gives 448 px.
                params.height =
                    binding.companyDetailContainer.height + Ui_Utils.convertDpToPixel(76f, this@CompanyDetailActivity)
                        .toInt() + Ui_Utils.convertDpToPixel(48f, this@CompanyDetailActivity)
                        .toInt() // Get height
                binding.appBarLayout.layoutParams = params
            }
        }

        // A container not yet measured reports a stale height, so the resize waits for its next
        // layout.
        if (!binding.companyDetailContainer.isLaidOut || binding.companyDetailContainer.isLayoutRequested) {
            // If layout is not done or pending, add the listener to get the height when it will be finished
            binding.companyDetailContainer.addOnLayoutChangeListener(initialLayoutChangeListener)
        } else {
            // If layout is already done, get the height directly
            val params: ViewGroup.LayoutParams = binding.appBarLayout.getLayoutParams()
            params.height = (binding.companyDetailContainer.height + Ui_Utils.convertDpToPixel(76f, this).toInt() + Ui_Utils.convertDpToPixel(48f, this).toInt())
            binding.appBarLayout.setLayoutParams(params)
        }

        // The header listener is attached last, once the screen holds data.
        binding.topBarViewNew.interfaceListener = this
    }

    /**
     * The first call wins, normally from the intent extra; later calls are ignored even with a
     * different URL.
     */
    private fun setCompanyBackground(companyBackground: String?) {
        if (companyBackgroundLoaded)
            return

        companyBackgroundLoaded = true

        binding.companyBackgroundDraweeView.setImageURI(companyBackground)
    }

    /**
     * Same first-call-wins rule as the background; also reveals the card hidden in getIntentData.
     */
    private fun setCompanyLogo(companyLogo: String?) {
        if (companyLogoLoaded)
            return

        companyLogoLoaded = true

        binding.companyLogoCard.visibility = View.VISIBLE

        // A null logo is parsed as an empty URI string.
        val imageRequest: ImageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(companyLogo ?: ""))
            .build()

        // Passing the old controller lets Fresco reuse it instead of building a new hierarchy.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setOldController(binding.companyLogoDraweeView.controller)
            .build()

        binding.companyLogoDraweeView.controller = controller
    }

    /**
     * Builds the more-options sheet from the loaded company; the observer reacts to the chosen
     * option.
     */
    private fun setupMoreOptions() {
        val singleObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType> = object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(type: MoreOptionsDataK.MoreOptionsType) {
                when (type) {
                    MoreOptionsDataK.MoreOptionsType.REPORT -> {
                        // Reporting opens only for a verified signed-in user; other users' choices
                        // just close the sheet.
                        if (UserDataHolder.selfUser != null && UserDataHolder.selfUser!!.isVerified)
                            reportCompany(company!!)
                    }
                    else -> {}
                }

                // Dismisses the sheet unless it is already being removed; any exception from
                // dismissal is swallowed.
                if (moreOptionsBottomSheetFragment != null && (moreOptionsBottomSheetFragment == null || !moreOptionsBottomSheetFragment!!.isRemoving)) {
                    try { moreOptionsBottomSheetFragment?.dismissAllowingStateLoss() } catch (e: Exception) { }
                }
            }

            override fun onError(e: Throwable) {}
        }

        moreOptionsBuilder = MoreOptionsBuilderK(company!!)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(moreOptionsBuilder?.typesToAdd!!, singleObserver)
    }

    private fun reportCompany(company: Company) {
        val instance = ReportBottomSheetFactoryProvider.createInstance()

        // When the factory returns no instance, no report sheet is shown.
        if (instance != null)
            instance.showCompanyReportBottomSheet(
                this,
                company.id,
                object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onSuccess(value: Boolean) {
                        showSnackBar(getString(de.gallenor.veed.R.string.feedback_report_sent), BaseTransientBottomBar.LENGTH_SHORT)
                    }

                    override fun onError(e: Throwable) {}
                })
    }

    /**
     * Received on the main thread; only "COMPANY_CLICK_TRACKING" is handled, with stringData1 as
     * the field value and stringData2 as the field name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == "COMPANY_CLICK_TRACKING") {
            val fieldValue = msgEvent.stringData1
            val fieldName = msgEvent.stringData2

            trackCompanyClick(fieldValue, fieldName)
        }
    }

    override fun blurBackground(show: Boolean, tag: String) {
        blurActivityBackground(show, binding.getRoot(), tag);
    }

    override fun headerItemClicked(item: TopBarViewNew.HeaderItem) {
        when (item) {
            // Shows the sheet only if it exists and is not yet added; executing pending
            // transactions updates isAdded at once, so a quick second tap does not show it twice.
            TopBarViewNew.HeaderItem.MORE_OPTIONS -> if (moreOptionsBottomSheetFragment != null && !moreOptionsBottomSheetFragment!!.isAdded) {
                val bundle = Bundle()
                moreOptionsBottomSheetFragment!!.arguments = bundle
                moreOptionsBottomSheetFragment?.show(supportFragmentManager, moreOptionsBottomSheetFragment!!.tag)
                supportFragmentManager.executePendingTransactions()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // Disposes the profile request before the activity is torn down, so onNext does not touch
        // destroyed views.
        profileDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Returns no anchor for this activity.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun onFileReceived(file: File?) {}

    override fun subscribeUser() {}
}
