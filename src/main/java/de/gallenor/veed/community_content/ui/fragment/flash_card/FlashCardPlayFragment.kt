/*
 * Runs one study session over a flash-card stack that the parent fragment supplies through
 * FlashCardStackProvider. startPlay filters and optionally shuffles the provider's cards into
 * playCardList, appends a stats card as the last page, and hands the list to the swipe pager.
 * Pager position changes then drive the title, the bookmark icon and the control visibility.
 * isActive(true) reports a study start to the server and arms a three-minute timer. Either that
 * timer or reaching the stats page calls setFinishStudy, which the studyFinishCalled flag limits
 * to one successful report per created view.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.braze.Braze
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentPlayFlashCardsBinding
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.flash_cards.FlashCardStackFilter
import de.gallenor.veed.entities.flash_cards.FlashcardStatsCard
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class FlashCardPlayFragment : Fragment()
{
    /**
     * Card under the pager's current position. It stays null until the first positionChanged, so
     * the hide and bookmark buttons do nothing before then. The stats page never replaces it.
     */
    private var currentFlashcard: FlashCard? = null
    /**
     * Stays null when the parent fragment does not implement FlashCardStackProvider.
     */
    private var isDocDetail: Boolean? = null
    var binding: FragmentPlayFlashCardsBinding? = null
    private var flashCardStackProvider: FlashCardStackProvider? = null
    /**
     * Filtered cards in play order, always followed by one FlashcardStatsCard once filterStack has
     * run. Because of that trailing card, the last index is the stats page, not a real card.
     */
    private val playCardList = ArrayList<FlashCard>()
    private var flashCardFilterBottomSheetFragment: FlashCardFilterBottomSheetFragment? = null

    /**
     * Timer that reports the study as finished if the user never reaches the stats page. The same
     * handler and runnable pair is cancelled in onDestroyView and after a successful finish
     * report.
     */
    private var studyFinishedRunnable: Runnable? = null
    private var studyFinishedHandler: Handler? = null
    /**
     * Reset only when the view is created. While it is true, neither the start report nor the
     * finish report is sent again.
     */
    private var studyFinishCalled = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        binding = FragmentPlayFlashCardsBinding.inflate(layoutInflater)

        // Gives the pager a reference back to this fragment.
        binding?.pagerView?.fragment = this

        studyFinishCalled = false
        val parent = parentFragment
        // The provider is looked up only on the parent fragment. When this fragment is hosted
        // elsewhere, every provider-dependent step silently does nothing.
        if (parent is FlashCardStackProvider)
        {
            flashCardStackProvider = parent
            isDocDetail = flashCardStackProvider?.isDocDetail()
        }

        binding?.pagerView?.flashcardSetId = flashCardStackProvider?.getStackId();

        // In document-detail mode, 60dp is reserved at the bottom of the pager. The cast assumes
        // the pager's parent uses margin layout params.
        if (isDocDetail == true)
        {
            val params = binding?.pagerView?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = Ui_Utils.convertDpToPixel(60f, requireContext()).toInt()
            binding?.pagerView?.layoutParams = params
        }

        // Consumes every touch on the root, so touches do not fall through to views behind this
        // fragment.
        binding?.rootConstraintLayout?.setOnTouchListener { _, _ -> true }

        binding?.pagerView?.setSwipePagerViewListener(object : SwipePagerView.SwipePagerViewListener {
            override fun positionChanged(position: Int) {
                setTitle(position)

                // Reaching the last index means the stats page is showing. The card controls are
                // hidden and the finish report is attempted, with no timer wait.
                if (position == playCardList.size - 1)
                {
                    toggleStatsCardUI(true)
                    setFinishStudy()
                }
                else
                {
                    if (position == 0)
                    {
                        binding?.previousContainer?.visibility = View.INVISIBLE
                    }
                    else
                    {
                        binding?.previousContainer?.visibility = View.VISIBLE
                    }
                    // Guards against positions outside the list. For such a position the previous
                    // card stays current.
                    if (position >= 0 && position < playCardList.size)
                    {
                        currentFlashcard = playCardList[position]
                    }

                    setCardBookmark(currentFlashcard?.isBookmark)
                }
            }

            // Nothing to page in, because startPlay hands the pager the whole list at once.
            override fun loadMore() { }
        })

        binding?.previousContainerClickWrapper?.setOnClickListener {
            binding?.pagerView?.previousItem()
        }

        binding?.hideFloatingActionButtonClickWrapper?.setOnClickListener {
            val card = currentFlashcard
            if (card != null)
            {
                binding?.pagerView?.hideCard(card)
            }
        }

        binding?.bookmarkImageButtonClickWrapper?.setOnClickListener {
            // bookmark
            setBookmark()
        }

        return binding?.root
    }

    override fun onDestroyView()
    {
        // Cancelling here stops the three-minute timer from reporting a finish after the view is
        // gone.
        studyFinishedRunnable?.let { studyFinishedHandler?.removeCallbacks(it) }
        studyFinishedRunnable = null
        super.onDestroyView()
    }

    /**
     * Besides passing the flag to the pager, activation starts the study report. That report only
     * goes out once playCardList is filled, so startPlay must have run first.
     */
    fun isActive(isActive: Boolean)
    {
        binding?.pagerView?.setBlockHorizontalScroll(isActive)
        if (isActive)
        {
            addStudyStartFinishListener()
        }
    }

    /**
     * Keeps the view invisible for 350 ms, then shows it and starts play with the entry animation.
     */
    fun startInitialPlay()
    {
        binding?.root?.visibility = View.INVISIBLE
        binding?.root?.postDelayed({
            binding?.root?.visibility = View.VISIBLE
            startPlay(true)
        }, 350)
    }

    @JvmOverloads
    fun startPlay(setAnimation: Boolean = true)
    {
        // Restores the card controls that may have been hidden on the stats page of a previous
        // run.
        toggleStatsCardUI(false)

        filterStack()

        binding?.pagerView?.animateEntry = setAnimation
        binding?.pagerView?.setItems(playCardList, true)

        setTitle(0)

        updateStats()
    }

    fun toggleStatsCardUI(show: Boolean)
    {
        // show = true means the stats page is showing, so the card controls are set to GONE. show
        // = false makes them VISIBLE.
        val visibility = if (show) View.GONE else View.VISIBLE
        binding?.correctCardView?.visibility = visibility
        binding?.incorrectCardView?.visibility = visibility

        binding?.hideFloatingActionButton?.visibility = visibility
        binding?.hideFloatingActionButtonClickWrapper?.visibility = visibility

        binding?.bookmarkImageButton?.visibility = visibility
        binding?.bookmarkImageButtonClickWrapper?.visibility = visibility

        binding?.previousContainer?.visibility = visibility
        binding?.previousContainerClickWrapper?.visibility = visibility
    }

    fun updateStats()
    {
        flashCardStackProvider?.updateStats()

        // Reads the counts after asking the provider to refresh them, and shows 0 when the stack
        // or its stats are missing.
        binding?.correctStatsText?.text = (flashCardStackProvider?.getFlashCardStack()?.userStats?.correct ?: 0).toString()
        binding?.incorrectStatsText?.text = (flashCardStackProvider?.getFlashCardStack()?.userStats?.incorrect ?: 0).toString()
    }

    private fun filterStack()
    {
        // With no stack or no cards, playCardList keeps whatever it held before, possibly nothing.
        if (flashCardStackProvider?.getFlashCardStack() == null || flashCardStackProvider?.getFlashCardStack()?.flashCardList.isNullOrEmpty())
            return

        // Falls back to a default filter when none is stored. openFilter uses the same fallback.
        var filter = AppDataHolder.getInstance().getFlashcardStackFilter(false);
        if (filter == null)
        {
            filter = FlashCardStackFilter()
        }

        val filteredCardList = ArrayList<FlashCard>()

        val cardListCopy = flashCardStackProvider?.getFlashCardStack()?.flashCardList
        for (flashCard in cardListCopy!!)
        {
            // Writes the face setting onto every card of the provider's stack, including cards
            // that are filtered out.
            flashCard.currentlyDisplayedField = filter.displayFirst ?: FlashCard.CardFields.TERM

            // Example: with show-all off, a bookmarked card whose assessmentId is 1 stays in when
            // incorrect cards are allowed. A card with assessmentId 3 is dropped whenever correct
            // cards are not allowed, even if it is bookmarked or show-all is on. Any assessmentId
            // outside 0 to 4 is decided by this line alone.
            var showCard = filter.isShowAll || flashCard.isBookmark
            showCard = if (flashCard.assessmentId == 0 && !filter.isShowNotLearned) false else showCard
            showCard = if (flashCard.assessmentId == 1 && !filter.isShowIncorrect) false else showCard
            showCard = if (flashCard.assessmentId == 2 && !filter.isShowUnsure) false else showCard
            showCard = if (flashCard.assessmentId == 3 && !filter.isShowCorrect) false else showCard
            showCard = if (flashCard.assessmentId == 4 && !filter.isShowHidden) false else showCard

            if (showCard)
                filteredCardList.add(flashCard)
        }

        if (!filter.isOriginalOrder)
        {
            Collections.shuffle(filteredCardList)
        }

        // Replaces the list in place, so the stats card is always appended last, after any
        // shuffle.
        playCardList.clear()
        playCardList.addAll(filteredCardList)
        playCardList.add(FlashcardStatsCard())

        binding?.pagerView?.frontData = filter.displayFirst ?: FlashCard.CardFields.TERM
        // The back face is always the opposite field from the front face.
        if ((filter.displayFirst ?: FlashCard.CardFields.TERM) == FlashCard.CardFields.TERM)
        {
            binding?.pagerView?.backData = FlashCard.CardFields.DEFINITION
        }
        else
        {
            binding?.pagerView?.backData = FlashCard.CardFields.TERM
        }
    }

    private fun setTitle(pos: Int)
    {
        var title = ""
        // Example: 10 filtered cards make the list size 11. Position 0 passes 1 and 10 to the
        // format string, while position 10, the stats page, gets an empty title. A list holding
        // only the stats card always gets an empty title.
        if (playCardList.size > 1 && pos < playCardList.size - 1)
        {
            title = getString(R.string.x_per_x, UtilsK.formatNumber(pos + 1), UtilsK.formatNumber(playCardList.size - 1))
        }
        flashCardStackProvider?.setPlayTitle(title)
    }

    /**
     * Sends the current filter and the stack's bookmark count to a new bottom sheet as
     * serializable arguments. A new sheet is created on each call.
     */
    fun openFilter()
    {
        val bundle = Bundle()

        var filter = AppDataHolder.getInstance().getFlashcardStackFilter(false);
        if (filter == null)
        {
            filter = FlashCardStackFilter()
        }

        bundle.putSerializable("flash_card_stack_filter", filter)
        bundle.putSerializable("flash_card_bookmarks", flashCardStackProvider?.getFlashCardStack()?.bookmarksCount)

        flashCardFilterBottomSheetFragment = FlashCardFilterBottomSheetFragment()
        flashCardFilterBottomSheetFragment?.arguments = bundle
        flashCardFilterBottomSheetFragment?.show(childFragmentManager, flashCardFilterBottomSheetFragment?.tag)
    }

    private fun addStudyStartFinishListener()
    {
        // Skips the start report when the finish report has already succeeded or is in flight, or
        // when nothing has been played yet. The response and any error are ignored.
        if (studyFinishCalled || playCardList.isEmpty() || flashCardStackProvider?.getFlashCardStack() == null) {
            return
        }

        ApiClientOAuth.getInstance().startStudyFlashCard(flashCardStackProvider?.getFlashCardStack()!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(generalApiResponse: GeneralApiResponse) {}

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })

        // adds timer to count studying duration
        if (studyFinishedHandler != null && studyFinishedRunnable != null) {
            if (studyFinishedHandler != null)
                studyFinishedHandler?.removeCallbacks(studyFinishedRunnable!!)
            studyFinishedRunnable = null
        }
        // A new handler replaces any earlier one, and the earlier pending runnable is cancelled
        // above. Repeated activation therefore restarts the countdown rather than stacking timers.
        studyFinishedHandler = ExtendedAppCompatActivity.NoneLeakHandler()
        val runnable = Runnable { setFinishStudy() }
        studyFinishedRunnable = runnable
        // 60 * 1000 * 3 ms = 180000 ms, that is three minutes.
        studyFinishedHandler?.postDelayed(runnable, (60 * 1000 * 3).toLong())
    }

    /**
     * Called both by the timer and by reaching the stats page. The flag is set before the request,
     * so a second caller cannot send a duplicate while the first is in flight.
     */
    private fun setFinishStudy() {
        if (studyFinishCalled || playCardList.isEmpty() || flashCardStackProvider?.getFlashCardStack() == null)
            return

        studyFinishCalled = true

        ApiClientOAuth.getInstance().finishStudyFlashCard(flashCardStackProvider?.getFlashCardStack()!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                // On success, records the study through several analytics calls with the stack id,
                // then cancels the timeout runnable so it cannot fire later.
                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    Braze.getInstance(AppController.getInstance()).logCustomEvent("FLASHCARD-SET-STUDIED")
                    AppController.getInstance().logAdjustEvent("hqt3aq")

                    val bundle = Bundle()
                    // param
                    bundle.putString("typ", "study")
                    bundle.putInt("content_id", flashCardStackProvider?.getFlashCardStack()!!.id)
                    // log event
                    AppController.getInstance().logFirebaseEvent(context, "download_or_study", bundle)

                    // Cancel the runnable that finishes the study on timeout
                    if (studyFinishedRunnable != null)
                    {
                        studyFinishedHandler?.removeCallbacks(studyFinishedRunnable!!)
                        studyFinishedRunnable = null
                    }
                }

                override fun onError(e: Throwable)
                {
                    // Clearing the flag lets a later stats-page visit or timer run retry the
                    // finish report.
                    studyFinishCalled = false
                }

                override fun onComplete() {}
            })
    }

    /**
     * Maps the card face to an interaction event name. A missing stack id is sent as 0.
     */
    fun trackFilter(field: FlashCard.CardFields)
    {
        val track = when(field)
        {
            FlashCard.CardFields.TERM -> "card_click_term_app"
            FlashCard.CardFields.DEFINITION -> "card_click_definition_app"
        }
        ApiClientDataLake.getInstance().trackFlashcardInteraction(track, if (flashCardStackProvider?.getStackId() != null) flashCardStackProvider?.getStackId()!! else 0)
    }

    private fun setBookmark()
    {
        if (currentFlashcard != null)
        {
            // Flips the flag on the card object right away, but the icon only changes once the
            // server answers.
            currentFlashcard!!.isBookmark = !currentFlashcard!!.isBookmark

            val card = currentFlashcard!!
            val flashCardId = currentFlashcard!!.id

            ApiClientOAuth.getInstance().bookmarkFlashCard(flashCardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) { }

                    override fun onNext(generalApiResponse: GeneralApiResponse)
                    {
                        // The icon is refreshed only if the same card is still showing and the
                        // fragment is still attached. Otherwise a late response would paint
                        // another card's state.
                        if (card === currentFlashcard && isAdded)
                            setCardBookmark(card.isBookmark)
                        if (card.isBookmark)
                        {
                            (context as? ExtendedAppCompatActivity)?.let { it.showSnackBar(it.resources.getString(R.string.flashcard_bookmarked_toast), Snackbar.LENGTH_SHORT) }
                        }
                        // Broadcasts the changed card so other screens showing it can update.
                        EventBus.getDefault().post(
                            ContentCUDEvent(
                                ContentCUDEvent.OperationType.UPDATE,
                                card
                            )
                        )
                    }

                    override fun onError(e: Throwable) {

                        // Undoes the early flip, so the card's flag matches the server again after
                        // a failed request.
                        card.isBookmark = !card.isBookmark

                        if (card === currentFlashcard && isAdded)
                            setCardBookmark(card.isBookmark)
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Null is treated as not bookmarked. Because this calls requireContext, it must only run while
     * the fragment is attached.
     */
    fun setCardBookmark(isBookmark: Boolean?)
    {
        if (isBookmark != null && isBookmark)
        {
            val yellow = ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.yellow_500)
            val filledColor = ColorStateList.valueOf(yellow)
            binding?.bookmarkImage?.imageTintList = filledColor
            binding?.bookmarkImage?.setImageDrawable(ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.ic_new_bookmark_filled))
        }
        else
        {
            val gray = ContextCompat.getColor(requireContext(), de.gallenor.veed.R.color.content_primary)
            val noFilledColor = ColorStateList.valueOf(gray)
            binding?.bookmarkImage?.imageTintList = noFilledColor
            binding?.bookmarkImage?.setImageDrawable(ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.ic_new_bookmark))
        }
    }

    /**
     * Implemented by the parent fragment, which owns the stack data, the title display and the
     * stats refresh. Every method is reached through the nullable flashCardStackProvider.
     */
    interface FlashCardStackProvider
    {
        fun getStackId(): Int?
        fun getFlashCardStack(): FlashCardStack?
        fun setPlayTitle(title: String)

        fun updateStats()
        fun isDocDetail(): Boolean
    }
}
