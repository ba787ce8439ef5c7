/*
 * Shows a bottom sheet dialog with two pages in a pager that cannot be swiped: a group's news feed
 * on page 0 and one question's details on page 1. When the view is set up, the group feed fragment
 * is put into the page-0 container. openQuestion puts a question fragment into the page-1
 * container and slides to it. The back key, onBackPressed and page selection all lead back to page
 * 0, and pressing back while on page 0 dismisses the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentGroupPreviewBottomSheetBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_content.GroupPreviewBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.QuestionDetailFragmentProvider
import de.gallenor.veed.ui.fragment.BaseActivityFragment
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType

class GroupPreviewBottomSheetFragment : GroupPreviewBottomSheetFragmentProvider() {
    /**
     * Set in onCreateView, and every later access goes through it, so each call here depends on
     * onCreateView having run first.
     */
    private var binding: FragmentGroupPreviewBottomSheetBinding? = null

    private var groupFragment: FeedFragmentProvider? = null
    private var questionFragment: BaseActivityFragment? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentGroupPreviewBottomSheetBinding.inflate(inflater)
        
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.showBottomSheetManually()

        // Back key: dismiss on the group page, otherwise return to the group page
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event != null && (event.action == KeyEvent.ACTION_UP)) {
                if(binding?.viewpager != null && binding?.viewpager!!.currentItem == 0){
                    // The listener is removed before dismissing, so further back events during the
                    // dismissal are not handled again here.
                    dialog!!.setOnKeyListener(null)
                    forceDismiss()
                }else{
                    binding?.viewpager?.setCurrentItem(0, true)
                }
                return@setOnKeyListener true
            } else
                false
        }

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView(){
        binding?.viewpager?.setScrollDurationFactor(3.0)
        binding?.headerTextView?.setText(group?.name)

        // With swiping turned off, the page only changes through the setCurrentItem calls in this
        // class.
        binding?.viewpager?.setPagingEnabled(false)
        binding?.viewpager?.setAdapter(GroupPreviewPagerAdapter())
        binding?.closeFrameLayout?.setOnClickListener { dismissAllowingStateLoss() }

        binding?.viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding?.collapsingToolbarLayout?.visibility = View.VISIBLE
                        // Returning to page 0 points the sheet's scroll tracking back at the
                        // feed's list, which replaces any list set through setRecyclerView while a
                        // question was shown.
                        binding?.customBottomSheet?.setRecyclerView(groupFragment?.getRecyclerView())
                        // Only the reference is dropped; the question fragment stays in its
                        // container until the next openQuestion replaces it.
                        questionFragment = null
                    }

                    1 -> binding?.collapsingToolbarLayout?.visibility = View.INVISIBLE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The !! on contentSourceId throws if the group or its content source is null, before any
        // transaction is committed.
        val source = group?.contentSource
        val transaction = childFragmentManager.beginTransaction()
        groupFragment = FeedFragmentProvider.createInstance(
            0,
            source?.contentType,
            FeedContentOrderType.NEWEST,
            source?.contentSourceId!!,
            true
        )
        
        transaction.replace(binding!!.groupPreviewContainer.id, groupFragment!!)
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        binding?.viewpager?.setCurrentItem(0, true)
    }

    override fun openQuestion(question: Question) {
        val transaction = childFragmentManager.beginTransaction()
        val hashMap = QuestionDetailFragmentProvider.getDataMap(question)
        // The source names the preview fragment class and carries the question id, its type as
        // text and the detail data map from QuestionDetailFragmentProvider.
        val source = ContentSource("de.gallenor.veed.community_content.ui.fragment.question.QuestionDetailPreviewFragment", question.id, question.questionType.toString(), "", hashMap)
        questionFragment = BaseActivityFragment.createInstance(source)
        transaction.replace(binding?.questionPreviewContainer!!.id, questionFragment!!)
        transaction.commitAllowingStateLoss()
        // The question fragment is committed first, so page 1 already has its content when the
        // pager slides there.
        binding?.viewpager?.setCurrentItem(1, true)
    }

    override fun setRecyclerView(recyclerView: RecyclerView?) {
        binding?.customBottomSheet?.setRecyclerView(recyclerView)
    }


    inner class GroupPreviewPagerAdapter : PagerAdapter() {

        /**
         * Does not create views. It returns views that already exist in the inflated layout: the
         * coordinator layout for page 0 and the question container for page 1.
         */
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {

            val layoutViewId: Int = when (position) {
                0 -> R.id.GroupPreviewCoordinatorLayout
                1 -> R.id.questionPreviewContainer
                else -> 0
            }
            return binding?.root!!.findViewById<View>(layoutViewId)!!
        }

        override fun getCount(): Int {
            return 2
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * POSITION_NONE tells the pager that every page must be instantiated again on a data-set
         * change.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * Both destroyItem overrides are empty, so the views stay in the layout that owns them.
         */
        override fun destroyItem(container: View, position: Int, `object`: Any) {

        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }
    }

}
