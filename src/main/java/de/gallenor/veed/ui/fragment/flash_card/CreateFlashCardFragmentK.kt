/*
 * Lets the user edit one flash card, showing its term and definition as two stacked rich-text
 * editors and flipping between them with a paired 3D animation. Edited HTML, image removals and
 * validity changes are written into the FlashCard that the host CreateFlashCardsActivityK returns
 * from getCard(position), so the fragment only works when attached to that activity. onCreateView
 * builds everything in a fixed order: bind views, fetch the card, configure both sides, then load
 * animations and show the recorded side. Image, validation and placeholder state are recomputed
 * from the card's flags by the setup methods. These run at start, after local edits, and when an
 * EventBus FlashCard event carries this card's generatedId. Text changes and image requests leave
 * the fragment as EventBus MessageEvents.
 */
package de.gallenor.veed.ui.fragment.flash_card

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Link
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline
import com.chinalwb.are.styles.toolitems.IARE_ToolItem
import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentCreateFlashCardNewBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.activity.f_flash_card.CreateFlashCardsActivityK
import de.gallenor.veed.ui.helper.UiUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Instances should come from createInstance so that the "position" argument exists. The fragment
 * is registered on the default EventBus from onCreate until onDestroy, which includes periods when
 * no view exists.
 */
class CreateFlashCardFragmentK : Fragment() {
    /**
     * Set in onCreateView before any other setup; most view access uses ?., but setupCardSide,
     * setupPlaceholderVisibility and setupValidationVisibility dereference it with !!.
     */
    private var binding: FragmentCreateFlashCardNewBinding? = null
    /**
     * Saved and restored across recreation, but onCreateView always reassigns it from the
     * arguments, so the arguments value is the one used to look up the card.
     */
    private var position = 0
    /**
     * Outgoing and incoming halves of the flip; flipCard retargets them on every flip, so the same
     * two animators serve both directions.
     */
    private var mSetRightOut: AnimatorSet? = null
    private var mSetLeftIn: AnimatorSet? = null
    /**
     * Card obtained from the host's getCard; this fragment edits it in place, writing term,
     * definition, image and validity fields into it. It must be non-null before
     * setupImageVisibility runs, which dereferences it with !!.
     */
    internal var flashCard: FlashCard? = null
    /**
     * Plays both halves together; the listener that restores side visibility is attached to this
     * set, not to the halves.
     */
    private var set: AnimatorSet? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onMessageEvent to receive FlashCard events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("position", position)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateFlashCardNewBinding.inflate(layoutInflater)
        // The !! throws if the fragment has no arguments at all; a bundle without the key yields
        // 0.
        position = arguments?.getInt("position")!!
        // The cast assumes the host is CreateFlashCardsActivityK: another host type makes it
        // throw, while a null activity leaves flashCard null.
        flashCard = (activity as CreateFlashCardsActivityK?)?.getCard(position)
        // Must follow the card lookup, because the image setup inside dereferences flashCard.
        setupCard()
        changeCameraDistance()
        loadAnimations()
        // Shows whichever side the card currently records, so a card left on its definition
        // reopens on the definition.
        setCardSideVisibility()
        (activity as CreateFlashCardsActivityK?)?.setLocationText()
        binding?.flipCardFab?.setOnClickListener { v: View? -> flipCard() }
        return binding?.root!!
    }

    private fun changeCameraDistance() {
        // Camera distance is scaled by screen density to set the perspective of the rotationY
        // flip; e.g. density 2.0 gives 38,400 and density 3.0 gives 57,600.
        val distance = 19200
        val scale = resources.displayMetrics.density * distance
        binding?.wrapperTerm?.cameraDistance = scale
        binding?.wrapperDefinition?.cameraDistance = scale
    }

    private fun loadAnimations() {
        // The loaded animators have no target yet; flipCard assigns targets before each start.
        mSetRightOut = AnimatorInflater.loadAnimator(context, R.animator.out_animation) as AnimatorSet
        mSetLeftIn = AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet
        set = AnimatorSet()
        set?.play(mSetRightOut)?.with(
            mSetLeftIn
        )
        set?.addListener(object : Animator.AnimatorListener {
            // The incoming side was left INVISIBLE by setCardSideVisibility, so both wrappers are
            // made visible while they rotate.
            override fun onAnimationStart(animation: Animator) {
                binding?.wrapperDefinition?.visibility = View.VISIBLE
                binding?.wrapperTerm?.visibility = View.VISIBLE
            }

            // Hides the side turned away and restores full alpha and zero rotationY on the side
            // left showing, whatever values the animators left on it, then has the host refresh
            // its location text.
            override fun onAnimationEnd(animation: Animator) {
                setCardSideVisibility()
                (activity as CreateFlashCardsActivityK?)!!.setLocationText()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun flipCard() {
        (activity as CreateFlashCardsActivityK?)?.removeEditFocus()
        // The card changes its displayed field first and the when below reads the new value. If
        // the card now shows TERM, the definition wrapper animates out and the term wrapper in; if
        // it shows DEFINITION, the reverse.
        flashCard?.flipCard()
        (activity as CreateFlashCardsActivityK?)?.rotateCurrentCard()
        when (flashCard?.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                mSetRightOut?.setTarget(binding?.wrapperDefinition)
                mSetLeftIn?.setTarget(binding?.wrapperTerm)
            }
            FlashCard.CardFields.DEFINITION -> {
                mSetRightOut?.setTarget(binding?.wrapperTerm)
                mSetLeftIn?.setTarget(binding?.wrapperDefinition)
            }
            else -> {}
        }
        // Targets were assigned just above; starting the set fires the listener that makes both
        // sides visible.
        set?.start()
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden side measured and laid out. With a null card
     * neither branch runs and visibility is left unchanged.
     */
    private fun setCardSideVisibility() {
        when (flashCard?.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                binding?.wrapperTerm?.visibility = View.VISIBLE
                binding?.wrapperTerm?.alpha = 1.0f
                binding?.wrapperTerm?.rotationY = 0f
                binding?.wrapperDefinition?.visibility = View.INVISIBLE
            }
            FlashCard.CardFields.DEFINITION -> {
                binding?.wrapperDefinition?.visibility = View.VISIBLE
                binding?.wrapperDefinition?.alpha = 1.0f
                binding?.wrapperDefinition?.rotationY = 0f
                binding?.wrapperTerm?.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    /**
     * Toolbar items are created first, so each editor can later be bound on focus to a toolbar
     * that already holds its buttons.
     */
    private fun setupCard() {
        initToolbar()
        setupCardSide(FlashCard.CardFields.TERM)
        setupCardSide(FlashCard.CardFields.DEFINITION)
    }

    /**
     * Wires one side; the same code serves term and definition, choosing that side's editor,
     * placeholder, add-image button and delete icon through the when expressions. parseFailed is a
     * local captured by both the focus and the text listener, so each side keeps its own flag for
     * the life of this view.
     */
    private fun setupCardSide(cardSide: FlashCard.CardFields) {
        val tagHandler = AreTagHandler() as Html.TagHandler
        val arEditText = when (cardSide) {
            FlashCard.CardFields.TERM -> binding!!.termHtmlTextView
            FlashCard.CardFields.DEFINITION -> binding!!.definitionHtmlTextView
        }
        val placeholderView = when (cardSide) {
            FlashCard.CardFields.TERM -> binding!!.termPlaceholderTextView
            FlashCard.CardFields.DEFINITION -> binding!!.definitionPlaceholderTextView
        }
        val imageButton = when (cardSide) {
            FlashCard.CardFields.TERM -> binding!!.termAddImageButton
            FlashCard.CardFields.DEFINITION -> binding!!.definitionAddImageButton
        }
        val deleteImageIcon = when (cardSide) {
            FlashCard.CardFields.TERM -> binding!!.termDeleteImageIcon
            FlashCard.CardFields.DEFINITION -> binding!!.definitionDeleteImageIcon
        }
        arEditText.setBackgroundColor(resources.getColor(android.R.color.transparent))
        val term = flashCard?.term
        val definition = flashCard?.definition
        var content: String? = ""
        var parseFailed = false
        // A null or empty stored value for this side becomes an empty string, so fromHtml always
        // gets non-null input.
        content = if (cardSide == FlashCard.CardFields.TERM && term != null && term != "") {
            term
        } else if (cardSide == FlashCard.CardFields.DEFINITION && definition != null && definition != "") {
            definition
        } else {
            arEditText.setText("")
            ""
        }
        // Stored HTML is parsed with the rich editor's tag handler and the editor's text size, and
        // trailing whitespace is trimmed before display. If parsing throws, the editor is left
        // empty and parseFailed is set. A later focus loss without edits then leaves the stored
        // HTML in place instead of overwriting it with the empty editor's output.
        try {
            arEditText.setText(
                UiUtils.trimTrailingWhitespace(
                    Html.fromHtml(
                        content,
                        1,
                        null,
                        tagHandler,
                        arEditText.textSize
                    )
                )
            )
        } catch (e: Exception) {
            arEditText.setText("")
            parseFailed = true
        }
        // Called with hasFocus false, so an empty side shows its hint on first display.
        setupPlaceholderVisibility(cardSide, false)

        // Image
        setupImageVisibility(cardSide)

        // Validation
        setupValidationVisibility(cardSide)


        // Listeners
        // Focus
        arEditText.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                // The keyboard is requested only when the host's keyboard helper reports it
                // hidden, and only if both the host and its helper exist.
                val activity = activity as CreateFlashCardsActivityK?
                val keyboardHelper = activity?.keyboardHelper
                if (activity != null && keyboardHelper != null && !keyboardHelper.isShowingKeyboard) {
                    activity.showKeyboard()
                }
                // The toolbar is rebound on every focus gain so the formatting buttons act on the
                // focused editor; the other side's toolbar is set to GONE.
                setToolbarForEditText(cardSide)
                binding?.bottomAppBar?.visibility = View.VISIBLE
                when (cardSide) {
                    FlashCard.CardFields.TERM -> {
                        binding?.termAreToolbar?.visibility = View.VISIBLE
                        binding?.definitionAreToolbar?.visibility = View.GONE
                    }
                    FlashCard.CardFields.DEFINITION -> {
                        binding?.definitionAreToolbar?.visibility = View.VISIBLE
                        binding?.termAreToolbar?.visibility = View.GONE
                    }
                    else -> {}
                }
                (this.activity as CreateFlashCardsActivityK?)?.toggleFlashCardsMiniVisibility(
                    false
                )
                // Cleared here and kept empty by setupPlaceholderVisibility(cardSide, true) at the
                // end of the listener, so the hint stays hidden while typing.
                placeholderView.text = ""
                // The 50 dp bottom padding exists only while focused; the focus-loss branch sets
                // it back to 0.
                arEditText.setPadding(
                    0,
                    0,
                    0,
                    UiUtils.convertDpToPixel(50f, binding!!.root.context).toInt()
                )
            } else {
                // Losing focus writes the final HTML into the card, unless stored HTML that could
                // not be loaded is still unedited, and notifies listeners through
                // FLASH_CARD_TEXT_CHANGE before the padding is removed.
                binding?.bottomAppBar?.visibility = View.INVISIBLE
                binding?.definitionAreToolbar?.visibility = View.GONE
                binding?.termAreToolbar?.visibility = View.GONE
                if (cardSide == FlashCard.CardFields.TERM) {
                    if (!parseFailed) flashCard?.term = arEditText.htmlNoBody
                } else {
                    if (!parseFailed) flashCard?.definition = arEditText.htmlNoBody
                }
                // Posted on every focus loss, including when parseFailed kept the stored text
                // unchanged.
                EventBus.getDefault().post(MessageEvent("FLASH_CARD_TEXT_CHANGE"))
                arEditText.setPadding(0, 0, 0, 0)
            }
            // The placeholder shows only when the editor is empty and unfocused; e.g. leaving an
            // empty term restores the term hint.
            setupPlaceholderVisibility(cardSide, hasFocus)
        }

        // Change
        arEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Any edit clears parseFailed, so from then on the editor's HTML replaces the stored
            // value even if the original could not be parsed. The watcher is added after the
            // initial setText calls, so loading the card does not run this.
            override fun afterTextChanged(s: Editable) {
                parseFailed = false
                // Validity only moves from false to true here. Typing into an invalid side removes
                // its red border once the text is non-empty, but emptying a side does not mark it
                // invalid again.
                if (cardSide == FlashCard.CardFields.TERM) {
                    flashCard?.term = arEditText.htmlNoBody
                    if (flashCard != null && !flashCard!!.isValidTermSide && s.isNotEmpty()) {
                        flashCard?.isValidTermSide = true
                        setupValidationVisibility(cardSide)
                    }
                } else {
                    flashCard?.definition = arEditText.htmlNoBody
                    if (flashCard != null && !flashCard!!.isValidDefinintionSide && s.isNotEmpty()) {
                        flashCard?.isValidDefinintionSide = true
                        setupValidationVisibility(cardSide)
                    }
                }
                // Collapses the selection to a cursor at the current selection end.
                Selection.setSelection(s, arEditText.selectionEnd)
            }
        })

        // Click

        placeholderView.setOnClickListener { arEditText.requestFocus() }


        // Image adding is handed off through the event bus. The payload names the card by
        // generatedId and the side by the card's currentlyDisplayedField, not by cardSide.
        imageButton.setOnClickListener { v: View? ->
            EventBus.getDefault().post(
                MessageEvent(
                    "ADD_IMAGE_FLASH_CARD",
                    flashCard?.generatedId,
                    flashCard?.currentlyDisplayedField
                )
            )
        }

        // Path, image id and the infected flag are reset together. setupImageVisibility then shows
        // the spinner if an upload flag is still set, otherwise the add-image button.
        deleteImageIcon.setOnClickListener { v: View? ->
            when (cardSide) {
                FlashCard.CardFields.TERM -> {
                    flashCard?.termPicture = ""
                    flashCard?.termImageId = 0
                    flashCard?.isTermPictureIsInfected = false
                }
                FlashCard.CardFields.DEFINITION -> {
                    flashCard?.definitionPicture = ""
                    flashCard?.definitionImageId = 0
                    flashCard?.isDefinitionPictureIsInfected = false
                }
                else -> {}
            }
            setupImageVisibility(cardSide)
        }
    }

    /**
     * Attaches a side's editor to that side's own toolbar; called on each focus gain.
     */
    private fun setToolbarForEditText(cardSide: FlashCard.CardFields) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> binding?.termHtmlTextView?.setToolbar(binding?.termAreToolbar)
            FlashCard.CardFields.DEFINITION -> binding?.definitionHtmlTextView?.setToolbar(
                binding?.definitionAreToolbar
            )
            else -> {}
        }
    }

    private fun initToolbar() {
        // Items are added only to an empty toolbar, so calling this again for the same binding
        // does not duplicate buttons. Buttons go in the order bold, italic, underline, numbered
        // list, bulleted list, link, and each toolbar gets its own item instances.
        if (binding?.termAreToolbar?.toolItems?.size == 0) {
            val bold = ARE_ToolItem_Bold() as IARE_ToolItem
            val italic = ARE_ToolItem_Italic() as IARE_ToolItem
            val underline = ARE_ToolItem_Underline() as IARE_ToolItem
            val bulletListNumber = ARE_ToolItem_ListBullet() as IARE_ToolItem
            val numberListNumber = ARE_ToolItem_ListNumber() as IARE_ToolItem
            val link = ARE_ToolItem_Link() as IARE_ToolItem
            binding?.termAreToolbar?.addToolbarItem(bold)
            binding?.termAreToolbar?.addToolbarItem(italic)
            binding?.termAreToolbar?.addToolbarItem(underline)
            binding?.termAreToolbar?.addToolbarItem(numberListNumber)
            binding?.termAreToolbar?.addToolbarItem(bulletListNumber)
            binding?.termAreToolbar?.addToolbarItem(link)
        }
        if (binding?.definitionAreToolbar?.toolItems?.size == 0) {
            val bold = ARE_ToolItem_Bold() as IARE_ToolItem
            val italic = ARE_ToolItem_Italic() as IARE_ToolItem
            val underline = ARE_ToolItem_Underline() as IARE_ToolItem
            val bulletListNumber = ARE_ToolItem_ListBullet() as IARE_ToolItem
            val numberListNumber = ARE_ToolItem_ListNumber() as IARE_ToolItem
            val link = ARE_ToolItem_Link() as IARE_ToolItem
            binding?.definitionAreToolbar?.addToolbarItem(bold)
            binding?.definitionAreToolbar?.addToolbarItem(italic)
            binding?.definitionAreToolbar?.addToolbarItem(underline)
            binding?.definitionAreToolbar?.addToolbarItem(numberListNumber)
            binding?.definitionAreToolbar?.addToolbarItem(bulletListNumber)
            binding?.definitionAreToolbar?.addToolbarItem(link)
        }
    }

    /**
     * Derives a side's image area from the card's flags, checked in priority order: infected, then
     * a non-empty picture path, then an upload in progress, otherwise empty. For example, a side
     * with a stored path whose upload flag is still true shows the image, because the path is
     * checked first. The infected state hides the image but keeps its space, shows the overlay and
     * still offers delete.
     */
    private fun setupImageVisibility(cardSide: FlashCard.CardFields) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> if (flashCard!!.isTermPictureIsInfected) {
                binding?.termLoadingProgress?.stopAnimation()
                binding?.termLoadingProgress?.visibility = View.GONE
                binding?.termImageView?.visibility = View.INVISIBLE
                binding?.termDeleteImageIcon?.visibility = View.VISIBLE
                binding?.termAddImageButton?.visibility = View.GONE
                binding?.frameLayoutInfectedTerm?.visibility = View.VISIBLE
            } else {
                binding?.frameLayoutInfectedTerm?.visibility = View.GONE
                val imagePath = flashCard?.termPicture
                if(!imagePath.isNullOrEmpty()) {
                    binding?.termImageView?.visibility = View.VISIBLE
                    binding?.termLoadingProgress?.stopAnimation()
                    binding?.termLoadingProgress?.visibility = View.GONE
                    binding?.termImageView?.setImageURI(imagePath)
                    binding?.termDeleteImageIcon?.visibility = View.VISIBLE
                    binding?.termAddImageButton?.visibility = View.GONE
                } else if (flashCard?.isTermImageUploadInProgress == true) {
                    binding?.termImageView?.visibility = View.VISIBLE
                    binding?.termLoadingProgress?.startAnimation()
                    binding?.termLoadingProgress?.visibility = View.VISIBLE
                    binding?.termDeleteImageIcon?.visibility = View.GONE
                    binding?.termAddImageButton?.visibility = View.GONE
                } else {
                    binding?.termLoadingProgress?.stopAnimation()
                    binding?.termLoadingProgress?.visibility = View.GONE
                    binding?.termImageView?.visibility = View.GONE
                    binding?.termDeleteImageIcon?.visibility = View.GONE
                    binding?.termAddImageButton?.visibility = View.VISIBLE
                }
            }
            // Mirrors the term branch using the definition fields and views.
            FlashCard.CardFields.DEFINITION -> if (flashCard!!.isDefinitionPictureIsInfected) {
                binding?.definitionLoadingProgress?.stopAnimation()
                binding?.definitionLoadingProgress?.visibility = View.GONE
                binding?.definitionImageView?.visibility = View.INVISIBLE
                binding?.definitionDeleteImageIcon?.visibility = View.VISIBLE
                binding?.definitionAddImageButton?.visibility = View.GONE
                binding?.frameLayoutInfectedDefinition?.visibility = View.VISIBLE
            } else {
                binding?.frameLayoutInfectedDefinition?.visibility = View.GONE
                val definitionImagePath = flashCard?.definitionPicture
                if(!definitionImagePath.isNullOrEmpty()) {
                    binding?.definitionImageView?.visibility = View.VISIBLE
                    binding?.definitionLoadingProgress?.stopAnimation()
                    binding?.definitionLoadingProgress?.visibility = View.GONE
                    binding?.definitionImageView?.setImageURI(definitionImagePath)
                    binding?.definitionDeleteImageIcon?.visibility = View.VISIBLE
                    binding?.definitionAddImageButton?.visibility = View.GONE
                } else if (flashCard?.isDefinitionImageUploadInPorgress == true) {
                    binding?.definitionImageView?.visibility = View.VISIBLE
                    binding?.definitionLoadingProgress?.startAnimation()
                    binding?.definitionLoadingProgress?.visibility = View.VISIBLE
                    binding?.definitionDeleteImageIcon?.visibility = View.GONE
                    binding?.definitionAddImageButton?.visibility = View.GONE
                } else {
                    binding?.definitionLoadingProgress?.stopAnimation()
                    binding?.definitionLoadingProgress?.visibility = View.GONE
                    binding?.definitionImageView?.visibility = View.GONE
                    binding?.definitionDeleteImageIcon?.visibility = View.GONE
                    binding?.definitionAddImageButton?.visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }

    /**
     * Shows a side's hint only when its editor text is empty and the editor is unfocused; the !!
     * requires both the binding and the editor's text to exist.
     */
    private fun setupPlaceholderVisibility(cardSide: FlashCard.CardFields, hasFocus: Boolean) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> if (binding?.termHtmlTextView?.text!!.isEmpty() && !hasFocus) {
                binding?.termPlaceholderTextView?.setText(R.string.create_flash_card_term_hint)
            } else {
                binding?.termPlaceholderTextView?.text = ""
            }
            FlashCard.CardFields.DEFINITION -> if (binding?.definitionHtmlTextView?.text!!.isEmpty() && !hasFocus) {
                binding?.definitionPlaceholderTextView?.setText(R.string.create_flash_card_definition_hint)
            } else {
                binding?.definitionPlaceholderTextView?.text = ""
            }
            else -> {}
        }
    }

    /**
     * Also callable from other classes in the module. A side gets the red rounded border unless
     * its validity flag is true, so a null card shows both borders; a valid side gets no
     * background.
     */
    internal fun setupValidationVisibility(cardSide: FlashCard.CardFields) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> {
                if (flashCard?.isValidTermSide == true) {
                    binding?.termCardWrapperFrameLayout?.background = null
                } else {
                    binding?.termCardWrapperFrameLayout?.background =
                        ContextCompat.getDrawable(
                            binding!!.root.context,
                            R.drawable.button_red_border_only_rounded
                        )
                }
            }
            FlashCard.CardFields.DEFINITION -> {
                if (flashCard?.isValidDefinintionSide == true) {
                    binding?.definitionCardWrapperFrameLayout?.background = null
                } else {
                    binding?.definitionCardWrapperFrameLayout?.background =
                        ContextCompat.getDrawable(
                            binding!!.root.context,
                            R.drawable.button_red_border_only_rounded
                        )
                }
            }
            else -> {}
        }
    }

    /**
     * Runs on the main thread because it changes views. Every registered fragment receives each
     * posted FlashCard, but only the one holding a card with the same generatedId refreshes. It
     * reads its own flashCard field, not the posted object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(flashCard: FlashCard) {
        if (this.flashCard?.generatedId == flashCard.generatedId &&
            this.flashCard?.generatedId == flashCard.generatedId
        ) {
            setupImageVisibility(FlashCard.CardFields.TERM)
            setupImageVisibility(FlashCard.CardFields.DEFINITION)
            setupValidationVisibility(FlashCard.CardFields.TERM)
            setupValidationVisibility(FlashCard.CardFields.DEFINITION)
        }
    }

    companion object {
        /**
         * Stores the position under the key that onCreateView reads; fragment arguments survive
         * recreation, so the same card is looked up again.
         */
        fun createInstance(position: Int): CreateFlashCardFragmentK {
            val createFlashCardFragmentK = CreateFlashCardFragmentK()
            val args = Bundle()
            args.putInt("position", position)
            createFlashCardFragmentK.arguments = args
            return createFlashCardFragmentK
        }
    }
}
