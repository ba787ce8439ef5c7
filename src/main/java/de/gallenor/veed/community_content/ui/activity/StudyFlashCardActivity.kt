/*
 * Shows one flash-card set: its title, study statistics, favouring and voting controls, and two
 * tabbed card lists, with a button that starts a study session. The set id comes from the
 * launching intent. Each resume reloads the set, from the copy cached in AppDataHolder when its id
 * matches, otherwise from the API, and setFlashCardsData then fills every view. Edit, delete and
 * report actions are offered from a more-options sheet. Popup button presses and card, stats and
 * refresh events arrive over EventBus and are routed back into the same load, render and delete
 * methods.
 */
package de.gallenor.veed.community_content.ui.activity

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout

import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityStudyFlashCardsBinding
import de.gallenor.veed.community_content.entities.ReportObject
import de.gallenor.veed.module_provider.community_content.ReportFeedElementBuilderProvider
import de.gallenor.veed.community_content.ui.fragment.ReportFeedElementBottomSheetFragment
import de.gallenor.veed.community_content.ui.fragment.flash_card.InfoFlashCardsBottomSheetFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

/**
 * Stays blank until onPostResume has loaded a stack, so each handler that reads flashCardStack
 * depends on that first load having completed.
 */
class StudyFlashCardActivity : BackStackActivity() {
    val appBarLayout: AppBarLayout
        get() = binding.appBarLayout

    /**
     * Assigned in onCreate before any other method reads it; unwrap and every listener go through
     * it.
     */
    lateinit var binding: ActivityStudyFlashCardsBinding
    /**
     * Set only when the user picks EDIT, so the next onResume rebuilds the screen after the editor
     * returns.
     */
    private var editStarted: Boolean = false
    /**
     * Null until the first successful load; the !! reads in the rendering, stats and delete paths
     * assume it is set by then.
     */
    private var flashCardStack: FlashCardStack? = null
    /**
     * Holds whichever popup is currently shown, delete confirmation or delete success, so the
     * GenericPopupEvent handler can dismiss it.
     */
    private var popupBottomSheetFragment: GenericPopupBottomSheetFragmentK? = null
    /**
     * -1 means the launching intent carried no id; that value is still passed to the API and the
     * event filters.
     */
    private var cardSetId: Int = -1
    /**
     * A separate copy of the card list in progress order, returned for the PROGRESS tab; it is
     * cleared and refilled on every render.
     */
    private val progressOrderCards: ArrayList<FlashCard> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before anything else because onPostResume, the play button and the event filters
        // all key on this id.
        cardSetId = intent.getIntExtra("content_source_id", -1)

        binding = ActivityStudyFlashCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppController.getInstance().logFirebaseEvent(this, "flashcard_set_view", Bundle())
        AppController.getInstance().logAdjustEvent("hqt3aq")

        // Only the empty header, the pager and the listeners are built here; the data is loaded
        // later in onPostResume.
        setupView()
    }

    override fun getContentSource(): ContentSource =
        ContentSource(StudyFlashCardActivity::class.java.name)

    override fun onResume() {
        // Clears the flag before recreate() so the rebuilt activity does not recreate itself again
        // in a loop.
        if(editStarted) {
            editStarted = false
            recreate()
        }
        super.onResume()
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun onPostResume() {
        super.onPostResume()

        // The cached stack is reused only when its id equals this screen's id; a stack cached for
        // another set triggers a network fetch instead.
        if (AppDataHolder.getInstance().currentFlashCardStack != null &&
            AppDataHolder.getInstance().currentFlashCardStack?.id == cardSetId) {
            flashCardStack = AppDataHolder.getInstance().currentFlashCardStack
            setFlashCardsData()
        } else {
            getData(cardSetId)
        }
    }

    override fun findAnchorByActivity(): Int {
        return R.id.frameLayoutStickyFooterButtonWrapper
    }

    /**
     * Loads the set on the IO scheduler and handles the result on the main thread. A failed
     * response that still contains a stack is ignored, so the screen keeps what it already shows.
     */
    private fun getData(cardSetId : Int){
        ApiClientOAuth.getInstance().getFlashCardStack(cardSetId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FlashCardStackResponseObject> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(stackResponse: FlashCardStackResponseObject) {
                    // On success the stack is cached globally first, so the next onPostResume can
                    // render it without a network call.
                    if (stackResponse.isSuccess) {
                        AppDataHolder.getInstance().currentFlashCardStack = stackResponse.flashCardStack
                        flashCardStack = AppDataHolder.getInstance().currentFlashCardStack
                        setFlashCardsData()
                    } else if (stackResponse.flashCardStack == null) {
                        if (AppDataHolder.getInstance().containsElementInHistory(3, cardSetId)) {
                            EventBus.getDefault().postSticky(MessageEvent("CONTENT_DELETED", 3, cardSetId))
                        }
                        onBackPressed()
                    }
                }

                override fun onError(e: Throwable) {
                    // The generic error dialog is skipped while the maintenance dialog is shown,
                    // so the two dialogs never stack.
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        Ui_Utils.createDefaultErrorDialog(this@StudyFlashCardActivity)?.show()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Renders a loaded stack into every view and must run only after flashCardStack is set,
     * because it dereferences the list and the stats with !!.
     */
    private fun setFlashCardsData(){
        val topBarView = binding.topBarView
        topBarView.setSimpleHeader(flashCardStack?.title, true, true, false, false, false, false, false)

        // Clearing first keeps repeated renders, one per resume or refresh, from adding the cards
        // twice.
        progressOrderCards.clear()
        progressOrderCards.addAll(flashCardStack?.flashCardList!!)
        // Cards are ordered by id and then by their natural ordering. If either sort throws, the
        // exception is ignored and the list keeps whatever order it had reached.
        try {
            progressOrderCards.sortWith { card, otherCard -> card.id - otherCard.id }
            progressOrderCards.sort()
        } catch (e: java.lang.Exception) {
        }

        setStats(flashCardStack!!.userStats)
        binding.statsCardView.visibility = View.VISIBLE

        // Picks the singular string only for exactly one card; for example 1 uses the singular
        // form, while 0 or 12 use the plural form.
        if (flashCardStack?.userStats?.allCards == 1) {
            binding.loadingButton.setButtonText(
                getString(
                    R.string.study_x_flash_cards_singular,
                    Utils.formatNumber(flashCardStack?.userStats!!.allCards)
                )
            )
        } else {
            binding.loadingButton.setButtonText(
                getString(
                    R.string.study_x_flash_cards,
                    Utils.formatNumber(flashCardStack?.userStats!!.allCards!!)
                )
            )
        }

        // Launches the study activity with this set's id and shows the button as loading for 250
        // ms to give feedback on the tap.
        binding.loadingButton.setOnClickListener(View.OnClickListener { v: View? ->
            binding.loadingButton.setLoading(true)

            val navigationBundle = Bundle()
            navigationBundle.putInt("content_source_id", cardSetId)
            navigateTo(Navigation.Destination.ACTIVITY, ContentSource(PlayFlashCardActivity::class.java, navigationBundle))
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.loadingButton.setLoading(false) },
                250
            )
        })
        binding.loadingButton.visibility = View.VISIBLE
        binding.customFavoringView.setContent(flashCardStack)
        binding.customVotingComponent.setContent(flashCardStack, null)
        // Posted last, so any subscriber that reacts to it finds the stack and both card lists
        // already filled.
        EventBus.getDefault().post(MessageEvent("FLASH_CARDS_LOADED"))
    }

    /**
     * Pushes the same stats into the expanded and the toolbar variants of the views, so both
     * states of the collapsing header stay in step.
     */
    private fun setStats(userStats: FlashCardUserStats){
        binding.cardStatsView.setData(cardSetId, userStats)
        binding.toolbarStatsView.setData(cardSetId, userStats)
        binding.cardStatsBar.setData(userStats)
        binding.toolbarStatsBarView.setData(userStats)
        setProgressCount(userStats)
        binding.progressCountTotalTextView.text = getString(R.string.cards_per, Utils.formatNumber(userStats.allCards!!))
    }

    /**
     * Shows the count of correct cards, green once at least one is correct and dark grey
     * otherwise; for example correct = 0 stays grey, correct = 3 turns green.
     */
    private fun setProgressCount(userStats: FlashCardUserStats){
        binding.progressCountTextView.text = getString(R.string.number, Utils.formatNumber(userStats.correct!!))

        if(userStats.correct!! >= 1)
            binding.progressCountTextView.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.green_like))
        else
            binding.progressCountTextView.setTextColor(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
    }

    private fun setupView(){
        // Starts with an empty title; the real title is set once the stack has loaded.
        binding.topBarView.setSimpleHeader("", true, true, false, false, false, false, false)
        setupViewPager()
        addListener()
    }

    /**
     * Builds two feed tabs over this set. Tab 0 asks for ORIGINAL order and tab 1 for PROGRESS
     * order, matching the two branches of getFlashCards.
     */
    private fun setupViewPager(){
        val adapter = FragmentListPagerAdapterK(supportFragmentManager)
        binding.cardsViewPager.adapter = adapter
        binding.cardsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            override fun onPageSelected(position: Int) {
                // Forces the pager to be measured again when a page is selected, so its height can
                // follow the content of the newly shown tab.
                binding.cardsViewPager.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        adapter.addFragment(
            FeedFragmentProvider.createInstance(
                0,
                FeedContentType.FLASH_CARD_OVERVIEW,
                FeedContentOrderType.ORIGINAL,
                12,
                true
            ),
            getString(R.string.tab_name_original)
        )
        adapter.addFragment(
            FeedFragmentProvider.createInstance(
                1,
                FeedContentType.FLASH_CARD_OVERVIEW,
                FeedContentOrderType.PROGRESS,
                12,
                true
            ),
            getString(R.string.tab_name_progress)
        )
        // Notifies the adapter after both fragments are added, before the tab layout reads the
        // page titles from it.
        adapter.notifyDataSetChanged()
        binding.cardsPagerTabLayout.setupWithViewPager(binding.cardsViewPager)
    }

    private fun addListener(){
        // Toggles the expanded stats panel and rotates the arrow to match the panel's new visible
        // state.
        binding.cardCollapseImageButton.setOnClickListener { v ->
            binding.cardStatsView.toggleVisibility()
            Ui_Utils.rotateButton(v, binding.cardStatsView.visibleState)
        }

        // Touches are forwarded to the pager only while the motion layout sits at progress 0.
        // Returning false still lets the motion layout handle the same event.
        binding.clickableMotionLayout.setOnTouchListener { v, event ->
            if (binding.clickableMotionLayout.progress == 0f){
                binding.cardsViewPager.dispatchTouchEvent(event)
            }
            false
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appLayout, offset ->
            if (appLayout != null) {
                // True only when the bar is fully collapsed; for example with totalScrollRange
                // 300, offset -300 gives 0 and shows the overlay flat, while offset -120 gives
                // -180, hides it and restores the 2 dp elevation.
                if (Math.abs(offset) - appLayout.totalScrollRange == 0) {
                    binding.clickableMotionLayout.visibility = View.VISIBLE
                    binding.topBarAppBar.elevation = 0F
                } else {
                    binding.clickableMotionLayout.visibility = View.GONE
                    binding.topBarAppBar.elevation = Ui_Utils.convertDpToPixel(2F, this)
                }
            }
        })

        binding.topBarView.setMoreOnClickListener {
            openMoreFlashCardOptions()
        }

        binding.topBarView.setInfoOnClickListener {
            getFlashCardStackInfo()
        }

        binding.imageButtonShare.setOnClickListener {
            shareFlashCardStack()
        }
    }

    /**
     * Builds the options sheet for the loaded stack and returns early before the first load,
     * because the builder needs a non-null stack.
     */
    private fun openMoreFlashCardOptions(){
        if(flashCardStack == null)
            return

        val onBottomSheetEventListener = object: SingleObserver<MoreOptionsDataK.MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(value: MoreOptionsDataK.MoreOptionsType) {
                when (value) {
                    MoreOptionsDataK.MoreOptionsType.REPORT -> {
                        val selfUser = UserDataHolder.getSelfUser()

                        // Only a verified signed-in user may report; anyone else, including no
                        // signed-in user, gets a snackbar instead.
                        if (selfUser != null && selfUser.isVerified) {
                            reportFlashCardStack()
                        } else {
                            showSnackBar(getString(de.gallenor.veed.R.string.verify_user_report_block), Snackbar.LENGTH_SHORT)
                        }
                    }
                    MoreOptionsDataK.MoreOptionsType.EDIT -> {
                        // Set before navigating, so that returning to this screen rebuilds it
                        // through onResume.
                        editStarted = true
                        val navigationBundle = Bundle()
                        navigationBundle.putBoolean("is_edit", true)
                        navigateTo(Navigation.Destination.ACTIVITY, ContentSource(CreateFlashCardsActivity::class.java, navigationBundle))
                    }
                    MoreOptionsDataK.MoreOptionsType.DELETE -> {
                        deleteFlashCardStackpopup()
                    }
                    else -> {}
                }

                // Dismiss bottomsheet
                val moreOptionsFragment = supportFragmentManager
                    .findFragmentByTag(ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG) as MoreOptionsBottomSheetFragmentK?
                moreOptionsFragment?.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }

        val selfUser = UserDataHolder.getSelfUser()
        // Missing user data counts as no admin rights.
        val isAdmin = selfUser?.hasAdminRights ?: false

        val moreOptionsOptionsData = MoreOptionsBuilderK(flashCardStack!!, isAdmin).typesToAdd

        val moreOptionsFragment = MoreOptionsBottomSheetFragmentK(moreOptionsOptionsData, onBottomSheetEventListener)
        if (!moreOptionsFragment.isAdded) {
            val fragmentBundle = Bundle()
            moreOptionsFragment.arguments = fragmentBundle

            // The tag is the one the dismiss step looks up. executePendingTransactions makes the
            // sheet show at once instead of waiting for the next frame.
            moreOptionsFragment.show(supportFragmentManager, ExtendedAppCompatActivity.MORE_OPTIONS_FRAGMENT_TAG)
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Asks for confirmation. The two event strings come back through the GenericPopupEvent
     * handler, where delete starts the request and cancel closes this popup.
     */
    private fun deleteFlashCardStackpopup(){
        // prepare button data for popup
        val buttonDataList = ArrayList<LoadingButtonData>()
        buttonDataList.add(LoadingButtonData(resources.getString(de.gallenor.veed.R.string.gc_delete_flash_cards), de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.primary, "GP_DELETE_FLASHCARDS_EVENT"))
        buttonDataList.add(LoadingButtonData(resources.getString(de.gallenor.veed.R.string.gc_cancel), de.gallenor.veed.R.color.primary, de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.blue_300, "GP_CANCEL_EVENT"))

        // create popup data
        val popupData = PopupData(true, de.gallenor.veed.R.string.gc_really_title, de.gallenor.veed.R.string.gc_delete_flash_cards_public_text, buttonDataList)
        val fragmentBundle = Bundle()
        fragmentBundle.putSerializable("popup_data", popupData)

        // create fragment and show it
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment?.arguments = fragmentBundle
        // Kept in the field, so that handler can dismiss the confirmation later.
        popupBottomSheetFragment?.show(supportFragmentManager, popupBottomSheetFragment?.tag)
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Deletes the set on the server behind a progress dialog; the dialog is dismissed on both the
     * success and the error path.
     */
    private fun deleteFlashCardStack(){
        val progressDialog = Ui_Utils.createDefaultProgressDialog(
            this,
            getString(R.string.fc_delete_progress_title)
        )
        progressDialog?.show()

        ApiClientOAuth.getInstance().deleteFlashCardSet(flashCardStack?.id!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: GeneralApiResponse) {
                    // Any emitted response is handled as success: other screens are told through
                    // ContentCUDEvent, and the set is taken out of history.
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.DELETE, flashCardStack))
                    progressDialog?.dismiss()

                    AppDataHolder.getInstance().removeSingleItemFromHistory(3, flashCardStack?.id!!)

                    val buttonDataList = ArrayList<LoadingButtonData>()
                    buttonDataList.add(LoadingButtonData(resources.getString(de.gallenor.veed.R.string.ok), de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.primary, "GP_DELETE_SUCCESS_EVENT"))
                    // The OK button posts GP_DELETE_SUCCESS_EVENT, which closes this popup and
                    // leaves the screen.
                    val popupData = PopupData(de.gallenor.veed.R.string.gc_delete_flash_cards_success, 0, buttonDataList)
                    val fragmentBundle = Bundle()
                    fragmentBundle.putSerializable("popup_data", popupData)

                    popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
                    popupBottomSheetFragment?.arguments = fragmentBundle
                    popupBottomSheetFragment?.show(supportFragmentManager, popupBottomSheetFragment?.tag)
                    supportFragmentManager.executePendingTransactions()
                }

                override fun onError(e: Throwable) {
                    progressDialog?.dismiss()

                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(this@StudyFlashCardActivity)
                        errorDialog?.show()
                    }
                }

                override fun onComplete() {}
            })
    }
    /**
     * Opens the report sheet; the chosen report is sent to the API for the current stack.
     */
    private fun reportFlashCardStack(){
        // Display report dialog
        val onBottomSheetEventListener = object : SingleObserver<ReportObject> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(reportObject: ReportObject) {
                ApiClientOAuth.getInstance().reportFlashCardStack(
                    flashCardStack?.id!!,
                    reportObject,
                    object : SingleObserver<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onSuccess(t: Any) {
                            showSnackBar(getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                            // Marks the local copy as reported, so later reads of this stack see
                            // the flag without reloading it.
                            flashCardStack?.isHasReported = true
                        }

                        override fun onError(e: Throwable) {
                            // Only HTTP errors with a status other than 403 show the error dialog;
                            // a 403 and any error that is not an HttpException show nothing.
                            if (e is HttpException) {
                                val httpException = e
                                if (httpException.code() != 403) {
                                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                        Ui_Utils.createDefaultErrorDialog(this@StudyFlashCardActivity)?.show()
                                    }
                                }
                            }
                        }
                    }
                )
            }

            override fun onError(e: Throwable) {}
        }

        val reportFragment = ReportFeedElementBottomSheetFragment(
            ReportFeedElementBuilderProvider.Type.REPORT_FLASHCARD,
            onBottomSheetEventListener
        )
        if (!reportFragment.isAdded) {
            val fragmentBundle = Bundle()
            reportFragment.arguments = fragmentBundle

            reportFragment.show(supportFragmentManager, reportFragment.tag)
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Shows an info sheet with an empty argument bundle; it is not given the stack.
     */
    private fun getFlashCardStackInfo(){
        val bundle = Bundle()
        val infoBottomSheetFragment = InfoFlashCardsBottomSheetFragment()
        infoBottomSheetFragment.arguments = bundle
        infoBottomSheetFragment.show(supportFragmentManager, infoBottomSheetFragment.tag)
    }

    private fun shareFlashCardStack(){
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Before the first load the link is null, so the share text is empty.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, flashCardStack?.link)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_flash_cards_heading)))
    }

    /**
     * Read by the feed tabs for their order type. ORIGINAL returns the stack's own list, null
     * before loading; PROGRESS returns the sorted copy, empty before loading; null or any other
     * type gets a new empty list.
     */
    fun getFlashCards(flashCardOrderType: FeedContentOrderType?): ArrayList<FlashCard>? {
        return when (flashCardOrderType) {
            FeedContentOrderType.ORIGINAL -> flashCardStack?.flashCardList
            FeedContentOrderType.PROGRESS -> progressOrderCards
            else -> ArrayList()
        }
    }

    /**
     * Clears every card's assessment and redraws the stats from userStats as it already stands;
     * the stats object itself is not changed here.
     */
    private fun resetSetStats(){
        for (f: FlashCard in flashCardStack?.flashCardList!!)
            f.assessmentId = 0

        setStats(flashCardStack!!.userStats)
    }

    /**
     * Opens the full-screen viewer for a single image. It stores the attachment list globally, and
     * passes the tapped view's on-screen position and size with the position 0 of the only item.
     */
    private fun openDetailFragment(view: View, fullImageToPreload: String){
        val imageList: ArrayList<Attachment> = ArrayList()
        imageList.add(Attachment(fullImageToPreload))
        AppDataHolder.getInstance().setQaAttachmentsView(imageList)
        // Filled by getLocationOnScreen with x at index 0 and y at index 1.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val fragmentBundle = Bundle()
        fragmentBundle.putString("image_to_preload", fullImageToPreload)
        fragmentBundle.putInt("pos_y", location[1])
        fragmentBundle.putInt("pos_x", location[0])
        fragmentBundle.putInt("width", view.width)
        fragmentBundle.putInt("height", view.height)
        fragmentBundle.putInt("item_position", 0)
        val mediaFragment = MediaCollectionDetailFragment()
        mediaFragment.arguments = fragmentBundle
        // Shown through the fragment manager of the activity found by unwrap(), then committed at
        // once.
        mediaFragment.show(
            (unwrap() as AppCompatActivity).supportFragmentManager,
            mediaFragment.tag
        )
        (unwrap() as AppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    /**
     * Follows baseContext through wrapping contexts until an ExtendedAppCompatActivity is reached;
     * if the chain ends without one, the final cast throws.
     */
    private fun unwrap(): Activity {
        var context = binding.root!!.context
        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as ExtendedAppCompatActivity
    }

    /**
     * Left empty, so this screen does nothing for the base class's user subscription hook.
     */
    override fun subscribeUser() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // FC_CARD_ASSESSED and FC_RESET_STATS_EVENT need a loaded stack because they dereference
        // it with !!, while the refresh and sync messages always fetch again from the server.
        when (messageEvent.message) {
            "FC_CARD_ASSESSED" -> {
                setStats(flashCardStack!!.userStats)
            }
            "FC_RESET_STATS_EVENT" -> resetSetStats()
            "REFRESH_FLASH_CARD_OVERVIEW_DATA" -> {
                getData(cardSetId)
            }
            "FC_SYNC_CARD_DATA" -> {
                getData(cardSetId)
            }
            "FC_IMAGE_THUMB_CLICKED" -> {
                // Ignored when this activity is not the active one. The event's id field carries
                // the full image path here.
                if(isActive) {
                    val view: View = messageEvent.getView()
                    val fullImagePath = messageEvent.id
                    openDetailFragment(view, fullImagePath)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(genericPopupEvent: GenericPopupEvent) {
        // Handles the buttons of both popups built in this class, delete confirmation and delete
        // success.
        when (genericPopupEvent.message) {
            "GP_DELETE_FLASHCARDS_EVENT" -> {
                deleteFlashCardStack()
            }
            "GP_CANCEL_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
            }
            "GP_DELETE_SUCCESS_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
                // Leaves the screen only after the success popup is confirmed, not right when the
                // delete request returns.
                onBackPressed()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent?) {
        // A null event or one without a stack is ignored, and so is a stack with another id, so
        // changes to other sets do not touch this screen.
        val eventStack = contentCUDEvent?.flashCardStack ?: return
        if (eventStack.id != cardSetId) return
        binding.customFavoringView.setFavouredState(eventStack.isFavoured())
        binding.customVotingComponent.setContent(eventStack, null)
    }
}
