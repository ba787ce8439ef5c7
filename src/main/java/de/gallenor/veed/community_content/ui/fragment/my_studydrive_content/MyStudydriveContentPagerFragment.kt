/*
 * Shows a tabbed ViewPager of MyStudydriveContentFragment pages for the content category that
 * contentId selects, inside a parent MyStudydriveContentBottomSheetFragment. displayContent reads
 * the parent's filter term and fills a FragmentMultiplePagesAdapterK with two or three pages. It
 * then attaches the adapter to the pager and tab layout, and tells each newly selected page to
 * initialize. The isInitialized flag is reset in onCreateView and checked in onViewCreated and
 * onResume, so the pages are built once per created view. toggleAppBar and setRecyclerView pass
 * their calls on to the parent fragment.
 */
package de.gallenor.veed.community_content.ui.fragment.my_studydrive_content

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentMyStudydriveContentContainerBinding
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.ui.helper.FragmentMultiplePagesAdapterK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class MyStudydriveContentPagerFragment : Fragment() {

    /**
     * A new adapter replaces this one on each displayContent call, so pages from an earlier view
     * are not reused.
     */
    private var viewPagerAdapter: FragmentMultiplePagesAdapterK? = null
    private var binding: FragmentMyStudydriveContentContainerBinding? = null
    private var fragmentType: FeedContentType? = null
    /**
     * False after every onCreateView, and true once displayContent has run for that view.
     */
    private var isInitialized: Boolean = false
    // Kept in the arguments, so a fragment the system re-creates shows the same content.
    var contentId: Int
        get() = arguments?.getInt("contentId") ?: 0
        set(value) { arguments = Bundle().apply { putInt("contentId", value) } }
    /**
     * Only ids 1 to 3 build pages. For CONTENT_USERS (4) or any other id, no branch matches, so
     * the adapter stays empty and is never set on the pager. The tab layout is still linked to the
     * pager and the page listener is still added.
     */
    val CONTENT_POSTS: Int = 1
    val CONTENT_DOCUMENTS: Int = 2
    val CONTENT_FLASHCARDS: Int = 3
    val CONTENT_USERS: Int = 4
    var myPosts: List<Notification>? = null
    var myAnswers: List<Notification>? = null
    var myFollowedPosts: List<Notification>? = null
    var myDocuments: List<Document>? = null
    var myFollowedDocuments: List<Document>? = null
    var myFlashcards: List<FlashCardStack>? = null
    var myFollowedFlashcards: List<FlashCardStack>? = null
    /**
     * Empty until displayContent copies the parent's term. Every page is created with this same
     * term.
     */
    private var filterTerm = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMyStudydriveContentContainerBinding.inflate(layoutInflater)
        // Reset so that a view re-created after leaving the back stack gets fresh pages instead of
        // keeping the old flag.
        isInitialized = false
        return binding?.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Together with the same check in onResume, this builds the pages once per created
        // view; whichever callback runs first does the work.
        if (!isInitialized)
            displayContent(contentId)

        // forward touches on the scroll container to the pager so swiping between tabs keeps working
        binding?.nestedScrollView?.setOnTouchListener { _: View?, event: MotionEvent? ->
            binding?.feedViewPager?.dispatchTouchEvent(event)
            // Returning false leaves the event with the scroll container too, so vertical
            // scrolling and horizontal swiping both keep working.
            false
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitialized)
            displayContent(contentId)
    }

    private fun displayContent(contentId: Int) {
        isInitialized = true
        // Requires the parent to be a MyStudydriveContentBottomSheetFragment with a non-null
        // filteredTerm. With no parent, or with a null term, the !! throws.
        filterTerm = (parentFragment as MyStudydriveContentBottomSheetFragment?)?.filteredTerm!!

        viewPagerAdapter = FragmentMultiplePagesAdapterK(childFragmentManager, requireContext())
        // In every branch, only the first page gets true as its third argument.
        if (contentId == CONTENT_POSTS) {
            // add fragments
            viewPagerAdapter!!.addFragment(
                MyStudydriveContentFragment(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS, filterTerm, true),
                context?.resources?.getString(R.string.my_posts)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragment(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS, filterTerm, false),
                context?.resources?.getString(R.string.my_answers)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragment(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS, filterTerm, false),
                context?.resources?.getString(R.string.followed_posts)
            )

            // viewPager
            binding?.feedViewPager?.offscreenPageLimit = 2
            // With three pages, an offscreenPageLimit of 2 keeps every page alive whichever tab is
            // shown. The two-page branches below use 1 to the same effect.
            binding?.feedViewPager?.adapter = viewPagerAdapter

            binding?.tabLayoutFeedFragment?.visibility = View.VISIBLE
        }
        else if (contentId == CONTENT_DOCUMENTS) {
            // add fragments
            viewPagerAdapter!!.addFragment(
                MyStudydriveContentFragment(FeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS, filterTerm, true),
                context?.resources?.getString(R.string.my_documents)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragment(
                    FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS,
                    filterTerm,
                    false
                ),
                context?.resources?.getString(R.string.followed_documents)
            )

            // viewPager
            binding?.feedViewPager?.offscreenPageLimit = 1
            binding?.feedViewPager?.adapter = viewPagerAdapter

            binding?.tabLayoutFeedFragment?.visibility = View.VISIBLE
        }
        else if (contentId == CONTENT_FLASHCARDS) {
            // add fragments
            viewPagerAdapter!!.addFragment(
                MyStudydriveContentFragment(
                    FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS,
                    filterTerm,
                    true
                ), context?.resources?.getString(R.string.my_flashcards)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragment(
                    FeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS,
                    filterTerm,
                    false
                ),
                context?.resources?.getString(R.string.followed_flash_cards)
            )

            // viewPager
            binding?.feedViewPager?.offscreenPageLimit = 1
            binding?.feedViewPager?.adapter = viewPagerAdapter

            binding?.tabLayoutFeedFragment?.visibility = View.VISIBLE
        }

        // tab layout
        binding?.tabLayoutFeedFragment?.setupWithViewPager(binding?.feedViewPager)

        // onPageSelected runs only when the selection changes, so the page shown first is not
        // initialized through this listener. The cast holds because every branch adds only
        // MyStudydriveContentFragment pages.
        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                (viewPagerAdapter?.getItem(position) as MyStudydriveContentFragment).initialize()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * A null parent makes this a no-op, because of the safe call.
     */
    fun toggleAppBar(display: Boolean) {
        (parentFragment as MyStudydriveContentBottomSheetFragment?)?.toggleAppBar(display)
    }

    fun setRecyclerView(recyclerViewMyContent: RecyclerView) {
        // If the parent is another type, nothing is forwarded. The binding!! requires that the
        // view still exists, that is, between onCreateView and the view being destroyed.
        if(parentFragment is MyStudydriveContentBottomSheetFragment) {
            (parentFragment as MyStudydriveContentBottomSheetFragment).setRecyclerView(recyclerViewMyContent)
            (parentFragment as MyStudydriveContentBottomSheetFragment).setNestedScrollView(binding!!.nestedScrollView!!)
        }
    }
}
