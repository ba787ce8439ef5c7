package de.gallenor.veed.ui.fragment.my_studydrive_content_share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentMyStudydriveContentContainerBinding
import de.gallenor.veed.ui.helper.FragmentMultiplePagesAdapter
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

/**
 * fragment to implement the viewpager and the adapter for my content and my followed content
 * @param contentId Id of the content that is shown in the fragment
 */
class MyStudydriveContentPagerFragmentK() : Fragment() {

    constructor(contentId: Int) : this() {
        arguments = Bundle().apply { putInt("contentId", contentId) }
    }

    // Read from the arguments, so a fragment the system re-creates shows the same content.
    private val contentId: Int
        get() = arguments?.getInt("contentId") ?: 0

    //values to identify the fragment that is shown
    val CONTENT_POSTS = 1
    /**
     * Only posts, documents and flashcards build pages; any other id leaves the pager without an
     * adapter and the tabs hidden.
     */
    val CONTENT_DOCUMENTS = 2
    val CONTENT_FLASHCARDS = 3
    val CONTENT_USERS = 4

    // views
    private var binding: FragmentMyStudydriveContentContainerBinding? = null

    // variables
    private var viewPagerAdapter: FragmentMultiplePagesAdapter? = null
    /**
     * Guards displayContent, which is reached from both onViewCreated and onResume, so pages are
     * added only once per created view.
     */
    private var isInitialized = false
    private var fragmentType: NewsfeedContentType? = null
    private var filterTerm: String = "" // filter term that is applied on the content

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentMyStudydriveContentContainerBinding.inflate(layoutInflater)
        isInitialized = false

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isInitialized) {
            displayContent(contentId)
        }

        // Touches on the scroll view are copied to the pager so it can react to swipes. Returning
        // false lets the scroll view still handle them.
        binding?.nestedScrollView?.setOnTouchListener { _, event ->
            binding?.feedViewPager?.dispatchTouchEvent(event)
            false
        }
    }

    override fun onResume() {
        super.onResume()

        if (!isInitialized) {
            displayContent(contentId)
        }
    }

    /**
     * setup of the adapter for the viewpager according to the content id
     * @param contentId Id of the content that is shown in the fragment
     */
    private fun displayContent(contentId: Int) {
        isInitialized = true

        // The parent must be a MyStudydriveContentBottomSheetFragmentK with a non-null
        // filteredTerm. A null parent throws at the `!!`, and a parent of another type fails the
        // cast.
        filterTerm =
            (parentFragment as MyStudydriveContentBottomSheetFragmentK?)?.filteredTerm!!
        viewPagerAdapter = FragmentMultiplePagesAdapter(childFragmentManager, context)

        // The order of addFragment calls is the tab order. Only the first page gets true.
        if (contentId == CONTENT_POSTS) {
            // adapter for the my posts fragment, it has three tabs my posts, my answers and my follows
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_POSTS,
                    filterTerm, true
                ), context?.resources?.getString(R.string.my_posts)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_ANSWERS,
                    filterTerm, false
                ), context?.resources?.getString(R.string.my_answers)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DISCUSSIONS,
                    filterTerm, false
                ), context?.resources?.getString(R.string.followed_posts)
            )
            // A limit of 2 keeps all three post pages alive, with the current page plus two
            // neighbours.
            binding?.feedViewPager?.offscreenPageLimit = 2
            binding?.feedViewPager?.adapter = viewPagerAdapter
            binding?.tabLayoutFeedFragment?.visibility = View.VISIBLE
        } else if (contentId == CONTENT_DOCUMENTS) {
            // adapter for the documents fragment it has two tabs my documents and followed documents
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS,
                    filterTerm, true
                ), context?.resources?.getString(R.string.my_documents)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS,
                    filterTerm, false
                ), context?.resources?.getString(R.string.followed_documents)
            )
            // A limit of 1 with two pages keeps both pages alive.
            binding?.feedViewPager?.offscreenPageLimit = 1
            binding?.feedViewPager?.adapter = viewPagerAdapter
            binding?.tabLayoutFeedFragment?.visibility = View.VISIBLE
        } else if (contentId == CONTENT_FLASHCARDS) {
            // adapter for the flashcards fragment it has tabs my flashcards and followed flashcards
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FLASHCARDS,
                    filterTerm, true
                ), context?.resources?.getString(R.string.my_flashcards)
            )
            viewPagerAdapter?.addFragment(
                MyStudydriveContentFragmentK(
                    NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_FLASHCARDS,
                    filterTerm, false
                ), context?.resources?.getString(R.string.followed_flash_cards)
            )
            binding?.feedViewPager?.offscreenPageLimit = 1
            binding?.feedViewPager?.adapter = viewPagerAdapter
            binding?.tabLayoutFeedFragment?.visibility = View.VISIBLE
        }

        // Runs after the adapter is set, so the tab titles come from the titles given to
        // addFragment.
        binding?.tabLayoutFeedFragment?.setupWithViewPager(binding?.feedViewPager)

        binding?.feedViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // ViewPager does not call this for the page shown at start, only when the selection
            // changes.
            override fun onPageSelected(position: Int) {
                // The cast holds because every page added above is a MyStudydriveContentFragmentK.
                val fragment =
                    viewPagerAdapter?.getItem(position) as MyStudydriveContentFragmentK
                fragment.initialize()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Forwards to the parent bottom sheet. Nothing happens when there is no parent.
     */
    fun toggleAppBar(showAppBar: Boolean) {
        (parentFragment as MyStudydriveContentBottomSheetFragmentK?)?.toggleAppBar(showAppBar)
    }
}
