/*
 * Plays a flash card stack as a swipeable card deck. The stack is taken from AppDataHolder, or
 * fetched by the "content_source_id" intent extra, and then setupView builds the RecyclerView with
 * a StackLayoutManager. filterStack rebuilds playCardList from originalFlashCardStack and the
 * current filter, and the layout manager's item-changed listener keeps currentPosition, the
 * header, the assessment buttons and the stats card in step with the front card. Assessment
 * buttons change a card's assessmentId at once, send it to the API, then advance on success or
 * revert on error. setupView must run only once originalFlashCardStack is set, because setStats,
 * filterStack and the study start request all dereference it and the layout manager. Study start
 * is reported when the view is set up, and a delayed EventBus message later reports the finish.
 */
package de.gallenor.veed.community_content.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityPlayFlashCardsBinding
import de.gallenor.veed.community_content.ui.adapter.flash_card.PlayFlashCardRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardFilterBottomSheetFragment
import de.gallenor.veed.community_content.ui.viewHolder.flash_card.PlayFlashCardStatsViewHolder
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.flash_cards.FlashCardStackFilter
import de.gallenor.veed.entities.flash_cards.FlashCardStackResponseObject
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats
import de.gallenor.veed.entities.flash_cards.FlashcardStatsCard
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.helper.stacklayoutmanager.StackLayoutManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayFlashCardActivity : BackStackActivity() {
    private lateinit var binding : ActivityPlayFlashCardsBinding
    /**
     * Unfiltered stack that filterStack, setStats, sharing and the filter sheet read from; null
     * until AppDataHolder or getData supplies it.
     */
    private var originalFlashCardStack: FlashCardStack? = null
    /**
     * -1 means no id is known; onPostResume refetches only for ids above -1.
     */
    private var stackId = -1
    private var flashCardFilterBottomSheetFragment: FlashCardFilterBottomSheetFragment? = null
    /**
     * Current filter, handed to the filter sheet as a serializable argument; resetFilter swaps in
     * a fresh default instance.
     */
    private var filter = FlashCardStackFilter()
    /**
     * Adapter position of the front card, written only by the item-changed listener and used as
     * the index into playCardList by the header, button and assessment code.
     */
    private var currentPosition = 0

    /**
     * The adapter receives this same instance through setData, so filterStack clears and refills
     * it in place and then notifies the adapter; after filterStack its last element is always the
     * stats card.
     */
    private var playCardList: ArrayList<FlashCard> = ArrayList()
    private var stackLayoutManager: StackLayoutManager? = null
    private var flashCardFeedRecyclerViewAdapter: PlayFlashCardRecyclerViewAdapter? = null

    /**
     * Set while a finish request is in flight or has succeeded, so setFinishStudy sends at most
     * one; cleared again on error.
     */
    private var studyFinishCalled = false
    private var studyFinishedHandler: Handler? = null
    private var studyFinishedRunnable: Runnable? = null
    /**
     * Read on reaching the last card: the stats view holder is refreshed there only when this is
     * true or the deck holds nothing but the stats card.
     */
    private var cardsAdded = false
    /**
     * Stays false for 500 ms after setupRecyclerView, so reaching the last card in that window, as
     * filterStack's initial scrolling can, logs no finish event.
     */
    private var cardsSettled = false
    /**
     * Keeps the study finish analytics event to one per activity instance.
     */
    private var finishedTracked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlayFlashCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppDataHolder.getInstance().currentFlashCardStack = null

        binding.topBarView.setSimpleHeader("", false, false, false, true, true, false, false)

        binding.topBarView.setFilterOnClickListener {
            openFilter()
        }
        binding.topBarView.setHeaderTextAlignment(Gravity.CENTER)
        binding.topBarView.setRestartOnClickListener { restartPlay() }

        val bundle = Bundle()
        // Logs the study start event with an empty bundle on every creation.
        AppController.getInstance().logFirebaseEvent(this, "flashcard_set_study_start", bundle)

        originalFlashCardStack = AppDataHolder.getInstance().getCurrentFlashCardStack()

        // With no stack held, the id comes from the intent; a missing extra leaves -1, which
        // getData still requests once, but onPostResume will not repeat it.
        if (originalFlashCardStack == null) {
            stackId = intent.getIntExtra("content_source_id", -1)
            getData(stackId)
        }
        else {
            stackId = originalFlashCardStack!!.id
            setupView()
        }
    }

    override fun getContentSource(): ContentSource {
        return ContentSource("de.gallenor.veed.community_content.ui.activity.PlayFlashCardActivity")
    }

    override fun onPostResume() {
        super.onPostResume()

        // Until a stack has arrived, every resume requests it again. Only the first successful
        // response runs setupView, which builds a new adapter and layout manager.
        if (originalFlashCardStack == null && stackId > -1) {
            getData(stackId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupView() {
        setupRecyclerView()

        // Past 20% of the motion progress the navigation buttons become GONE and the assessment
        // buttons INVISIBLE, so the latter keep their space; at 0.2 or below all are visible
        // again. Example: progress 0.25 hides them, 0.2 shows them.
        binding.clickableMotionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                if (progress > 0.2f) {
                    binding.restartFloatingActionButton.visibility = View.GONE
                    binding.backFloatingActionButton.visibility = View.GONE
                    binding.filterFloatingActionButton.visibility = View.GONE
                    binding.correctFloatingActionButton.visibility = View.INVISIBLE
                    binding.incorrectFloatingActionButton.visibility = View.INVISIBLE
                    binding.unsureFloatingActionButton.visibility = View.INVISIBLE
                    binding.hideFloatingActionButton.visibility = View.INVISIBLE
                }
                else {
                    binding.restartFloatingActionButton.visibility = View.VISIBLE
                    binding.backFloatingActionButton.visibility = View.VISIBLE
                    binding.filterFloatingActionButton.visibility = View.VISIBLE
                    binding.correctFloatingActionButton.visibility = View.VISIBLE
                    binding.incorrectFloatingActionButton.visibility = View.VISIBLE
                    binding.unsureFloatingActionButton.visibility = View.VISIBLE
                    binding.hideFloatingActionButton.visibility = View.VISIBLE
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })

        setStats()

        // Each button passes the assessment id that filterStack and setSelectedAssessment match
        // on.
        binding.incorrectFloatingActionButton.setOnClickListener { assessAndNextCard(1) }
        binding.unsureFloatingActionButton.setOnClickListener { assessAndNextCard(2) }
        binding.correctFloatingActionButton.setOnClickListener { assessAndNextCard(3) }
        binding.hideFloatingActionButton.setOnClickListener { assessAndNextCard(4) }

        binding.backFloatingActionButton.setOnClickListener { onBackPressed() }
        binding.filterFloatingActionButton.setOnClickListener { openFilter() }
        binding.restartFloatingActionButton.setOnClickListener { restartPlay() }

        // ViewBinding makes a field nullable when the view is missing from some layout
        // configurations, so each optional view is used only when present.
        if (binding.customFavoringView2 != null) {
            binding.customFavoringView2?.setContent(originalFlashCardStack)
        }

        if (binding.customVotingComponentView != null) {
            binding.customVotingComponentView!!.setContent(originalFlashCardStack, null)
        }

        if (binding.imageButtonShare != null) {
            binding.imageButtonShare?.setOnClickListener { shareFlashCardStack() }
        }

        // setupRecyclerView ran first, which filterStack needs because it uses the adapter and
        // layout manager with !!; the start request and the three minute timer are set up before
        // the deck is filled.
        addStudyStartFinishListener()
        filterStack()
    }

    /**
     * Logs a share event, then offers the stack's link as plain text through the system chooser.
     */
    private fun shareFlashCardStack() {
        val firebaseBundle = Bundle()

        firebaseBundle.putString("content_type", "flashcard")
        if (originalFlashCardStack != null) {
            firebaseBundle.putString("item_id", originalFlashCardStack!!.id.toString())
        }
        AppController.getInstance().logFirebaseEvent(this,"share",firebaseBundle)

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, originalFlashCardStack!!.link)
        this.startActivity(Intent.createChooser(
            sharingIntent,
            getString(R.string.share_flash_cards_heading)
        ))
    }

    /**
     * Updates the card before the server answers: the new id is set, buttons recolored and
     * FC_CARD_ASSESSED posted at once. The card object is captured, so an error reverts that card
     * even if the front card changed meanwhile. Example: card at position 2 with id 0 marked
     * correct gets id 3; on success the deck scrolls to position 3 and toolbar stats refresh, on
     * error its id returns to 0 and the colors follow.
     */
    private fun assessAndNextCard(assessmentId: Int) {
        val previousAssessmentId = playCardList[currentPosition].assessmentId
        val flashcardToAssess = playCardList[currentPosition]

        flashcardToAssess.assessmentId = assessmentId
        setSelectedAssessment()
        EventBus.getDefault().post(MessageEvent("FC_CARD_ASSESSED"))

        ApiClientOAuth.getInstance().assessFlashCard(flashcardToAssess.id, assessmentId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    // Uses currentPosition as it stands when the response arrives, not when the
                    // button was pressed.
                    binding.flashCardRecyclerView.smoothScrollToPosition(currentPosition + 1)
                    setStats()
                }

                override fun onError(e: Throwable) {
                    flashcardToAssess.assessmentId = previousAssessmentId
                    setSelectedAssessment()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Requests the stack by id; errors are ignored, which leaves the stack null so the next resume
     * or filter tap asks again.
     */
    private fun getData(id: Int) {
        ApiClientOAuth.getInstance().getFlashCardStack(id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<FlashCardStackResponseObject> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(flashCardStackResponseObject: FlashCardStackResponseObject) {
                    // Several requests can be pending, from onPostResume and checkStackAvailable;
                    // only the first response to arrive sets up the view, later ones return here.
                    if (originalFlashCardStack != null) {
                        return
                    }
                    // Stored in AppDataHolder and read back, so other screens using the holder see
                    // the same stack.
                    AppDataHolder.getInstance().currentFlashCardStack =
                        flashCardStackResponseObject.flashCardStack
                    originalFlashCardStack = AppDataHolder.getInstance().getCurrentFlashCardStack()
                    setupView()
                    flashCardFeedRecyclerViewAdapter?.notifyDataSetChanged()
                    AppController.getInstance().logAdjustEvent("z4gwqj")
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Creates a fresh adapter and StackLayoutManager each time it runs and hands the adapter the
     * playCardList reference, so in-place changes show after a notify.
     */
    private fun setupRecyclerView() {
        flashCardFeedRecyclerViewAdapter = PlayFlashCardRecyclerViewAdapter(binding.root.context)
        binding.flashCardRecyclerView.adapter = flashCardFeedRecyclerViewAdapter
        stackLayoutManager = StackLayoutManager(StackLayoutManager.ScrollOrientation.RIGHT_TO_LEFT, 3)

        stackLayoutManager?.setItemOffset(5)
        stackLayoutManager?.setPagerMode(true)
        stackLayoutManager?.setPagerFlingVelocity(3000)

        // No item animator, so notifyDataSetChanged from filterStack swaps the cards without
        // change animations.
        binding.flashCardRecyclerView.itemAnimator = null
        binding.flashCardRecyclerView.layoutManager = stackLayoutManager
        flashCardFeedRecyclerViewAdapter?.setData(playCardList)

        // On the last position, which is the stats card, swiping is locked and the action layout
        // shown; on any other position the layout is hidden and swiping allowed. Example: four
        // cards plus the stats card give size 5, so position 4 locks.
        stackLayoutManager?.setItemChangedListener(object : StackLayoutManager.ItemChangedListener{
            override fun onItemChanged(position: Int) {
                if (position == playCardList.size - 1) {
                    stackLayoutManager?.setAllowScrolling(false)
                    if (binding.actionLinearLayout != null) {
                        binding.actionLinearLayout?.visibility = View.VISIBLE
                    }
                    // The view holder is looked up by position and is null if that card is not
                    // laid out yet, in which case the is-check fails and nothing is refreshed.
                    if (binding.flashCardRecyclerView.findViewHolderForAdapterPosition(position) is PlayFlashCardStatsViewHolder && (cardsAdded || playCardList.size == 1)) {
                        (binding.flashCardRecyclerView.findViewHolderForAdapterPosition(position) as PlayFlashCardStatsViewHolder).setContent()
                        (binding.flashCardRecyclerView.findViewHolderForAdapterPosition(position) as PlayFlashCardStatsViewHolder).checkStatsVisibility(true, playCardList.size)
                    }
                    if (cardsSettled && !finishedTracked) {
                        val bundle = Bundle()
                        AppController.getInstance().logFirebaseEvent(this@PlayFlashCardActivity, "flashcard_set_study_finish", bundle)
                        finishedTracked = true
                    }
                }
                else {
                    if (binding.actionLinearLayout != null) {
                        binding.actionLinearLayout?.visibility = View.GONE
                    }
                    stackLayoutManager!!.setAllowScrolling(true)
                }
                // Must be stored before the three calls below, which all read currentPosition.
                currentPosition = position

                setHeaderText()
                setAssessmentButtonVisibility()
                setSelectedAssessment()

                // Reaching the stats card refreshes its holder when bound and tells the adapter to
                // show stats; the filter and restart methods switch that off again.
                if (playCardList[position] is FlashcardStatsCard) {
                    if (playCardList.size > 0 && binding.flashCardRecyclerView.findViewHolderForAdapterPosition(position) != null) {
                        if (binding.flashCardRecyclerView.findViewHolderForAdapterPosition(position) is PlayFlashCardStatsViewHolder) {
                            (binding.flashCardRecyclerView.findViewHolderForAdapterPosition(position) as PlayFlashCardStatsViewHolder).setContent()
                        }
                    }
                    flashCardFeedRecyclerViewAdapter!!.prepareStatsToShow(true)
                }
            }
        })

        // The assessment area's alpha is set directly from the drag percent the layout manager
        // reports.
        stackLayoutManager!!.setItemDragListener(object : StackLayoutManager.ItemDragListener {
            override fun onItemDrag(percent: Float) {
                binding.assessmentConstraintLayout.alpha = percent
            }
        })

        // Posted on the main looper every time the recycler is set up; nothing resets cardsSettled
        // to false afterwards.
        Handler(Looper.getMainLooper())
            .postDelayed(object : Runnable {
                override fun run() {
                    cardsSettled = true
                }
            }, 500)
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    override fun subscribeUser() {
    }

    /**
     * Both toolbar views take the stack's own userStats, not values computed from playCardList;
     * the stack and its userStats must be non-null.
     */
    private fun setStats() {
        binding.toolbarStatsView.setData(originalFlashCardStack!!.id, originalFlashCardStack!!.userStats!!)
        binding.toolbarStatsBarView.setData(originalFlashCardStack!!.userStats!!)
    }

    /**
     * Does nothing while no stack is held, though checkStackAvailable starts a fetch in that case;
     * otherwise opens a new filter sheet with the current filter and the bookmark count.
     */
    private fun openFilter() {
        if (!checkStackAvailable()) {
            return
        }
        val bundle = Bundle()
        bundle.putSerializable("flash_card_stack_filter", filter)
        bundle.putSerializable("flash_card_bookmarks", originalFlashCardStack!!.bookmarksCount)

        flashCardFilterBottomSheetFragment = FlashCardFilterBottomSheetFragment()
        flashCardFilterBottomSheetFragment!!.arguments = bundle
        flashCardFilterBottomSheetFragment?.show(supportFragmentManager, flashCardFilterBottomSheetFragment?.tag)
    }

    /**
     * Hides the stats, updates the filter icon, rebuilds the deck and updates the buttons;
     * restartPlay runs the same steps, and resetFilter does too after restoring the default
     * filter.
     */
    fun animateToFirstPageAndFilter () {
        flashCardFeedRecyclerViewAdapter?.prepareStatsToShow(false)
        setFilter()
        filterStack()
        // Runs after filterStack, but currentPosition is only updated once the layout manager
        // reports the new front card.
        setAssessmentButtonVisibility()
    }

    fun resetFilter() {
        flashCardFeedRecyclerViewAdapter?.prepareStatsToShow(false)
        filter = FlashCardStackFilter()
        setFilter()
        filterStack()
        setAssessmentButtonVisibility()
    }

    fun restartPlay() {
        flashCardFeedRecyclerViewAdapter?.prepareStatsToShow(false)
        setFilter()
        filterStack()
        setAssessmentButtonVisibility()
    }
    /**
     * Shows the filter icon as active exactly when filterActive reports true.
     */
    private fun setFilter() {
        if (filter.filterActive()) {
            binding.topBarView.toggleFilterIcon(true)
        }
        else {
            binding.topBarView.toggleFilterIcon(false)
        }
    }


    /**
     * A card starts included when showAll is set or it is bookmarked, and is then dropped if the
     * flag for its assessment id is off. Example: with showAll off, a bookmarked card with id 1
     * and isShowIncorrect off is dropped, one with id 3 and isShowCorrect on stays; ids outside 0
     * to 4 meet only the first test. The result is shuffled unless original order is asked for.
     */
    private fun filterStack() {
        if (originalFlashCardStack == null) {
            return
        }

        val newCardList = ArrayList<FlashCard>()
        originalFlashCardStack?.flashCardList!!.forEach { card ->
            card.currentlyDisplayedField = filter.displayFirst ?: FlashCard.CardFields.TERM
            var addCard = filter.isShowAll || card.isBookmark
            if (card.assessmentId == 0 && !filter.isShowNotLearned) {
                addCard = false
            }
            if (card.assessmentId == 1 && !filter.isShowIncorrect) {
                addCard = false
            }
            if (card.assessmentId == 2 && !filter.isShowUnsure) {
                addCard = false
            }
            if (card.assessmentId == 3 && !filter.isShowCorrect) {
                addCard = false
            }
            if (card.assessmentId == 4 && !filter.isShowHidden) {
                addCard = false
            }

            if (addCard) {
                newCardList.add(card)
            }
        }

        if (!filter.isOriginalOrder) {
            newCardList.shuffle()
        }

        playCardList.clear()
        playCardList.addAll(newCardList)
        // The stats card always closes the stack
        playCardList.add(FlashcardStatsCard())

        // A deck holding only the stats card cannot be swiped.
        if (playCardList.size > 1) {
            stackLayoutManager!!.setAllowScrolling(true)
        }
        else {
            stackLayoutManager!!.setAllowScrolling(false)
        }

        flashCardFeedRecyclerViewAdapter!!.notifyDataSetChanged()
        if (playCardList.size > 1) {
            // Jumps a few cards ahead and smooth-scrolls back so the deck animates to its first
            // card. Example: size 2 jumps to 1, size 10 jumps to 3, both then scroll to 0.
            binding.flashCardRecyclerView.scrollToPosition(min(3, playCardList.size - 1))
            binding.flashCardRecyclerView.smoothScrollToPosition(0)
        }
        else if (playCardList.size == 1) {
            // With only the stats card there is no scroll, so the action layout is shown here
            // directly.
            binding.actionLinearLayout!!.visibility = View.VISIBLE
        }
        setHeaderText()
    }

    /**
     * Counts only real cards, leaving out the stats card. Example: size 5 at position 1 formats 2
     * and 4 through x_per_x; on the stats card or with no cards the header is blank.
     */
    private fun setHeaderText() {
        binding.topBarView.setFlashcardPlayFont()
        if (playCardList.size > 1 && currentPosition < playCardList.size - 1) {
            binding.topBarView.setHeaderText(getString(R.string.x_per_x, Utils.formatNumber(currentPosition + 1), Utils.formatNumber(playCardList.size - 1)))
        }
        else
            binding.topBarView.setHeaderText("")
    }

    fun setAssessmentButtonVisibility() {
        if (checkShowAssessmentContainers()) {
            binding.assessmentConstraintLayout.visibility = View.VISIBLE
        }
        else {
            binding.assessmentConstraintLayout.visibility = View.INVISIBLE
        }

    }

    fun hideAssessmentButtons() {
        binding.assessmentConstraintLayout.visibility = View.INVISIBLE
    }

    /**
     * True only for a real card whose shown side differs from filter.displayFirst, which means it
     * has been flipped. Example: displayFirst TERM and the card showing TERM gives false.
     */
    private fun checkShowAssessmentContainers(): Boolean {
        return (currentPosition < playCardList.size - 1) && (playCardList[currentPosition].currentlyDisplayedField != filter.displayFirst)
    }

    // Assessment ids: 0 not learned, 1 incorrect, 2 unsure, 3 correct, 4 hidden
    private fun setSelectedAssessment() {
        // The hide button is reset on every call because only case 4 gives it a different icon
        // tint.
        binding.hideFloatingActionButton.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
        binding.hideFloatingActionButton.supportImageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_700))
        // Id 0 colors all three buttons; ids 1 to 3 fill only the chosen button and grey the
        // others with colored icons, and 4 greys all three. Any other id leaves those three as
        // they were.
        when (playCardList[currentPosition].assessmentId) {
            0 -> {
                binding.incorrectFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.red_400))
                binding.incorrectFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.surface)
                binding.unsureFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.orange_300))
                binding.unsureFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.surface)
                binding.correctFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.green_like))
                binding.correctFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.surface)
            }

            1 -> {
                binding.incorrectFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.red_400))
                binding.incorrectFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.surface)
                binding.correctFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.correctFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.green_like)
                binding.unsureFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.unsureFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.orange_300)
            }

            2 -> {
                binding.incorrectFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.incorrectFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.red_400)
                binding.unsureFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.orange_300))
                binding.unsureFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.surface)
                binding.correctFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.correctFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.green_like)
            }

            3 -> {
                binding.incorrectFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.incorrectFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.red_400)
                binding.unsureFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.unsureFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.orange_300)
                binding.correctFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.green_like))
                binding.correctFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.surface)
            }

            4 -> {
                binding.hideFloatingActionButton.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.hideFloatingActionButton.supportImageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, de.gallenor.veed.R.color.black_600))
                binding.incorrectFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.incorrectFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.red_400)
                binding.correctFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.correctFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.green_like)
                binding.unsureFloatingActionButton.setBackgroundColor(
                    ContextCompat.getColor(this, de.gallenor.veed.R.color.black_300))
                binding.unsureFloatingActionButton.setIconTintResource(de.gallenor.veed.R.color.orange_300)
            }
        }
    }

    /**
     * Sends the start request with every callback empty, then arms the finish timer. Its message
     * goes through EventBus to onMessageEvent, which calls setFinishStudy.
     */
    private fun addStudyStartFinishListener() {
        ApiClientOAuth.getInstance().startStudyFlashCard(originalFlashCardStack!!.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}

                override fun onNext(generalApiResponse: GeneralApiResponse) {
                }
            })
        // Study session is reported as finished after three minutes
        studyFinishedHandler = ExtendedAppCompatActivity.NoneLeakHandler()
        studyFinishedRunnable = Runnable {
            EventBus.getDefault().post(MessageEvent("STUDY_FINISHED_RUNNABLE_DONE"))
        }
        studyFinishedHandler!!.postDelayed(studyFinishedRunnable!!, 180000)
    }

    /**
     * Returns early while a finish request is in flight or done, or without a stack. The flag is
     * set before sending, so a second event during the request is dropped, and an error clears it
     * so a later event can retry.
     */
    private fun setFinishStudy() {
        if (studyFinishCalled) {
            return
        }

        if (originalFlashCardStack == null) {
            return
        }

        studyFinishCalled = true
        ApiClientOAuth.getInstance().finishStudyFlashCard(originalFlashCardStack!!.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(generalApiResponse: GeneralApiResponse) {}

                override fun onError(e: Throwable) {
                    studyFinishCalled = false
                }

                override fun onComplete() {}
            })
    }

    /**
     * Tries AppDataHolder before fetching; returns false while a fetch is pending, and callers
     * must be invoked again once data has arrived.
     */
    private fun checkStackAvailable(): Boolean {
        if (originalFlashCardStack == null) {
            originalFlashCardStack = AppDataHolder.getInstance().getCurrentFlashCardStack()
        }

        if (originalFlashCardStack == null) {
            getData(stackId)
            return false
        }

        return true
    }

    /**
     * The list passed includes the trailing stats card.
     */
    fun getPlayFlashCardStackStats(): FlashCardUserStats {
        return FlashCardStack.getUserStats(playCardList)
    }

    /**
     * Counts the stats card too. Example: four real cards give 5.
     */
    fun getPlayedCardsAmount(): Int {
        return playCardList.size
    }

    fun getFlashCardStack(): FlashCardStack? {
        return originalFlashCardStack
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "FC_IMAGE_THUMB_CLICKED" -> {
                // Opens the image only while isActive holds.
                if (isActive) {
                    val imageView = messageEvent.view
                    val imageToPreload = messageEvent.id
                    openDetailFragment(imageView, imageToPreload)
                }
            }

            "FC_RESET_STATS_EVENT" -> {
                // Returns the motion layout to its start, zeroes every assessment in the
                // unfiltered stack without any API call shown here, refreshes the toolbar stats
                // and rebuilds the deck; a stack must be held.
                binding.clickableMotionLayout.transitionToStart()
                originalFlashCardStack!!.flashCardList.forEach { flashCard ->
                    flashCard.assessmentId = 0
                }
                setStats()
                animateToFirstPageAndFilter()
            }

            "STUDY_FINISHED_RUNNABLE_DONE" -> setFinishStudy()
        }
    }

    /**
     * Shows the media detail fragment with a single image_url argument.
     */
    private fun displayImageViewFragment(thumbImageUrl: String) {
        val bundle = Bundle()
        bundle.putString("image_url", thumbImageUrl)
        val mediaCollectionDetailFragment = MediaCollectionDetailFragment()
        mediaCollectionDetailFragment.arguments = bundle
        mediaCollectionDetailFragment.show(this.supportFragmentManager, mediaCollectionDetailFragment.tag)
    }

    /**
     * Stores the one image as the attachment list in AppDataHolder, so item_position 0 points at
     * it, and passes the thumbnail's on-screen position and size. executePendingTransactions makes
     * the show take effect immediately instead of on a later frame.
     */
    private fun openDetailFragment(imageView: View, imageToPreload: String) {
        val attachementList: ArrayList<Attachment> =  ArrayList()
        val attachment = Attachment(imageToPreload)
        attachementList.add(attachment)
        AppDataHolder.getInstance().setQaAttachmentsView(attachementList)

        val location = IntArray(2)
        imageView.getLocationOnScreen(location)
        val bundle = Bundle()
        bundle.putString("image_to_preload", imageToPreload)
        bundle.putInt("pos_y", location[1])
        bundle.putInt("pos_x", location[0])
        bundle.putInt("width", imageView.width)
        bundle.putInt("height", imageView.height)
        bundle.putInt("item_position", 0)
        val mediaCollectionDetailFragment = MediaCollectionDetailFragment()
        mediaCollectionDetailFragment.arguments = bundle
        mediaCollectionDetailFragment.show((unwrap() as AppCompatActivity).supportFragmentManager, mediaCollectionDetailFragment.tag)
        (unwrap() as AppCompatActivity).supportFragmentManager.executePendingTransactions()
    }

    /**
     * Walks the ContextWrapper chain from the root view's context until it reaches an
     * ExtendedAppCompatActivity; if the chain ends at anything else, the final cast throws
     * ClassCastException.
     */
    private fun unwrap(): Activity {
        var context = binding.root.context
        while (context !is ExtendedAppCompatActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as ExtendedAppCompatActivity
    }
}
