/*
 * Shows a bottom sheet for editing a flash card stack filter: which result categories to include,
 * all cards or bookmarks, original or random order, and which card side appears first.
 * onCreateView reads the filter and bookmark count from the arguments, copies the filter's flags
 * into local fields, configures every switch and selection row, then lets updateView draw the
 * saved state. The listeners from addListeners change only the local fields. The filter object is
 * written only when the loading button is pressed; it is then stored in AppDataHolder, announced
 * by an EventBus message, and the parent FlashCardPlayFragment restarts play.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentFlashCardFilterBottomSheetBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.entities.flash_cards.FlashCardStackFilter
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.view.uiElements.CustomSwitch

import org.greenrobot.eventbus.EventBus

class FlashCardFilterBottomSheetFragment : BottomSheetDialogFragmentK() {

    /**
     * Deserialized from the arguments and mutated in place when the user applies the sheet.
     */
    private var filter: FlashCardStackFilter? = null
    /**
     * Formatted into the second label of the study type switch.
     */
    private var bookmarksCount: Int = 0

    /**
     * This field and the ones below are working copies of the filter's flags; they diverge from
     * filter until the apply button copies them back.
     */
    private var showAll: Boolean = false

    private var showCorrect: Boolean = false

    private var showUnsure: Boolean = false

    private var showIncorrect: Boolean = false

    private var showNotLearned: Boolean = false

    private var showHidden: Boolean = false

    private var originalOrder: Boolean = false

    /**
     * Stays null when the filter has none and the user never touches the show-first switch.
     */
    private var displayFirst: FlashCard.CardFields? = null

    /**
     * Assigned in onCreateView, so every later access in this class runs after inflation.
     */
    private var binding: FragmentFlashCardFilterBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentFlashCardFilterBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollViewQuestionContent!!)
        // A null result from the cast throws here, so the sheet requires the filter argument to be
        // present.
        filter = (arguments?.getSerializable("flash_card_stack_filter") as FlashCardStackFilter?)!!
        // getInt yields 0 for an absent key, so only missing arguments make this throw.
        bookmarksCount = arguments?.getInt("flash_card_bookmarks")!!

        // Must run before addListeners so the toggle callbacks flip the saved values rather than
        // the false defaults.
        setFilterData()


        // Position 0 is the all-cards label and position 1 the bookmark label; the listener maps
        // position 0 to showAll = true.
        binding?.studyTypeSwitch?.setContent(
            getString(R.string.fc_filter_all),
            getString(R.string.fc_filter_bookmark, UtilsK.formatNumber(bookmarksCount)),
            0
        )
        binding?.sortSwitch?.setContent(
            getString(R.string.fc_filter_original),
            getString(R.string.fc_filter_random),
            0
        )
        binding?.showFirstSwitch?.setContent(
            getString(R.string.fc_filter_term),
            getString(R.string.fc_filter_definition),
            0
        )
        // Each category row is built the same way with a bottom divider; its subscribe state later
        // marks whether the category is included.
        binding?.correctSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.correct),
            false,
            true,
            true,
            true
        , ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.b_divider_bottom))
        binding?.unsureSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.unsure),
            false,
            true,
            true,
            true
            , ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.b_divider_bottom))
        binding?.incorrectSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.incorrect),
            false,
            true,
            true,
            true,
            ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.b_divider_bottom)
        )
        binding?.notSutdiedSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.not_learned),
            false,
            true,
            true,
            true,
            ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.b_divider_bottom)
        )
        binding?.hiddenSelectionView?.setContent(
            binding?.root?.context!!.resources.getString(R.string.hidden),
            false,
            true,
            true,
            true,
            ContextCompat.getDrawable(requireContext(), de.gallenor.veed.R.drawable.b_divider_bottom)
        )



        // Runs after every view has received its content, so the toggles and subscribe states act
        // on configured views.
        updateView()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.buttonCancel?.setOnClickListener {
            dismiss()
        }

        // Reset discards both the local edits and the stored filter instead of writing default
        // values into it.
        binding?.buttonReset?.setOnClickListener {
            AppDataHolder.getInstance().removeFlashCardStackFilter()
            EventBus.getDefault().post(MessageEvent("FLASH_CARD_STACK_FILTER_UPDATED"))
            val parentFragment = parentFragment
            if (parentFragment is FlashCardPlayFragment) {
                // A null displayFirst is reported as TERM, matching the term position the switch
                // shows for null.
                parentFragment.trackFilter(
                    displayFirst.takeIf { it != null } ?: FlashCard.CardFields.TERM
                )
                parentFragment.startPlay()
            }
            dismiss()
        }

        // Applies the sheet by copying all eight working fields into the filter before storing and
        // broadcasting it.
        binding?.loadingButton?.setOnClickListener(View.OnClickListener {
            binding?.loadingButton?.setLoading(true)
            filter?.isShowAll = showAll
            filter?.isShowCorrect = showCorrect
            filter?.isShowIncorrect = showIncorrect
            filter?.isShowUnsure = showUnsure
            filter?.isShowNotLearned = showNotLearned
            filter?.isShowHidden = showHidden
            filter?.isOriginalOrder = originalOrder
            filter?.displayFirst = displayFirst
            // Stores the same instance that came from the arguments, now carrying the edited
            // flags.
            AppDataHolder.getInstance().flashCardStackFilter = filter
            EventBus.getDefault().post(MessageEvent("FLASH_CARD_STACK_FILTER_UPDATED"))
            val parentFragment = parentFragment
            if (parentFragment is FlashCardPlayFragment) {
                parentFragment.startPlay()
            }
            // The loading state is cleared 250 ms later on the main thread, while dismiss runs
            // immediately.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.loadingButton?.setLoading(false)
            }, 250)
            dismiss()
        })

        binding?.buttonCancel?.setOnClickListener(View.OnClickListener { dismiss() })

        addListeners()
    }

    /**
     * Does nothing for a null filter, leaving every flag false and displayFirst null.
     */
    private fun setFilterData() {
        if (this.filter != null) {
            this.showAll = this.filter!!.isShowAll
            this.showCorrect = this.filter!!.isShowCorrect
            this.showUnsure = this.filter!!.isShowUnsure
            this.showIncorrect = this.filter!!.isShowIncorrect
            this.showNotLearned = this.filter!!.isShowNotLearned
            this.showHidden = this.filter!!.isShowHidden
            this.originalOrder = this.filter!!.isOriginalOrder
            this.displayFirst = this.filter!!.displayFirst
        }
    }

    /**
     * Reads the filter rather than the working fields; on opening both hold the same values, so
     * the views match what apply would save unchanged.
     */
    private fun updateView() {

        if (filter != null) {
            // For example, isShowAll false selects position 1, the bookmark side of the switch.
            if (filter?.isShowAll!!) {
                binding?.studyTypeSwitch?.toggleItem(0)
            } else {
                binding?.studyTypeSwitch?.toggleItem(1)
            }

            if (filter?.isOriginalOrder!!) {
                binding?.sortSwitch?.toggleItem(0)
            } else {
                binding?.sortSwitch?.toggleItem(1)
            }

            // Only DEFINITION selects position 1. A null displayFirst shows position 0 (term) on
            // the switch, but the local field stays null until the user picks a side.
            if (filter?.displayFirst != FlashCard.CardFields.DEFINITION) {
                binding?.showFirstSwitch?.toggleItem(0)
            } else {
                binding?.showFirstSwitch?.toggleItem(1)
            }

            // Each row's subscribe state is drawn straight from the saved flag.
            binding?.correctSelectionView?.setSubscribeState(filter?.isShowCorrect!!)
            binding?.unsureSelectionView?.setSubscribeState(filter?.isShowUnsure!!)
            binding?.incorrectSelectionView?.setSubscribeState(filter?.isShowIncorrect!!)
            binding?.notSutdiedSelectionView?.setSubscribeState(filter?.isShowNotLearned!!)
            binding?.hiddenSelectionView?.setSubscribeState(filter?.isShowHidden!!)

        }
    }

    /**
     * Every callback here updates only a working field or redraws its row; nothing reaches the
     * filter or AppDataHolder until apply.
     */
    private fun addListeners() {
        binding?.studyTypeSwitch?.selectionInterface = object : CustomSwitch.SelectionInterface {
            override fun itemSelected(selectedPosition: Int) {
                // Selecting position 1 sets showAll to false.
                showAll = selectedPosition == 0
            }
        }

        binding?.sortSwitch?.selectionInterface = object : CustomSwitch.SelectionInterface {
            override fun itemSelected(selectedPosition: Int) {
                // Position 0 keeps the original order; position 1 sets originalOrder false,
                // matching the random label.
                originalOrder = selectedPosition == 0
            }
        }

        binding?.showFirstSwitch?.selectionInterface = object : CustomSwitch.SelectionInterface {
            override fun itemSelected(selectedPosition: Int) {
                // Any position other than 0 maps to DEFINITION, so after any selection
                // displayFirst is no longer null.
                displayFirst =
                    if (selectedPosition == 0) FlashCard.CardFields.TERM else FlashCard.CardFields.DEFINITION
            }
        }

        // Each tap flips the flag and redraws the row, so two taps return to the starting state;
        // the other category rows follow the same pattern.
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
