/*
 * Shows one flash-card stack, chosen by the "content_source_id" intent extra, with its stats, a
 * study button, favoring and voting views, and two feed tabs that list its cards in original and
 * progress order. Each resume reuses the stack cached in AppDataHolder when its id matches;
 * otherwise it fetches the stack from the API and caches it. setFlashCardsData then fills every
 * view and posts FLASH_CARDS_LOADED. EventBus messages drive stat refreshes, reloads, image
 * previews and the delete flow, whose popup buttons answer through GenericPopupEvent strings.
 * Choosing edit sets a flag so the next onResume recreates the activity.
 */
package de.gallenor.veed.ui.activity.f_flash_card

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ActivityStudyFlashCardsBinding
import de.gallenor.veed.entities.Favorite
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.ModifyObjectEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.community_content.ui.dialogBuilder.ReportFeedElementBuilder
import de.gallenor.veed.ui.fragment.DisplayImageDialogFragment
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.ui.fragment.flash_card.InfoFlashCardsBottomSheetFragmentK
import de.gallenor.veed.community_content.ui.fragment.feed.FeedFragment
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

/**
 * Flash Card Stack Page
 * Page where you can fin the complete stack of flash cards with your stats
 *
 */

class StudyFlashCardActivityK : BackStackActivity() {
    
    /**
     * Assigned in onCreate before setupView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityStudyFlashCardsBinding

    /**
     * Set to true only when the edit screen is launched from the options sheet; onResume clears it
     * and recreates the page.
     */
    private var editStarted = false
    /**
     * Holds the latest generic popup, either the delete confirmation or the success notice, so the
     * GenericPopupEvent handler can dismiss it; each new popup overwrites the reference.
     */
    private var popupBottomSheetFragment: GenericPopupBottomSheetFragment? = null

    /**
     * Stays -1 when the intent lacks the extra. It is used for fetching, for the cache comparison,
     * for the stats views and as the id handed to the play screen.
     */
    private var cardSetId: Int = -1

    /**
     * Starts as an empty stack and is replaced by the cached or fetched one; many methods
     * force-unwrap it with !!, so setting it to null makes them throw.
     */
    var flashCardStack: FlashCardStack? = FlashCardStack()
    /**
     * A copy of the stack's card list, sorted for the PROGRESS tab and rebuilt on every
     * setFlashCardsData call; the ORIGINAL tab gets the stack's own list instead.
     */
    private val progressOrderCards: ArrayList<FlashCard> = ArrayList<FlashCard>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id must be read before any data loading, because onPostResume and getData both
        // depend on it.
        cardSetId =  intent.getIntExtra("content_source_id", -1)
        binding = ActivityStudyFlashCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
    }

    /**
     * Coming back from the edit screen rebuilds the whole activity, so onCreate and the resume
     * steps run again and show the edited stack in fresh views.
     */
    override fun onResume() {
        if(editStarted) {
            editStarted = false
            recreate()
        }
        super.onResume()
    }

    override fun onPostResume() {
        super.onPostResume()
        // The cache is reused only when its id equals cardSetId. For example, with stack 7 cached,
        // cardSetId 7 skips the network, while cardSetId 9 calls getData(9). Because this runs on
        // every resume, returning from the play screen re-renders from the cache.
        if (AppDataHolder.getInstance().getCurrentFlashCardStack() != null && AppDataHolder.getInstance().getCurrentFlashCardStack().id == cardSetId) {
            flashCardStack = AppDataHolder.getInstance().getCurrentFlashCardStack()
            setFlashCardsData()
        } else {
            getData(cardSetId)
        }
    }

    private fun getData(cardSetId : Int) {
        // The request runs on the io scheduler and delivers on the main thread. The response is
        // stored in AppDataHolder first and then read back, so this page and the cache share one
        // instance. On error, the default error dialog appears unless the activity is finishing or
        // the maintenance dialog is showing. The disposable is not kept.
        ApiClient.getInstance().getFlashCardStack(cardSetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Observer<FlashCardStackResponseObject> {
            override fun onNext(stackResponse: FlashCardStackResponseObject) {
                AppDataHolder.getInstance().setCurrentFlashCardStack(stackResponse.flashCardStack)
                flashCardStack = AppDataHolder.getInstance().getCurrentFlashCardStack()
                setFlashCardsData()
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {
                if (!isFinishing && !AppDataHolder.getInstance().showsMaintenanceDialog())
                    UiUtils.createDefaultErrorDialog(this@StudyFlashCardActivityK).show()
            }
            override fun onSubscribe(d: Disposable) {}
        })
    }

    private fun setFlashCardsData() {
        // Replaces the empty header set in setupView with the stack's title.
        binding.topBarView.setSimpleHeader(flashCardStack?.getTitle(), true, true, false, false, false, false, false)

        progressOrderCards.clear()
        // The !! throws if the stack or its card list is null.
        progressOrderCards.addAll(flashCardStack?.getFlashCardList()!!)
        try {
            // The first sort orders cards by ascending id, for example ids 5, 2, 9 become 2, 5, 9.
            // The second sort then applies FlashCard's natural ordering, and because the sort is
            // stable, cards that tie keep that id order. Any exception is swallowed, leaving the
            // list in whatever order it had reached.
            progressOrderCards.sortWith(Comparator { c1, c2 ->
                c1.id - c2.id
            })

            progressOrderCards.sort()
        } catch (_: Exception) {}

        setStats(flashCardStack!!.userStats)

        binding.statsCardView.visibility = View.VISIBLE
        // The singular text is used only when allCards is exactly 1; 0 or 12 use the plural text.
        // The else branch force-unwraps allCards, so missing stats throw there.
        if(flashCardStack != null && flashCardStack!!.userStats != null && flashCardStack!!.userStats.allCards == 1)
            binding.loadingButton.setButtonText(getString(R.string.study_x_flash_cards_singular, Utils.formatNumber(flashCardStack?.userStats!!.allCards)));
        else
            binding.loadingButton.setButtonText(getString(R.string.study_x_flash_cards, Utils.formatNumber(flashCardStack?.userStats?.allCards!!)));
        // The spinner shows at once and the play screen starts. The spinner is switched off after
        // LOADING_DELAY milliseconds on the main looper, without waiting for any result. Calling
        // this again replaces the previous listener.
        binding.loadingButton.setOnClickListener { view ->
            binding.loadingButton.setLoading(true)
            studyFlashCardStack()
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.loadingButton.setLoading(false) }, binding.loadingButton.LOADING_DELAY.toLong()
            )
        }
        binding.loadingButton.visibility = View.VISIBLE

        // The cast requires FlashCardStack to be a Favorite; otherwise it throws
        // ClassCastException.
        binding.customFavoringView.setContent(flashCardStack as Favorite?, false)
        binding.customVotingComponent.setContent(flashCardStack)

        // Every default-bus subscriber receives this, including this activity, whose MessageEvent
        // handler has no case for it.
        EventBus.getDefault().post(MessageEvent("FLASH_CARDS_LOADED"))
    }

    /**
     * Pushes a backstack entry with the same id before starting the play screen, which gets the id
     * through the same extra key this page read.
     */
    private fun studyFlashCardStack() {
        val intent = Intent(this, PlayFlashCardActivityK::class.java)
        intent.putExtra("content_source_id", cardSetId)
        backstack.addToBackStack(BackStackItem(cardSetId, "", "", PlayFlashCardActivityK::class.java, null))
        startActivity(intent)
    }

    /**
     * The same stats go to the expanded card view, its collapsed toolbar copy and both bars, so
     * whichever set is visible shows matching numbers.
     */
    private fun setStats(userStats: FlashCardUserStats) {
        binding.cardStatsView.setData(cardSetId, userStats)
        binding.toolbarStatsView.setData(cardSetId, userStats)
        binding.cardStatsBar.setData(userStats)
        binding.toolbarStatsBarView.setData(userStats)
        setProgressCount(userStats)
        binding.progressCountTotalTextView.text = getString(R.string.cards_per, Utils.formatNumber(userStats.allCards))
    }

    /**
     * The count turns green once at least one card is correct and stays black_700 otherwise; for
     * example, 0 shows black and 3 shows green.
     */
    private fun setProgressCount(userStats: FlashCardUserStats) {
        binding.progressCountTextView.text = getString(R.string.number, Utils.formatNumber(userStats.correct))
        if(userStats.correct >= 1) {
            binding.progressCountTextView.setTextColor(ContextCompat.getColor(this, R.color.green_like))
        } else {
            binding.progressCountTextView.setTextColor(ContextCompat.getColor(this, R.color.black_700))
        }
    }

    private fun setupView() {
        // Starts with an empty title until setFlashCardsData supplies the stack's title.
        binding.topBarView.setSimpleHeader("", true, true, false, false, false, false, false)
        setupViewPager()
        addListener()
    }

    private fun setupViewPager() {
        // Builds two tabs of the same content type, differing only in order type. ORIGINAL and
        // PROGRESS match the two non-empty branches of getFlashCards.
        val viewPagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        binding.cardsViewPager.adapter = viewPagerAdapter
        binding.cardsViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Asks the pager to measure again after a page change, so the newly selected page
                // is laid out anew.
                binding.cardsViewPager.requestLayout()
            }
            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        viewPagerAdapter.addFragment(
            FeedFragment.createInstance(
                NewsfeedContentType.FLASH_CARD_OVERVIEW,
                NewsfeedContentOrderType.ORIGINAL,
                12,
                true,
                false
            ), getString(R.string.tab_name_original))
        viewPagerAdapter.addFragment(
            FeedFragment.createInstance(
                NewsfeedContentType.FLASH_CARD_OVERVIEW,
                NewsfeedContentOrderType.PROGRESS,
                12,
                true,
                false
            ), getString(R.string.tab_name_progress))
        // Both fragments are added before the tab layout is bound, so setupWithViewPager creates
        // one tab per page, titled from the adapter.
        viewPagerAdapter.notifyDataSetChanged()

        binding.cardsPagerTabLayout.setupWithViewPager(binding.cardsViewPager)
    }

    private fun addListener() {
        binding.cardCollapseImageButton.setOnClickListener { view ->
            binding.cardStatsView.toggleVisibility()
            UiUtils.rotateButton(view, binding.cardStatsView.getVisibleState())
        }

        binding.toolbarCollapseImageButtonStudyFlashCards.setOnClickListener { view ->
            binding.toolbarStatsView.toggleVisibility()
            UiUtils.rotateButton(view, binding.toolbarStatsView.getVisibleState())
        }

        // The offset i is 0 when the bar is expanded and -totalScrollRange when it is fully
        // collapsed, so the first branch runs only at full collapse. For example, with a range of
        // 400, i = -400 shows the toolbar stats and i = -399 hides them. When shown, a negative
        // top padding equal to that layout's measured height pulls the pager up under it. When
        // hidden, the toolbar stats are collapsed and the arrow is reset, so they reappear
        // collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener{ appBarLayout, i ->
            if(appBarLayout == null)
                return@OnOffsetChangedListener

            if(abs(i) - appBarLayout.totalScrollRange == 0) {
                // toolbar stats view appears
                binding.toolbarStatsLayout.visibility = View.VISIBLE
                binding.feedPagerCoordinatorLayout.setPadding(0, -binding.toolbarStatsLayout.measuredHeight, 0, 0)
                binding.toolbarStatsLayout.bringToFront()
            } else {
                // toolbar stats view disappears
                binding.feedPagerCoordinatorLayout.setPadding(0, 0, 0, 0)
                binding.toolbarStatsLayout.visibility = View.GONE
                binding.toolbarStatsView.setVisibleAttribute(false)
                binding.toolbarCollapseImageButtonStudyFlashCards.rotation = 0f
            }
        })

        binding.topBarView.setMoreOnClickListener { openMoreFlashCardOptions() }
        binding.topBarView.setInfoOnClickListener { getFlashCardStackInfo() }

        binding.imageButtonShare.setOnClickListener { shareFlashCardStack() }
    }

    private fun openMoreFlashCardOptions() {
        // Returns without showing anything when no stack is loaded.
        val modernFlashCards = flashCardStack ?: return
        // Counts as admin only when a self user exists and has admin rights; the builder gets this
        // flag together with the stack.
        val hasAdminRights = AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().hasAdminRights
        val menuOptions = MoreOptionsBuilder(modernFlashCards, hasAdminRights)
        val optionsObserver = object: SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) { }

             // Reporting requires a verified self user; otherwise a snackbar explains the block.
             // Edit sets editStarted before launching so that onResume recreates this page on
             // return. Delete only opens a confirmation popup. After any choice, the sheet is
             // looked up by its tag and dismissed with state loss allowed, which avoids an
             // exception if state was already saved.
             override fun onSuccess(optionsType: MoreOptionsType) {
                 when(optionsType) {
                     MoreOptionsType.REPORT -> {
                         if(AppDataHolder.getInstance().getSelfUser() != null && AppDataHolder.getInstance().getSelfUser().isVerified)
                             reportFlashCardStack()
                         else
                             showSnackBar(getString(R.string.verify_user_report_block), Snackbar.LENGTH_SHORT)
                     }
                     MoreOptionsType.EDIT -> {
                         editStarted = true
                         val intent = Intent(this@StudyFlashCardActivityK, CreateFlashCardsActivityK::class.java)
                         intent.putExtra("is_edit", true)
                         Backstack.getInstance().addToBackStack(BackStackItem(0, "", CreateFlashCardsActivityK::class.java))
                         startActivity(intent)
                     }
                     MoreOptionsType.DELETE -> deleteFlashCardStackpopup()
                     else -> {}
                 }

                 val fragment : MoreOptionsBottomSheetFragment? = supportFragmentManager.findFragmentByTag(MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragment?
                 fragment?.dismissAllowingStateLoss()
            }
            override fun onError(e: Throwable) { }
        }
        val moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragment(menuOptions.getTypesToAdd(), optionsObserver)
        // executePendingTransactions makes the sheet's show transaction run immediately rather
        // than later.
        if (!moreOptionsBottomSheetFragment.isAdded) {
            moreOptionsBottomSheetFragment.setArguments(Bundle())
            moreOptionsBottomSheetFragment.show(supportFragmentManager, MORE_OPTIONS_FRAGMENT_TAG)
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Each button carries an event string that comes back as a GenericPopupEvent: the delete
     * button triggers deleteFlashCardStack, and cancel only dismisses the popup.
     */
    private fun deleteFlashCardStackpopup() {
        val loadingButtonData: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
        loadingButtonData.add(
            LoadingButtonData(
                resources
                    .getString(R.string.gc_delete_flash_cards), R.color.surface, R.color.primary,"GP_DELETE_FLASHCARDS_EVENT"
            )
        )
        loadingButtonData.add(
            LoadingButtonData(
                resources
                    .getString(R.string.gc_cancel), R.color.primary, R.color.surface, R.color.blue_300, "GP_CANCEL_EVENT"
            )
        )

        val popupData: PopupData = PopupData(true, R.string.gc_really_title, R.string.gc_delete_flash_cards_public_text, loadingButtonData)
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment?.setArguments(bundle)
        popupBottomSheetFragment?.show(supportFragmentManager, popupBottomSheetFragment?.getTag())
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Shows a progress dialog while the delete request runs on io and returns on main. On success
     * it posts a ModifyObjectEvent with the key "flash_card_set_deted" and the stack id, closes
     * the dialog and shows a success popup. That popup's OK button sends GP_DELETE_SUCCESS_EVENT,
     * which leads back out of this page. On error it closes the dialog and shows an error unless
     * the maintenance dialog is up.
     */
    private fun deleteFlashCardStack() {
        val dialog: ProgressDialog = UiUtils.createDefaultProgressDialog(
            this,
            getString(R.string.fc_delete_progress_title)
        )
        dialog.show()

        ApiClient.getInstance().deleteFlashCardSet(flashCardStack?.id!!)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: GeneralApiResponse) {
                    EventBus.getDefault().post(ModifyObjectEvent("flash_card_set_deted", flashCardStack!!.id, true))
                    dialog.dismiss()
                    val loadingButtonData: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
                    val s: String = resources.getString(R.string.ok)
                    loadingButtonData.add(
                        LoadingButtonData(
                            s,
                            R.color.surface,
                            R.color.primary,
                            "GP_DELETE_SUCCESS_EVENT"
                        )
                    )
                    val popupData = PopupData(
                        R.string.gc_delete_flash_cards_success,
                        0,
                        loadingButtonData
                    )
                    val bundle = Bundle()
                    bundle.putSerializable("popup_data", popupData)
                    popupBottomSheetFragment = GenericPopupBottomSheetFragment()
                    popupBottomSheetFragment?.setArguments(bundle)
                    popupBottomSheetFragment?.show(supportFragmentManager, popupBottomSheetFragment?.getTag())
                    supportFragmentManager.executePendingTransactions()
                }

                override fun onError(e: Throwable) {
                    dialog.dismiss()
                    if (!AppDataHolder.getInstance()
                            .showsMaintenanceDialog()
                    ) UiUtils.createDefaultErrorDialog(this@StudyFlashCardActivityK)
                        .show()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Works in two stages. The report sheet first yields a ReportObject, which is then sent for
     * this stack. Success shows a snackbar and marks the stack as reported. An error shows a
     * dialog only for an HttpException whose code is not 403; 403 responses and non-HTTP errors
     * stay silent. The sheet's own onError is ignored.
     */
    private fun reportFlashCardStack() {
        val reportObserver: SingleObserver<ReportObject> = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(reportObject: ReportObject) {
                apiClient.reportFlashCardStack(flashCardStack?.id!!, reportObject, object : SingleObserver<Any?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(t: Any) {
                        showSnackBar(getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                        if(flashCardStack != null) {
                            flashCardStack!!.setHasReported(true)
                        }

                    }
                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            if (e.code() != 403) {
                                if (!AppDataHolder.getInstance()
                                        .showsMaintenanceDialog()
                                ) UiUtils.createDefaultErrorDialog(this@StudyFlashCardActivityK)
                                    .show()
                            }
                        }
                    }
                })
            }

            override fun onError(e: Throwable) {}
        }

        val reportFlashCardBottomSheetFragment = ReportFeedElementBottomSheetFragment(ReportFeedElementBuilder.Type.REPORT_FLASHCARD, reportObserver)
        if (!reportFlashCardBottomSheetFragment.isAdded) {
            reportFlashCardBottomSheetFragment.arguments = Bundle()
            reportFlashCardBottomSheetFragment.show(supportFragmentManager, reportFlashCardBottomSheetFragment.getTag())
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Opens the info sheet with empty arguments.
     */
    private fun getFlashCardStackInfo() {
        val bundle = Bundle()
        val infoCardsBottomSheetFragment = InfoFlashCardsBottomSheetFragmentK()
        infoCardsBottomSheetFragment.arguments = bundle
        infoCardsBottomSheetFragment.show(supportFragmentManager, infoCardsBottomSheetFragment.tag)
    }

    /**
     * Shares the stack's link as plain text through the system chooser.
     */
    private fun shareFlashCardStack() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, flashCardStack?.link)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_flash_cards_heading)))
    }

    /**
     * Returns the stack's own list for ORIGINAL (null when there is no stack) and the sorted copy
     * for PROGRESS. Any other type, or null, gets a new empty list.
     */
    fun getFlashCards(newsfeedContentOrderType: NewsfeedContentOrderType?): ArrayList<FlashCard>? {
        return when(newsfeedContentOrderType) {
            NewsfeedContentOrderType.ORIGINAL -> flashCardStack?.getFlashCardList()
            NewsfeedContentOrderType.PROGRESS -> progressOrderCards
            else -> ArrayList<FlashCard>()
        }
    }

    override fun subscribeUser() {
        //not needed here
    }

    /**
     * Sets every card's assessment id to 0, then redraws from userStats. userStats itself is not
     * recalculated here, so the shown counts are whatever it already holds.
     */
    private fun resetSetStats() {
        for( card in flashCardStack?.getFlashCardList()!!) {
            card.setAssessmentId(0)
        }
        setStats(flashCardStack!!.userStats)
    }

    /**
     * Shows the image at the given URL in a dialog fragment, with the URL passed under
     * "image_url"; the show runs immediately.
     */
    private fun displayImageViewFragment(url: String) {
        val args = Bundle()
        args.putString("image_url", url)
        val imageViewDialog = DisplayImageDialogFragment()
        imageViewDialog.arguments = args
        imageViewDialog.show(supportFragmentManager, imageViewDialog.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * A follow change updates the favoring view and then re-posts the stack itself, which reaches
     * the FlashCardStack handler below and refreshes voting. An assessed card redraws the stats,
     * and two messages trigger a full re-fetch. An image thumb click opens the preview only while
     * the activity is active, with the message id carrying the URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "FC_CARD_SET_FOLLOW_CHANGE" -> {
                binding.customFavoringView.setFavouredState(flashCardStack!!.isFavoured)
                EventBus.getDefault().post(flashCardStack!!)
            }
            "FC_RESET_STATS_EVENT" -> resetSetStats()
            "FC_CARD_ASSESSED" -> setStats(flashCardStack!!.userStats)
            "REFRESH_FLASH_CARD_OVERVIEW_DATA" -> getData(cardSetId)
            "FC_SYNC_CARD_DATA" -> getData(cardSetId)
            "FC_IMAGE_THUMB_CLICKED" -> if (isActive) {
                val imageUrl: String = messageEvent.getId()
                displayImageViewFragment(imageUrl)
            }
        }
    }


    /**
     * Maps popup button event strings to actions. Success dismisses the popup and then navigates
     * back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genericPopupEvent: GenericPopupEvent) {
        when(genericPopupEvent.getMessage()) {
            "GP_DELETE_FLASHCARDS_EVENT" -> deleteFlashCardStack()
            "GP_DELETE_SUCCESS_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
                onBackPressed()
            }
            "GP_CANCEL_EVENT" -> popupBottomSheetFragment?.dismiss()
        }
    }

    /**
     * Receives this activity's own re-posted stack and any other FlashCardStack posted on the
     * default bus; the parameter shadows the field, so the voting view shows the posted object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(flashCardStack : FlashCardStack) {
        binding.customVotingComponent.setContent(flashCardStack)
    }
}
