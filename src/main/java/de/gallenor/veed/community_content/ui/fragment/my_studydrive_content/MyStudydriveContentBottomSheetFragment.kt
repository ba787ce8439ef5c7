/*
 * Shows the user's own content in a dialog-style bottom sheet with three cards (posts, documents,
 * flashcards) that switch pages 0, 1 and 2 of a ViewPager on which swiping is turned off. The
 * fragment listens on EventBus from onCreate to onDestroy and reacts to share messages by showing
 * snackbars, updating the multi-selection badge, dismissing itself or opening a question detail.
 * The search bar, cards, pager and counters are wired only once the custom bottom sheet reports
 * that it has settled. A rotation swaps the portrait and landscape label sets and rebuilds the
 * pager. The multi-select link holder in AppDataHolder is shared state: it is cleared on dismiss
 * unless the paste button caused the dismiss.
 */
package de.gallenor.veed.community_content.ui.fragment.my_studydrive_content

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentMyStudydriveContentBottomSheetBinding
import de.gallenor.veed.community_content.ui.adapter.my_studydrive_content.MyStudyDriveContentContainerAdapter
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_content.MyStudydriveContentBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.view.CustomBottomSheet
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SearchBarInterface so that typed search text can be passed on to the content pages as
 * EventBus messages.
 */
class MyStudydriveContentBottomSheetFragment : MyStudydriveContentBottomSheetFragmentProvider(), SearchBarViewK.SearchBarInterface {
    /**
     * Set in onCreateView and read through safe calls, but several helpers use
     * binding?.root?.context!!, which throws if the view has not been created yet.
     */
    private var binding: FragmentMyStudydriveContentBottomSheetBinding? = null
    /**
     * Index of the card that is highlighted now; selectNavigationItem uses it to reset that card's
     * colors before it highlights the new one.
     */
    private var currentDisplayedPage = 0

    /**
     * Last text typed in the search bar; only onTextChange writes it, and other classes can read
     * it.
     */
    var filteredTerm: String = ""
        private set
    /**
     * Set only by the selection button, just before it dismisses the sheet, so onDismiss keeps the
     * selection for pasting.
     */
    private var isPasteDismiss = false
    /**
     * Updated by toggleAppBar and used by the snackbar cases to choose a bottom offset of 100 dp
     * or 24 dp.
     */
    private var isBottomBarVisible = true

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy means events can arrive before the view
        // exists or after it is gone, which is why the handler reaches views through binding.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMyStudydriveContentBottomSheetBinding.inflate(layoutInflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        // Dragging is turned off, so the sheet closes only through the close icon or programmatic
        // dismissal.
        binding?.customBottomSheet?.isDraggable = false
        binding?.imageViewClose?.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
        // setupView waits for the settled callback, so the pager, click handlers and counters are
        // not set up before the sheet has finished opening.
        binding?.customBottomSheet?.setBottomSheetStateListener(object : CustomBottomSheet.BottomSheetStateListener {
            override fun onBottomSheetSettled() {
                setupView()
            }

        })
        val bundle = Bundle()
        // Logs an analytics event with an empty bundle each time the view is created.
        AppController.getInstance().logFirebaseEvent(context, "open_my_content_sharing", bundle)
        return binding?.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setOrientationUi()
        // Rebuilding the pager also runs selectNavigationItem(0), so a rotation always brings the
        // user back to the posts card.
        setupViewPager()
    }

    override fun onResume() {
        super.onResume()
        setOrientationUi()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // the selection is kept when the sheet closes to paste it
        if (!isPasteDismiss) {
            AppDataHolder.getInstance().clearMultiSelectLinkHolder()
        }

        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setOrientationUi() {
        // A null context gives a null orientation, which takes the portrait branch; the category
        // area is then capped at 100 dp, and at 56 dp in landscape.
        val orientation = context?.resources?.configuration?.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeVisibility(View.VISIBLE)
            setPortraitVisibility(View.GONE)
            binding?.constraintLayoutCategories?.maxHeight = Ui_Utils.convertDpToPixel(56f, binding?.root?.context!!).toInt()
        } else {
            setLandscapeVisibility(View.GONE)
            setPortraitVisibility(View.VISIBLE)
            binding?.constraintLayoutCategories?.maxHeight = Ui_Utils.convertDpToPixel(100f, binding?.root?.context!!).toInt()
        }
    }

     /**
      * Called only from the settled callback; it sets up the search bar and the three card clicks,
      * builds the pager, then fills both label sets from the sidebar stats.
      */
     private fun setupView() {
        binding?.searchBarViewMyContent?.setContent(SearchBarViewK.SearchBarType.MY_STUDYDRIVE_CONTENT)
        binding?.searchBarViewMyContent?.setInterface(this)
        binding?.cardViewPosts?.setOnClickListener {
            selectNavigationItem(0)
        }
        binding?.cardViewDocs?.setOnClickListener {
            selectNavigationItem(1)
        }
        binding?.cardViewCards?.setOnClickListener {
            selectNavigationItem(2)
        }
        setupViewPager()
        // Every count below is forced with !!, so a missing stats object or a null count throws
        // here.
        val rightSidebarStats = AppDataHolder.getInstance().rightSidebarStats

        // Each counter is a sum of several counts: documents are uploads plus followed files (3 +
        // 2 shows 5), and posts are posts plus answers plus followed posts.
        binding?.textViewDocumentCount?.text = UtilsK.formatNumber(rightSidebarStats?.totalUploads!!+ rightSidebarStats?.followedFiles!!)
        binding?.textViewFlashcardCount?.text = UtilsK.formatNumber(rightSidebarStats?.totalFlashCardSets!!+ rightSidebarStats?.followedFlashCards!!)
        binding?.textViewPostsCounter?.text = UtilsK.formatNumber(rightSidebarStats?.totalPosts!!+ rightSidebarStats?.totalAnswers!!+ rightSidebarStats?.followedPosts!!)

        var chipText = UtilsK.formatNumber(rightSidebarStats?.totalUploads!!+ rightSidebarStats?.followedFiles!!)
        // The same total chooses the plural form, so a total of 1 gives the singular word and 5
        // gives "5 " followed by the plural word for the landscape title.
        chipText += " " +context?.resources?.getQuantityString(R.plurals.chip_documents, rightSidebarStats?.totalUploads!!+ rightSidebarStats?.followedFiles!!)
        binding?.textViewDocumentTitleLandscape?.text = chipText

        chipText = UtilsK.formatNumber(rightSidebarStats?.totalFlashCardSets!!+ rightSidebarStats?.followedFlashCards!!)
        chipText += " " +context?.resources?.getQuantityString(R.plurals.chip_flashcards, rightSidebarStats?.totalFlashCardSets!!+ rightSidebarStats?.followedFlashCards!!)
        binding?.textViewFlashcardTitleLandscape?.text = chipText

        chipText = UtilsK.formatNumber(rightSidebarStats?.totalPosts!!+ rightSidebarStats?.totalAnswers!!+ rightSidebarStats?.followedPosts!!)
        chipText += " " +context?.resources?.getQuantityString(R.plurals.chip_discussions, rightSidebarStats?.totalPosts!!+ rightSidebarStats?.totalAnswers!!+ rightSidebarStats?.followedPosts!!)
        binding?.textViewPostsTitleLandscape?.text = chipText

        // isPasteDismiss must be set before dismissAllowingStateLoss, because onDismiss reads it
        // to decide whether to keep the selection.
        binding?.linkSelectionFab?.setOnClickListener {
                EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECTION"))
                isPasteDismiss = true
                this@MyStudydriveContentBottomSheetFragment.dismissAllowingStateLoss()
            }
        
    }

    /**
     * Shows or hides the bottom app bar and records the result, so later snackbars are placed
     * above or below where the bar would be.
     */
    fun toggleAppBar(isVisible: Boolean) {
        if (isVisible) {
            binding?.bottomAppBar?.performShow()
            isBottomBarVisible = true
        } else {
            binding?.bottomAppBar?.performHide()
            isBottomBarVisible = false
        }
    }

    /**
     * Creates a new adapter on every call, so any pages that were built before are replaced.
     */
    private fun setupViewPager() {

        val myContentPagerAdapter = MyStudyDriveContentContainerAdapter(this)
        binding?.viewPagerFeedMyContentBottomSheet?.offscreenPageLimit = 3
        binding?.viewPagerFeedMyContentBottomSheet?.adapter = myContentPagerAdapter
        // With user input off, the page changes only through selectNavigationItem, which keeps the
        // card highlight in step with the pager.
        binding?.viewPagerFeedMyContentBottomSheet?.isUserInputEnabled = false
        myContentPagerAdapter.notifyDataSetChanged()

        selectNavigationItem(0)
    }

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

    private fun setLandscapeVisibility(visibility: Int) {
        binding?.textViewPostsTitleLandscape?.visibility = visibility
        binding?.textViewFlashcardTitleLandscape?.visibility = visibility
        binding?.textViewDocumentTitleLandscape?.visibility = visibility

        binding?.imageViewDocumentLandscape?.visibility = visibility
        binding?.imageViewFlashcardLandscape?.visibility = visibility
        binding?.imageViewPostsLandscape?.visibility = visibility
    }

    /**
     * Resets the previous card to surface and tertiary colors, scrolls the pager, then paints the
     * new card blue. Going from 1 to 2 resets the documents card and highlights flashcards.
     * Picking the current index resets the card and then highlights it again.
     */
    private fun selectNavigationItem(index: Int) {
        val oldIndex = currentDisplayedPage
        setItem(oldIndex, ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.surface), ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.content_tertiary))
        binding?.viewPagerFeedMyContentBottomSheet?.setCurrentItem(index, true)
        setItem(index, ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.blue_600_15), ContextCompat.getColor(binding?.root?.context!!, de.gallenor.veed.R.color.blue_600))
        currentDisplayedPage = index
    }

    /**
     * Indexes outside 0 to 2 match no branch and change nothing; both the portrait and landscape
     * views of a card are recolored, so the highlight survives a change of orientation.
     */
    private fun setItem(index: Int, viewColor: Int, textColor: Int) {
        when(index) {
            0 -> {
                binding?.cardViewPosts?.setCardBackgroundColor(viewColor)
                binding?.imageViewPosts?.imageTintList = ColorStateList.valueOf(textColor)
                binding?.imageViewPostsLandscape?.imageTintList = ColorStateList.valueOf(textColor)
                binding?.textViewPostsCounter?.setTextColor(textColor)
                binding?.textViewPostsTitle?.setTextColor(textColor)
                binding?.textViewPostsTitleLandscape?.setTextColor(textColor)
            }
            1 -> {
                binding?.cardViewDocs?.setCardBackgroundColor(viewColor)
                binding?.imageViewDocument?.imageTintList = ColorStateList.valueOf(textColor)
                binding?.imageViewDocumentLandscape?.imageTintList = ColorStateList.valueOf(textColor)
                binding?.textViewDocumentCount?.setTextColor(textColor)
                binding?.textViewDocumentTitle?.setTextColor(textColor)
                binding?.textViewDocumentTitleLandscape?.setTextColor(textColor)
            }
            2 -> {
                binding?.cardViewCards?.setCardBackgroundColor(viewColor)
                binding?.imageViewFlashcard?.imageTintList = ColorStateList.valueOf(textColor)
                binding?.imageViewFlashcardLandscape?.imageTintList = ColorStateList.valueOf(textColor)
                binding?.textViewFlashcardCount?.setTextColor(textColor)
                binding?.textViewFlashcardTitle?.setTextColor(textColor)
                binding?.textViewFlashcardTitleLandscape?.setTextColor(textColor)
            }
        }
    }

    /**
     * Anchors the snackbar on the view pager found in the dialog window and converts the dp offset
     * to pixels; it needs a live dialog and an ExtendedAppCompatActivity host.
     */
    private fun showSnackBar(text: String, offset: Int) {
        (activity as ExtendedAppCompatActivity).showSnackBar(dialog!!.window!!.decorView.findViewById<View>(R.id.viewPagerFeedMyContentBottomSheet), Ui_Utils.convertDpToPixel(offset.toFloat(), binding?.root?.context!!).toInt(), text, BaseTransientBottomBar.LENGTH_SHORT)
    }

    /**
     * Runs on the main thread, because every case touches views or navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        var messageText = ""
        when (msgEvent.message) {
            "SHARE_MY_STD_CONTENT_PRIVATE" -> {
                // 24 dp when the bar is hidden and 100 dp when it is shown, so the snackbar is not
                // covered by the bar.
                val offset = if (!isBottomBarVisible) 24
                else 100
                messageText = context?.resources?.getString(R.string.my_studydrive_content_not_shareable_error_private)!!
                showSnackBar(messageText, offset)
            }
            "SHARE_MY_STD_CONTENT_NOT_AVAILABLE" -> {
                val offset = if (!isBottomBarVisible) 24
                else 100
                messageText = context?.resources?.getString(R.string.my_studydrive_content_not_shareable_error)!!
                showSnackBar(messageText, offset)
            }
            "SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE" -> {
                // The badge shows the number of entries in multiSelectLinkMap; the badge container
                // is hidden whenever multi-select is off.
                if (AppDataHolder.getInstance().multiSelectEnabled()) {
                    binding?.badgeNumber?.setText(AppDataHolder.getInstance().multiSelectLinkMap.size.toString())
                    binding?.multiSelectionFrameLayout?.visibility = View.VISIBLE
                } else {
                    binding?.multiSelectionFrameLayout?.visibility = View.GONE
                }
            }
            "SHARE_MY_STD_CONTENT" -> {
                // Dismisses without setting isPasteDismiss, so onDismiss clears the
                // multi-selection.
                this@MyStudydriveContentBottomSheetFragment.dismissAllowingStateLoss()
            }
            "SHARE_MY_STD_CONTENT_OPEN_QUESTION_DETAIL" -> {
                // stringData1 is forced with !!, so this event has to carry it; intData and
                // stringData1 go into the ContentSource together with a detail bundle built from
                // two nulls.
                val questionDetailBundle = QuestionDetailFragmentProvider.getDataMap(null, null)
                (activity as BackStackActivity).navigateTo(Navigation.Destination.ACTIVITY_FRAGMENT, ContentSource("de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailFragment", msgEvent.intData, msgEvent.stringData1!!, "", questionDetailBundle), false)
            }
        }
    }

    /**
     * Hands the page's list to the custom bottom sheet so that it can coordinate its own behavior
     * with that list's scrolling.
     */
    fun setRecyclerView(recyclerViewMyContent: RecyclerView) {
        binding?.customBottomSheet?.setRecyclerView(recyclerViewMyContent)
    }

    /**
     * Does the same as setRecyclerView for pages that scroll with a nested scroll view.
     */
    fun setNestedScrollView(nestedScrollView: ScrollStateNestedScrollViewK) {
        binding?.customBottomSheet?.setNestedScrollView(nestedScrollView)
    }

    companion object{
        /**
         * Gives the new fragment an empty arguments bundle.
         */
        fun createInstance(): MyStudydriveContentBottomSheetFragment {
            val myStudydriveContentBottomSheetFragment = MyStudydriveContentBottomSheetFragment()
            val bundle = Bundle()
            myStudydriveContentBottomSheetFragment.arguments = bundle
            return myStudydriveContentBottomSheetFragment
        }
    }

    /**
     * Stores the term and posts it on every change, so filtering follows each keystroke.
     */
    override fun onTextChange(text: String) {
        filteredTerm = text
        EventBus.getDefault().post(MessageEvent("SHARE_MY_STD_CONTENT_NEW_SEARCH_TERM", filteredTerm))
    }

    /**
     * The search button is left without an action; filtering depends only on onTextChange.
     */
    override fun onSearchActionClicked() {

    }
}
