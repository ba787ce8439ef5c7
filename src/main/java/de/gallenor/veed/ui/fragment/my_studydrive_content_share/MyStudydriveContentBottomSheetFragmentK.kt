/*
 * Shows a bottom-sheet dialog where the user browses their own posts, documents and flashcards on
 * three view-pager tabs and picks items to share. It talks to the rest of the app over EventBus:
 * it registers in onCreate and unregisters in onDestroy, reacts to incoming share, error,
 * multi-select and open-question messages, and posts search-term and multi-selection events.
 * onCreateView inflates the binding, sizes the sheet, then defers tab and counter setup until the
 * first layout pass. Counts and the multi-select link map are read from AppDataHolder.
 * currentDisplayedPage tracks which tab card is highlighted, and isPasteDismiss decides whether
 * dismissing clears the multi-select links.
 */
package de.gallenor.veed.ui.fragment.my_studydrive_content_share

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentMyStudydriveContentBottomSheetBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.c_main.QuestionDetailActivityK
import de.gallenor.veed.ui.adapter.my_studydrive_content.MyStudyDriveContentContainerAdapterK
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Create instances through createInstance; the sheet stays fully expanded and is resized again on
 * resume and on configuration changes.
 */
class MyStudydriveContentBottomSheetFragmentK : ExtendedDialogFragment() {

    enum class SharingLocation {
        QUESTION,
        ANSWER
    }

    /**
     * Null until onCreateView inflates the layout; most view updates go through safe calls, so
     * they do nothing while it is null.
     */
    private var binding: FragmentMyStudydriveContentBottomSheetBinding? = null

    /**
     * Can only be changed through setNewFilteredTerm, so every change is also broadcast to other
     * EventBus subscribers.
     */
    var filteredTerm: String = ""
        private set
    /**
     * Tab index: 0 is posts, 1 is documents and 2 is flashcards. selectNavigationItem uses it to
     * un-highlight the previous tab before highlighting the new one.
     */
    private var currentDisplayedPage = 0
    /**
     * Set only by the multi-selection button just before it dismisses the sheet, so onDismiss
     * leaves AppDataHolder's multi-select links in place instead of clearing them.
     */
    private var isPasteDismiss = false
    private var mKeyboardHelper: KeyboardHelper? = null
    /**
     * Decides the snackbar's bottom offset: 100 dp while the bottom app bar shows, 24 dp while it
     * is hidden.
     */
    private var isBottomBarVisible = true

    /**
     * Stores the term first and then posts it, so a subscriber that reads filteredTerm while
     * handling the event sees the new value.
     */
    fun setNewFilteredTerm(newFilterTerm: String) {
        filteredTerm = newFilterTerm
        EventBus.getDefault().post(
            MessageEvent(
                "SHARE_MY_STD_CONTENT_NEW_SEARCH_TERM",
                filteredTerm
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration here is paired with unregister in onDestroy, so events are received for the
        // whole fragment lifetime, including times when no view exists.
        EventBus.getDefault().register(this)

        // Built from the host activity and used only by hideKeyboard.
        mKeyboardHelper = KeyboardHelper(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates with the fragment's own layoutInflater rather than the passed inflater, and
        // without attaching to the container.
        binding = FragmentMyStudydriveContentBottomSheetBinding.inflate(layoutInflater)

        binding?.imageViewClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // this forces the sheet to appear at max height even on landscape
        behavior = CustomBottomSheetBehavior.from<View>(binding?.fragmentRootLayout!!) as CustomBottomSheetBehavior<View>
        // Must run after behavior is assigned, because it sets the peek height and expanded state
        // on that behavior.
        setMinimumHeight()

        // setupView runs once, after the first layout pass, because the listener removes itself as
        // soon as it fires.
        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                setupView()

                val observer = binding?.root?.viewTreeObserver
                observer!!.removeOnGlobalLayoutListener(this)
            }
        })

        // An empty bundle is logged as the open event each time the view is created, which
        // includes re-creation.
        val bundle = Bundle()
        AppController.getInstance().logFirebaseEvent(
            context,
            "open_my_content_sharing",
            bundle
        )

        return binding?.root
    }

    /**
     * Besides animating the bar, this records its visibility so that snackbars are offset above it
     * only while it is shown.
     */
    fun toggleAppBar(show: Boolean) {
        if (show) {
            binding?.bottomAppBar?.performShow()
            isBottomBarVisible = true
        } else {
            binding?.bottomAppBar?.performHide()
            isBottomBarVisible = false
        }
    }

    /**
     * Rebuilding the pager creates a new adapter and resets the selection to tab 0, so rotating
     * the device while on the documents tab returns to the posts tab.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        setMinimumHeight()
        setOrientationUi()
        setupViewPager()
    }

    /**
     * Repeats the sizing and orientation steps of a configuration change but not the pager
     * rebuild, so the current tab survives pause and resume.
     */
    override fun onResume() {
        super.onResume()
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        setMinimumHeight()
        setOrientationUi()
    }

    /**
     * Runs on every dismissal, including the close button and swipe-away, so the shared selection
     * is cleared unless the multi-selection button caused the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isPasteDismiss) {
            AppDataHolder.getInstance().clearMultiSelectLinkHolder()
        }
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Landscape shows the compact title-and-icon views and caps the category row at 56 dp;
     * portrait shows icon, title and counter views and allows 100 dp.
     */
    private fun setOrientationUi() {
        val isLandscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            setLandscapeVisibility(View.VISIBLE)
            setPortraitVisibility(View.GONE)
            binding?.constraintLayoutCategories?.let { it.maxHeight = UiUtils.convertDpToPixel(56f, binding?.root?.context!!).toInt() }
        } else {
            setLandscapeVisibility(View.GONE)
            setPortraitVisibility(View.VISIBLE)
            binding?.constraintLayoutCategories?.let { it.maxHeight = UiUtils.convertDpToPixel(100f, binding?.root?.context!!).toInt() }
        }
    }

    /**
     * Each category card maps to its tab index (posts 0, documents 1, flashcards 2). Every counter
     * adds the user's own items to the followed ones; for example, 3 own and 2 followed documents
     * show as the formatted 5.
     */
    private fun setupView() {
        binding?.searchBarViewMyContent?.setSearchForMyStudydriveContent(this)
        binding?.searchBarViewMyContent?.editTextSearchbar?.editText?.imeOptions = EditorInfo.IME_ACTION_SEARCH

        binding?.cardViewPosts?.setOnClickListener { selectNavigationItem(0) }
        binding?.cardViewDocs?.setOnClickListener { selectNavigationItem(1) }
        binding?.cardViewCards?.setOnClickListener { selectNavigationItem(2) }

        setupViewPager()

        binding?.textViewDocumentCount?.text = Utils.formatNumber(
            AppDataHolder.getInstance().myDocumentsCount + AppDataHolder.getInstance().myFollowedDocumentsCount
        )
        binding?.textViewFlashcardCount?.text = Utils.formatNumber(
            AppDataHolder.getInstance().myFlashcardsCount + AppDataHolder.getInstance().myFollowedFlashcardsCount
        )
        binding?.textViewPostsCounter?.text = Utils.formatNumber(
            AppDataHolder.getInstance().myPostsCount + AppDataHolder.getInstance().myAnswersCount + AppDataHolder.getInstance().myFollowedDiscussionsCount
        )

        // The landscape labels join the formatted count with a plural string whose quantity is the
        // raw, unformatted sum, so 1 picks the singular form.
        binding?.textViewDocumentTitleLandscape?.text = "${Utils.formatNumber(AppDataHolder.getInstance().myDocumentsCount + AppDataHolder.getInstance().myFollowedDocumentsCount)} " + context?.resources?.getQuantityString(R.plurals.chip_documents, AppDataHolder.getInstance().myDocumentsCount + AppDataHolder.getInstance().myFollowedDocumentsCount)
        binding?.textViewFlashcardTitleLandscape?.text = "${Utils.formatNumber(AppDataHolder.getInstance().myFlashcardsCount + AppDataHolder.getInstance().myFollowedFlashcardsCount)} " + context?.resources?.getQuantityString(R.plurals.chip_flashcards, AppDataHolder.getInstance().myFlashcardsCount + AppDataHolder.getInstance().myFollowedFlashcardsCount)
        binding?.textViewPostsTitleLandscape?.text = "${Utils.formatNumber(AppDataHolder.getInstance().myPostsCount + AppDataHolder.getInstance().myAnswersCount + AppDataHolder.getInstance().myFollowedDiscussionsCount)} " + context?.resources?.getQuantityString(R.plurals.chip_discussions, AppDataHolder.getInstance().myPostsCount + AppDataHolder.getInstance().myAnswersCount + AppDataHolder.getInstance().myFollowedDiscussionsCount)

        // The event is posted and the flag is set before dismissing, so onDismiss sees the flag
        // and keeps the selected links.
        binding?.linkSelectionFab?.setOnClickListener {
            EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECTION"))
            isPasteDismiss = true
            dismissAllowingStateLoss()
        }
    }

    /**
     * offscreenPageLimit 3 keeps up to three pages on each side of the current one alive, and
     * disabled user input means tabs change only through the category cards.
     */
    private fun setupViewPager() {
        val attachmentsPagerAdapter = MyStudyDriveContentContainerAdapterK(this)
        with(binding?.viewPagerFeedMyContentBottomSheet){
            this?.offscreenPageLimit = 3
            this?.adapter = attachmentsPagerAdapter
            this?.isUserInputEnabled = false
        }

        // Called right after attaching a freshly created adapter. The method then highlights tab
        // 0, which resets any earlier selection.
        attachmentsPagerAdapter.notifyDataSetChanged()

        selectNavigationItem(0)
    }

    /**
     * Applies one visibility to every portrait-only icon, title and counter; setOrientationUi
     * gives it the opposite value of setLandscapeVisibility.
     */
    private fun setPortraitVisibility(visibility: Int) {
        binding?.imageViewPosts?.visibility = visibility
        binding?.imageViewFlashcard?.visibility = visibility
        binding?.imageViewDocument?.visibility = visibility
        binding?.textViewDocumentTitle?.visibility = visibility
        binding?.textViewFlashcardTitle?.visibility = visibility
        binding?.textViewPostsTitle?.visibility = visibility
        binding?.textViewPostsCounter?.visibility = visibility
        binding?.textViewFlashcardCount?.visibility = visibility
        binding?.textViewDocumentCount?.visibility = visibility
    }

    /**
     * Applies one visibility to the landscape-only titles and icons.
     */
    private fun setLandscapeVisibility(visibility: Int) {
        binding?.textViewPostsTitleLandscape?.visibility = visibility
        binding?.textViewFlashcardTitleLandscape?.visibility = visibility
        binding?.textViewDocumentTitleLandscape?.visibility = visibility
        binding?.imageViewDocumentLandscape?.visibility = visibility
        binding?.imageViewFlashcardLandscape?.visibility = visibility
        binding?.imageViewPostsLandscape?.visibility = visibility
    }

    /**
     * First repaints the previously highlighted card as unselected, then animates the pager and
     * highlights the new card. On the first call, both indexes are 0, so the posts card is reset
     * and then highlighted again. Going from 2 to 1 unhighlights the flashcard card and highlights
     * the documents card.
     */
    private fun selectNavigationItem(position: Int) {
        // set last item unselected
        setItem(currentDisplayedPage, ContextCompat.getColor(binding?.root?.context!!, R.color.surface_elevation_2), ContextCompat.getColor(binding?.root?.context!!, R.color.selector_unselected))

        binding?.viewPagerFeedMyContentBottomSheet?.setCurrentItem(position, true)

        // set new item selected
        setItem(position, ContextCompat.getColor(binding?.root?.context!!, R.color.primary_new_10), ContextCompat.getColor(binding?.root?.context!!, R.color.primary))

        currentDisplayedPage = position
    }

    /**
     * Despite the parameter names, both values are resolved color ints, not resource ids. Any
     * position outside 0 to 2 changes nothing.
     */
    private fun setItem(position: Int, backgroundColorId: Int, tintColorId: Int) {
        when (position) {
            0 -> {
                binding?.cardViewPosts?.setCardBackgroundColor(backgroundColorId)
                binding?.imageViewPosts?.imageTintList = ColorStateList.valueOf(tintColorId)
                binding?.imageViewPostsLandscape?.imageTintList = ColorStateList.valueOf(tintColorId)
                binding?.textViewPostsCounter?.setTextColor(tintColorId)
                binding?.textViewPostsTitle?.setTextColor(tintColorId)
                binding?.textViewPostsTitleLandscape?.setTextColor(tintColorId)
            }

            1 -> {
                binding?.cardViewDocs?.setCardBackgroundColor(backgroundColorId)
                binding?.imageViewDocument?.imageTintList = ColorStateList.valueOf(tintColorId)
                binding?.imageViewDocumentLandscape?.imageTintList = ColorStateList.valueOf(tintColorId)
                binding?.textViewDocumentCount?.setTextColor(tintColorId)
                binding?.textViewDocumentTitle?.setTextColor(tintColorId)
                binding?.textViewDocumentTitleLandscape?.setTextColor(tintColorId)
            }

            2 -> {
                binding?.cardViewCards?.setCardBackgroundColor(backgroundColorId)
                binding?.imageViewFlashcard?.imageTintList = ColorStateList.valueOf(tintColorId)
                binding?.imageViewFlashcardLandscape?.imageTintList = ColorStateList.valueOf(tintColorId)
                binding?.textViewFlashcardCount?.setTextColor(tintColorId)
                binding?.textViewFlashcardTitle?.setTextColor(tintColorId)
                binding?.textViewFlashcardTitleLandscape?.setTextColor(tintColorId)
            }
        }
    }

    /**
     * In landscape the height is the display height in pixels, for example 1080 on a screen 1080
     * pixels tall. In portrait it is UiUtils' conversion of 750 dp. Any exception while sizing
     * dismisses the sheet instead of showing it at the wrong size.
     */
    private fun setMinimumHeight() {
        try {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            var height = metrics.heightPixels
            if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                height = UiUtils.convertDpToPixel(750f, binding?.root?.context!!).toInt()
            }

            binding?.fragmentRootLayout?.minimumHeight = height
            behavior?.setPeekHeight(height, false)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The snackbar is anchored to the view pager inside the dialog's window, with the bottom
     * padding given in dp and converted to pixels.
     */
    private fun showSnackBar(message: String, padding: Int) {
        (activity as ExtendedAppCompatActivity?)!!.showSnackBar(
            dialog!!.window!!.decorView.findViewById(R.id.viewPagerFeedMyContentBottomSheet),
            UiUtils.convertDpToPixel(padding.toFloat(), binding?.root?.context!!).toInt(),
            message, Snackbar.LENGTH_SHORT
        )
    }

    /**
     * Public entry point; it hides the keyboard only when the helper reports that it is showing,
     * and does nothing before onCreate has built the helper.
     */
    fun hideKeyboard() {
        mKeyboardHelper?.let { keyboardHelper ->
            if (keyboardHelper.isShowingKeyboard) {
                keyboardHelper.hideKeyboard(view)
            }
        }
    }

    /**
     * Delivered on the main thread, so each branch may touch views directly. Messages that are not
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        when (msgEvent.message) {
            "SHARE_MY_STD_CONTENT" -> dismissAllowingStateLoss()
            "SHARE_MY_STD_CONTENT_PRIVATE" -> showSnackBar(context?.resources?.getString(R.string.my_studydrive_content_not_shareable_error_private)!!,  if (isBottomBarVisible) 100 else 24)
            "SHARE_MY_STD_CONTENT_NOT_AVAILABLE" -> showSnackBar(context?.resources?.getString(R.string.my_studydrive_content_not_shareable_error)!!,  if (isBottomBarVisible) 100 else 24)
            "SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE" -> {
                // The badge shows the number of entries in AppDataHolder's multi-select link map;
                // when multi-select is off, the whole frame is hidden instead.
                if (AppDataHolder.getInstance().multiSelectEnabled()) {
                    binding?.badgeNumber?.text = AppDataHolder.getInstance().multiSelectLinkMap.size.toString()
                    binding?.multiSelectionFrameLayout?.visibility = View.VISIBLE
                } else {
                    binding?.multiSelectionFrameLayout?.visibility = View.GONE
                }
            }

            "SHARE_MY_STD_CONTENT_OPEN_QUESTION_DETAIL" -> {
                // The event carries the question id in intData and its type in stringData1; both
                // are passed to the activity as extras and stored in the backstack entry.
                val questionId = msgEvent.intData
                val type = msgEvent.stringData1
                val questionIntent = Intent(context, QuestionDetailActivityK::class.java)
                questionIntent.putExtra("content_source_id", questionId)
                questionIntent.putExtra("content_source_type", type)

                // When the host is already a QuestionDetailActivityK, the backstack entry is built
                // with an extra false argument; otherwise the shorter constructor is used.
                if (activity is QuestionDetailActivityK) {
                    Backstack.getInstance().addToBackStack(BackStackItem(questionId, type, "", QuestionDetailActivityK::class.java, null, false))
                } else {
                    Backstack.getInstance().addToBackStack(BackStackItem(questionId, type, "", QuestionDetailActivityK::class.java, null))
                }

                context?.startActivity(questionIntent)
            }
        }
    }

    companion object {
        /**
         * Returns a new sheet with an empty arguments bundle; none of the shown code reads any
         * arguments.
         */
        fun createInstance(): MyStudydriveContentBottomSheetFragmentK {
            val filterStudyMaterialsFragment = MyStudydriveContentBottomSheetFragmentK()
            val args = Bundle()
            filterStudyMaterialsFragment.arguments = args
            return filterStudyMaterialsFragment
        }
    }
}
