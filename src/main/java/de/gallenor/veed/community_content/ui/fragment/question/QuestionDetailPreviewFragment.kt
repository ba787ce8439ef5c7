/*
 * Configures a read-only preview of a question and its answers, built on QuestionDetailFragment by
 * overriding two of its setup steps. setupRecyclerView wires a question adapter and an answer
 * adapter into one list behind a loading-state wrapper, starting in INIT_LOADING. setInitialData
 * then freezes the app bar, offsets the list by a fixed margin, fills in the question and adjusts
 * the header, start and end constraint sets. Both methods read binding and rely on it being
 * inflated when they run.
 */
package de.gallenor.veed.community_content.ui.fragment.question

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import de.gallenor.veed.community_content.ui.adapter.question.AnswerRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.question.QuestionRecyclerViewAdapter
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.GroupPreviewBottomSheetFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class QuestionDetailPreviewFragment : QuestionDetailFragment() {

    /**
     * Passed to the answer adapter and the question header, so both render in preview mode.
     */
    override var isPreview: Boolean = true

    override fun setupRecyclerView(){
        //question recyclerview
        questionRecyclerViewAdapter = QuestionRecyclerViewAdapter()
        //answer recyclerview
        answerRecyclerViewAdapter =  AnswerRecyclerViewAdapter(isPreview)
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.QUESTION_DETAIL, answerRecyclerViewAdapter!!)
        // Index 0 places the question adapter ahead of the answer adapter that the wrapper was
        // built with.
        loadingStateAdapter?.insertAdapter(questionRecyclerViewAdapter, 0)
        binding?.refreshRecyclerview?.layoutManager = LinearLayoutManager(requireContext())
        binding?.refreshRecyclerview?.adapter = loadingStateAdapter?.concatAdapter
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.INIT_LOADING)
        // Expanding without animation avoids a visible collapse-to-expand jump when the preview
        // opens.
        binding?.appBarLayout?.setExpanded(true, false)
    }

    override fun setInitialData() {
        binding?.collapsingToolbarLayout?.let{
            val params = it.layoutParams as AppBarLayout.LayoutParams
            // A scroll flags value of 0 means the collapsing toolbar no longer scrolls away with
            // the list.
            params.scrollFlags = 0
            it.layoutParams = params
        }

        //set proper margin to remove the constraint set from fragment_question_detail.xml
        binding?.refreshRecyclerview?.let {
            val params = it.layoutParams as CoordinatorLayout.LayoutParams
            // With the coordinator behavior removed, the list is no longer placed under the app
            // bar, so the fixed top margin does that job: 80dp becomes 160px at density 2.0.
            params.behavior = null
            params.topMargin =  Ui_Utils.convertDpToPixel(80f, requireContext()).toInt()
            it.layoutParams = params
        }

        // Without a question the header is left unset, and an empty Question keeps the adapter
        // bindable.
        if(question != null) {
            binding?.extendedQuestionHeader?.setData(question!!, null, isPreview)
            // set the data for the question
            questionRecyclerViewAdapter?.setQuestion(question!!)
        } else {
            // set the data for the question
            questionRecyclerViewAdapter?.setQuestion(Question())
        }

        binding?.constraintLayout?.let {
            it.setPadding(it.paddingLeft, it.paddingTop,it.paddingRight, 0)
        }



        headerSet = ConstraintSet()
        // Cloning copies the header's current layout first, so only the listed views change; each
        // id!! throws if binding is null.
        headerSet!!.clone(binding?.headerWrapperConstraintLayout)
        headerSet!!.setVisibility(binding?.imageButtonMoreQuestionDetail?.id!!, View.VISIBLE)
        headerSet!!.setVisibility(binding?.imageButtonBack?.id!!, View.VISIBLE)
        headerSet!!.setMargin(binding?.extendedQuestionHeader?.id!!, ConstraintSet.TOP, 0)
        if(question == null){
            headerSet!!.setVisibility(binding?.extendedQuestionHeader?.id!!, View.VISIBLE)

        }

        // startSet must already exist, since this override only edits it and the !! throws
        // otherwise.
        startSet!!.setMargin( binding?.cardViewWrapper?.id!!, ConstraintSet.START, 0)
        startSet!!.setMargin( binding?.cardViewWrapper?.id!!, ConstraintSet.END, 0)
        startSet!!.setVisibility(binding?.bottomOverlay?.id!!, View.GONE)
        startSet!!.setVisibility(binding?.createEditAnswerView?.id!!, View.GONE)
        startSet!!.setMargin(binding?.cardViewWrapper?.id!!, ConstraintSet.BOTTOM, 0)
        startSet!!.applyTo(binding?.constraintLayout)

        // endSet starts as a copy of startSet, so the preview's hidden answer editor carries over.
        endSet!!.clone(startSet)
        endSet!!.setMargin( binding?.cardViewWrapper?.id!!, ConstraintSet.START, 0)
        endSet!!.setMargin( binding?.cardViewWrapper?.id!!, ConstraintSet.END, 0)
        endSet!!.setMargin( binding?.cardViewWrapper?.id!!, ConstraintSet.BOTTOM, 0)
        endSet!!.setVisibility(binding?.bottomOverlay?.id!!, View.GONE)
        endSet!!.constrainMaxHeight(binding?.cardViewWrapper?.id!!, 0)

        //when in preview: if bottom_sheet: set scrolling recyclerview in parent fragment in GroupPreviewBottomSheetFragment
        val parent = parentFragment
        // Only a bottom-sheet parent gets the list, so that it can manage its scrolling.
        if(parent is GroupPreviewBottomSheetFragmentProvider) {
            parent.setRecyclerView(
                binding?.refreshRecyclerview
            )
        }
    }
}
