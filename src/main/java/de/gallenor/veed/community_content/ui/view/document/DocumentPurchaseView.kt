/*
 * A FrameLayout that slides a purchase card up from below on a spring, expands or collapses its
 * top section as the host reports scroll distance, and slides the card away when closed. showView
 * must run first: it places the card below its rest position and springs it in, and when that
 * spring ends it records the top container's height and sets isSettled, which gates
 * setScrollState. setViewState switches between the purchase and download layouts, or closes the
 * card. Expand and collapse drive a spring over a 0 to 100 value in floatValue, from which height,
 * corner radius, margins, offset and text alpha are all derived.
 */
package de.gallenor.veed.community_content.ui.view.document

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewDocumentPurchaseBinding
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils

class DocumentPurchaseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Scroll distances up to and including this value keep the card expanded and larger ones
         * collapse it, so 100 expands and 101 collapses.
         */
        const val minScrollDistance = 100

        enum class State {
            EXPAND,
            COLLAPSE
        }

        enum class ViewState {
            PURCHASE,
            DOWNLOAD,
            CLOSE,
        }
    }

    private var binding: ViewDocumentPurchaseBinding

    private val floatValue = FloatValueHolder()
    /**
     * Stays false until the entry spring ends; until then expandedHeight is still 0, so
     * setScrollState ignores scroll events.
     */
    private var isSettled = false
    private var margins: Float
    private var yPosition: Float
    /**
     * Top container height measured once the card has settled; collapsing scales the container's
     * height from this value down to 0.
     */
    private var expandedHeight = 0
    /**
     * Read from the card's current height in showView, so it depends on the card being laid out by
     * then; closeView springs back to this offset.
     */
    private var contentCardHeight = 0f
    private var cornerRadius: Float
    private var currentState = State.EXPAND
    private var viewState = ViewState.PURCHASE
    private var animationRunning: Boolean = false
    /**
     * Target of the latest toggle request, read by the end listener to update currentState.
     */
    private var animateToState: State? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot true adds the layout to this view and returns this view,
        // which the binding is then bound to.
        val view = inflater.inflate(R.layout.view_document_purchase, this, true)
        binding = ViewDocumentPurchaseBinding.bind(view)

        //set initial visibility before load the document-data
        binding.contentCardView.visibility = INVISIBLE

        margins = Ui_Utils.convertDpToPixel(28f, context)
        yPosition = Ui_Utils.convertDpToPixel(24f, context)
        cornerRadius = context.resources.getDimension(de.gallenor.veed.R.dimen.bottom_sheet_radius)

        // prevent click through on purchase button
        binding.purchaseLoadingButton.setOnClickListener { }
    }

    fun showView(spannableStringBuilder: SpannableStringBuilder, pageCount: Int) {
        binding.purchaseLoadingButton.setButtonText(spannableStringBuilder)

        val pages = context.resources
        if (pageCount > 0) {
            binding.subtitleTextView.text = pages.getQuantityString(R.plurals.doc_purchase_view_description, pageCount, pageCount.toString())
        } else {
            binding.subtitleTextView.text = context.getString(R.string.doc_purchase_view_description_no_pages)
        }

        contentCardHeight = binding.contentCardView.height.toFloat()
        // Offsetting by the card's own height puts it just below its rest position, and the spring
        // to 0 slides it up into place.
        binding.contentCardView.translationY = contentCardHeight
        binding.contentCardView.visibility = VISIBLE

        val yPositionSpringAnimation = SpringAnimation(
            binding.contentCardView, DynamicAnimation.TRANSLATION_Y, 0f
        )

        yPositionSpringAnimation.spring.stiffness = 400f
        yPositionSpringAnimation.spring.dampingRatio = 0.65f

        yPositionSpringAnimation.addEndListener { _, _, _, _ ->
            isSettled = true
            expandedHeight = binding.topContainer.height
        }

        yPositionSpringAnimation.start()
    }

    private fun closeView() {
        binding.contentCardView.visibility = VISIBLE
        val yPositionSpringAnimation = SpringAnimation(
            binding.contentCardView, DynamicAnimation.TRANSLATION_Y, contentCardHeight
        )

        yPositionSpringAnimation.spring.stiffness = 400f
        yPositionSpringAnimation.spring.dampingRatio = 0.65f

        // After the card slides out, the whole view is hidden and a snackbar is shown; the cast
        // requires the hosting context to be a NavigationFeedActivityK.
        yPositionSpringAnimation.addEndListener { _, _, _, _ ->
            visibility = GONE
            (context as NavigationFeedActivityK).showSnackBar(
                context.getString(R.string.doc_purchase_view_unlocked),
                0
            )
        }
        yPositionSpringAnimation.start()
    }

    fun setViewState(state: ViewState) {
        viewState = state
        when (state) {
            ViewState.PURCHASE -> {
                binding.downloadContainer.visibility = GONE
                binding.purchaseLoadingButton.visibility = VISIBLE
                binding.topContainer.visibility = VISIBLE
            }

            ViewState.DOWNLOAD -> {
                binding.purchaseLoadingButton.visibility = INVISIBLE
                binding.topContainer.visibility = INVISIBLE
                binding.downloadContainer.visibility = VISIBLE
                // Download mode forces the expanded layout, and setScrollState skips while in
                // DOWNLOAD, so scrolling cannot collapse it.
                toggleViewCollapse(true)
            }

            ViewState.CLOSE -> closeView()
        }
    }

    fun setScrollState(scrollDistance: Int) {
        if (isSettled && viewState != ViewState.DOWNLOAD) {
            if (scrollDistance <= minScrollDistance) {
                toggleViewCollapse(true)
            } else {
                toggleViewCollapse(false)
            }
        }
    }

    private fun toggleViewCollapse(expand: Boolean) {
        // Each call builds a new spring over the shared floatValue, so it starts from the value
        // where the previous one stopped.
        val springAnimation = SpringAnimation(floatValue)

        if (expand) {
            animateToState = State.EXPAND
            springAnimation.spring = SpringForce(0f)
        } else {
            animateToState = State.COLLAPSE
            springAnimation.spring = SpringForce(100f)
        }

        // No spring starts if the target matches the current state or another spring is still
        // running; the next scroll event asks again.
        if (animateToState == currentState) return
        if (animationRunning) return

        springAnimation.spring.stiffness = 600f
        springAnimation.spring.dampingRatio = 0.65f

        springAnimation.addEndListener { _, _, _, _ ->
            animationRunning = false
            currentState = animateToState!!
        }

        // At value 100 (collapsed) inverse is 0, so height, radius and margins go to 0, the view
        // shifts down by yPosition and both texts are fully faded; at 0 everything is back to its
        // expanded value. The text fades out over the first 60 units of the range.
        springAnimation.addUpdateListener { _, value, _ ->
            // to invert the animation, so that expanded is at 0 and collapsed is at 100
            val inverse = 100 - value

            val easedHeight =
                Ui_Utils.smoothstep(0f, 100f, inverse) * expandedHeight.toFloat()

            val easedCornerRadius =
                Ui_Utils.smoothstep(0f, 100f, inverse) * cornerRadius

            // Linear interpolation from 0 at collapsed to margins at expanded, e.g. inverse 70
            // gives 70 percent of margins.
            val easedMargin = (margins - 0) * inverse / 100 + 0

            binding.contentCardView.radius = easedCornerRadius
            // This offsets the whole view rather than the card, moving it down by up to yPosition
            // as it collapses.
            translationY = yPosition * value / 100

            // Assigning layoutParams back makes the container lay out again with the new height on
            // each frame.
            binding.topContainer.layoutParams = binding.topContainer.layoutParams.apply {
                height = easedHeight.toInt()
            }

            binding.contentCardView.radius

            binding.contentCardView.layoutParams = binding.contentCardView.layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                val margin = easedMargin.toInt()
                marginStart = margin
                marginEnd = margin
            }

            binding.titleTextView.alpha = 1f - (Ui_Utils.smoothstep(0f, 60f, value))
            binding.subtitleTextView.alpha = 1f - (Ui_Utils.smoothstep(0f, 60f, value))
        }

        // Set before start so that a toggle arriving during this spring returns early.
        animationRunning = true
        springAnimation.start()
    }
}
