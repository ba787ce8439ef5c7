/*
 * Shows a bottom sheet for editing a flash card stack filter: study all or only bookmarked cards,
 * which result groups to include, original or random order, and which card side is shown first.
 * onCreateView reads the filter and bookmark count from the arguments, copies the filter's flags
 * into local fields and sets the radio buttons and selection views from the filter. The listeners
 * change only those local fields. The apply button writes them back into the filter and notifies
 * the hosting PlayFlashCardActivityK. onCreateView must run before onViewCreated, because it
 * creates the binding and assigns the lateinit filter.
 */
package de.gallenor.veed.ui.fragment.flash_card

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.R
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentFlashCardFilterBottomSheetBinding
import de.gallenor.veed.entities.flash_cards.FlashCard.CardFields
import de.gallenor.veed.entities.flash_cards.FlashCardStackFilter
import de.gallenor.veed.ui.activity.f_flash_card.PlayFlashCardActivityK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment

class FlashCardFilterBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {

    /**
     * Created in onCreateView; every access goes through ?. so a call made while it is null does
     * nothing.
     */
    private var binding: FragmentFlashCardFilterBottomSheetBinding? = null
    /**
     * Taken from the "flash_card_bookmarks" argument and used only in the label of the bookmark
     * radio button.
     */
    private var bookmarksCount = 0

    /**
     * Working copies of the filter flags, edited by the listeners; the filter itself is unchanged
     * until the apply button copies them back, so dismissing with cancel discards the edits.
     */
    private var showAll = false
    private var showCorrect = false
    private var showUnsure = false
    private var showIncorrect = false
    private var showNotLearned = false
    private var showHidden = false
    private var originalOrder = false

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var filter: FlashCardStackFilter
    private var displayFirst: CardFields? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHidingEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentFlashCardFilterBottomSheetBinding.inflate(layoutInflater)
        // Both arguments are required: a missing filter, or a null arguments bundle, throws
        // NullPointerException through the !!, while a missing bookmark key makes getInt return 0.
        filter = (arguments?.getSerializable("flash_card_stack_filter") as FlashCardStackFilter?)!!
        bookmarksCount = arguments?.getInt("flash_card_bookmarks")!!
        // Must run before addListeners so the working fields start from the filter's values.
        setFilterData()

        binding?.studyBookmarkRadioButton?.text = getString(R.string.fc_filter_bookmark, Utils.formatNumber(bookmarksCount))
        // The five selection views are configured the same way, differing only in their label
        // string.
        binding?.correctSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.correct),
            false,
            true,
            true,
            true,
            resources.getDrawable(R.drawable.background_transparent_border_bottom_divider))
        binding?.unsureSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.unsure),
            false,
            true,
            true,
            true,
            resources.getDrawable(R.drawable.background_transparent_border_bottom_divider))
        binding?.incorrectSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.incorrect),
            false,
            true,
            true,
            true,
            resources.getDrawable(R.drawable.background_transparent_border_bottom_divider))
        binding?.notSutdiedSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.not_learned),
            false,
            true,
            true,
            true,
            resources.getDrawable(R.drawable.background_transparent_border_bottom_divider))
        binding?.hiddenSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.hidden),
            false,
            true,
            true,
            true,
            resources.getDrawable(R.drawable.background_transparent_border_bottom_divider))

        // Reads from filter rather than the working fields, which at this point hold the same
        // values.
        updateView()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.buttonCancel?.setOnClickListener { dismiss() }
        binding?.buttonReset?.setOnClickListener {
            val activity = activity
            if (activity != null && activity is PlayFlashCardActivityK) {
                filter = FlashCardStackFilter()
                (requireActivity() as PlayFlashCardActivityK).animateToFirstPageAndFilter()
                (requireActivity() as PlayFlashCardActivityK).resetFilter()
                dismiss()
            }
        }

        // Apply: copies every working field into the filter, tells the host to refilter when it is
        // a PlayFlashCardActivityK, then closes the sheet.
        binding?.loadingButton?.setOnClickListener {
            binding?.loadingButton?.setLoading(true)

            filter.isShowAll = showAll
            filter.isShowCorrect = showCorrect
            filter.isShowIncorrect = showIncorrect
            filter.isShowUnsure = showUnsure
            filter.isShowNotLearned = showNotLearned
            filter.isShowHidden = showHidden
            filter.isOriginalOrder = originalOrder
            filter.displayFirst = displayFirst

            // When hosted by any other activity, the filter is still updated but no one is
            // notified.
            val activity = activity
            if (activity != null && activity is PlayFlashCardActivityK) {
                (requireActivity() as PlayFlashCardActivityK).animateToFirstPageAndFilter()
            }

            // The button leaves the loading state after LOADING_DELAY milliseconds, even though
            // the sheet is dismissed right away; the runnable uses ?. on binding.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, binding!!.loadingButton.LOADING_DELAY.toLong())
            dismiss()
        }

        // These replace the cancel and reset listeners set above
        binding?.buttonCancel?.setOnClickListener {
            dismiss()
        }
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException under any other host; the local filter object is left as it is.
        binding?.buttonReset?.setOnClickListener {
            (requireActivity() as PlayFlashCardActivityK).resetFilter()
            dismiss()
        }

        // Attached only after updateView has checked the initial radio buttons, so those initial
        // checks do not fire the radio-group listeners.
        addListeners()
    }

    private fun setFilterData() {
        showAll = filter.isShowAll
        showCorrect = filter.isShowCorrect
        showUnsure = filter.isShowUnsure
        showIncorrect = filter.isShowIncorrect
        showNotLearned = filter.isShowNotLearned
        showHidden = filter.isShowHidden
        originalOrder = filter.isOriginalOrder
        displayFirst = filter.displayFirst
    }

    /**
     * Sets the controls from the filter, e.g. isShowAll false checks the bookmark button and
     * isOriginalOrder false checks random order.
     */
    private fun updateView() {
        if (filter.isShowAll) {
            binding?.studyAllRadioButton?.isChecked = true
        } else {
            binding?.studyBookmarkRadioButton?.isChecked = true
        }

        if (filter.isOriginalOrder) {
            binding?.sortOriginalRadioButton?.isChecked = true
        } else {
            binding?.sortRandomRadioButton?.isChecked = true
        }

        // Any value other than TERM, including a null displayFirst, checks the definition button.
        if (filter.displayFirst === CardFields.TERM) {
            binding?.showTermRadioButton?.isChecked = true
        } else {
            binding?.showDefinitionRadioButton?.isChecked = true
        }

        binding?.correctSelectionView?.setSubscribeState(filter.isShowCorrect)
        binding?.unsureSelectionView?.setSubscribeState(filter.isShowUnsure)
        binding?.incorrectSelectionView?.setSubscribeState(filter.isShowIncorrect)
        binding?.notSutdiedSelectionView?.setSubscribeState(filter.isShowNotLearned)
        binding?.hiddenSelectionView?.setSubscribeState(filter.isShowHidden)
    }

    private fun addListeners() {
        // Each listener ignores group and checkedId and reads one button's checked state instead;
        // checking the bookmark button makes studyAllRadioButton unchecked, so showAll becomes
        // false.
        binding?.studyRadioGroup?.setOnCheckedChangeListener { group, checkedId -> showAll = binding?.studyAllRadioButton?.isChecked!! }
        binding?.sortRadioGroup?.setOnCheckedChangeListener { group, checkedId -> originalOrder = binding?.sortOriginalRadioButton?.isChecked!! }
        // If the term button is not checked, the value falls back to DEFINITION.
        binding?.showFirstRadioGroup?.setOnCheckedChangeListener { group, checkedId -> displayFirst = if (binding?.showTermRadioButton?.isChecked == true) CardFields.TERM else CardFields.DEFINITION }

        // Each click flips one flag and shows the new state on its view: showCorrect true becomes
        // false and the view is set to unsubscribed.
        binding?.correctSelectionView?.setWrapperOnClickListener {
            showCorrect = !showCorrect
            binding?.correctSelectionView?.setSubscribeState(showCorrect)
        }

        binding?.unsureSelectionView?.setWrapperOnClickListener {
            showUnsure = !showUnsure
            binding?.unsureSelectionView?.setSubscribeState(showUnsure)
        }

        binding?.incorrectSelectionView?.setWrapperOnClickListener {
            showIncorrect = !showIncorrect
            binding?.incorrectSelectionView?.setSubscribeState(showIncorrect)
        }

        binding?.notSutdiedSelectionView?.setWrapperOnClickListener {
            showNotLearned = !showNotLearned
            binding?.notSutdiedSelectionView?.setSubscribeState(showNotLearned)
        }

        binding?.hiddenSelectionView?.setWrapperOnClickListener {
            showHidden = !showHidden
            binding?.hiddenSelectionView?.setSubscribeState(showHidden)
        }
    }
}
