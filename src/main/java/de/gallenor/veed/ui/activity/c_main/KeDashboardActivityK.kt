/*
 * Shows a dashboard screen. It loads dashboard data through the API client, stores it in the
 * shared AppDataHolder, and fills a teaser view and a pager of two bonus packages from it; a
 * second pager holds two challenge pages with fixed titles. onCreate builds the views and both
 * pagers, and loadData runs on every resume and on each pull-to-refresh, with success routed
 * through setKeData. Header and floating-button clicks arrive as EventBus messages and open bottom
 * sheets or other screens. The pagers must exist before setKeData, because it renames their pages
 * by index.
 */
package de.gallenor.veed.ui.activity.c_main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ActivityKeDashboardBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.KeDashboardData
import de.gallenor.veed.entities.user.User
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.fragment.GroupInfoBottomSheetFragmentK
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.fragment.ke.BonusPackageFragmentK
import de.gallenor.veed.ui.fragment.ke.KeEarningsBottomSheetFragmentK
import de.gallenor.veed.community_retention.ui.activity.RewardStoreActivity
import de.gallenor.veed.community_retention.ui.fragment.AgbBottomSheetFragment
import de.gallenor.veed.community_retention.ui.fragment.ChallengeFragment
import de.gallenor.veed.community_retention.ui.fragment.KarmaInfoBottomSheetFragment
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class KeDashboardActivityK : BackStackActivity() {

    private lateinit var binding: ActivityKeDashboardBinding
    private var bonusPackageListPagerAdapter: FragmentListPagerAdapter? = null
    private var challengeListPagerAdapter: FragmentListPagerAdapter? = null
    /**
     * Holds the subscription of the most recent loadData call. It is replaced in onSubscribe and
     * disposed in onDestroy, so a finished activity gets no more callbacks.
     */
    private var dashboardDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKeDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topBarView.setSimpleHeader(getString(R.string.ke_dashboard_title), false, false, false, false,
            false, false, true)

        // Renders the teaser view into an off-screen hardware layer.
        binding.keTeaserView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // The enter transition waits until startPostponedEnterTransition is called. That happens
        // in setKeData once data is present, or in the error branch of loadData.
        postponeEnterTransition()

        binding.swipeRefreshLayoutNewsfeed.setColorSchemeResources(R.color.primary_dark, R.color.primary_dark, R.color.primary)
        binding.swipeRefreshLayoutNewsfeed.setProgressBackgroundColorSchemeColor(resources
            .getColor(R.color.surface_elevation_3))
        binding.swipeRefreshLayoutNewsfeed.setOnRefreshListener {
            // Drops any sticky MessageEvent, so subscribers that register during the refresh do
            // not receive the old "loaded" message. A successful load posts a new sticky event.
            EventBus.getDefault().removeStickyEvent(MessageEvent::class.java)
            EventBus.getDefault().post(MessageEvent("KE_DASHBOARD_DATA_REFRESHED"))

            // Switches the teaser back to its not-loaded state and hides the refresh spinner at
            // once. The loaded state returns when loadData succeeds or fails.
            setDataLoaded(false)
            binding.swipeRefreshLayoutNewsfeed.isRefreshing = false
            loadData()
        }

        binding.ctaLoadingButton.visibility = View.VISIBLE
        binding.ctaLoadingButton.isClickable = true
        binding.ctaLoadingButton.setOnClickListener { uploadDocument() }

        setupBonusPackagePager()
        setupChallengePager()
    }

    /**
     * Runs after onCreate and after every later resume, so the data is fetched again each time the
     * screen returns to the foreground.
     */
    override fun onPostResume() {
        super.onPostResume()
        loadData()
    }

    override fun onDestroy() {
        dashboardDisposable?.dispose()
        super.onDestroy()
    }

    private fun setupBonusPackagePager() {
        bonusPackageListPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        binding.bonusPackageViewPager.adapter = bonusPackageListPagerAdapter
        binding.bonusPackageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Asks the pager to measure and lay out again after the selected page changes.
                binding.bonusPackageViewPager.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Pages are added in a fixed order, BONUS_10 at index 0 and BONUS_25 at index 1, with
        // empty titles. setKeData relies on these indices when it replaces the titles.
        bonusPackageListPagerAdapter?.addFragment(BonusPackageFragmentK.createInstance(BonusPackageFragmentK.BonusType.BONUS_10), "")
        bonusPackageListPagerAdapter?.addFragment(BonusPackageFragmentK.createInstance(BonusPackageFragmentK.BonusType.BONUS_25), "")
        bonusPackageListPagerAdapter?.notifyDataSetChanged()
        // Builds the tabs from the adapter's page titles, so the tabs show the server titles once
        // setKeData has run.
        binding.bonusPackagePagerTabLayout.setupWithViewPager(binding.bonusPackageViewPager)
    }

    private fun setupChallengePager() {
        challengeListPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        binding.challengeViewPager.adapter = challengeListPagerAdapter
        binding.challengeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.challengeViewPager.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Unlike the bonus pages, challenge titles come from string resources and are never
        // replaced by loaded data.
        challengeListPagerAdapter?.addFragment(ChallengeFragment.createInstance(
            ChallengeFragment.ChallengeType.GOLD_CHALLENGE), getString(R.string.gold_challenges_title))
        challengeListPagerAdapter?.addFragment(ChallengeFragment.createInstance(
            ChallengeFragment.ChallengeType.GOLD_PLUS_CHALLENGE), getString(R.string.gold_plus_challenges_title))
        challengeListPagerAdapter?.notifyDataSetChanged()
        binding.challengePagerTabLayout.setupWithViewPager(binding.challengeViewPager)
    }

    private fun loadData() {
        // The request runs on the IO scheduler, and results are delivered on the main thread, so
        // the callbacks can touch views directly.
        ApiClient.getInstance().getKeDashboardData(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<KeDashboardData> {
                override fun onNext(keDashboardData: KeDashboardData) {
                    // The same object is stored under both holder fields.
                    AppDataHolder.getInstance().keDashboardData = keDashboardData
                    AppDataHolder.getInstance().keDashboardDataMini = keDashboardData
                    setKeData()
                    setDataLoaded(true)
                    // Posted as sticky, so components that subscribe later still receive the
                    // latest "loaded" message.
                    EventBus.getDefault().postSticky(MessageEvent("KE_DASHBOARD_DATA_LOADED"))
                }

                override fun onError(e: Throwable) {
                    // On failure, the screen still leaves its loading state and starts the
                    // postponed transition. The error itself is not shown.
                    setDataLoaded(true)
                    startPostponedEnterTransition()
                }
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    // A refresh can overlap a resume load. Disposing the earlier subscription
                    // means only the newest request delivers onNext.
                    dashboardDisposable?.dispose()
                    dashboardDisposable = d
                }
            })
    }

    /**
     * Reads the stored data rather than a parameter, so it shows whatever loadData stored last. If
     * nothing is stored, the method does nothing.
     */
    private fun setKeData() {
        val keDashboardData = AppDataHolder.getInstance().keDashboardData
        if (keDashboardData != null) {
            binding.keTeaserView.setData(keDashboardData, false)

            // Reads indices 0 and 1 directly, so bonusPackages must contain at least two entries.
            bonusPackageListPagerAdapter?.setTitle(0, keDashboardData.bonusPackages[0].title)
            bonusPackageListPagerAdapter?.setTitle(1, keDashboardData.bonusPackages[1].title)
            bonusPackageListPagerAdapter?.notifyDataSetChanged()
            // Example: if package 1 is available, the pager opens on the BONUS_25 page; otherwise
            // it opens on BONUS_10.
            if (keDashboardData.bonusPackages != null && keDashboardData.bonusPackages[1].isAvailable)
                binding.bonusPackageViewPager.currentItem = 1
            else
                binding.bonusPackageViewPager.currentItem = 0

            // This listener is set again on every successful load, and each new one replaces the
            // one before.
            binding.loadingButton.setOnClickListener {
                binding.loadingButton.setLoading(true)
                // With a known self user, a share chooser opens with a referral text built from
                // the userId. Without one, the user is fetched so that a later tap can share; this
                // tap shares nothing.
                if (AppDataHolder.getInstance().selfUser != null) {
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_share_heading))
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_reflink, AppDataHolder.getInstance().selfUser.userId))
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
                } else {
                    requestSelfUser()
                }

                // The button's loading state is cleared after LOADING_DELAY milliseconds, whether
                // or not sharing started.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ binding.loadingButton.setLoading(false) }, binding.loadingButton.LOADING_DELAY.toLong())
            }

            startPostponedEnterTransition()

            // After 500 ms, the upload call-to-action card is hidden when the data has contract
            // uploads and shown otherwise.
            Handler(Looper.getMainLooper()).postDelayed({
                if(keDashboardData.hasContractUploads()){
                    binding.ctaCardView.visibility = View.GONE
                }else{
                    binding.ctaCardView.visibility = View.VISIBLE
                }
            }, 500)
        }
    }

    /**
     * Upload is blocked only for a known, unverified user. Example: selfUser null leads to the
     * sheet; selfUser with isVerified false leads to the snackbar.
     */
    override fun uploadDocument() {
        if (AppDataHolder.getInstance().selfUser != null && !AppDataHolder.getInstance().selfUser.isVerified) {
            showSnackBar(resources.getString(R.string.verify_user_upload_block), Snackbar.LENGTH_SHORT)
        } else {
            // If the provider returns null, the method returns quietly. Otherwise the sheet is
            // given a non-null arguments bundle before it is shown.
            val sheet = LocationSelectorBottomSheetFragmentProvider.createInstance(LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY) ?: return
            val sheetArguments = sheet.arguments ?: Bundle()

            sheet.arguments = sheetArguments
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }

    /**
     * Same gate as uploadDocument, but with the question message and a sheet offering courses and
     * groups.
     */
    private fun createQuestion() {
        if(AppDataHolder.getInstance().selfUser != null && !AppDataHolder.getInstance().selfUser.isVerified) {
            showSnackBar(resources.getString(R.string.verify_user_qa_block), Snackbar.LENGTH_SHORT)
        }else {
            val sheet = LocationSelectorBottomSheetFragmentProvider.createInstance(
                LocationSelectorBottomSheetFragmentProvider.Type.COURSES_AND_GROUPS
            ) ?: return
            val sheetArguments = sheet.arguments ?: Bundle()

            sheet.arguments = sheetArguments
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }

    private fun setDataLoaded(b: Boolean) {
        binding.keTeaserView.setDataLoaded(b)
    }

    private fun openKarmaInfo() {
        val sheet = KarmaInfoBottomSheetFragment()
        sheet.show(supportFragmentManager, sheet.tag)
    }

    private fun openCredits() {
        // Pairs each header view with its transition name, so the reward store can animate these
        // shared elements.
        val creditsImagePair: androidx.core.util.Pair<View, String> = androidx.core.util.Pair.create(binding.topBarView.creditsImageView, this.getString(R.string.credit_transition))
        val creditsTextPair: androidx.core.util.Pair<View, String> = androidx.core.util.Pair.create(binding.topBarView.creditsTextView, this.getString(R.string.credit_points_transition))

        // navigateToWithTransition starts the reward store and pushes its stack entry.
        navigateToWithTransition(Navigation.Destination.ACTIVITY, ContentSource(RewardStoreActivity::class.java), arrayListOf(creditsImagePair, creditsTextPair))
    }

    /**
     * Stores the user only on success. Errors are ignored, and the subscription is not kept, so
     * this call is not disposed in onDestroy.
     */
    private fun requestSelfUser() {
        ApiClient.getInstance().getMyselfAllData(object : SingleObserver<User> {
            override fun onSuccess(user: User) {
                AppDataHolder.getInstance().selfUser = user
            }
            override fun onError(e: Throwable) {}
            override fun onSubscribe(d: Disposable) {}
        })
    }

    /**
     * Overrides the base hook with no action.
     */
    override fun subscribeUser() {
        // Do nothing
    }

    override fun getContentSource(): ContentSource {
        // Uses the runtime class name, so a subclass reports its own name rather than this
        // class's.
        return ContentSource(this::class.java.name)
    }

    /**
     * Returns null, so no anchor is provided.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // Applies the blur to the whole root view of the layout.
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    /**
     * Runs on the main thread, so each branch may show sheets or snackbars directly. Messages not
     * listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent.message) {
            "FAB_CREATE_QUESTION" -> {
                createQuestion()
            }
            "FAB_UPLOAD_DOCUMENT" -> {
                uploadDocument()
            }
            "HEADER_KARMA_CLICK" -> {
                openKarmaInfo()
            }
            "HEADER_CREDITS_CLICK" -> {
                openCredits()
            }
            "OPEN_AGB_BOTTOM_SHEET" -> {
                val bd = Bundle()
                val sheet = AgbBottomSheetFragment()
                sheet.arguments = bd
                sheet.show(supportFragmentManager, sheet.tag)
            }
            "OPEN_FAQ_BOTTOM_SHEET" -> {
                // A non-empty id is treated as a URI and opened with ACTION_VIEW. Otherwise the
                // group info sheet opens for the stored groupFaqId, which requires keDashboardData
                // to be loaded already.
                if (msgEvent.id != null && msgEvent.id.isNotEmpty()) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(msgEvent.id))
                    startActivity(browserIntent)
                } else {
                    val bd = Bundle()
                    bd.putInt("content_source_id", AppDataHolder.getInstance().keDashboardData.groupFaqId)
                    bd.putBoolean("from_ke_dashboard", true)
                    val sheet = GroupInfoBottomSheetFragmentK()
                    sheet.arguments = bd
                    sheet.show(supportFragmentManager, sheet.tag)
                }
            }
            "OPEN_EARNINGS_BOTTOM_SHEET_KE_ACTIVITY" -> {
                val bd = Bundle()
                val sheet = KeEarningsBottomSheetFragmentK()
                sheet.arguments = bd
                sheet.show(supportFragmentManager, sheet.tag)
            }
            "UPLOAD_FINISHED_IN_BACKGROUND" -> {
                // Confirms an upload that finished in the background while this screen is shown.
                showSnackBar(resources.getString(R.string.status_upload_end), Snackbar.LENGTH_SHORT)
            }
        }
    }
}
