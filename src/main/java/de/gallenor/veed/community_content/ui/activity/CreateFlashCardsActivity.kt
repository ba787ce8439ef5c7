/*
 * Builds and edits one flash card stack on a single screen: a ViewPager edits one card at a time,
 * and a horizontal RecyclerView below it shows small versions of the cards that can be reordered
 * by dragging. Both adapters are handed the same flashCardList instance, so edits made through
 * either one show up in the other after a notify call. The stack comes from AppDataHolder, or,
 * when resuming, from a JSON file in app storage, and that file is rewritten after many edits so
 * unfinished work can be reloaded. Image picks, card edits and popup buttons come back as EventBus
 * events, which the two onMessageEvent handlers dispatch. Saving first validates every card, then
 * runs a chain of popups that settles public or private visibility, and finally saveStack creates
 * or updates the set on the server.
 */
package de.gallenor.veed.community_content.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.braze.Braze
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.databinding.ActivityCreateFlashCardsBinding
import de.gallenor.veed.community_content.ui.adapter.flash_card.CreateFlashCardPagerAdapter
import de.gallenor.veed.community_content.ui.adapter.flash_card.CreateFlashCardRecyclerViewAdapter
import de.gallenor.veed.ui.adapter.f_flash_card.CreateFlashCardTouchHelperCallbackK
import de.gallenor.veed.community_content.ui.fragment.flash_card.CreateFlashCardsBottomSheetFragment
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardImageUploadResponseObject
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.entities.popup.PopUpButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.storage.LocalStorageAdapter
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.NpaCenterLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnDragStartListener so the miniature adapter can ask this activity to start a drag
 * through mItemTouchHelper when a card handle is touched.
 */
class CreateFlashCardsActivity : BackStackActivity(), CreateFlashCardRecyclerViewAdapter.OnDragStartListener {
    /**
     * Both adapters keep this instance, so it may only be reassigned in onCreate before
     * initializeRecyclerView and setupViewPager run; after that it is changed in place.
     */
    private var flashCardList: ArrayList<FlashCard> = ArrayList()
    /**
     * Before the stack is persisted, sent or handed to another screen, stack.flashCardList is
     * pointed at flashCardList again, because reordering and additions happen on the list.
     */
    private var stack: FlashCardStack = FlashCardStack()

    private var layoutManager: NpaCenterLinearLayoutManager? = null
    private var recyclerViewAdapter: CreateFlashCardRecyclerViewAdapter? = null
    private var listItemDecoration: MarginItemDecoration? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var pagerAdapter: CreateFlashCardPagerAdapter? = null
    /**
     * Card side chosen in addImage, kept across the gallery or camera round trip so onFileReceived
     * knows which side the returned file belongs to.
     */
    private var uploadFlashCardCardSide: FlashCard.CardFields? = null
    /**
     * Generated id of the card that gets an image; it is set only once the user has actually
     * picked gallery or camera.
     */
    private var currentPhotoFlashCardUuid: String? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    var mediaChooseDialogObserver: SingleObserver<MoreOptionsType>? = null
    private var binding: ActivityCreateFlashCardsBinding? = null
    /**
     * True when an existing set is opened; it selects updateFlashCardSet instead of
     * createFlashCardSet and stops the last-set date from being recorded.
     */
    private var isEdit = false
    private var isContinueWithLastFlashcardSet = false
    private var popupBottomSheetFragment: GenericPopupBottomSheetFragmentK? = null
    /**
     * Once an upload has succeeded in create mode, every later JSON save also records the last
     * flashcard set date.
     */
    private var firstImageUploaded = false
    private var tempFlashcardJsonFile: String? = null
    /**
     * When true, onBackPressed finishes at once without the cancel confirmation.
     */
    private var closeActivityAnyway = false
    /**
     * Cleared as soon as a save request starts, so going back after a save skips the cancel popup;
     * a failed request sets it true again.
     */
    private var showPopup = true
    /**
     * Visibility of the stack when it was loaded; checkMakePublicPopup uses it to choose between
     * the change-to-private warning and the plain prompts.
     */
    private var initialShareStatePublic = false

    /**
     * The stack must be loaded before the adapters are built, because they capture flashCardList;
     * every later step assumes at least one card.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateFlashCardsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        isEdit = intent.getBooleanExtra("is_edit", false)
        isContinueWithLastFlashcardSet = intent.getBooleanExtra("continue_flashcards", false)

        tempFlashcardJsonFile = filesDir.toString() + "/temp_flashcards/tempFlashcard.json"

        setupKeyboardHelper()

        binding?.imageButtonClose?.setOnClickListener { onBackPressed() }

        // If the resume file cannot be read, stack and list keep their empty defaults and a blank
        // card is added below.
        if (isContinueWithLastFlashcardSet) {
            continueWithLastFlashcardSet()
        } else {
            if (AppDataHolder.getInstance() != null && AppDataHolder.getInstance().currentFlashCardStack != null) {
                stack = AppDataHolder.getInstance().currentFlashCardStack
                flashCardList = stack.flashCardList
                initialShareStatePublic = stack.isPublic
                cleanTempFlashcardsFolder(true)
            } else {
                // Without a stack to edit, the activity finishes immediately, and the cancel popup
                // is skipped; the rest of onCreate still runs on an empty list that gets one blank
                // card.
                closeActivityAnyway = true
                onBackPressed()
            }
        }

        // An empty list gets one blank card, so the pager always has a page and setLocationText
        // can read index 0.
        if (flashCardList.size == 0) {
            flashCardList.add(FlashCard())
        }

        DrawableUtils.tintDrawable(
            this,
            binding?.frameLayoutDocumentUploadWrapper?.background,
            android.R.color.transparent,
            R.color.dividers
        )
        setPublicImage()
        initializeRecyclerView()
        setupViewPager()
        setLocationText()

        binding?.framelayoutAddFlashcard?.setOnClickListener { addFlashCard() }
        binding?.editIconButton?.setOnClickListener { editStackData() }
        binding?.createIconButton?.setOnClickListener { createCards() }
    }

    /**
     * Identifies this screen by its fully qualified class name.
     */
    override fun getContentSource(): ContentSource {
        return ContentSource("de.gallenor.veed.community_content.ui.activity.CreateFlashCardsActivity")
    }

    /**
     * Hides an open soft keyboard when the activity stops.
     */
    override fun onStop() {
        if (keyboardHelper != null) {
            if (keyboardHelper!!.isShowingKeyboard) {
                keyboardHelper!!.hideKeyboard()
            }
        }

        super.onStop()
    }

    /**
     * The keyboard is hidden first. Then one of three paths runs: a forced close finishes, an
     * unsaved session shows the cancel popup, and after a save has started (showPopup false) the
     * activity finishes directly, which is how GP_SAVE_SUCCESS_EVENT leaves the screen.
     */
    override fun onBackPressed() {
        if (keyboardHelper != null) {
            if (keyboardHelper!!.isShowingKeyboard) {
                keyboardHelper!!.hideKeyboard()
                setupMiniLinearLayout()
            }
        }

        if (closeActivityAnyway) {
            super.onBackPressed()
        } else if (showPopup) {
            showCancelPopup()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * keyboardHelper comes from the base class; if it is null, no listener is installed and the
     * miniature strip never reacts to the keyboard. When the keyboard opens, the strip is removed
     * from layout. When it closes, focus moves to the root and the strip stays INVISIBLE, keeping
     * its space, for 250 ms before it becomes VISIBLE again.
     */
    private fun setupKeyboardHelper() {
        if (keyboardHelper != null) {
            keyboardHelper!!.setOnKeyboardVisibilityListener(object : KeyboardHelper.OnKeyboardVisibilityListener {
                override fun onKeyboardVisibilityChanged(visible: Boolean, keyboardHeight: Int) {
                    if (visible) {
                        binding?.flashCardsMiniLinearLayout?.visibility = View.GONE
                    } else {
                        binding?.rootFrameLayoute?.requestFocus()
                        binding?.flashCardsMiniLinearLayout?.visibility = View.INVISIBLE
                        val handler = Handler(mainLooper)
                        handler.postDelayed({
                            binding?.flashCardsMiniLinearLayout?.visibility = View.VISIBLE
                        }, 250)
                    }
                }
            })
        }
    }

    /**
     * Opens the soft keyboard for whichever view currently has focus, using SHOW_FORCED.
     */
    fun openKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this.currentFocus, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Moving focus to the root frame takes it away from any card text field before the keyboard is
     * hidden.
     */
    fun removeEditFocus() {
        binding?.rootFrameLayoute?.requestFocus()

        if (keyboardHelper != null) {
            if (keyboardHelper!!.isShowingKeyboard) {
                keyboardHelper!!.hideKeyboard()
            }
        }
    }

    /**
     * Reads the whole stack from the temp JSON file. The result is used only when it parses and
     * has a card list; any exception is printed and swallowed, so the defaults from the field
     * initializers stay in place.
     */
    private fun continueWithLastFlashcardSet() {
        try {
            FileReader(tempFlashcardJsonFile).use { reader ->
                val gson = Gson()

                val loaded: FlashCardStack? = gson.fromJson(reader, FlashCardStack::class.java)
                if (loaded?.flashCardList != null) {
                    stack = loaded
                    flashCardList = stack.flashCardList
                    initialShareStatePublic = stack.isPublic
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The globe icon marks a public stack and the lock icon a private one; call this after every
     * change to stack.isPublic.
     */
    private fun setPublicImage() {
        if (stack.isPublic) {
            binding?.sharePublicIcon?.setIconResource(R.drawable.ic_new_globe)
        } else {
            binding?.sharePublicIcon?.setIconResource(R.drawable.ic_new_lock)
        }
    }

    /**
     * Wires the miniature strip: a horizontal layout manager, 2 dp margins, and an ItemTouchHelper
     * whose callback wraps the adapter so drags reorder flashCardList itself.
     */
    private fun initializeRecyclerView() {
        recyclerViewAdapter = CreateFlashCardRecyclerViewAdapter(flashCardList, this, this)
        layoutManager = NpaCenterLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding?.flashCardsRecyclerView?.layoutManager = layoutManager
        binding?.flashCardsRecyclerView?.adapter = recyclerViewAdapter

        // item decoration
        val horizontalItemSpacing: Int = Ui_Utils.convertDpToPixel(2f, this).toInt()
        val verticalItemSpacing: Int = Ui_Utils.convertDpToPixel(2f, this).toInt()
        listItemDecoration = MarginItemDecoration(horizontalItemSpacing, verticalItemSpacing)
        binding?.flashCardsRecyclerView?.addItemDecoration(listItemDecoration!!)

        // rearrangeable option
        val callback: ItemTouchHelper.Callback = CreateFlashCardTouchHelperCallbackK(
            recyclerViewAdapter!!
        )
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper!!.attachToRecyclerView(binding?.flashCardsRecyclerView)
    }

    /**
     * offscreenPageLimit 1 keeps one neighbouring page alive on each side. On every page change
     * the miniatures are redrawn to move the highlight, the index is broadcast as "show_card", the
     * strip is scrolled to that card, and the position label is updated.
     */
    private fun setupViewPager() {
        pagerAdapter = CreateFlashCardPagerAdapter(supportFragmentManager, flashCardList)
        binding?.flashCardsViewPager?.adapter = pagerAdapter
        binding?.flashCardsViewPager?.offscreenPageLimit = 1
        binding?.flashCardsViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                recyclerViewAdapter?.notifyDataSetChanged()
                EventBus.getDefault().post(MessageEvent("show_card", i))
                scrollMiniViewItemCenter(i)
                setLocationText()
            }

            override fun onPageScrollStateChanged(i: Int) {
                // Any non-idle scroll state (idle is 0) broadcasts clear_focus so text fields lose
                // focus while the pager moves.
                if (i != 0) {
                    EventBus.getDefault().post(MessageEvent("clear_focus"))
                }
            }
        })
    }

    /**
     * Shows which side of the current card is visible along with its 1-based position, for example
     * page index 2 of 7 cards gives "3" and "7". currentlyDisplayedField must not be null; values
     * other than TERM and DEFINITION leave the text unchanged.
     */
    fun setLocationText() {
        val current: Int = currentViewPagerPage()
        when (flashCardList.get(current).currentlyDisplayedField!!) {
            FlashCard.CardFields.TERM -> {
                binding?.stackLocationTextView?.text = getString(
                    de.gallenor.veed.community_content.R.string.fc_flash_card_location,
                    getString(de.gallenor.veed.community_content.R.string.term_hint),
                    UtilsK.formatNumber(current + 1), UtilsK.formatNumber(flashCardList.size)
                )
            }

            FlashCard.CardFields.DEFINITION -> {
                binding?.stackLocationTextView?.text = getString(
                    de.gallenor.veed.community_content.R.string.fc_flash_card_location,
                    getString(de.gallenor.veed.community_content.R.string.def_hint),
                    UtilsK.formatNumber(current + 1), UtilsK.formatNumber(flashCardList.size)
                )
            }

            else -> {}
        }
    }

    /**
     * Only acts when the keyboard is already hidden. It then hides the strip for 250 ms the same
     * way the keyboard listener does.
     */
    private fun setupMiniLinearLayout() {
        if (keyboardHelper != null) {
            if (!keyboardHelper!!.isShowingKeyboard) {
                binding?.rootFrameLayoute?.requestFocus()
                binding?.flashCardsMiniLinearLayout?.visibility = View.INVISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    binding?.flashCardsMiniLinearLayout?.visibility = View.VISIBLE
                }, 250)
            }
        }
    }

    /**
     * Falls back to page 0 when the binding is not set.
     */
    fun currentViewPagerPage(): Int {
        return if (binding != null) binding!!.flashCardsViewPager.currentItem else 0
    }

    /**
     * Base-class callback for the file returned by the gallery or camera. It is ignored unless
     * addImage recorded a side and a card id was set when the user picked an option.
     */
    override fun onFileReceived(file: File?) {
        if (file != null) {
            if (currentPhotoFlashCardUuid != null && uploadFlashCardCardSide != null) {
                uploadImageForFlashCard(
                    currentPhotoFlashCardUuid!!,
                    uploadFlashCardCardSide!!, file
                )
            }
        }
    }

    /**
     * Syncs the list into the stack and serializes the whole stack to the temp file; use closes
     * the writer even when writing throws. Only IOException is caught, and it shows the default
     * error dialog.
     */
    fun saveJSONForFlashcards() {
        stack.flashCardList = flashCardList
        try {
            FileWriter(tempFlashcardJsonFile).use { writer ->
                val gson = GsonBuilder().create()
                gson.toJson(stack, writer)

                if (firstImageUploaded && !isEdit) {
                    AppDataHolder.getInstance().setLastFlashcardSetDate()
                }
            }
        } catch (e: IOException) {
            val errorDialog = Ui_Utils.createDefaultErrorDialog(this)
            errorDialog?.show()
        }
    }

    fun toggleFlashCardsMiniVisibility(show: Boolean) {
        binding?.flashCardsMiniLinearLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Appends a blank card, refreshes both adapters, then jumps the pager to the new last page and
     * saves. Reaching exactly 5 cards switches the stack to public: going from 4 to 5 cards sets
     * it, while a 6th card leaves the current setting alone.
     */
    private fun addFlashCard() {
        flashCardList.add(FlashCard())
        recyclerViewAdapter?.notifyItemInserted(flashCardList.size - 1)
        recyclerViewAdapter?.notifyDataSetChanged()
        pagerAdapter?.notifyChangeInPosition(flashCardList.size + 2)
        pagerAdapter?.notifyDataSetChanged()
        binding?.flashCardsViewPager?.currentItem = flashCardList.size - 1

        if (flashCardList.size == 5) {
            stack.isPublic = true
            setPublicImage()
        }
        saveJSONForFlashcards()
    }

    /**
     * Redraws the miniatures so they show the flipped side, then persists; nothing happens with an
     * empty list.
     */
    fun rotateCurrentCard() {
        if (flashCardList.size > 0) {
            recyclerViewAdapter?.notifyDataSetChanged()
            saveJSONForFlashcards()
        }
    }

    fun scrollMiniViewItemCenter(pos: Int) {
        binding?.flashCardsRecyclerView?.smoothScrollToPosition(pos)
    }

    /**
     * Rebuilds the pager pages after the list has changed, then re-applies the size rule for
     * visibility: 4 or fewer cards force private, exactly 5 force public, and 6 or more keep the
     * current setting. For example, deleting a card from 5 down to 4 makes the stack private.
     */
    fun notifyFragmentAdapter() {
        pagerAdapter?.notifyChangeInPosition(flashCardList.size + 1)
        pagerAdapter?.notifyDataSetChanged()

        if (flashCardList.size <= 4) {
            stack.isPublic = false
            setPublicImage()
        } else if (flashCardList.size == 5) {
            stack.isPublic = true
            setPublicImage()
        }
    }

    /**
     * Publishes the current stack, with its up-to-date list, through AppDataHolder so the edit
     * sheet can read it. The sheet is opened as an edit that only the back button can dismiss.
     */
    private fun editStackData() {
        removeEditFocus()
        if (keyboardHelper != null) {
            if (keyboardHelper!!.isShowingKeyboard) {
                keyboardHelper!!.hideKeyboard()
                setupMiniLinearLayout()
            }
        }

        val editFlashcardBundle = Bundle()
        editFlashcardBundle.putBoolean("is_edit", true)
        editFlashcardBundle.putSerializable("is_dismissible", false)
        editFlashcardBundle.putSerializable("back_button_dismiss", true)

        stack.flashCardList = flashCardList
        AppDataHolder.getInstance().currentFlashCardStack = stack

        val editFlashCardFragment = CreateFlashCardsBottomSheetFragment()
        editFlashCardFragment.arguments = editFlashcardBundle
        editFlashCardFragment.show(
            supportFragmentManager,
            ExtendedAppCompatActivity.CREATE_FLASHCARD_FRAGMENT_TAG
        )
    }

    /**
     * Dismisses any visible popup, shows a progress dialog and sends the stack. In edit mode it
     * updates the set; otherwise it creates a new one.
     */
    private fun saveStack() {
        if (popupBottomSheetFragment != null && popupBottomSheetFragment!!.isVisible) {
            popupBottomSheetFragment!!.dismiss()
        }

        if (keyboardHelper != null) {
            if (keyboardHelper!!.isShowingKeyboard) {
                keyboardHelper!!.hideKeyboard()
            }
        }

        val progressDialog = Ui_Utils.createDefaultProgressDialog(
            this,
            getString(de.gallenor.veed.community_content.R.string.fc_create_progress_title)
        )
        progressDialog?.show()

        stack.flashCardList = flashCardList

        // Set before the request, so a back press during or after the save finishes the activity
        // without the cancel popup.
        showPopup = false
        if (isEdit) {
            ApiClientOAuth.getInstance().updateFlashCardSet(stack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(generalApiResponse: GeneralApiResponse) {
                        // Posts the updated stack on EventBus so subscribers elsewhere receive the
                        // edited set.
                        EventBus.getDefault().post(stack)
                        progressDialog?.dismiss()
                        cleanTempFlashcardsFolder(false)
                        showSuccessPopup()
                    }

                    override fun onError(e: Throwable) {
                        // Re-arms the cancel popup because nothing was saved; the error dialog is
                        // skipped while the maintenance dialog is showing.
                        showPopup = true
                        progressDialog?.dismiss()
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            val errorDialog = Ui_Utils.createDefaultErrorDialog(this@CreateFlashCardsActivity)
                            errorDialog?.show()
                        }
                    }

                    override fun onComplete() {}
                })
        } else {
            ApiClientOAuth.getInstance().createFlashCardSet(stack).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    object : Observer<GeneralApiResponse> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(generalApiResponse: GeneralApiResponse) {
                            // The server id is copied only when it is positive; otherwise stack.id
                            // keeps its previous value.
                            if (generalApiResponse.flashCardSetId > 0) {
                                stack.id = generalApiResponse.flashCardSetId
                            }

                            // Records creation analytics events, then clears the temp files, so
                            // the resume JSON no longer holds a stack that has already been
                            // created.
                            AppController.getInstance().logAdjustEvent("bcqzzr")
                            AppController.getInstance().logAdjustEvent("6pgqge")
                            Braze.getInstance(this@CreateFlashCardsActivity).logCustomEvent("FLASHCARD-SET-CREATED")
                            progressDialog?.dismiss()
                            cleanTempFlashcardsFolder(false)
                            showSuccessPopup()
                            AppController.getInstance().logFirebaseEvent(
                                this@CreateFlashCardsActivity,
                                "flashcard_set_creation", Bundle()
                            )
                        }

                        override fun onError(e: Throwable) {
                            showPopup = true
                            progressDialog?.dismiss()
                            if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                                val errorDialog = Ui_Utils.createDefaultErrorDialog(this@CreateFlashCardsActivity)
                                errorDialog?.show()
                            }
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * Returns null for any pos at or past the end; pos must not be negative.
     */
    fun getCard(pos: Int): FlashCard? {
        return if (flashCardList.size > pos) flashCardList[pos] else null
    }

    /**
     * The list is synced into the stack first, because checkRewardPopup and checkMakePublicPopup
     * count stack.flashCardList.
     */
    private fun createCards() {
        removeEditFocus()
        stack.flashCardList = flashCardList

        if (validateStack()) {
            checkRewardPopup()
        } else {
            handleInvalidStack()
        }
    }

    /**
     * Checks every card and does not stop at the first failure, so each card gets its validity
     * flags set. A side is valid when it has non-empty text or a non-empty picture. An invalid
     * term side makes the card show TERM; an invalid definition side switches to DEFINITION only
     * when the term side is valid, so a card missing both shows its term. Example: term "" with no
     * term picture and definition "x" gives isValidTermSide false, displays TERM, and the method
     * returns false.
     */
    private fun validateStack(): Boolean {
        var isValid = true
        for (flashCard in flashCardList) {
            if (flashCard.term == null || flashCard.term == "") {
                if (flashCard.termPicture == null || flashCard.termPicture == "") {
                    flashCard.isValidTermSide = false
                    flashCard.currentlyDisplayedField = FlashCard.CardFields.TERM
                    isValid = false
                } else {
                    flashCard.isValidTermSide = true
                }
            } else {
                flashCard.isValidTermSide = true
            }

            if (flashCard.definition == null || flashCard.definition == "") {
                if (flashCard.definitionPicture == null || flashCard.definitionPicture == "") {
                    flashCard.isValidDefinintionSide = false
                    if (flashCard.isValidTermSide) {
                        flashCard.currentlyDisplayedField = FlashCard.CardFields.DEFINITION
                    }
                    isValid = false
                } else {
                    flashCard.isValidDefinintionSide = true
                }
            } else {
                flashCard.isValidDefinintionSide = true
            }
        }
        return isValid
    }

    /**
     * Redraws both adapters so the invalid markers appear, then jumps to the first card that has
     * an invalid side. On that card the term side is checked before the definition side, and only
     * one snackbar is shown.
     */
    private fun handleInvalidStack() {
        recyclerViewAdapter?.notifyDataSetChanged()
        pagerAdapter?.notifyChangeInPosition(flashCardList.size + 2)
        pagerAdapter?.notifyDataSetChanged()
        var index = 0
        for (flashCard in flashCardList) {
            if (!flashCard.isValidTermSide) {
                binding?.flashCardsViewPager?.currentItem = index
                showSnackBar(
                    resources.getString(de.gallenor.veed.community_content.R.string.card_content_term_missing),
                    Snackbar.LENGTH_SHORT
                )
                break
            }

            if (!flashCard.isValidDefinintionSide) {
                binding?.flashCardsViewPager?.currentItem = index
                showSnackBar(
                    resources.getString(de.gallenor.veed.community_content.R.string.card_content_definition_missing),
                    Snackbar.LENGTH_SHORT
                )
                break
            }
            index++
        }
    }

    /**
     * If the stored opt-out flag is set, the reward popup is never shown. Otherwise it appears
     * only for public stacks with at least 5 cards; every other case goes straight to
     * checkMakePublicPopup. The reward popup's save button later continues with
     * checkMakePublicPopup, which saves a public stack right away.
     */
    private fun checkRewardPopup() {
        if (LocalStorageAdapter.getInstance().getBooleanFromLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD")) {
            checkMakePublicPopup()
        } else if (stack.flashCardList.size >= 5) {
            if (stack.isPublic) {
                showRewardPopup()
            } else {
                checkMakePublicPopup()
            }
        } else {
            checkMakePublicPopup()
        }
    }

    /**
     * Public stacks save directly. For private stacks with 5 or more cards: in edit mode, a set
     * that started public gets the edit share prompt and one that started private saves as it is;
     * a new set gets the share prompt. For private stacks with fewer than 5 cards: a set that
     * started public gets the change-to-private warning, and any other set gets the
     * not-enough-cards notice.
     */
    private fun checkMakePublicPopup() {
        if (stack.isPublic) {
            saveStack()
        } else {
            if (stack.flashCardList.size >= 5) {
                if (isEdit) {
                    if (initialShareStatePublic) {
                        showEditSharePublicPopup()
                    } else {
                        saveStack()
                    }
                } else {
                    showSharePublicPopup()
                }
            } else if (stack.flashCardList.size < 5) {
                if (initialShareStatePublic) {
                    showChangeToPrivatePopup()
                } else {
                    showNotEnoughFlashcardsPopup()
                }
            } else {
                saveStack()
            }
        }
    }

    /**
     * Each popup button carries an event name that the popup fragment posts back as a
     * GenericPopupEvent, and onMessageEvent(GenericPopupEvent) handles it. Here OK sends
     * GP_SAVE_SUCCESS_EVENT, which dismisses the popup and leaves the screen.
     */
    private fun showSuccessPopup() {
        val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val okButton = LoadingButtonData(
            resources.getString(R.string.ok),
            R.color.surface,
            R.color.primary,
            "GP_SAVE_SUCCESS_EVENT"
        )
        buttonDataList.add(okButton)

        val popupData = PopupData(
            R.string.gc_successfully_saved,
            R.string.gc_successfully_saved_subtext,
            buttonDataList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        // Runs the show transaction right away, so popupBottomSheetFragment is already added when
        // later code checks isVisible or dismisses it.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * The save-privately button sends GP_CHANGE_PUBLIC_SAVE_EVENT, which saves the stack while it
     * is still private. The other button only dismisses the popup so more cards can be added.
     */
    private fun showNotEnoughFlashcardsPopup() {
        val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val changeToPrivateSaveButton = LoadingButtonData(
            resources.getString(R.string.gc_save_privately),
            R.color.surface,
            R.color.primary,
            "GP_CHANGE_PUBLIC_SAVE_EVENT"
        )
        buttonDataList.add(changeToPrivateSaveButton)

        val cancelButton = LoadingButtonData(
            resources.getString(R.string.gc_create_more_flashcards),
            R.color.primary,
            R.color.surface,
            R.color.blue_300,
            "GP_CANCEL_EVENT"
        )
        buttonDataList.add(cancelButton)

        val popupData = PopupData(
            R.string.gc_save_not_enough_title,
            R.string.gc_save_not_enough_text,
            buttonDataList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * The switch sends GP_PUBLIC_SWITCH_CHANGED_EVENT, which writes its state into stack.isPublic
     * right away. Whatever the switch shows when Save is tapped is therefore the visibility that
     * saveStack sends.
     */
    private fun showSharePublicPopup() {
        val switchButtonsList: ArrayList<PopUpButtonData> = ArrayList()
        val loadingButtonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val saveButton = LoadingButtonData(
            resources.getString(R.string.gc_save),
            R.color.surface,
            R.color.primary,
            "GP_CHANGE_PUBLIC_SAVE_EVENT"
        )
        loadingButtonDataList.add(saveButton)

        val cancelButton = LoadingButtonData(
            resources.getString(R.string.gc_cancel),
            R.color.primary, R.color.surface, R.color.blue_300,
            "GP_CANCEL_EVENT"
        )
        loadingButtonDataList.add(cancelButton)

        val switchButton = PopUpButtonData(
            PopUpButtonData.GenericButtonType.SWITCH,
            0, 0, R.string.gc_save_public_action,
            GenericPopupEvent("GP_PUBLIC_SWITCH_CHANGED_EVENT")
        )
        switchButtonsList.add(switchButton)

        val popupData = PopupData(
            R.string.gc_save_public_title,
            R.string.gc_save_public_text,
            loadingButtonDataList,
            switchButtonsList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Reached in edit mode when a set that was loaded as public is now private and has at least 5
     * cards. It offers the same switch and save and cancel buttons as the share prompt, with the
     * change-to-private text.
     */
    private fun showEditSharePublicPopup() {
        var switchButtonsList: ArrayList<PopUpButtonData> = ArrayList()
        val changeToPrivateSwitchButton = PopUpButtonData(
            PopUpButtonData.GenericButtonType.SWITCH,
            0, 0, R.string.gc_save_public_action,
            GenericPopupEvent("GP_PUBLIC_SWITCH_CHANGED_EVENT")
        )
        switchButtonsList.add(changeToPrivateSwitchButton)

        val loadingButtonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val saveButton = LoadingButtonData(
            resources.getString(R.string.gc_save),
            R.color.surface,
            R.color.primary,
            "GP_CHANGE_PUBLIC_SAVE_EVENT"
        )
        loadingButtonDataList.add(saveButton)

        val cancelButton = LoadingButtonData(
            resources.getString(R.string.gc_cancel),
            R.color.primary,
            R.color.surface,
            R.color.blue_300,
            "GP_CANCEL_EVENT"
        )
        loadingButtonDataList.add(cancelButton)

        val popupData = PopupData(
            R.string.gc_really_title,
            R.string.change_to_private_text,
            loadingButtonDataList,
            switchButtonsList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Reached when a set that was loaded as public has fewer than 5 cards. Confirming saves it as
     * private, and the other button returns to editing.
     */
    private fun showChangeToPrivatePopup() {
        val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val changeToPrivateSaveButton = LoadingButtonData(
            resources.getString(R.string.gc_save_change_to_private),
            R.color.surface,
            R.color.primary,
            "GP_CHANGE_PUBLIC_SAVE_EVENT"
        )
        buttonDataList.add(changeToPrivateSaveButton)

        val cancelButton = LoadingButtonData(
            resources.getString(R.string.gc_cancel_change_to_private),
            R.color.primary, R.color.surface, R.color.blue_300,
            "GP_CANCEL_EVENT"
        )
        buttonDataList.add(cancelButton)

        val popupData = PopupData(
            R.string.gc_really_title,
            R.string.change_to_private_text,
            buttonDataList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Adds the FC_REWARD extra view. Save sends GP_REWARD_SAVE_EVENT, which goes on to the
     * visibility check instead of saving directly.
     */
    private fun showRewardPopup() {
        val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val saveButton = LoadingButtonData(
            resources.getString(R.string.gc_save),
            R.color.surface,
            R.color.primary,
            "GP_REWARD_SAVE_EVENT"
        )
        buttonDataList.add(saveButton)

        val cancelButton = LoadingButtonData(
            resources.getString(R.string.gc_create_more_flashcards),
            R.color.primary,
            R.color.surface,
            R.color.blue_300,
            "GP_CANCEL_EVENT"
        )
        buttonDataList.add(cancelButton)

        val popupData = PopupData(
            R.string.gc_reward_title, R.string.gc_reward_text,
            PopupData.AdditionViewType.FC_REWARD, buttonDataList
        )

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * The first button sends GP_CLOSE_ACTIVITY_EVENT, which forces a close after clearing the temp
     * files; the second only dismisses the popup and keeps the session.
     */
    private fun showCancelPopup() {
        val buttonDataList: ArrayList<LoadingButtonData> = ArrayList()
        val cancelButton = LoadingButtonData(
            resources.getString(R.string.gc_abort_flashcards_continue),
            R.color.surface, R.color.primary, "GP_CLOSE_ACTIVITY_EVENT"
        )
        buttonDataList.add(cancelButton)

        val okButton = LoadingButtonData(
            resources.getString(R.string.gc_abort_flashcards_abort),
            R.color.primary,
            R.color.surface,
            R.color.blue_300,
            "GP_CANCEL_EVENT"
        )
        buttonDataList.add(okButton)

        val popupData = PopupData(R.string.gc_abort_flashcards_title, 0, buttonDataList)

        val bundle = Bundle()
        bundle.putSerializable("popup_data", popupData)

        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.setArguments(bundle)
        if (popupBottomSheetFragment != null) {
            popupBottomSheetFragment!!.show(
                supportFragmentManager,
                popupBottomSheetFragment!!.tag
            )
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * The side is stored now, but the card id is stored only after the user picks gallery or
     * camera in the media options sheet. The observer then starts that picker and dismisses the
     * sheet; any other option only dismisses it.
     */
    private fun addImage(flashCardId: String, cardSide: FlashCard.CardFields) {
        uploadFlashCardCardSide = cardSide
        if (keyboardHelper != null) {
            if (keyboardHelper!!.isShowingKeyboard) {
                keyboardHelper!!.hideKeyboard()
            }
        }

        mediaChooseDialogObserver = object : SingleObserver<MoreOptionsType> {
            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(moreOptionstype: MoreOptionsType) {
                when (moreOptionstype) {
                    MoreOptionsType.OPEN_GALLERY -> {
                        currentPhotoFlashCardUuid = flashCardId
                        startImageFileSelectionIntent(
                            CameraActivityType.FLASHCARD_IMAGE,
                            FileSelectionActivity.FileTypes.GALLERY,
                            0, 1, null
                        )
                    }

                    MoreOptionsType.TAKE_PICTURE -> {
                        currentPhotoFlashCardUuid = flashCardId
                        startCameraIntent(CameraActivityType.FLASHCARD_IMAGE, 0, 1, null)
                    }

                    else -> {}
                }
                if (moreOptionsBottomSheetFragment != null) {
                    moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                }
            }

            override fun onError(e: Throwable) {}
        }

        moreOptionsBuilder = MoreOptionsBuilderK(MoreOptionsBuilderK.Type.MEDIA)
        moreOptionsBottomSheetFragment = MoreOptionsBottomSheetFragmentK(
            moreOptionsBuilder?.typesToAdd!!,
            mediaChooseDialogObserver!!
        )
        if (!moreOptionsBottomSheetFragment!!.isAdded) {
            moreOptionsBottomSheetFragment?.setArguments(Bundle())
            moreOptionsBottomSheetFragment?.show(
                supportFragmentManager,
                moreOptionsBottomSheetFragment?.getTag()
            )
            supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Marks the side as uploading before the request. On success, it stores the server image,
     * flags the first upload and persists. On failure, it clears the uploading flag and shows an
     * error unless the maintenance dialog is up.
     */
    private fun uploadImageForFlashCard(
        flashCardId: String,
        cardSide: FlashCard.CardFields, imageFile: File?
    ) {
        setImagePlaceholderForFlashCard(flashCardId, cardSide)
        ApiClientOAuth.getInstance().addFlashCardImage(imageFile, cardSide).subscribeOn(
            Schedulers.io()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FlashCardImageUploadResponseObject> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(
                    flashCardImageUploadResponseObject: FlashCardImageUploadResponseObject
                ) {
                    setImageForFlashCard(flashCardId, cardSide, flashCardImageUploadResponseObject)
                    if (!firstImageUploaded) {
                        firstImageUploaded = true
                    }
                    saveJSONForFlashcards()
                }

                override fun onError(e: Throwable) {
                    setImagePlaceholderForFlashCard(flashCardId, cardSide, false)
                    recyclerViewAdapter?.notifyDataSetChanged()
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        val errorDialog = Ui_Utils.createDefaultErrorDialog(this@CreateFlashCardsActivity)
                        errorDialog?.show()
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Finds the card by generatedId, sets the upload flag for the given side, and posts the card
     * on EventBus so its page can redraw. Only the first match is changed, and an unknown id
     * changes nothing.
     */
    private fun setImagePlaceholderForFlashCard(
        flashCardId: String,
        cardSide: FlashCard.CardFields,
        inProgress: Boolean = true
    ) {
        for (flashCard in flashCardList) {
            if (flashCard.generatedId == flashCardId) {
                if (cardSide == FlashCard.CardFields.TERM) {
                    flashCard.isTermImageUploadInProgress = inProgress
                } else {
                    flashCard.isDefinitionImageUploadInPorgress = inProgress
                }
                EventBus.getDefault().post(flashCard)
                break
            }
        }
    }

    /**
     * Stores the uploaded image id and path on the matching card's side, clears its upload flag,
     * and marks that side valid, because a picture alone passes validateStack.
     */
    private fun setImageForFlashCard(
        flashCardId: String,
        cardSide: FlashCard.CardFields,
        flashCardImageUploadResponseObject: FlashCardImageUploadResponseObject
    ) {
        for (flashCard in flashCardList) {
            if (flashCard.generatedId == flashCardId) {
                if (cardSide == FlashCard.CardFields.TERM) {
                    flashCard.isTermImageUploadInProgress = false
                    flashCard.termImageId = flashCardImageUploadResponseObject.flashCardImageUploadObject!!.id
                    flashCard.termPicture = flashCardImageUploadResponseObject.flashCardImageUploadObject!!.filePath
                    if (!flashCard.isValidTermSide) {
                        flashCard.isValidTermSide = true
                    }
                } else {
                    flashCard.isDefinitionImageUploadInPorgress = false
                    flashCard.definitionImageId = flashCardImageUploadResponseObject.flashCardImageUploadObject!!.id
                    flashCard.definitionPicture = flashCardImageUploadResponseObject.flashCardImageUploadObject!!.filePath
                    if (!flashCard.isValidDefinintionSide) {
                        flashCard.isValidDefinintionSide = true
                    }
                }
                EventBus.getDefault().post(flashCard)
                recyclerViewAdapter?.notifyDataSetChanged()
                break
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override
    /**
     * Events from the card pages and miniatures. A finished flip updates the label, an image
     * request opens the media sheet, and a visibility change redraws the icon. A tap on a
     * miniature selects that page, and a text change redraws the miniatures; both of these also
     * persist the stack.
     */
    fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message != null) {
            when (msgEvent.message) {
                "FC_FLIP_CARD_END" -> setLocationText()
                "ADD_IMAGE_FLASH_CARD" -> addImage(
                    msgEvent.id,
                    msgEvent.cardField
                )

                "FLASH_CARD_CHANGED_PUBLIC" -> setPublicImage()
                "FLASH_CARD_VIEW_HOLDER_CLICKED" -> {
                    binding?.flashCardsViewPager?.setCurrentItem(msgEvent.intData)
                    saveJSONForFlashcards()
                }

                "FLASH_CARD_TEXT_CHANGE" -> {
                    recyclerViewAdapter?.notifyDataSetChanged()
                    saveJSONForFlashcards()
                }

                else -> {}
            }
        }
    }

    /**
     * Blurs or unblurs the root view for the fragment identified by fragmentUUID.
     */
    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        blurActivityBackground(blur, binding?.root, fragmentUUID)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GenericPopupEvent) {
        if (event.message != null) {
            when (event.message) {
                "GP_DELETE_FLASHCARD_CONFIRM" -> recyclerViewAdapter?.deleteItem(event.id)
                "GP_OK_EVENT" -> popupBottomSheetFragment?.dismiss()
                "GP_CLOSE_ACTIVITY_EVENT" -> {
                    // Forces the close so onBackPressed skips the cancel popup this time.
                    closeActivityAnyway = true
                    cleanTempFlashcardsFolder(false)
                    onBackPressed()
                }

                "GP_PUBLIC_SWITCH_CHANGED_EVENT" -> stack.isPublic = event.isSwitchState
                "GP_CHANGE_PUBLIC_SAVE_EVENT" -> {
                    saveStack()
                }

                "GP_REWARD_SAVE_EVENT" -> {
                    popupBottomSheetFragment?.dismiss()
                    checkMakePublicPopup()
                }

                "GP_CANCEL_EVENT" -> popupBottomSheetFragment?.dismiss()
                "GP_SAVE_SUCCESS_EVENT" -> {
                    popupBottomSheetFragment?.dismiss()
                    onBackPressed()
                }

                else -> {}
            }
        }
    }

    /**
     * Clears focus from the card text fields before the drag starts. viewHolder must not be null.
     */
    override fun onDragStarted(viewHolder: RecyclerView.ViewHolder?) {
        EventBus.getDefault().post(MessageEvent("clear_focus"))
        if (mItemTouchHelper != null) {
            mItemTouchHelper!!.startDrag(viewHolder!!)
        }
    }

    override fun subscribeUser() {}

    /**
     * No anchor is provided for this screen.
     */
    override fun findAnchorByActivity(): Int? {
        return null
    }
}
