/*
 * Runs a two-page bottom-sheet editor for creating or editing a flash card stack. Page 0 holds the
 * cards and the title, and page 1 holds the metadata: description, course, semester, professor,
 * language and sharing. Both pages are child fragments placed in two fixed containers that
 * FlashcardPagerAdapter serves to the ViewPager, and they report back mostly through EventBus
 * messages handled here. The shared `stack` is draft state: it is seeded from AppDataHolder or
 * from a JSON file in the app's files directory, rewritten to that file as the user edits, and
 * sent to the API on save. Saving runs validation, then a chain of reward, public and not-enough
 * popups whose button events decide whether saveStack runs, and closing goes through checkDismiss
 * unless forceClose is set.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.braze.Braze
import com.chinalwb.are.AREditText
import com.chinalwb.are.styles.toolbar.IARE_Toolbar
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentCreateEditFlashcardBinding
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.eventbus.GenericPopupEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCard.CardFields
import de.gallenor.veed.entities.flash_cards.FlashCardImageUploadResponseObject
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.popup.LoadingButtonData
import de.gallenor.veed.entities.popup.MoreOptionsDataK
import de.gallenor.veed.entities.popup.PopUpButtonData
import de.gallenor.veed.entities.popup.PopupData
import de.gallenor.veed.module_provider.community_content.CreateEditFlashcardsFragmentProvider
import de.gallenor.veed.storage.LocalStorageAdapter
import de.gallenor.veed.ui.activity.FileSelectionActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.GenericPopupBottomSheetFragmentK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateEditFlashCardsFragment : CreateEditFlashcardsFragmentProvider() {
    /**
     * Inflated in onCreateView; the getters below and several handlers use `!!`, so they throw if
     * they run before the view exists.
     */
    private var binding: FragmentCreateEditFlashcardBinding? = null
    private var stepsPagerAdapter: FlashcardPagerAdapter? = null
    private var fragmentStep1: CreateEditFlashCardsStep? = null
    private var fragmentStep2: CreateEditFlashCardsStep? = null
    private lateinit var feedContentActivity: FeedContentActivity
    /**
     * Draft stack edited by both steps. onCreateView takes it from AppDataHolder or creates an
     * empty one, and onViewCreated may replace it with the stack read from the temp JSON file.
     */
    var stack: FlashCardStack? = null
    private var isEdit = false
    /**
     * -1 when the "course_id" argument is absent; passed unchanged to both step fragments.
     */
    private var preselectedCourseId = -1
    private var isContinueWithLastFlashcardSet = false
    /**
     * Card list used to find cards by generatedId during image uploads. onViewCreated points it at
     * the stack's own list when a stack is loaded, and guarantees it holds at least one card.
     */
    private var flashCardList: ArrayList<FlashCard> = ArrayList()
    /**
     * Target of the pending image pick. The card id and position are set only when the user
     * chooses gallery or camera in addImage, and they are read back in onAttachmentFileReceived.
     */
    private var currentPhotoFlashCardPosition: Int? = null
    private var currentPhotoFlashCardUuid: String? = null
    /**
     * Card side for the pending upload; set as soon as the media sheet opens, before the user
     * picks a source.
     */
    private var uploadFlashCardCardSide: CardFields? = null
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    /**
     * Public state read from the temp JSON file. It stays false when the editor was not continued
     * from that file, and it decides between the change-to-private and not-enough popups.
     */
    private var initialShareStatePublic = false
    /**
     * Absolute path "<filesDir>/temp_flashcards/tempFlashcard.json", built in onCreate and used
     * for both reading and writing the draft.
     */
    private var tempFlashcardJsonFile: String? = null
    /**
     * Becomes true after the first successful image upload; from then on, saving the JSON for a
     * new set also records the last-flashcard-set date.
     */
    private var firstImageUploaded = false
    private var invalidTitle = false
    private var invalidDescription = false
    private var invalidProfessor = false
    /**
     * When true, dismissAllowingStateLoss really closes; otherwise it asks checkDismiss first. It
     * is set right before each forceDismiss call.
     */
    private var forceClose = false
    private var showPopup = true

    /**
     * Receives the option chosen in the media sheet; rebuilt on every addImage call so that it
     * captures that call's card id, position and side.
     */
    var mediaChooseDialogObserver: SingleObserver<MoreOptionsDataK.MoreOptionsType>? = null
    /**
     * Holds only the most recently shown generic popup, so dismiss events always act on the last
     * one shown.
     */
    private var popupBottomSheetFragment: GenericPopupBottomSheetFragmentK? = null
    private var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null

    /**
     * Throws if accessed before onCreateView has inflated the binding.
     */
    val toolBar: IARE_Toolbar
        get() = binding?.areToolbar!!
    val previousIcon: ImageView?
        get() = binding?.previousIcon
    val nextIcon: ImageView?
        get() = binding?.nextIcon

    /**
     * Reads the mode arguments, builds the draft file path and registers for EventBus.
     * Registration here is balanced by unregister in onDestroy, so events can arrive while the
     * view is being rebuilt and handlers use null-safe binding access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts the host to FeedContentActivity; any other host throws a ClassCastException here.
        feedContentActivity = Ui_Utils.getActivity(context) as FeedContentActivity
        if (arguments != null) {
            isEdit = requireArguments().getBoolean("is_edit", false)
            preselectedCourseId = requireArguments().getInt("course_id", -1)
            isContinueWithLastFlashcardSet =
                requireArguments().getBoolean("continue_flashcards", false)
        }
        // With filesDir "/x/files" this yields "/x/files/temp_flashcards/tempFlashcard.json".
        tempFlashcardJsonFile = feedContentActivity.filesDir
            .toString() + "/temp_flashcards/tempFlashcard.json"
        EventBus.getDefault().register(this)
    }

    // Intentionally does not call super
    @SuppressLint("MissingSuperCall")
    override fun onDismiss(dialog: DialogInterface) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The superclass result is discarded; the returned view is always this binding's root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateEditFlashcardBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        // Only the key-up of BACK is consumed (returns true): on page 1 it steps back to page 0,
        // and on page 0 it runs the same unsaved-content check as closing. All other keys and the
        // key-down return false.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                if (binding?.stepsViewPager?.currentItem == 1) {
                    binding?.stepsViewPager?.currentItem = 0
                } else {
                    checkDismiss()
                }
                return@OnKeyListener true
            }
            false
        })

        // The toolbar and listeners are set up before stack is assigned; none of them read stack
        // during setup.
        initToolbar()
        setListeners()
        // Falls back to a fresh FlashCardStack so that later `stack?` calls in this fragment
        // operate on an object.
        stack = AppDataHolder.getInstance().currentFlashCardStack
        if (stack == null) {
            stack = FlashCardStack()
        }
        return binding?.root
    }

    /**
     * Replaces the child fragment in the container for the given step: 0 goes to
     * step11FragmentContainerView and 1 to step22FragmentContainerView. Any other value commits an
     * empty transaction. Each call also reopens the custom bottom sheet.
     */
    private fun addFragments(step: Int) {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        when (step) {
            0 -> {
                fragmentStep1 = CreateEditFlashCardsStep.Companion.createInstance(0, preselectedCourseId, this)
                fragmentTransaction.replace(R.id.step11FragmentContainerView, fragmentStep1 as Fragment)
            }

            1 -> {
                fragmentStep2 = CreateEditFlashCardsStep.Companion.createInstance(1, preselectedCourseId, this)
                fragmentTransaction.replace(R.id.step22FragmentContainerView, fragmentStep2 as Fragment)
            }
        }
        // Each step transaction is pushed on the child back stack. commitAllowingStateLoss keeps
        // the commit from throwing if the state was already saved.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commitAllowingStateLoss()
        binding?.customBottomSheet?.showBottomSheetManually()
    }

    /**
     * Links a step's scroll view to both the custom bottom sheet and the app bar's lift-on-scroll
     * target; a null value is passed on unchanged.
     */
    fun addNestedScrollView(nestedScrollView: ScrollStateNestedScrollViewK?) {
        binding?.customBottomSheet?.setNestedScrollView(nestedScrollView)
        binding?.appBarLayout?.setLiftOnScrollTargetView(nestedScrollView)
    }

    /**
     * Every non-forced call is turned into checkDismiss, which may show the cancel popup instead
     * of closing.
     */
    override fun dismissAllowingStateLoss() {
        if (forceClose) {
            super.dismissAllowingStateLoss()
        } else {
            checkDismiss()
        }
    }

    /**
     * Decides whether closing needs confirmation. Any card with term text, definition text or an
     * image URL on either side shows the cancel popup; otherwise the editor force-closes.
     */
    private fun checkDismiss() {
        val focusView = if (view != null) requireView().findFocus() else null

        // The focused view is disabled and then re-enabled before the delayed check is posted.
        if (focusView != null) {
            focusView.isEnabled = false
        }
        if (focusView != null) {
            focusView.isEnabled = true
        }

        // The check runs 150 ms later on the root view; if the binding is null nothing is posted
        // and the editor stays open.
        binding?.root?.postDelayed({
            // Null when stack or its list is null. Null and false both lead to a direct close; for
            // example, one card with empty term, definition and both image URLs gives false.
            val hasContentInAnyCard: Boolean? = stack?.flashCardList?.let { flashCards ->
                flashCards.isNotEmpty() && flashCards.any { card ->
                    card.term.isNotEmpty() || card.definition.isNotEmpty() || card.getOptimizedDefinitionImageUrl().isNotEmpty() || card.getOptimizedTermImageUrl().isNotEmpty()
                }
            }

            if (hasContentInAnyCard == true) {
                showCancelPopup()
            } else {
                forceClose = true
                forceDismiss()
            }
        }, 150)
    }

    /**
     * Picks the draft source in priority order: the temp JSON file when continuing, then the stack
     * in AppDataHolder (clearing the temp folder with true), and otherwise the stack from
     * onCreateView. The step fragments are created only after the first layout pass.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isContinueWithLastFlashcardSet)
            continueWithLastFlashcardSet()
        else if (AppDataHolder.getInstance() != null && AppDataHolder.getInstance().currentFlashCardStack != null) {
            val currentFlashCardStack: FlashCardStack? =
                AppDataHolder.getInstance().currentFlashCardStack
            stack =
                currentFlashCardStack
            // Uses the loaded stack's own list object, so later changes to flashCardList are
            // visible through stack.
            flashCardList =
                currentFlashCardStack?.flashCardList ?: ArrayList()
            feedContentActivity.cleanTempFlashcardsFolder(true)
        }
        // An empty list gets one blank card, so page 0 always starts with a card to edit.
        if (flashCardList.size == 0) {
            flashCardList.add(FlashCard())
        }
        val observer: ViewTreeObserver? = binding
            ?.step11FragmentContainerView?.viewTreeObserver
        // Runs once: it waits for the first global layout of the step-0 container, then adds step
        // 0, attaches the pager, adds step 1 and removes itself.
        observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                addFragments(0)
                stepsPagerAdapter = FlashcardPagerAdapter(binding!!)
                binding!!.stepsViewPager.adapter = stepsPagerAdapter
                // With only two pages, a limit of 2 keeps both pages within range, so the pager
                // never calls destroyItem, which this adapter does not override and PagerAdapter
                // throws on by default.
                binding!!.stepsViewPager.offscreenPageLimit = 2
                binding!!.stepsViewPager.currentItem = 0
                addFragments(1)
                // The observer is fetched again because the one captured when the listener was
                // added may no longer be alive when removal happens.
                val obs: ViewTreeObserver? = binding
                    ?.step11FragmentContainerView?.viewTreeObserver
                obs!!.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Adds bold, italic, underline and bullet tools only when the toolbar has none, so a second
     * call on the same toolbar adds no duplicates.
     */
    private fun initToolbar() {
        val toolItems = binding?.areToolbar?.toolItems
        if (toolItems != null && toolItems.size == 0) {
            val bold = ARE_ToolItem_Bold()
            val italic = ARE_ToolItem_Italic()
            val underline = ARE_ToolItem_Underline()
            val bullet = ARE_ToolItem_ListBullet()

            binding?.areToolbar?.addToolbarItem(bold)
            binding?.areToolbar?.addToolbarItem(italic)
            binding?.areToolbar?.addToolbarItem(underline)
            binding?.areToolbar?.addToolbarItem(bullet)
        }
    }

    private fun setListeners() {
        // On page 0 the button validates the title and cards and moves forward; on page 1 it
        // validates the metadata and starts the save popup chain. The focused view is disabled
        // only for the duration of that call.
        binding?.nextStepButtonContainer?.setOnClickListener(
            View.OnClickListener {
                val focusView = if (view != null) requireView().findFocus() else null

                if (focusView != null) {
                    focusView.isEnabled = false
                }

                if (binding?.stepsViewPager?.currentItem == 0) {
                    validateFirstStepAndContinue()
                } else {
                    createCards()
                }

                if (focusView != null) {
                    focusView.isEnabled = true
                }
            })

        // On page 1 the close button acts as "back" to page 0; only on page 0 does it dismiss,
        // which ends up in the dismiss override.
        binding?.imageButtonClose?.setOnClickListener(
            View.OnClickListener {
                if (binding?.stepsViewPager?.currentItem == 1) {
                    binding?.stepsViewPager?.currentItem = 0
                    return@OnClickListener
                }
                dismiss()
            })

        binding?.stepsViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Nothing to do here
            }

            // Keeps the bottom sheet's scroll view, the close icon (close versus chevron) and the
            // button label in step with the page. Selecting page 1 also has step 2 refresh its
            // data through setData.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding?.customBottomSheet?.setNestedScrollView(fragmentStep1?.nestedScrollView)
                    binding?.imageButtonClose?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), de.gallenor.veed.R.drawable.ic_new_close
                        )
                    )
                    binding?.textViewNext?.text = getString(de.gallenor.veed.R.string.flashcard_next_step)
                } else {
                    binding?.customBottomSheet?.setNestedScrollView(fragmentStep2?.nestedScrollView)
                    binding?.imageButtonClose?.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), de.gallenor.veed.R.drawable.ic_new_chevron
                        )
                    )
                    binding?.textViewNext?.text = getString(de.gallenor.veed.R.string.flashcard_final_step)
                    fragmentStep2?.setData()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Nothing to do here
            }
        })
    }

    /**
     * The rich-text toolbar is shown only while an AREditText holds focus; the method runs after
     * text and focus events.
     */
    private fun checkToolbarVisibility() {
        if (view?.findFocus() is AREditText) {
            binding?.toolbarFrameLayout?.visibility = View.VISIBLE
        } else {
            binding?.toolbarFrameLayout?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Normalizes the title with replaceInvalidCharacters, then rejects it if empty, if it has no
     * ASCII letter or digit, or if it is longer than 256 characters. Only a valid title goes on to
     * the card check, and only valid cards move to page 1 and save the draft. For example, "!!!"
     * fails the character check, while "Bio 1" passes it.
     */
    private fun validateFirstStepAndContinue() {
        // Throws if step 1 has not been created or its title is null.
        var title: String = fragmentStep1?.title!!
        title = UtilsK.replaceInvalidCharacters(title)
        if (title == "") {
            if (fragmentStep1 != null) fragmentStep1?.showTitleErrorMessage(
                true,
                getString(R.string.fc_title_missing)
            )
            invalidTitle = true
        } else if (notFoundValidCharacters(title)) {
            if (fragmentStep1 != null) fragmentStep1?.showTitleErrorMessage(
                true,
                getString(R.string.fc_title_invalid_regex)
            )
            invalidTitle = true
        } else if (title.length > 256) {
            if (fragmentStep1 != null) fragmentStep1?.showTitleErrorMessage(
                true,
                getString(R.string.fc_title_too_long)
            )
            invalidTitle = true
        } else {
            invalidTitle = false
            if (fragmentStep1 != null) fragmentStep1?.showTitleErrorMessage(false, "")
            // A null result (step 1 missing) is treated like a failed card check, so the pager
            // stays on page 0.
            val validFlashcards: Boolean? = fragmentStep1?.checkFlashcards(
                stack?.flashCardList ?: ArrayList()
            )
            if (validFlashcards == true) {
                binding?.stepsViewPager?.currentItem = 1
                saveJSONForFlashcards()
            }
            return
        }
        // Reached only by the three error branches, after the specific message has already been
        // set.
        fragmentStep1?.showTitleErrorMessage(true, "")
    }

    /**
     * Reads the step-2 inputs, limits the description to 512 characters and the professor to 64,
     * and returns false on any error. Only when both pass are the title and all metadata written
     * into stack and FLASH_CARD_CHANGED_PUBLIC posted.
     */
    private fun validateInputsAndCreateSet(): Boolean {
        var noError = true
        // Throws if step 1 is missing, even though step-2 fields are read null-safely.
        var titleTemp: String? = fragmentStep1!!.title
        titleTemp = UtilsK.replaceInvalidCharacters(titleTemp!!)
        val descriptionTemp: String = fragmentStep2?.description ?: ""
        var categoryIdTemp: String? = ""
        var categoryId = 0
        var semesterId = 0
        var semesterNameTemp: String? = ""
        if (fragmentStep2?.selectedCourse != null) {
            categoryIdTemp = fragmentStep2?.selectedCourse?.stringToDisplay
        }
        // A course counts as selected when its display text is not empty. Its codeToSend must then
        // be numeric for Integer.valueOf; for example, display "Anatomy" with code "42" gives
        // courseId 42 and courseName "Anatomy", while no course gives 0 and "".
        if (categoryIdTemp != "") {
            categoryId =
                Integer.valueOf(
                    fragmentStep2?.selectedCourse!!
                        .codeToSend
                )
        }
        // Semester id and name stay 0 and "" when no semester is selected; the code must be
        // numeric.
        if (fragmentStep2?.selectedSemester != null) {
            semesterId =
                Integer.valueOf(
                    fragmentStep2?.selectedSemester!!.codeToSend
                )
            semesterNameTemp = fragmentStep2?.selectedSemester!!.stringToDisplay
        }
        val professorTemp: String? = fragmentStep2?.professor
        val languageTemp: String? = fragmentStep2?.selectedLanguage?.stringToDisplay
        val languageCodeTemp: String? = fragmentStep2?.selectedLanguage?.codeToSend
        val publicShareTemp = fragmentStep2?.sharePublicSwitch
        val anonTemp = fragmentStep2?.shareAnon
        if (descriptionTemp.length > 512) {
            fragmentStep2?.showDescriptionErrorMessage(
                true,
                ""
            )
            invalidDescription = true
            noError = false
        } else {
            fragmentStep2?.showDescriptionErrorMessage(false, "")
            invalidDescription = false
        }
        // Throws if step 2 or its professor value is null. When the description is already in
        // error, the professor message is not shown, but the flag is still set.
        if (professorTemp?.length!! > 64) {
            if (!invalidDescription) {
                fragmentStep2?.showProfessorErrorMessage(
                    true,
                    ""
                )
            }
            invalidProfessor = true
            noError = false
        } else {
            fragmentStep2?.showProfessorErrorMessage(false, "")
            invalidProfessor = false
        }
        // Either error moves the user to page 1, where both fields are.
        if (invalidProfessor || invalidDescription) {
            binding?.stepsViewPager?.currentItem = 1
        }
        if (noError) {
            stack?.contentName = titleTemp
            stack?.description = descriptionTemp
            stack?.courseId = categoryId
            stack?.courseName = categoryIdTemp ?: ""
            stack?.semesterId = semesterId
            stack?.semesterName = semesterNameTemp
            stack?.professor = professorTemp
            stack?.languageName = languageTemp
            stack?.languageCode = languageCodeTemp
            // Both sharing values must be non-null here, which requires step 2 to exist.
            stack?.setIsAnon(anonTemp!!)
            stack?.isPublic = publicShareTemp!!
            EventBus.getDefault().post(MessageEvent("FLASH_CARD_CHANGED_PUBLIC"))
        }
        return noError
    }

    /**
     * Returns true when the title has no ASCII letter or digit anywhere: "Über" finds "ber" and
     * returns false, while "äöü" returns true.
     */
    private fun notFoundValidCharacters(title: String): Boolean {
        val p: Pattern = Pattern.compile("[a-zA-Z0-9]+")
        val m: Matcher = p.matcher(title)
        return !m.find()
    }

    /**
     * Replaces stack with the object parsed from the temp JSON file and adopts its card list and
     * public state. A missing or unreadable file raises an IOException that is only printed, so
     * the stack from onCreateView remains.
     */
    private fun continueWithLastFlashcardSet() {
        try {
            FileReader(tempFlashcardJsonFile).use { reader ->
                val gson: Gson = Gson()
                stack = gson.fromJson(
                    reader,
                    FlashCardStack::class.java
                )
                flashCardList =
                    stack?.flashCardList ?: ArrayList()
                initialShareStatePublic = stack?.isPublic!!
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Overwrites the temp file with the whole current stack. It is called after page 0 validates,
     * after each image upload, on text change, on focus loss and when a card is added. A write
     * failure shows the default error dialog, and the draft on disk keeps its previous content.
     */
    fun saveJSONForFlashcards() {
        try {
            FileWriter(tempFlashcardJsonFile).use { writer ->
                val gson: Gson = GsonBuilder().create()
                gson.toJson(stack, writer)
                // The last-set date is recorded only for new sets, and only once an image has been
                // uploaded in this session.
                if (firstImageUploaded && !isEdit) {
                    AppDataHolder.getInstance().setLastFlashcardSetDate()
                }
            }
        } catch (e: IOException) {
            val defaultError: Dialog? = Ui_Utils.createDefaultErrorDialog(feedContentActivity)
            defaultError?.show()
        }
    }

    /**
     * First popup in the save chain. The reward popup appears only if the user has not opted out
     * via "SHARED_PREF_DONT_SHOW_FC_REWARD", the stack has at least 5 cards and is public, and the
     * self user is null or has showCredits. Every other case goes to checkMakePublicPopup; for
     * example, 6 public cards with credits shown open the reward popup, while 4 cards skip it.
     */
    private fun checkRewardPopup() {
        if (LocalStorageAdapter.getInstance().getBooleanFromLocalStorage("SHARED_PREF_DONT_SHOW_FC_REWARD")) {
            checkMakePublicPopup()
        } else {
            if (stack!!.flashCardList!!.size >= 5 && (stack != null) && stack!!.isPublic) {
                val selfUser = UserDataHolder.getSelfUser()
                if (selfUser != null && !selfUser.showCredits) {
                    checkMakePublicPopup()
                } else {
                    showRewardPopup()
                }
            } else {
                checkMakePublicPopup()
            }
        }
    }

    /**
     * A public stack saves directly. With 5 or more cards, a new set asks to share publicly, and
     * an edit of a set that started public asks for confirmation, while an edit of one that
     * started private saves. With fewer than 5 cards, a set that started public asks to switch to
     * private, and otherwise the not-enough popup appears.
     */
    private fun checkMakePublicPopup() {
        if ((stack != null) && stack!!.isPublic) {
            saveStack()
        } else {
            if (stack!!.flashCardList!!.size >= 5) {
                if (isEdit) {
                    if (initialShareStatePublic) {
                        showEditSharePublicPopup()
                    } else {
                        saveStack()
                    }
                } else {
                    showSharePublicPopup()
                }
            } else if (stack!!.flashCardList!!.size < 5) {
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
     * Its OK button posts GP_SAVE_SUCCESS_EVENT, and dismissing it posts FINAL_FLASHCARD_STEP;
     * both end in forceDismiss.
     */
    private fun showSuccessPopup() {
        val popupButtons: ArrayList<LoadingButtonData> =
            ArrayList<LoadingButtonData>()
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.ok),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600,
                "GP_SAVE_SUCCESS_EVENT"
            )
        )
        val popupData: PopupData = PopupData(
            de.gallenor.veed.R.string.gc_successfully_saved,
            de.gallenor.veed.R.string.gc_successfully_saved_subtext, popupButtons
        )

        val popupDataArgs: Bundle = Bundle()
        // The dismiss event name must be set before the data is serialized into the bundle on the
        // next lines.
        popupData.onDismissEventName = "FINAL_FLASHCARD_STEP"
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        // Runs the show transaction right away, so the popup is added before this method returns.
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Reached only for a non-public stack with fewer than 5 cards that did not start public. "Save
     * privately" posts GP_CHANGE_PUBLIC_SAVE_EVENT and saves the stack unchanged, while "create
     * more" dismisses the popup and returns to page 0.
     */
    private fun showNotEnoughFlashcardsPopup() {
        val popupButtons: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()

        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_save_privately),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600,
                "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_create_more_flashcards),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_300,
                "GP_CANCEL_EVENT_CREATE_MORE_FLASHCARDS"
            )
        )

        val popupData: PopupData
        val selfUser = UserDataHolder.getSelfUser()
        // Users who do not see credits get a text variant; a null self user gets the standard
        // text.
        if (selfUser != null && !selfUser.showCredits) {
            popupData = PopupData(
                de.gallenor.veed.R.string.gc_save_not_enough_title, de.gallenor.veed.R.string.no_credits_no_enough_flashcards,
                popupButtons
            )
        } else {
            popupData = PopupData(
                de.gallenor.veed.R.string.gc_save_not_enough_title, de.gallenor.veed.R.string.gc_save_not_enough_text,
                popupButtons
            )
        }

        val popupDataArgs: Bundle = Bundle()
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Offered for new sets with 5 or more cards that are not public. The switch posts
     * GP_PUBLIC_SWITCH_CHANGED_EVENT, which writes its state into stack.isPublic; Save then saves
     * with whatever the switch left, and Cancel closes the popup and reopens the sheet.
     */
    private fun showSharePublicPopup() {
        val switchButtonList: ArrayList<PopUpButtonData> = ArrayList<PopUpButtonData>()
        val popupButtons: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()

        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_save),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600,
                "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_cancel),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_300,
                "GP_CANCEL_EVENT"
            )
        )
        switchButtonList.add(
            PopUpButtonData(
                PopUpButtonData.GenericButtonType.SWITCH,
                0,
                0,
                de.gallenor.veed.R.string.gc_save_public_action,
                GenericPopupEvent("GP_PUBLIC_SWITCH_CHANGED_EVENT")
            )
        )

        val selfUser = UserDataHolder.getSelfUser()
        // Users who do not see credits get different title and text resources; the buttons and
        // switch are the same.
        val popupData: PopupData =
            if (selfUser != null && !selfUser.showCredits) {
                PopupData(
                    de.gallenor.veed.R.string.no_credits_public_flashcards_title,
                    de.gallenor.veed.R.string.no_credits_public_flashcards_text,
                    popupButtons, switchButtonList
                )
            } else {
                PopupData(
                    de.gallenor.veed.R.string.gc_save_public_title, de.gallenor.veed.R.string.gc_save_public_text,
                    popupButtons, switchButtonList
                )
            }

        val popupDataArgs: Bundle = Bundle()
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Reached when editing a set with 5 or more cards that started public but is now private. The
     * switch can turn it public again before Save, which runs saveStack.
     */
    private fun showEditSharePublicPopup() {
        val switchButtonList: ArrayList<PopUpButtonData> = ArrayList<PopUpButtonData>()
        switchButtonList.add(
            PopUpButtonData(
                PopUpButtonData.GenericButtonType.SWITCH,
                0,
                0,
                de.gallenor.veed.R.string.gc_save_public_action,
                GenericPopupEvent("GP_PUBLIC_SWITCH_CHANGED_EVENT")
            )
        )
        val popupButtons: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_save),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600,
                "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_cancel),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_300,
                "GP_CANCEL_EVENT"
            )
        )

        val popupData: PopupData = PopupData(
            de.gallenor.veed.R.string.gc_really_title, de.gallenor.veed.R.string.change_to_private_text,
            popupButtons, switchButtonList
        )

        val popupDataArgs: Bundle = Bundle()
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Reached when a set that started public now has fewer than 5 cards and is not public.
     * Confirming saves it as it is, and cancelling closes the popup and reopens the sheet.
     */
    private fun showChangeToPrivatePopup() {
        val popupButtons: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_save_change_to_private),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600, "GP_CHANGE_PUBLIC_SAVE_EVENT"
            )
        )
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_cancel_change_to_private),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_300,
                "GP_CANCEL_EVENT"
            )
        )

        val popupData: PopupData = PopupData(
            de.gallenor.veed.R.string.gc_really_title,
            de.gallenor.veed.R.string.change_to_private_text, popupButtons
        )

        val popupDataArgs: Bundle = Bundle()
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Save posts GP_REWARD_SAVE_EVENT, which dismisses this popup and re-enters
     * checkMakePublicPopup. Because this popup is shown only for public stacks, that call saves
     * directly unless the stack changed in between.
     */
    private fun showRewardPopup() {
        val popupButtons: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_save),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600,
                "GP_REWARD_SAVE_EVENT"
            )
        )
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_create_more_flashcards),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_300,
                "GP_CANCEL_EVENT_CREATE_MORE_FLASHCARDS"
            )
        )

        val popupData: PopupData = PopupData(
            de.gallenor.veed.R.string.gc_reward_title,
            de.gallenor.veed.R.string.gc_reward_text,
            PopupData.AdditionViewType.FC_REWARD,
            popupButtons
        )

        val popupDataArgs: Bundle = Bundle()
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        childFragmentManager.executePendingTransactions()
    }

    /**
     * "Continue" posts GP_CLOSE_ACTIVITY_EVENT, which discards the draft and closes. "Abort" posts
     * GP_CANCEL_EVENT, and dismissing posts DISMISS_DIALOG_CANCEL; both of these reopen the sheet.
     */
    private fun showCancelPopup() {
        val popupButtons: ArrayList<LoadingButtonData> = ArrayList<LoadingButtonData>()
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_abort_flashcards_continue),
                de.gallenor.veed.R.color.surface,
                de.gallenor.veed.R.color.blue_600, "GP_CLOSE_ACTIVITY_EVENT"
            )
        )
        popupButtons.add(
            LoadingButtonData(
                resources.getString(de.gallenor.veed.R.string.gc_abort_flashcards_abort),
                de.gallenor.veed.R.color.blue_600,
                de.gallenor.veed.R.color.surface, de.gallenor.veed.R.color.blue_300, "GP_CANCEL_EVENT"
            )
        )

        val popupData: PopupData =
            PopupData(de.gallenor.veed.R.string.gc_abort_flashcards_title, 0, popupButtons)
        popupData.onDismissEventName = "DISMISS_DIALOG_CANCEL"
        val popupDataArgs: Bundle = Bundle()
        popupDataArgs.putSerializable("popup_data", popupData)
        popupBottomSheetFragment = GenericPopupBottomSheetFragmentK()
        popupBottomSheetFragment!!.arguments = popupDataArgs
        popupBottomSheetFragment!!.show(
            childFragmentManager,
            popupBottomSheetFragment!!.tag
        )
        childFragmentManager.executePendingTransactions()
    }

    /**
     * Opens the media options sheet for one card side. Only gallery and camera record the target
     * card and start a pick; every option closes the sheet. The chosen file comes back through
     * onAttachmentFileReceived.
     */
    private fun addImage(flashCardId: String, position: Int, cardFields: CardFields) {
        uploadFlashCardCardSide = cardFields
        mediaChooseDialogObserver =
            object : SingleObserver<MoreOptionsDataK.MoreOptionsType> {
                override fun onSubscribe(d: Disposable) {
                    // Nothing to do here
                }

                override fun onSuccess(t: MoreOptionsDataK.MoreOptionsType) {
                    when (t) {
                        MoreOptionsDataK.MoreOptionsType.OPEN_GALLERY -> {
                            currentPhotoFlashCardUuid = flashCardId
                            currentPhotoFlashCardPosition = position
                            feedContentActivity.startImageFileSelectionIntent(
                                CameraActivityType.FLASHCARD_IMAGE,
                                FileSelectionActivity.FileTypes.GALLERY,
                                0,
                                1,
                                null
                            )
                        }

                        MoreOptionsDataK.MoreOptionsType.TAKE_PICTURE -> {
                            currentPhotoFlashCardUuid = flashCardId
                            currentPhotoFlashCardPosition = position
                            feedContentActivity.startCameraIntent(
                                CameraActivityType.FLASHCARD_IMAGE,
                                0,
                                1,
                                null
                            )
                        }

                        else -> {}
                    }
                    if (moreOptionsBottomSheetFragment != null) {
                        moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
                    }
                }

                override fun onError(e: Throwable) {
                    // Nothing to do here
                }
            }

        // typesToAdd must be non-null for the MEDIA builder, or the `!!` throws.
        moreOptionsBuilder =
            MoreOptionsBuilderK(MoreOptionsBuilderK.Type.MEDIA)
        val typesToAdd: ArrayList<MoreOptionsDataK> =
            moreOptionsBuilder!!.typesToAdd!!

        moreOptionsBottomSheetFragment =
            MoreOptionsBottomSheetFragmentK(typesToAdd, mediaChooseDialogObserver!!)
        // A fragment constructed just above is not yet added, so this branch shows it, and
        // executePendingTransactions adds it before the method returns.
        if (moreOptionsBottomSheetFragment?.isAdded == false) {
            val bundle: Bundle = Bundle()
            moreOptionsBottomSheetFragment?.setArguments(bundle)
            moreOptionsBottomSheetFragment?.show(
                childFragmentManager,
                moreOptionsBottomSheetFragment?.tag
            )
            childFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Marks the card side as loading in step 1, uploads on the IO scheduler and handles the result
     * on the main thread. On success the response is applied to the card and the draft is saved;
     * on error the side's in-progress flag is cleared and a default error appears unless the
     * maintenance dialog is showing.
     */
    private fun uploadImageForFlashCard(
        flashCardId: String,
        position: Int,
        cardSide: CardFields,
        file: File,
    ) {
        fragmentStep1?.setLoadingImageWhileUpload(position, cardSide)
        ApiClientOAuth.getInstance().addFlashCardImage(file, cardSide)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<FlashCardImageUploadResponseObject> {
                override fun onSubscribe(d: Disposable) {
                    // Nothing to do here
                }

                override fun onNext(flashCardImageUploadResponseObject: FlashCardImageUploadResponseObject) {
                    setImageForFlashCard(
                        flashCardId,
                        position,
                        cardSide,
                        flashCardImageUploadResponseObject
                    )
                    if (!firstImageUploaded) {
                        firstImageUploaded = true
                    }
                    // The draft is rewritten after each successful upload, so a reopened editor
                    // keeps the image id and path.
                    saveJSONForFlashcards()
                }

                override fun onError(e: Throwable) {
                    // The card is found by generatedId rather than by position; position is used
                    // only to refresh the row in step 1.
                    flashCardList.firstOrNull { it.generatedId == flashCardId }?.let { flashCard ->
                        if (cardSide === CardFields.TERM) flashCard.isTermImageUploadInProgress = false
                        else flashCard.isDefinitionImageUploadInPorgress = false
                        fragmentStep1?.updateImageForPosition(position, flashCard)
                    }
                    if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                        val defaultError: Dialog? = Ui_Utils.createDefaultErrorDialog(feedContentActivity)
                        defaultError?.show()
                    }
                }

                override fun onComplete() {
                    // Nothing to do here
                }
            })
    }

    /**
     * Applies an upload result to the first card whose generatedId matches, but only if the
     * response carries an upload object. It stores the image id and path, clears the in-progress
     * flag, marks that side valid and refreshes the row. With no match or a null upload object,
     * nothing changes and the in-progress flag stays set.
     */
    private fun setImageForFlashCard(
        flashCardId: String,
        position: Int,
        cardSide: CardFields,
        flashCardImageUploadResponseObject: FlashCardImageUploadResponseObject,
    ) {
        for (flashCard: FlashCard in flashCardList) {
            if (flashCard.generatedId == flashCardId
                && flashCardImageUploadResponseObject.flashCardImageUploadObject != null
            ) {
                if (cardSide === CardFields.TERM) {
                    flashCard.isTermImageUploadInProgress = false
                    flashCard
                        .termImageId =
                        flashCardImageUploadResponseObject.flashCardImageUploadObject!!
                            .id
                    flashCard
                        .setTermImage(
                        flashCardImageUploadResponseObject.flashCardImageUploadObject!!
                            .filePath)
                    if (!flashCard.isValidTermSide) flashCard.isValidTermSide = true
                } else {
                    flashCard.isDefinitionImageUploadInPorgress = false
                    flashCard
                        .definitionImageId =
                        flashCardImageUploadResponseObject.flashCardImageUploadObject!!
                            .id
                    flashCard
                        .setDefinitionImage(
                        flashCardImageUploadResponseObject.flashCardImageUploadObject!!
                            .filePath)
                    if (!flashCard.isValidDefinintionSide) flashCard
                        .isValidDefinintionSide = true
                }
                fragmentStep1?.updateImageForPosition(position, flashCard)
                // Stops after the first matching card, so cards sharing an id would not all be
                // updated.
                break
            }
        }
    }

    /**
     * The popup chain starts only after the metadata has validated and been written into stack.
     */
    private fun createCards() {
        if (validateInputsAndCreateSet()) {
            checkRewardPopup()
        }
    }

    /**
     * Closes any visible popup, swaps the pager for the progress layout and sends the stack: an
     * update when editing, a create otherwise. On success both paths clear the temp folder, show
     * the success popup and call onBackPressed on the host; on error the pager is shown again and
     * a default error appears unless the maintenance dialog is showing.
     */
    private fun saveStack() {
        if (popupBottomSheetFragment != null && popupBottomSheetFragment!!.isVisible) {
            popupBottomSheetFragment!!.dismiss()
        }
        binding!!.stepsViewPager.visibility = View.GONE
        binding!!.uploadProgressConstraintLayout.visibility = View.VISIBLE
        binding!!.progress.animate()
        // Cleared before the request starts.
        showPopup = false
        if (isEdit) {
            ApiClientOAuth.getInstance().updateFlashCardSet(stack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // nothing to do here
                    }

                    override fun onNext(t: GeneralApiResponse) {
                        binding!!.stepsViewPager.visibility = View.VISIBLE
                        binding!!.uploadProgressConstraintLayout.visibility = View.GONE
                        binding!!.progress.visibility = View.GONE
                        // Posts the updated stack object itself on EventBus, so subscribers to
                        // FlashCardStack receive the edited data.
                        EventBus
                            .getDefault()
                            .post(stack)
                        feedContentActivity.cleanTempFlashcardsFolder(false)
                        showSuccessPopup()
                        (this@CreateEditFlashCardsFragment.context as NavigationFeedActivityK).onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        binding?.stepsViewPager?.visibility = View.VISIBLE
                        binding?.uploadProgressConstraintLayout?.visibility = View.GONE
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            val defaultError: Dialog? = Ui_Utils.createDefaultErrorDialog(feedContentActivity)
                            defaultError?.show()
                        }
                    }

                    override fun onComplete() {
                        // Nothing to do here
                    }
                })
        } else {
            ApiClientOAuth.getInstance().createFlashCardSet(stack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GeneralApiResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // nothing to do here
                    }

                    override fun onNext(response: GeneralApiResponse) {
                        binding!!.stepsViewPager.visibility = View.VISIBLE
                        binding!!.uploadProgressConstraintLayout.visibility = View.GONE
                        binding!!.progress.visibility = View.GONE
                        // The server id is stored only when positive, so a response without an id
                        // leaves stack.id as it was.
                        if (response.flashCardSetId > 0 && stack != null) stack!!.id =
                            response.flashCardSetId
                        // The analytics and Braze events below are logged only on creation, not on
                        // update.
                        AppController.getInstance().logAdjustEvent("bcqzzr")
                        AppController.getInstance().logAdjustEvent("6pgqge")
                        Braze.getInstance(feedContentActivity)
                            .logCustomEvent("FLASHCARD-SET-CREATED")
                        feedContentActivity.cleanTempFlashcardsFolder(false)
                        showSuccessPopup()
                        AppController.getInstance().logFirebaseEvent(
                            feedContentActivity,
                            "flashcard_set_creation",
                            Bundle()
                        )
                        (this@CreateEditFlashCardsFragment.context as NavigationFeedActivityK).onBackPressed()
                    }

                    override fun onError(e: Throwable) {
                        binding?.stepsViewPager?.visibility = View.VISIBLE
                        binding?.uploadProgressConstraintLayout?.visibility = View.GONE
                        if (!AppDataHolder.getInstance().showsMaintenanceDialog()) {
                            val defaultError: Dialog? = Ui_Utils.createDefaultErrorDialog(feedContentActivity)
                            defaultError?.show()
                        }
                    }

                    override fun onComplete() {
                        // Nothing to do here
                    }
                })
        }
    }

    /**
     * Ignores a null file and any file that arrives without a recorded card id and side. The
     * position is set together with the id in addImage, so it is non-null whenever the id is.
     */
    override fun onAttachmentFileReceived(file: File?) {
        if (file != null) {
            if (currentPhotoFlashCardUuid != null && uploadFlashCardCardSide != null) {
                uploadImageForFlashCard(
                    currentPhotoFlashCardUuid!!,
                    currentPhotoFlashCardPosition!!,
                    uploadFlashCardCardSide!!,
                    file
                )
            }
        }
    }

    /**
     * Handles editor messages from the step fragments on the main thread. Draft saves are skipped
     * while the fragment is being removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent.message) {
            "FLASH_CARD_TEXT_CHANGE" -> {
                if (!isRemoving) {
                    checkToolbarVisibility()
                    saveJSONForFlashcards()
                }
            }

            "ADD_IMAGE_FLASH_CARD" -> {
                val cardFields: CardFields
                // intData2 selects the side, 0 for the term and anything else for the definition;
                // stringData1 is the card id and intData the position.
                cardFields = if (msgEvent.intData2 == 0) CardFields.TERM else CardFields.DEFINITION
                addImage(msgEvent.stringData1!!, msgEvent.intData, cardFields)
            }

            "PREVIOUS_FLASHCARD_STEP" -> binding!!.stepsViewPager.currentItem = 0
            "FINAL_FLASHCARD_STEP" -> {
                // Sets forceClose so that the dismiss path closes without the unsaved-content
                // check.
                forceClose = true
                forceDismiss()
            }

            "DISMISS_DIALOG_CANCEL" -> {
                if (popupBottomSheetFragment != null) {
                    popupBottomSheetFragment!!.dismissAllowingStateLoss()
                }
                // Reopens the bottom sheet after the cancel popup has been dismissed.
                binding?.customBottomSheet?.showBottomSheetManually()
            }

            "ON_FOCUS_CHANGED_FLASHCARD" -> {
                if (!isRemoving) {
                    // false means focus was lost and the draft is saved; true or null pass the
                    // (intData, intData2) pair to step 1 and scroll to it. Toolbar visibility is
                    // rechecked either way.
                    if (msgEvent.aBoolean == false) {
                        saveJSONForFlashcards()
                    } else {
                        val fieldStatus: Pair<Int, Int> = Pair<Int, Int>(
                            msgEvent.intData,
                            msgEvent.intData2
                        )
                        fragmentStep1?.updatePositionFocus(null, fieldStatus)
                        fragmentStep1?.scrollToView()
                    }
                    checkToolbarVisibility()
                }
            }

            "FLASH_CARD_ADD_NEW" -> if (!isRemoving) {
                saveJSONForFlashcards()
            }
        }
    }

    /**
     * Handles button and switch events from the generic popups shown above, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventPopup: GenericPopupEvent) {
        when (eventPopup.message) {
            "GP_OK_EVENT" -> popupBottomSheetFragment?.dismissAllowingStateLoss()
            "GP_CLOSE_ACTIVITY_EVENT" -> {
                // Replaces the shared stack with an empty one and clears the temp folder before
                // closing, so the draft is not offered again. requireActivity throws if the
                // fragment is detached.
                AppDataHolder.getInstance().currentFlashCardStack = FlashCardStack()
                val activity: FeedContentActivity? = requireActivity() as FeedContentActivity
                activity?.cleanTempFlashcardsFolder(false)
                forceClose = true
                forceDismiss()
            }

            "GP_CANCEL_EVENT_CREATE_MORE_FLASHCARDS" -> {
                if (popupBottomSheetFragment != null) {
                    popupBottomSheetFragment!!.dismissAllowingStateLoss()
                }
                // Scrolls back to the card page with animation so the user can add cards.
                binding?.stepsViewPager?.setCurrentItem(0, true)
            }

            "GP_PUBLIC_SWITCH_CHANGED_EVENT" -> if (stack != null) {
                // Only the switch state changes here; nothing is saved until a save button is
                // pressed.
                stack!!.isPublic = eventPopup.isSwitchState
            }

            "GP_CANCEL_EVENT" -> {
                if (popupBottomSheetFragment != null) {
                    popupBottomSheetFragment!!.dismissAllowingStateLoss()
                }
                // Closes the popup and reopens the sheet; the stack keeps any switch change made
                // while the popup was open.
                binding?.customBottomSheet?.showBottomSheetManually()
            }

            "GP_CHANGE_PUBLIC_SAVE_EVENT" -> saveStack()
            "GP_REWARD_SAVE_EVENT" -> {
                if (popupBottomSheetFragment != null) {
                    popupBottomSheetFragment!!.dismissAllowingStateLoss()
                }
                checkMakePublicPopup()
            }

            "GP_SAVE_SUCCESS_EVENT" -> {
                if (popupBottomSheetFragment != null) {
                    popupBottomSheetFragment!!.dismissAllowingStateLoss()
                }
                forceClose = true
                forceDismiss()
            }

            "GP_DELETE_FLASHCARD_CONFIRM" -> fragmentStep1?.deleteFlashcard(eventPopup.id)
        }
    }

    /**
     * Two-page adapter that serves the fixed step containers from the binding as page objects.
     * instantiateItem does not add the container to the collection, so the pager can show it only
     * if it is already the pager's child.
     */
    class FlashcardPagerAdapter(private val binding: FragmentCreateEditFlashcardBinding) : PagerAdapter() {
        override fun getCount(): Int {
            // The page count is fixed at 2 and matches the two step containers.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        /**
         * The page object is the container view itself, so identity is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * Position 0 maps to the step-0 container; every other position maps to the step-1
         * container.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val fragmentContainer: FrameLayout?
            if (position == 0) {
                fragmentContainer = binding.step11FragmentContainerView
            } else {
                fragmentContainer = binding.step22FragmentContainerView
            }
            return fragmentContainer!!
        }
    }
}
