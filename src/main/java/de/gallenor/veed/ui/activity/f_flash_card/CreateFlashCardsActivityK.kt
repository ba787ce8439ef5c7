/*
 * Lets the user build a new flash card stack or edit an existing one, and keeps one shared card
 * list that feeds both a horizontal mini list (RecyclerView) and a pager of full cards
 * (ViewPager). The stack comes from AppDataHolder or from a JSON file in internal storage, and
 * every edit is written back to that file so an interrupted set can be resumed. Pressing create
 * runs validation, then a chain of reward, public and private popups, and finally a create or
 * update API call. Card fragments and popup buttons report back through EventBus string events
 * handled in the two onMessageEvent methods. An image goes from a chooser sheet to the camera or
 * file picker, then to onFileReceived, and is then uploaded.
 */
package de.gallenor.veed.ui.activity.f_flash_card

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ActivityCreateFlashCardsBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCard.CardFields
import de.gallenor.veed.entities.flash_cards.FlashCardImageUploadResponseObject
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.PopUpButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.storage.LocalStorageAdapter
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.CameraXActivity
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter
import de.gallenor.veed.ui.adapter.f_flash_card.CreateFlashCardPagerAdapterK
import de.gallenor.veed.ui.adapter.f_flash_card.CreateFlashCardRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.f_flash_card.CreateFlashCardTouchHelperCallbackK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilder
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragment
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragment
import de.gallenor.veed.ui.fragment.flash_card.CreateFlashCardsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaCenterLinearLayoutManager
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.newsfeed.MoreOptionsType
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnDragStartListener so the mini list adapter can pass a touched view holder to
 * mItemTouchHelper to start a reorder drag.
 */
class CreateFlashCardsActivityK : BackStackActivity(),
    CreateFlashCardRecyclerViewAdapterK.OnDragStartListener {

    private lateinit var binding: ActivityCreateFlashCardsBinding
    /**
     * Replaced in onCreate by the AppDataHolder stack or the parsed JSON. Its flashCardList is
     * overwritten from flashCardList before every save, serialization and hand-off, so it can lag
     * behind the list between those points.
     */
    private var stack: FlashCardStack = FlashCardStack()
    private var listItemDecoration: MarginItemDecoration? = null
    private var recyclerViewAdapter: CreateFlashCardRecyclerViewAdapterK? = null
    private lateinit var layoutManager: NpaCenterLinearLayoutManager
    private lateinit var pagerAdapter: CreateFlashCardPagerAdapterK
    private lateinit var mItemTouchHelper: ItemTouchHelper
    /**
     * The same list object is given to both adapters, so after initializeRecyclerView and
     * setupViewPager it must be changed in place and not reassigned, or the adapters keep showing
     * the old list.
     */
    private var flashCardList: ArrayList<FlashCard> = ArrayList()

    private var popupBottomSheetFragment: GenericPopupBottomSheetFragment? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragment? = null
    private var moreOptionsBuilder: MoreOptionsBuilder? = null
    /**
     * Set only when the user picks camera or gallery in addImage, and read in onFileReceived.
     * Because it is lateinit, reading it before any pick throws.
     */
    private lateinit var currentPhotoFlashCardUuid: String
    /**
     * Set at the start of addImage, before the chooser is shown, and passed with the file to the
     * upload in onFileReceived.
     */
    private lateinit var uploadFlashCardCardSide: CardFields

    /**
     * Chooses update over create in saveStack, plain back over the study screen in onBackPressed,
     * and stops saveJSONForFlashcards from recording the last set date.
     */
    private var isEdit: Boolean = false
    /**
     * Both flags are read from intent extras in onCreate and do not change afterwards.
     */
    private var isContinueWithLastFlashcardSet: Boolean = false
    /**
     * Share state as it was when loaded. checkMakePublicPopup uses it to warn when a set that was
     * public is about to be saved as private.
     */
    private var initialShareStatePublic: Boolean = false
    /**
     * Set only by GP_CLOSE_ACTIVITY_EVENT, and makes the next onBackPressed skip every popup and
     * navigation branch.
     */
    private var closeActivityAnyway: Boolean = false
    /**
     * Path of the resume file, built from filesDir in onCreate. It is both written by
     * saveJSONForFlashcards and read by continueWithLastFlashcardSet.
     */
    private lateinit var tempFlashcardJsonFile: String
    /**
     * Set once an image upload was successful.
     * From then on saving the JSON also stores the last flashcard set date (unless editing).
     */
    private var firstImageUploaded: Boolean = false
    /**
     * A flag that is used to decide if the abort popup should be shown instead of the general onBackPressed option.
     */
    private var showPopup: Boolean = true

    /**
     * The order here matters: the mode flags and the card list must be final before
     * initializeRecyclerView and setupViewPager, because both adapters capture flashCardList when
     * they are built, and setLocationText needs the pager's adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateFlashCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras default to false, so without extras the activity creates a new set from the
        // stack held in AppDataHolder.
        isEdit = intent.getBooleanExtra("is_edit", false)
        isContinueWithLastFlashcardSet = intent.getBooleanExtra("continue_flashcards", false)
        /**
         * Internal file into which the entered content is saved.
         */
        tempFlashcardJsonFile = filesDir.toString() + "/temp_flashcards/tempFlashcard.json"

        // Registered before any view work so keyboard visibility changes already toggle the mini
        // strip.
        setupKeyboardHelper()

        // The close button goes through onBackPressed, so it gets the same cancel popup or
        // navigation as the system back key.
        binding.imageButtonClose.setOnClickListener { onBackPressed() }

        // In resume mode the stack is parsed from the JSON file. A missing or unreadable file
        // throws an IOException that is only printed, which leaves the default empty stack; the
        // list then gets one blank card below.
        if (isContinueWithLastFlashcardSet) {
            continueWithLastFlashcardSet()
        } else {
            // Otherwise the list is the AppDataHolder stack's own list, so edits here change that
            // shared stack object directly.
            if (AppDataHolder.getInstance() != null && AppDataHolder.getInstance().currentFlashCardStack != null) {
                stack = AppDataHolder.getInstance().currentFlashCardStack
                flashCardList = stack.flashCardList
                initialShareStatePublic = stack.isPublic()
                /**
                 * Removes stale files from the temporary flashcard folder.
                 * Only done for non-continue flashcard attempts.
                 */
                cleanTempFlashcardsFolder(true)
            } else {
                // finish() only schedules the close: the rest of onCreate still runs, on the
                // default empty stack.
                finish()
            }
        }

        // set initial list
        if (flashCardList.size == 0) {
            // Guarantees at least one card, because setLocationText indexes flashCardList at the
            // pager position and would throw on an empty list.
            flashCardList.add(FlashCard())
        }

        // The lock or globe icon must match the loaded stack before the views are shown.
        setPublicImage()
        initializeRecyclerView()
        setupViewPager()
        setLocationText()

        // The click lambdas ignore the view parameter and only route to the private actions.
        binding.framelayoutAddFlashcard.setOnClickListener { view: View? -> addFlashCard() }
        binding.editIconButton.setOnClickListener { view: View? -> editStackData() }
        binding.createIconButton.setOnClickListener { view: View? -> createCards() }
    }


    override fun subscribeUser() {

    }

    /**
     * Hides the soft keyboard before the activity stops so it does not stay open over whatever
     * comes next.
     */
    override fun onStop() {
        if (keyboardHelper.isShowingKeyboard()) keyboardHelper.hideKeyboard()
        super.onStop()
    }


    /**
     * Checks run in a fixed order. A showing keyboard is hidden first. closeActivityAnyway means a
     * normal back. While showPopup is true, which it is until saveStack starts, the cancel popup
     * is shown instead. After a save, edit mode simply goes back, and create mode swaps this
     * screen for the study screen of the new stack.
     */
    override fun onBackPressed() {
        if (keyboardHelper.isShowingKeyboard()) {
            keyboardHelper.hideKeyboard()
            // Brings the mini strip back on the same 250 ms delay used when the keyboard closes.
            setupMiniLinearLayout()
        }

        if (closeActivityAnyway) {
            super.onBackPressed()
        } else {
            if (showPopup) {
                showCancelPopup()
            } else {
                if (isEdit) {
                    super.onBackPressed()
                } else {
                    // The custom backstack entry for this screen is removed and one for
                    // StudyFlashCardActivityK is added under stack.id. That id is the one
                    // saveStack copied from the create response when it was above 0.
                    backstack.removeFromBackstack()
                    val studyFlashCardsIntent = Intent(
                        this,
                        StudyFlashCardActivityK::class.java
                    )
                    // The study screen gets the stack id through the content_source_id extra.
                    studyFlashCardsIntent.putExtra("content_source_id", stack.id)

                    Backstack.getInstance().addToBackStack(
                        BackStackItem(
                            stack.id, "", StudyFlashCardActivityK::class.java
                        )
                    )

                    startActivity(studyFlashCardsIntent)
                    // Finishing keeps this editor off the activity stack, so back from the study
                    // screen does not return here.
                    finish()
                }
            }
        }
    }

    /**
     * While the keyboard is visible the mini strip is GONE. When it hides, focus moves to the root
     * layout to leave any text field, and the strip is made INVISIBLE (keeping its space) and then
     * VISIBLE 250 ms later on the main looper.
     */
    private fun setupKeyboardHelper() {
        keyboardHelper.setOnKeyboardVisibilityListener { visible: Boolean, height: Int ->
            if (visible) {
                binding.flashCardsMiniLinearLayout.visibility = View.GONE
            } else {
                binding.rootFrameLayoute.requestFocus()
                binding.flashCardsMiniLinearLayout.visibility = View.INVISIBLE
                val runnable = Runnable { binding.flashCardsMiniLinearLayout.visibility = View.VISIBLE }
                val handler = Handler(mainLooper)
                handler.postDelayed(runnable, 250)
            }
        }
    }

    /**
     * Uses whatever view has focus now. If nothing has focus, currentFocus is null and that null
     * is passed on.
     */
    fun showKeyboard() {
        keyboardHelper.showKeyboard(currentFocus)
    }

    /**
     * Pulls focus onto the root layout first, so no card text field keeps focus, and then hides
     * the keyboard if it is showing.
     */
    fun removeEditFocus() {
        binding.rootFrameLayoute.requestFocus()
        if (keyboardHelper != null) {
            if (keyboardHelper.isShowingKeyboard()) keyboardHelper.hideKeyboard()
        }
    }

    /**
     * Gson rebuilds the whole FlashCardStack from the file, including its public flag. The use
     * block closes the reader even if parsing throws.
     */
    private fun continueWithLastFlashcardSet() {
        val gson = Gson()
        try {
            FileReader(tempFlashcardJsonFile).use { fileReader -> stack = gson.fromJson(fileReader, FlashCardStack::class.java)
            flashCardList = stack.flashCardList
            initialShareStatePublic = stack.isPublic
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The globe icon means public and the lock means private. The icon is called again after every
     * change of stack.isPublic.
     */
    private fun setPublicImage() {
        val isPublic = stack.isPublic
        if (isPublic) {
            binding.sharePublicIcon.setIconResource(R.drawable.ic_globe)
        } else {
            binding.sharePublicIcon.setIconResource(R.drawable.ic_lock)
        }
    }

    /**
     * Horizontal, not reversed layout. A 2 dp value is converted to pixels and used for both
     * margin arguments. The ItemTouchHelper callback works on the adapter through
     * ItemTouchHelperAdapter, and onDragStarted calls mItemTouchHelper, so it must be attached
     * here before any drag begins.
     */
    private fun initializeRecyclerView() {
        recyclerViewAdapter = CreateFlashCardRecyclerViewAdapterK(flashCardList, this, this)
        layoutManager = NpaCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.flashCardsRecyclerView.setLayoutManager(layoutManager)
        binding.flashCardsRecyclerView.setAdapter(recyclerViewAdapter)

        val margin = UiUtils.convertDpToPixel(2f, this).toInt()
        listItemDecoration = MarginItemDecoration(margin, margin)
        binding.flashCardsRecyclerView.addItemDecoration(listItemDecoration!!)

        val callback: ItemTouchHelper.Callback =
            CreateFlashCardTouchHelperCallbackK(recyclerViewAdapter as ItemTouchHelperAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(binding.flashCardsRecyclerView)
    }

    /**
     * The offscreen limit of 1 keeps one page on each side of the current one alive. On every page
     * change, the mini list is redrawn, card fragments get show_card with the index, the mini list
     * scrolls to that card, and the location text updates.
     */
    private fun setupViewPager() {
        pagerAdapter = CreateFlashCardPagerAdapterK(supportFragmentManager, flashCardList)
        binding.flashCardsViewPager.setAdapter(pagerAdapter)
        binding.flashCardsViewPager.setOffscreenPageLimit(1)
        binding.flashCardsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                recyclerViewAdapter!!.notifyDataSetChanged()
                EventBus.getDefault().post(MessageEvent("show_card", position))
                scrollMiniViewItemCenter(position)
                setLocationText()
            }

            // Any state other than idle (dragging or settling) posts clear_focus, so text fields
            // on the cards lose focus as soon as a swipe starts.
            override fun onPageScrollStateChanged(state: Int) {
                if (state != ViewPager.SCROLL_STATE_IDLE) EventBus.getDefault().post(
                    MessageEvent(
                        "clear_focus"
                    )
                )
            }
        })
    }

    /**
     * Shows the displayed side and the position of the current card.
     */
    fun setLocationText() {
        // For example, with the third of 10 cards showing its term, the string gets the term hint,
        // "3" and "10". Any other field value leaves the text unchanged.
        val position = currentViewPagerPage()
        when (flashCardList[position].currentlyDisplayedField) {
            CardFields.TERM -> binding.stackLocationTextView.setText(
                getString(
                    R.string.fc_flash_card_location,
                    getString(R.string.term_hint),
                    Utils.formatNumber(position + 1),
                    Utils.formatNumber(flashCardList.size)
                )
            )
            CardFields.DEFINITION -> binding.stackLocationTextView.setText(
                getString(
                    R.string.fc_flash_card_location,
                    getString(R.string.def_hint),
                    Utils.formatNumber(position + 1),
                    Utils.formatNumber(flashCardList.size)
                )
            )
            else -> {}
        }
    }

    /**
     * Same delayed reveal as the keyboard-hidden branch in setupKeyboardHelper, but only when the
     * helper reports no keyboard. Handler() binds to the calling thread's looper, which is the
     * main thread here.
     */
    private fun setupMiniLinearLayout() {
        if (!keyboardHelper.isShowingKeyboard()) {
            binding.rootFrameLayoute.requestFocus()
            binding.flashCardsMiniLinearLayout.visibility = View.INVISIBLE
            val runnable = Runnable { binding.flashCardsMiniLinearLayout.visibility = View.VISIBLE }
            Handler().postDelayed(runnable, 250)
        }
    }

    /**
     * The page index equals the index in flashCardList, since the pager adapter is built on that
     * list.
     */
    fun currentViewPagerPage(): Int {
        return binding.flashCardsViewPager.getCurrentItem()
    }

    /**
     * Receives the picked or captured file and uploads it for the card and side saved by addImage.
     */
    override fun onFileReceived(file: File) {
        uploadImageForFlashCard(currentPhotoFlashCardUuid, uploadFlashCardCardSide, file)
    }

    /**
     * Copies the live list into the stack, then serializes the whole stack and overwrites the
     * file, because FileWriter truncates it. If the temp_flashcards directory does not exist or
     * the write fails, the IOException shows the default error dialog and nothing is stored.
     */
    fun saveJSONForFlashcards() {
        stack.flashCardList = flashCardList
        try {
            FileWriter(tempFlashcardJsonFile).use { fileWriter ->
                val gson = GsonBuilder().create()
                gson.toJson(stack, fileWriter)
                // Inside the use block, so the date is only recorded after a successful
                // serialization, once an image has been uploaded, and only for new sets.
                if (firstImageUploaded && !isEdit) {
                    AppDataHolder.getInstance().setLastFlashcardSetDate()
                }
            }
        } catch (e: IOException) {
            val dialog = UiUtils.createDefaultErrorDialog(this)
            dialog.show()
        }
    }

    /**
     * Toggles the visibility of the mini flashcard view.
     *
     * @param show true to show the view, false to hide it
     */
    fun toggleFlashCardsMiniVisibility(show: Boolean) {
        if (show) {
            binding.flashCardsMiniLinearLayout.visibility = View.VISIBLE
        } else {
            binding.flashCardsMiniLinearLayout.visibility = View.GONE
        }
    }

    /**
     * Appends a blank card, refreshes both adapters and jumps the pager to it. For example, going
     * from 4 to 5 cards moves the pager to index 4, calls notifyChangeInPosition(7), and makes the
     * stack public, because exactly 5 cards flips it. Adding a sixth card leaves the share state
     * alone.
     */
    private fun addFlashCard() {
        flashCardList!!.add(FlashCard())
        recyclerViewAdapter!!.notifyItemInserted(flashCardList!!.size - 1)
        recyclerViewAdapter!!.notifyDataSetChanged()
        pagerAdapter.notifyChangeInPosition(flashCardList!!.size + 2)
        pagerAdapter.notifyDataSetChanged()
        binding.flashCardsViewPager.setCurrentItem(flashCardList!!.size - 1)
        if (flashCardList!!.size == 5) {
            stack.isPublic = true
            setPublicImage()
        }
        //Last state is saved to disk.
        saveJSONForFlashcards()
    }

    /**
     * Does not flip anything itself. It only redraws the mini list, so it shows the side now set
     * on the card, and persists that state, skipping both when there are no cards.
     */
    fun rotateCurrentCard() {
        if (flashCardList!!.size > 0) {
            recyclerViewAdapter!!.notifyDataSetChanged()

            //Last state is saved to disk.
            saveJSONForFlashcards()
        }
    }

    /**
     * Smooth scroll with the NpaCenterLinearLayoutManager set in initializeRecyclerView.
     */
    fun scrollMiniViewItemCenter(position: Int) {
        binding.flashCardsRecyclerView.smoothScrollToPosition(position)
    }

    /**
     * Called after the list size changes elsewhere. The share rule here: 4 or fewer cards forces
     * private, exactly 5 forces public, and 6 or more leaves the choice as it is. For example,
     * deleting from 5 down to 4 locks the stack, and adding back to 5 makes it public again.
     */
    fun notifyFragmentAdapter() {
        pagerAdapter.notifyChangeInPosition(flashCardList!!.size + 1)
        pagerAdapter.notifyDataSetChanged()
        if (flashCardList!!.size <= 4) {
            stack.isPublic = false
            setPublicImage()
        } else if (flashCardList!!.size == 5) {
            stack.isPublic = true
            setPublicImage()
        }
    }

    /**
     * Hands the current stack to the edit bottom sheet through AppDataHolder, not the bundle. The
     * list is copied into the stack first so the sheet sees the latest cards.
     */
    private fun editStackData() {
        removeEditFocus()

        if (keyboardHelper.isShowingKeyboard()) {
            keyboardHelper.hideKeyboard()
            setupMiniLinearLayout()
        }

        val bundle = Bundle()
        bundle.putBoolean("is_edit", true)
        // These two flags go in as Serializable Booleans, while is_edit is a plain boolean.
        // Whoever reads them must use the matching getter.
        bundle.putSerializable("is_dismissible", false)
        bundle.putSerializable("back_button_dismiss", true)
        stack.flashCardList = flashCardList
        AppDataHolder.getInstance().currentFlashCardStack = stack

        val addFlashCardsBottomDialogFragment = CreateFlashCardsBottomSheetFragmentK()
        addFlashCardsBottomDialogFragment.arguments = bundle
        addFlashCardsBottomDialogFragment.show(supportFragmentManager, BackStackActivity.CREATE_FLASHCARD_FRAGMENT_TAG)
    }

    /**
     * Starts the network save. showPopup is cleared before the request, so that the success
     * popup's back leads to the study screen or plain back; an error sets it true again so back
     * shows the cancel popup.
     */
    private fun saveStack() {
        if (popupBottomSheetFragment != null) {
            if (popupBottomSheetFragment!!.isVisible) popupBottomSheetFragment!!.dismiss()
        }
        if (keyboardHelper.isShowingKeyboard()) {
            keyboardHelper.hideKeyboard()
        }

        val dialog = UiUtils.createDefaultProgressDialog(
            this,
            getString(R.string.fc_create_progress_title)
        )
        dialog.show()
        stack.flashCardList = flashCardList
        showPopup = false
        if (isEdit) {
            // Update path. On success the stack is posted on EventBus for other subscribers, the
            // temp files are cleaned and the success popup is shown. Every reply arrives on the
            // main thread.
            ApiClient.getInstance().updateFlashCardSet(stack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: GeneralApiResponse) {
                        EventBus.getDefault().post(stack)
                        dialog.dismiss()
                        cleanTempFlashcardsFolder(false)
                        showSuccessPopup()
                    }

                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                        // The generic error dialog is skipped while AppDataHolder already shows
                        // its maintenance dialog, so the two dialogs never stack.
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            val errorDialog = UiUtils.createDefaultErrorDialog(
                                this@CreateFlashCardsActivityK
                            )
                            errorDialog.show()
                        }
                        showPopup = true
                    }

                    override fun onComplete() {}
                })
        } else {
            // Create path. Unlike update, it does not post the stack on EventBus. It only takes
            // over the server id when the response's id is positive, so with 0 or less stack.id
            // keeps its old value.
            ApiClient.getInstance().createFlashCardSet(stack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: GeneralApiResponse) {
                        //ID zuweisen
                        if (t.flashCardSetId > 0) stack.id = t.flashCardSetId
                        dialog.dismiss()
                        cleanTempFlashcardsFolder(false)
                        showSuccessPopup()
                    }

                    override fun onError(e: Throwable) {
                        dialog.dismiss()
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            val errorDialog = UiUtils.createDefaultErrorDialog(
                                this@CreateFlashCardsActivityK
                            )
                            errorDialog.show()
                        }
                        showPopup = true
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Returns null for any position past the end. A negative position still passes the size check
     * and throws on access.
     */
    fun getCard(position: Int): FlashCard? {
        return if ((flashCardList.size > position)) flashCardList!![position] else null
    }

    /**
     * Posts clear_focus before the drag so no card text field stays in edit mode while items are
     * moving. A null view holder throws at the !! unwrap.
     */
    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
        EventBus.getDefault().post(MessageEvent("clear_focus"))
        mItemTouchHelper.startDrag(viewHolder!!)
    }

    /**
     * A side counts as filled if its text or its picture is non-empty. A card missing both sides
     * shows its term, and one missing only the definition shows the definition. The flags are
     * stored on the cards so the adapters can mark the empty sides.
     */
    private fun createCards() {
        removeEditFocus()
        var isValid = true
        stack.flashCardList = flashCardList
        for (card in flashCardList!!) {
            if ((card.term == null || card.term == "") && (card.termPicture == null || card.termPicture == "")) {
                isValid = false
                card.isValidTermSide = false
                card.currentlyDisplayedField = CardFields.TERM
            } else card.isValidTermSide = true
            if ((card.definition == null || card.definition == "") && (card.definitionPicture == null || card.definitionPicture == "")) {
                isValid = false
                card.isValidDefinintionSide = false
                if (card.isValidTermSide) card.currentlyDisplayedField = CardFields.DEFINITION
            } else card.isValidDefinintionSide = true
        }

        // Only a fully valid set goes on to the popup chain. Otherwise both adapters are redrawn
        // to show the marks.
        if (isValid) {
            checkRewardPopup()
        } else {
            recyclerViewAdapter!!.notifyDataSetChanged()
            pagerAdapter.notifyChangeInPosition(flashCardList!!.size + 2)
            pagerAdapter.notifyDataSetChanged()
            // Jumps to the first card with a problem, checking the term before the definition on
            // each card. For example, if card 1 lacks a definition and card 2 lacks a term, the
            // pager goes to index 1 with the definition message.
            for (i in flashCardList!!.indices) {
                if (!flashCardList!![i].isValidTermSide) {
                    binding.flashCardsViewPager.setCurrentItem(i)
                    showSnackBar(resources.getString(R.string.card_content_term_missing), -1)
                    break
                } else if (!flashCardList!![i].isValidDefinintionSide) {
                    binding.flashCardsViewPager.setCurrentItem(i)
                    showSnackBar(resources.getString(R.string.card_content_definition_missing), -1)
                    break
                }
            }
        }
    }

    /**
     * If the SHARED_PREF_DONT_SHOW_FC_REWARD preference is set, the reward popup is skipped.
     * Otherwise it appears only for a public stack with at least 5 cards, and every other case
     * goes straight on to checkMakePublicPopup.
     */
    private fun checkRewardPopup() {
        if (LocalStorageAdapter.getInstance()
                .getBooleanFromLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD")
        ) {
            checkMakePublicPopup()
        } else {
            if (stack.flashCardList.size >= 5) {
                if (stack.isPublic) {
                    showRewardPopup()
                } else checkMakePublicPopup()
            } else checkMakePublicPopup()
        }
    }

    /**
     * A public stack saves at once. A private one with 5 or more cards asks to go public when new,
     * and in edit mode warns only if it was public when loaded. One with fewer than 5 either warns
     * about becoming private, if it was public before, or explains there are too few cards.
     */
    private fun checkMakePublicPopup() {
        if (stack.isPublic) {
            saveStack()
        } else {
            if (stack.flashCardList.size >= 5) {
                if (isEdit) {
                    if (initialShareStatePublic) showEditSharePublicPopup() else saveStack()
                } else showSharePublicPopup()
            } else if (stack.flashCardList.size < 5) {
                if (initialShareStatePublic) showChangeToPrivatePopup() else showNotEnoughFlashcardsPopup()
            } else saveStack()
        }
    }

    /**
     * Its only button sends GP_SAVE_SUCCESS_EVENT, which closes the popup and calls onBackPressed.
     * With showPopup already false, that leads to the study screen or a plain back.
     */
    private fun showSuccessPopup() {
        val button: ArrayList<LoadingButtonData> = ArrayList()
        button.add(
            LoadingButtonData(
                resources.getString(R.string.ok),
                R.color.surface,
                R.color.primary,
                "GP_SAVE_SUCCESS_EVENT"
            )
        )
        val popupData = PopupData(
            R.string.gc_successfully_saved,
            R.string.gc_successfully_saved_subtext,
            button
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        // Each show method replaces popupBottomSheetFragment with a fresh instance, so later
        // GenericPopupEvents dismiss only the most recent popup.
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        // Runs the show transaction at once instead of waiting for the next frame.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Reached only for a private stack, so the first button's GP_CHANGE_PUBLIC_SAVE_EVENT saves it
     * as private, while GP_CANCEL_EVENT just closes the popup so more cards can be added.
     */
    private fun showNotEnoughFlashcardsPopup() {
        val button: ArrayList<LoadingButtonData> = ArrayList()
        button.add(
            LoadingButtonData(
                resources.getString(R.string.gc_save_privately), R.color.surface,
                R.color.primary, "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        button.add(
            LoadingButtonData(
                resources.getString(R.string.gc_create_more_flashcards),
                R.color.primary, R.color.surface, R.color.blue_300,
                "GP_CANCEL_EVENT"
            )
        )
        val popupData = PopupData(
            R.string.gc_save_not_enough_title,
            R.string.gc_save_not_enough_text,
            button
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * The switch posts GP_PUBLIC_SWITCH_CHANGED_EVENT, which writes its state into stack.isPublic.
     * Save then calls saveStack with whatever the switch left.
     */
    private fun showSharePublicPopup() {
        val switchList: ArrayList<PopUpButtonData> = ArrayList()
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_save), R.color.surface,
                R.color.primary, "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_cancel), R.color.primary, R.color.surface,
                R.color.blue_300, "GP_CANCEL_EVENT"
            )
        )
        switchList.add(
            PopUpButtonData(
                PopUpButtonData.GenericButtonType.SWITCH, 0, 0,
                R.string.gc_save_public_action, GenericPopupEvent("GP_PUBLIC_SWITCH_CHANGED_EVENT")
            )
        )
        val popupData = PopupData(
            R.string.gc_save_public_title, R.string.gc_save_public_text,
            buttons, switchList
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Shown when editing a set that was public at load time and is now private with 5 or more
     * cards. It uses the change-to-private texts but offers the public switch before saving.
     */
    private fun showEditSharePublicPopup() {
        val switchList: ArrayList<PopUpButtonData> = ArrayList()
        switchList.add(
            PopUpButtonData(
                PopUpButtonData.GenericButtonType.SWITCH, 0, 0,
                R.string.gc_save_public_action, GenericPopupEvent("GP_PUBLIC_SWITCH_CHANGED_EVENT")
            )
        )
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_save), R.color.surface,
                R.color.primary, "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_cancel), R.color.primary, R.color.surface,
                R.color.blue_300, "GP_CANCEL_EVENT"
            )
        )
        val popupData = PopupData(
            R.string.gc_really_title, R.string.change_to_private_text,
            buttons, switchList
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Reached when fewer than 5 cards remain on a set that was public at load time. Confirming
     * saves the stack as it is now, which is private.
     */
    private fun showChangeToPrivatePopup() {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_save_change_to_private),
                R.color.surface, R.color.primary, "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_cancel_change_to_private),
                R.color.primary, R.color.surface, R.color.blue_300,
                "GP_CANCEL_EVENT"
            )
        )
        val popupData = PopupData(
            R.string.gc_really_title,
            R.string.change_to_private_text,
            buttons
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Shown only for a public stack with 5 or more cards. Its save button sends
     * GP_REWARD_SAVE_EVENT, which goes on to checkMakePublicPopup. Because the stack is public,
     * that saves directly.
     */
    private fun showRewardPopup() {
        val buttons: ArrayList<LoadingButtonData> = ArrayList()
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_save), R.color.surface,
                R.color.primary, "GP_REWARD_SAVE_EVENT"
            )
        )
        buttons.add(
            LoadingButtonData(
                resources.getString(R.string.gc_create_more_flashcards),
                R.color.primary, R.color.surface, R.color.blue_300,
                "GP_CANCEL_EVENT"
            )
        )
        // This PopupData constructor also takes AdditionViewType.FC_REWARD, placed between the
        // texts and the buttons.
        val popupData = PopupData(
            R.string.gc_reward_title, R.string.gc_reward_text,
            PopupData.AdditionViewType.FC_REWARD, buttons
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * The subtext resource is 0. The first button sends GP_CLOSE_ACTIVITY_EVENT, which deletes the
     * temp files and closes, and the second only dismisses.
     */
    private fun showCancelPopup() {
        val button: ArrayList<LoadingButtonData> = ArrayList()
        button.add(
            LoadingButtonData(
                resources.getString(R.string.gc_abort_flashcards_continue),
                R.color.surface, R.color.primary, "GP_CLOSE_ACTIVITY_EVENT"
            )
        )
        button.add(
            LoadingButtonData(
                resources.getString(R.string.gc_abort_flashcards_abort),
                R.color.primary, R.color.surface, R.color.blue_300, "GP_CANCEL_EVENT"
            )
        )
        val popupData = PopupData(
            R.string.gc_abort_flashcards_title,
            0,
            button
        )
        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragment()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null)
            this@CreateFlashCardsActivityK.popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.getTag()
            )
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Keeps the card side now, but keeps the card id only once the user picks camera or gallery.
     * Any other option only dismisses the chooser. Both pickers start with request code 1 and the
     * FLASHCARD_IMAGE class extra, and the file comes back through onFileReceived.
     */
    private fun addImage(flashCardId: String, uploadFlashCardCardSide: CardFields) {
        this.uploadFlashCardCardSide = uploadFlashCardCardSide

        if (keyboardHelper.isShowingKeyboard()) {
            keyboardHelper.hideKeyboard()
        }

        // Assigned before the fragment is built, because the fragment takes the observer in its
        // constructor.
        mediaChooseDialogObserver = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: MoreOptionsType) {
                when (t) {
                    MoreOptionsType.TAKE_PICTURE -> {
                        currentPhotoFlashCardUuid = flashCardId
                        val cameraXIntent = Intent(
                            this@CreateFlashCardsActivityK,
                            CameraXActivity::class.java
                        )
                        cameraXIntent.putExtra(
                            "class",
                            CameraActivityType.FLASHCARD_IMAGE
                        )
                        startActivityForResult(cameraXIntent, 1)
                    }
                    MoreOptionsType.OPEN_GALLERY -> {
                        currentPhotoFlashCardUuid = flashCardId
                        val fileSelectionIntent = Intent(
                            this@CreateFlashCardsActivityK,
                            FileSelectionActivity::class.java
                        )
                        fileSelectionIntent.putExtra(
                            "class",
                            CameraActivityType.FLASHCARD_IMAGE
                        )
                        // Only the gallery route also limits the picker to gallery file types.
                        fileSelectionIntent.putExtra(
                            "files",
                            FileSelectionActivity.FileTypes.GALLERY
                        )
                        startActivityForResult(fileSelectionIntent, 1)
                    }
                    else -> {}
                }
                if ((moreOptionsBottomSheetFragment != null))
                    moreOptionsBottomSheetFragment!!.dismissAllowingStateLoss()
            }

            override fun onError(e: Throwable) {}
        }


        // A new chooser fragment is created on every call with the media option set from
        // MoreOptionsBuilder.
        moreOptionsBuilder = MoreOptionsBuilder(MoreOptionsBuilder.Type.MEDIA)
        moreOptionsBottomSheetFragment =
            MoreOptionsBottomSheetFragment(
                moreOptionsBuilder!!.typesToAdd, mediaChooseDialogObserver
            )
        if (!moreOptionsBottomSheetFragment!!.isAdded) {
            val mediaChooseBundle = Bundle()
            moreOptionsBottomSheetFragment!!.setArguments(
                mediaChooseBundle
            )
            if (moreOptionsBottomSheetFragment != null)
                this@CreateFlashCardsActivityK.moreOptionsBottomSheetFragment!!.show(
                    supportFragmentManager,
                    moreOptionsBottomSheetFragment!!.getTag()
                )
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Holds the observer from the latest addImage call, replaced on each call.
     */
    var mediaChooseDialogObserver: SingleObserver<MoreOptionsType>? = null

    /**
     * The placeholder flag is set and posted before the request, so the card shows an upload in
     * progress. Cards are matched by generatedId and only the first match is updated. If the card
     * was removed meanwhile, nothing is marked, but success still saves the JSON and failure still
     * shows the error dialog.
     */
    private fun uploadImageForFlashCard(
        flashCardId: String,
        cardSide: CardFields,
        file: File
    ) {
        setImagePlaceholderForFlashCard(flashCardId, cardSide)
        ApiClient.getInstance()
            .addFlashCardImage(file, cardSide)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FlashCardImageUploadResponseObject> {
                override fun onNext(responseObject: FlashCardImageUploadResponseObject) {
                    //Replace placeholder
                    setImageForFlashCard(flashCardId, cardSide, responseObject)
                    // From now on each JSON save also records the last set date in create mode.
                    if (!firstImageUploaded) {
                        firstImageUploaded = true
                    }
                    //The JSON gets updated with the uploaded image.
                    saveJSONForFlashcards()
                }

                // Clears only the in-progress flag for that side and reposts the card so its view
                // stops showing the placeholder. The card keeps whatever image it had before.
                override fun onError(e: Throwable) {
                    for (card in flashCardList) {
                        if (card.generatedId != flashCardId) continue
                        if (cardSide == CardFields.TERM) {
                            card.isTermImageUploadInProgress = false
                        } else {
                            card.isDefinitionImageUploadInPorgress = false
                        }
                        EventBus.getDefault().post(card)
                        break
                    }
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        UiUtils.createDefaultErrorDialog(this@CreateFlashCardsActivityK).show()
                    }
                }
                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Posting the FlashCard object itself on EventBus lets the card views redraw that one card.
     */
    private fun setImagePlaceholderForFlashCard(flashCardId: String, cardSide: CardFields) {
        for (card in flashCardList) {
            if (card.generatedId != flashCardId) continue
            if (cardSide == CardFields.TERM) {
                card.isTermImageUploadInProgress = true
            } else {
                card.isDefinitionImageUploadInPorgress = true
            }
            EventBus.getDefault().post(card)
            break
        }
    }

    /**
     * Stores the server's image id and file path on the chosen side and marks that side valid. A
     * side flagged empty by createCards is cleared once its image arrives, without a second
     * validation run.
     */
    private fun setImageForFlashCard(
        flashCardId: String, cardSide: CardFields,
        responseObject: FlashCardImageUploadResponseObject
    ) {
        for (card in flashCardList) {
            if (card.generatedId != flashCardId) continue
            if (cardSide == CardFields.TERM) {
                card.isTermImageUploadInProgress = false
                card.termImageId = responseObject.flashCardImageUploadObject.id
                card.termPicture = responseObject.flashCardImageUploadObject.filePath
                if (!card.isValidTermSide) card.isValidTermSide = true
            } else {
                card.isDefinitionImageUploadInPorgress = false
                card.definitionImageId = responseObject.flashCardImageUploadObject.id
                card.definitionPicture = responseObject.flashCardImageUploadObject.filePath
                if (!card.isValidDefinintionSide) card.isValidDefinintionSide = true
            }
            EventBus.getDefault().post(card)
            recyclerViewAdapter!!.notifyDataSetChanged()
            break
        }
    }

    /**
     * Runs on the main thread and takes card-level events. The id and cardField of an image
     * request pick the card and side, and intData of a click is the pager index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        // Every text change redraws the mini list and rewrites the JSON file at once, so resume
        // data stays current.
        when (event.message) {
            "ADD_IMAGE_FLASH_CARD" -> addImage(event.id, event.cardField)
            "FLASH_CARD_CHANGED_PUBLIC" -> setPublicImage()
            "FLASH_CARD_TEXT_CHANGE" -> {
                recyclerViewAdapter!!.notifyDataSetChanged()
                saveJSONForFlashcards()
            }
            "FLASH_CARD_VIEW_HOLDER_CLICKED" -> {
                binding.flashCardsViewPager.setCurrentItem(event.intData)
                //Last state is saved to disk.
                saveJSONForFlashcards()
            }
            "FC_FLIP_CARD_END" -> { setLocationText() }
                else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenericPopupEvent) {
        // Popup button events. A switch change updates the public flag only, the save events go to
        // saveStack or the public check, and close sets closeActivityAnyway before cleaning the
        // temp files. Delete confirmation removes the card by event.id through the mini list
        // adapter.
        when (event.message) {
            "GP_OK_EVENT" -> popupBottomSheetFragment?.dismiss()
            "GP_PUBLIC_SWITCH_CHANGED_EVENT" -> stack.isPublic =
                event.isSwitchState
            "GP_CLOSE_ACTIVITY_EVENT" -> {
                closeActivityAnyway = true
                cleanTempFlashcardsFolder(false)
                // With closeActivityAnyway already set, this call goes straight to the normal back
                // handling.
                onBackPressed()
            }
            "GP_CHANGE_PUBLIC_SAVE_EVENT" -> saveStack()
            "GP_REWARD_SAVE_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
                // Since the reward popup appears only for public stacks, this goes straight on to
                // saveStack.
                checkMakePublicPopup()
            }
            "GP_CANCEL_EVENT" -> popupBottomSheetFragment?.dismiss()
            "GP_SAVE_SUCCESS_EVENT" -> {
                popupBottomSheetFragment?.dismiss()
                // saveStack has already cleared showPopup, so this back goes to the study screen
                // for a new set, or back for an edit.
                onBackPressed()
            }
            "GP_DELETE_FLASHCARD_CONFIRM" -> recyclerViewAdapter!!.deleteItem(
                event.id
            )
        }
    }
}
