/*
 * Shows one flash card as a two-sided card with a rich-text editor on the term side and another on
 * the definition side, and flips between the sides with a paired animation. onCreateView takes the
 * card at the argument position from the host CreateFlashCardsActivity, wires each side through
 * setupCardSide, and shows only the side the card currently displays. Edits are written back into
 * the FlashCard on every text change and again when an editor loses focus, after which a
 * FLASH_CARD_TEXT_CHANGE message is posted on the default EventBus. The fragment stays subscribed
 * to that bus from onCreate to onDestroy, and redraws image and validation state when a FlashCard
 * with the same generatedId is posted.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.chinalwb.are.AREditText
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
import de.gallenor.veed.community_content.databinding.FragmentCreateFlashCardNewBinding
import de.gallenor.veed.community_content.ui.activity.CreateFlashCardsActivity
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.flash_cards.FlashCard
import de.gallenor.veed.ui.helper.DrawableUtils
import de.gallenor.veed.ui.helper.Ui_Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateFlashCardFragment : Fragment() {
    /**
     * Index of the card in the host activity. It is saved in onSaveInstanceState and restored in
     * onCreate, and onCreateView reads it again from the arguments.
     */
    private var position = 0
    /**
     * The card being edited, as returned by the activity's getCard. The text listeners write term
     * and definition into this object directly. It stays null when the fragment has no activity,
     * and then every card read and write below is skipped by the safe calls.
     */
    var flashCard: FlashCard? = null
    /**
     * These three animators are built once by loadAnimations, and flipCard retargets the two
     * halves on every flip.
     */
    private var mSetRightOut: AnimatorSet? = null
    private var mSetLeftIn: AnimatorSet? = null
    private var set: AnimatorSet? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every method reaches its views through
     * it, so calls outside that window either do nothing through safe calls or throw where !! is
     * used.
     */
    private var binding: FragmentCreateFlashCardNewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts until onDestroy, which is longer than the view lives, so
        // onMessageEvent has to check binding.
        EventBus.getDefault().register(this)
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("position", position)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Releases the views. The fragment can outlive them while it is still subscribed to the
        // bus.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateFlashCardNewBinding.inflate(layoutInflater)
        // Throws if the fragment was created without arguments. createInstance is the path that
        // supplies them.
        position = arguments?.getInt("position")!!

        val createFlashCardsActivity = activity as CreateFlashCardsActivity?
        flashCard =
            createFlashCardsActivity?.getCard(position)

        // setupCard needs the binding and flashCard assigned above. setCardSideVisibility then
        // leaves only the card's current side visible.
        setupCard()
        changeCameraDistance()
        loadAnimations()
        setCardSideVisibility()
        val activity = activity as CreateFlashCardsActivity?
        activity?.setLocationText()

        binding?.flipCardFab?.setOnClickListener {
            flipCard()
        }

        return binding?.root!!
    }

    private fun changeCameraDistance() {
        // Multiplied by display density, so at density 2.0 both wrappers get a camera distance of
        // 38400. A larger camera distance lessens the perspective distortion while a side rotates
        // around the Y axis.
        val distance = 19200
        val scale = resources.displayMetrics.density * distance
        binding?.wrapperTerm?.cameraDistance = scale
        binding?.wrapperDefinition?.cameraDistance = scale
    }

    private fun loadAnimations() {
        // Both animators are inflated from resources, and the casts assume each resource inflates
        // to an AnimatorSet.
        mSetRightOut = AnimatorInflater.loadAnimator(
            context, R.animator.out_animation
        ) as AnimatorSet
        mSetLeftIn =
            AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet
        set = AnimatorSet()
        // Plays the outgoing and incoming halves together, so one start call and one end callback
        // cover the whole flip.
        set?.play(mSetRightOut)?.with(mSetLeftIn)
        set?.addListener(object : Animator.AnimatorListener {
            // Both wrappers must be visible during the flip, because setCardSideVisibility leaves
            // the hidden side INVISIBLE.
            override fun onAnimationStart(animator: Animator) {
                binding?.wrapperDefinition?.setVisibility(View.VISIBLE)
                binding?.wrapperTerm?.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animator: Animator) {
                // Once the flip finishes, the side now facing away is hidden and the shown side's
                // alpha and rotation are reset, so leftover animation values do not persist.
                setCardSideVisibility()
                val activity = activity as CreateFlashCardsActivity?
                activity?.setLocationText()
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
    }

    private fun flipCard() {
        val activity = activity as CreateFlashCardsActivity?
        activity?.removeEditFocus()
        // The card is flipped before the switch below, so the side reported afterward by
        // currentlyDisplayedField animates in and the other side animates out. For example,
        // DEFINITION sends wrapperTerm out and brings wrapperDefinition in.
        flashCard?.flipCard()
        activity?.rotateCurrentCard()
        // A null card or another field value leaves the targets from the previous flip, and the
        // set still starts.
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
        set?.start()
    }

    /**
     * Sets the resting state. The shown side is fully opaque and unrotated, and the other side is
     * INVISIBLE, so it keeps its layout space without being seen. A null card changes nothing.
     */
    private fun setCardSideVisibility() {
        when (flashCard?.currentlyDisplayedField) {
            FlashCard.CardFields.TERM -> {
                binding?.wrapperTerm?.setVisibility(View.VISIBLE)
                binding?.wrapperTerm?.alpha = 1.0f
                binding?.wrapperTerm?.rotationY = 0f
                binding?.wrapperDefinition?.setVisibility(View.INVISIBLE)

            }

            FlashCard.CardFields.DEFINITION -> {
                binding?.wrapperDefinition?.setVisibility(View.VISIBLE)
                binding?.wrapperDefinition?.alpha = 1.0f
                binding?.wrapperDefinition?.rotationY = 0f
                binding?.wrapperTerm?.setVisibility(View.INVISIBLE)
            }

            else -> {}
        }
    }

    private fun setupCard() {
        initToolbar()

        // Both image view backgrounds get the same transparent-to-primary tint through
        // DrawableUtils.
        DrawableUtils.tintDrawable(
            requireContext(), binding?.definitionImageView?.getBackground(),
            android.R.color.transparent, R.color.primary
        )
        DrawableUtils.tintDrawable(
            requireContext(), binding?.termImageView?.getBackground(),
            android.R.color.transparent, R.color.primary
        )

        // Both sides are wired by the same routine, each with its own views and listeners.
        setupCardSide(FlashCard.CardFields.TERM)
        setupCardSide(FlashCard.CardFields.DEFINITION)
    }

    /**
     * Picks this side's editor, placeholder and image buttons by cardSide, then loads the stored
     * HTML and attaches the focus, text, placeholder and image listeners, so both sides share one
     * code path.
     */
    private fun setupCardSide(cardSide: FlashCard.CardFields) {
        val textView: AREditText
        val placeholderTextView: TextView
        val addImageButton: View
        val deleteImageIcon: View
        val areTagHandler = AreTagHandler()

        when (cardSide) {
            FlashCard.CardFields.TERM -> {
                textView = binding?.termHtmlTextView!!
                placeholderTextView = binding?.termPlaceholderTextView!!

                addImageButton = binding?.termAddImageButton!!
                deleteImageIcon = binding?.termDeleteImageIcon!!
            }

            FlashCard.CardFields.DEFINITION -> {
                textView = binding?.definitionHtmlTextView!!
                placeholderTextView = binding?.definitionPlaceholderTextView!!

                addImageButton = binding?.definitionAddImageButton!!
                deleteImageIcon = binding?.definitionDeleteImageIcon!!
            }
        }
        textView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )


        val text: String? = if (cardSide == FlashCard.CardFields.TERM) {
            flashCard?.term
        } else {
            flashCard?.definition
        }

        // A null or empty stored text clears the editor, and an empty string is then parsed.
        val htmlText: String = if (text != null && text != "") {
            text
        } else {
            textView.setText("")
            ""
        }

        // Both listeners below capture this flag. True means the stored HTML could not be shown
        // and the editor is empty, so focus loss must not overwrite the stored text with the empty
        // editor.
        var parseFailed = false
        try {
            // The parsed text has its trailing whitespace trimmed before display. Any exception
            // leaves the editor empty and sets the flag.
            val html = Html.fromHtml(htmlText, 1, null, areTagHandler, textView.getTextSize())
            textView.setText(Ui_Utils.trimTrailingWhitespace(html))
        } catch (e: Exception) {
            textView.setText("")
            parseFailed = true
        }

        // Passes hasFocus as false, so an empty side shows its hint right away.
        setupPlaceholderVisibility(cardSide, false)
        setupImageVisibility(cardSide)
        setupValidationVisibility(cardSide)

        textView.setOnFocusChangeListener { view: View, hasFocus ->
            if (hasFocus) {
                // This cast requires the host to be a CreateFlashCardsActivity when focus arrives.
                val createFlashCardsActivity = activity as CreateFlashCardsActivity
                createFlashCardsActivity.openKeyboard()
                // Attaches this side's toolbar to the focused editor before showing it, so the
                // formatting buttons act on this editor. The other side's toolbar is hidden.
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
                }

                val activity = activity as CreateFlashCardsActivity?
                activity?.toggleFlashCardsMiniVisibility(false)
                placeholderTextView.text = ""
                // Adds 50 dp of bottom padding, for example 150 px at density 3. It is removed
                // again on focus loss.
                val bottomPadding = Ui_Utils.convertDpToPixel(50f, binding?.root?.context!!)
                textView.setPadding(0, 0, 0, bottomPadding.toInt())

            } else {
                binding?.bottomAppBar?.visibility = View.INVISIBLE
                binding?.definitionAreToolbar?.visibility = View.GONE
                binding?.termAreToolbar?.visibility = View.GONE

                // Stored HTML that could not be loaded and is still unedited is kept.
                if (cardSide == FlashCard.CardFields.TERM) {
                    // htmlNoBody is the editor's content as HTML. It replaces the stored term only
                    // when the load did not fail or the user has edited since.
                    if (!parseFailed) flashCard?.term = textView.htmlNoBody
                } else {
                    if (!parseFailed) flashCard?.definition = textView.htmlNoBody
                }

                // Posted after the card is updated, so subscribers see the new text.
                EventBus.getDefault().post(MessageEvent("FLASH_CARD_TEXT_CHANGE"))
                textView.setPadding(0, 0, 0, 0)
            }

            // Runs on both focus gain and loss. Gaining focus always clears the hint, and losing
            // focus shows it again only when the editor is empty.
            setupPlaceholderVisibility(cardSide, hasFocus)

        }
        // Registered after the initial setText calls, so loading the stored text neither writes it
        // back into the card nor resets parseFailed.
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // Any edit ends the failed-load state, so later focus loss saves the editor's
                // content.
                parseFailed = false
                if (cardSide == FlashCard.CardFields.TERM) {
                    // Each change rewrites the stored HTML from the editor.
                    flashCard?.term = textView.htmlNoBody

                    // Validation only turns from false to true here, and only for a non-empty
                    // editor. Clearing the text does not mark the side invalid again.
                    if (flashCard?.isValidTermSide == false && editable.length > 0) {
                        flashCard?.isValidTermSide = true
                        setupValidationVisibility(cardSide)
                    }
                } else {
                    flashCard?.definition = textView.htmlNoBody

                    if (flashCard?.isValidDefinintionSide == false && editable.length > 0) {
                        flashCard?.isValidDefinintionSide = true
                        setupValidationVisibility(cardSide)
                    }
                }
                // Re-applies the editor's current selection end as the cursor position in the
                // edited text.
                Selection.setSelection(editable, textView.selectionEnd)
            }
        })
        // Tapping the placeholder focuses the editor, which runs the focus handling above.
        placeholderTextView.setOnClickListener {
            textView.requestFocus()
        }

        addImageButton.setOnClickListener {
            // The event carries the card's generatedId and its currentlyDisplayedField, not the
            // cardSide this button was built for.
            EventBus.getDefault().post(
                MessageEvent(
                    "ADD_IMAGE_FLASH_CARD",
                    flashCard?.generatedId,
                    flashCard?.currentlyDisplayedField
                )
            )
        }
        // Clears this side's picture, image id and flag, then redraws. With the picture empty and
        // the flag false, setupImageVisibility reaches the upload check, and if no upload is
        // running it shows the add button again.
        deleteImageIcon.setOnClickListener {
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
            }
            setupImageVisibility(cardSide)

        }


    }


    /**
     * Returns without binding a toolbar when the editor is missing, for example after
     * onDestroyView has nulled the binding.
     */
    private fun setToolbarForEditText(cardSide: FlashCard.CardFields) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> {
                if (binding?.termHtmlTextView == null) return
                binding?.termHtmlTextView?.setToolbar(binding?.termAreToolbar)
            }

            FlashCard.CardFields.DEFINITION -> {
                if (binding?.definitionHtmlTextView == null) return
                binding?.definitionHtmlTextView?.setToolbar(binding?.definitionAreToolbar)
            }
        }
    }


    private fun initToolbar() {
        // Each toolbar is filled only while it has no items, so a repeat call on the same views
        // adds no duplicates. Items go in the order bold, italic, underline, numbered list,
        // bulleted list, link.
        if ((binding?.termAreToolbar?.getToolItems()?.size == 0)) {
            val txtBold: IARE_ToolItem = ARE_ToolItem_Bold()
            val txtItalic: IARE_ToolItem = ARE_ToolItem_Italic()
            val txtUnderline: IARE_ToolItem = ARE_ToolItem_Underline()
            val listBullet: IARE_ToolItem = ARE_ToolItem_ListBullet()
            val listNumber: IARE_ToolItem = ARE_ToolItem_ListNumber()
            val link: IARE_ToolItem = ARE_ToolItem_Link()

            binding?.termAreToolbar?.addToolbarItem(txtBold)
            binding?.termAreToolbar?.addToolbarItem(txtItalic)
            binding?.termAreToolbar?.addToolbarItem(txtUnderline)
            binding?.termAreToolbar?.addToolbarItem(listNumber)
            binding?.termAreToolbar?.addToolbarItem(listBullet)
            binding?.termAreToolbar?.addToolbarItem(link)
        }

        if ((binding?.definitionAreToolbar?.getToolItems()?.size == 0)) {
            val txtBold: IARE_ToolItem = ARE_ToolItem_Bold()
            val txtItalic: IARE_ToolItem = ARE_ToolItem_Italic()
            val txtUnderline: IARE_ToolItem = ARE_ToolItem_Underline()
            val listBullet: IARE_ToolItem = ARE_ToolItem_ListBullet()
            val listNumber: IARE_ToolItem = ARE_ToolItem_ListNumber()
            val link: IARE_ToolItem = ARE_ToolItem_Link()

            binding?.definitionAreToolbar?.addToolbarItem(txtBold)
            binding?.definitionAreToolbar?.addToolbarItem(txtItalic)
            binding?.definitionAreToolbar?.addToolbarItem(txtUnderline)
            binding?.definitionAreToolbar?.addToolbarItem(listNumber)
            binding?.definitionAreToolbar?.addToolbarItem(listBullet)
            binding?.definitionAreToolbar?.addToolbarItem(link)
        }
    }

    /**
     * Checks four states in order for each side. First, a set isTermPictureIsInfected shows the
     * overlay frame and the delete icon. Otherwise a non-empty picture is loaded and can be
     * deleted, or a running upload shows only the progress indicator, or else the add button
     * appears. A set picture with the upload flag also true still shows the picture, because the
     * picture check comes first.
     */
    private fun setupImageVisibility(cardSide: FlashCard.CardFields) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> {
                if (flashCard?.isTermPictureIsInfected == true) {

                    binding?.termLoadingProgress?.stopAnimation()
                    binding?.termLoadingProgress?.setVisibility(View.GONE)
                    // INVISIBLE rather than GONE keeps the image's space under the overlay frame.
                    binding?.termImageView?.setVisibility(View.INVISIBLE)
                    binding?.termDeleteImageIcon?.setVisibility(View.VISIBLE)

                    // Tints the overlay frame's background from black_300 to black_400.
                    DrawableUtils.tintDrawable(
                        binding?.root?.context!!,
                        binding?.frameLayoutInfectedTerm?.getBackground(),
                        R.color.black_300,
                        R.color.black_400
                    )

                    binding?.termAddImageButton?.setVisibility(View.GONE)
                    binding?.frameLayoutInfectedTerm?.setVisibility(View.VISIBLE)
                } else {

                    binding?.frameLayoutInfectedTerm?.setVisibility(View.GONE)

                    // Null and the empty string both count as no picture. The empty string is what
                    // the delete handler stores.
                    if (flashCard?.termPicture != null && flashCard?.termPicture != "") {

                        binding?.termImageView?.setVisibility(View.VISIBLE)
                        binding?.termLoadingProgress?.stopAnimation()
                        binding?.termLoadingProgress?.setVisibility(View.GONE)

                        binding?.termImageView?.setImageURI(flashCard?.termPicture)

                        binding?.termDeleteImageIcon?.setVisibility(View.VISIBLE)
                        binding?.termAddImageButton?.setVisibility(View.GONE)
                    } else if (flashCard?.isTermImageUploadInProgress == true) {

                        // The image stays visible with the spinner running, and neither delete nor
                        // add is offered while uploading.
                        binding?.termImageView?.setVisibility(View.VISIBLE)
                        binding?.termLoadingProgress?.startAnimation()
                        binding?.termLoadingProgress?.setVisibility(View.VISIBLE)

                        binding?.termDeleteImageIcon?.setVisibility(View.GONE)
                        binding?.termAddImageButton?.setVisibility(View.GONE)
                    } else {

                        binding?.termLoadingProgress?.stopAnimation()
                        binding?.termLoadingProgress?.setVisibility(View.GONE)

                        binding?.termImageView?.setVisibility(View.GONE)
                        binding?.termDeleteImageIcon?.setVisibility(View.GONE)
                        binding?.termAddImageButton?.setVisibility(View.VISIBLE)
                    }
                }

            }

            FlashCard.CardFields.DEFINITION -> {
                // Uses the same four-state order as the term side, applied to the definition
                // fields and views.
                if (flashCard?.isDefinitionPictureIsInfected == true) {

                    binding?.definitionLoadingProgress?.stopAnimation()
                    binding?.definitionLoadingProgress?.setVisibility(View.GONE)
                    binding?.definitionImageView?.setVisibility(View.INVISIBLE)
                    binding?.definitionDeleteImageIcon?.setVisibility(View.VISIBLE)

                    DrawableUtils.tintDrawable(
                        binding?.root?.context!!,
                        binding?.frameLayoutInfectedDefinition?.getBackground(),
                        R.color.black_300,
                        R.color.black_400
                    )
                    binding?.definitionAddImageButton?.setVisibility(View.GONE)
                    binding?.frameLayoutInfectedDefinition?.setVisibility(View.VISIBLE)
                } else {
                    binding?.frameLayoutInfectedDefinition?.setVisibility(View.GONE)

                    if (flashCard?.definitionPicture != null && flashCard?.definitionPicture != ""
                    ) {
                        binding?.definitionImageView?.setVisibility(View.VISIBLE)

                        binding?.definitionLoadingProgress?.stopAnimation()
                        binding?.definitionLoadingProgress?.setVisibility(View.GONE)

                        binding?.definitionImageView?.setImageURI(flashCard?.definitionPicture)

                        binding?.definitionDeleteImageIcon?.setVisibility(View.VISIBLE)
                        binding?.definitionAddImageButton?.setVisibility(View.GONE)

                    } else if (flashCard?.isDefinitionImageUploadInPorgress == true) {
                        binding?.definitionImageView?.setVisibility(View.VISIBLE)

                        binding?.definitionLoadingProgress?.startAnimation()
                        binding?.definitionLoadingProgress?.setVisibility(View.VISIBLE)

                        binding?.definitionDeleteImageIcon?.setVisibility(View.GONE)
                        binding?.definitionAddImageButton?.setVisibility(View.GONE)
                    } else {
                        binding?.definitionLoadingProgress?.stopAnimation()
                        binding?.definitionLoadingProgress?.setVisibility(View.GONE)

                        binding?.definitionImageView?.setVisibility(View.GONE)
                        binding?.definitionDeleteImageIcon?.setVisibility(View.GONE)
                        binding?.definitionAddImageButton?.setVisibility(View.VISIBLE)
                    }


                }
            }
        }
    }

    /**
     * The hint shows only when the editor is empty and unfocused. The !! throws if the binding or
     * editor is missing.
     */
    private fun setupPlaceholderVisibility(
        cardSide: FlashCard.CardFields,
        hasFocus: Boolean,
    ) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> {
                if (binding?.termHtmlTextView?.getText()?.length!! > 0 || hasFocus) {
                    binding?.termPlaceholderTextView?.text = ""
                } else {
                    binding?.termPlaceholderTextView?.setText(de.gallenor.veed.community_content.R.string.create_flash_card_term_hint)
                }
            }

            FlashCard.CardFields.DEFINITION -> {
                if (binding?.definitionHtmlTextView?.getText()?.length!! > 0 || hasFocus) {
                    binding?.definitionPlaceholderTextView?.text = ""
                } else {
                    binding?.definitionPlaceholderTextView?.setText(de.gallenor.veed.community_content.R.string.create_flash_card_definition_hint)
                }
            }
        }
    }

    /**
     * Public, and called after validity changes. A valid side gets a surface-colored stroke and an
     * invalid one red_400. A null card counts as invalid, because the check compares with true.
     */
    fun setupValidationVisibility(cardSide: FlashCard.CardFields) {
        when (cardSide) {
            FlashCard.CardFields.TERM -> {
                if (flashCard?.isValidTermSide == true) {
                    binding?.cardViewWrapperTerm?.let {
                        it.setStrokeColor(
                            ContextCompat.getColor(
                                binding?.root?.context!!,
                                R.color.surface
                            )
                        )
                    }
                } else {
                    binding?.cardViewWrapperTerm?.let {
                        it.setStrokeColor(
                            ContextCompat.getColor(
                                binding?.root?.context!!,
                                R.color.red_400
                            )
                        )
                    }
                }
            }

            FlashCard.CardFields.DEFINITION -> {
                if (flashCard?.isValidDefinintionSide == true) {
                    binding?.cardViewWrapperDefinition?.let {
                        it.setStrokeColor(
                            ContextCompat.getColor(
                                binding?.root?.context!!,
                                R.color.surface
                            )
                        )
                    }
                } else {
                    binding?.cardViewWrapperDefinition?.let {
                        it.setStrokeColor(
                            ContextCompat.getColor(
                                binding?.root?.context!!,
                                R.color.red_400
                            )
                        )
                    }
                }
            }
        }


    }

    /**
     * Delivered on the main thread. It returns early once the view is gone, because the bus
     * registration outlives the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(flashCard: FlashCard) {
        if (binding == null) return
        // Matching is by generatedId only. The views are redrawn from this fragment's own
        // flashCard, and no fields are copied from the posted object.
        if (this.flashCard?.generatedId == flashCard.generatedId || this.flashCard?.generatedId == flashCard.generatedId) {
            setupImageVisibility(FlashCard.CardFields.TERM)
            setupImageVisibility(FlashCard.CardFields.DEFINITION)

            setupValidationVisibility(FlashCard.CardFields.TERM)
            setupValidationVisibility(FlashCard.CardFields.DEFINITION)
        }
    }

    companion object {
        /**
         * Puts the position into the arguments, which are kept across recreation and read in
         * onCreateView.
         */
        fun createInstance(position: Int): CreateFlashCardFragment {
            val fragment = CreateFlashCardFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
