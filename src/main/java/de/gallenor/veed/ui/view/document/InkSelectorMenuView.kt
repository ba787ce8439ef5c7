/*
 * Shows a small pop-up menu for picking an ink type (stylus, highlighter or eraser) and animates
 * it open and closed with a spring. One shared float value runs from 100 (closed) to 0 (open), and
 * each animation frame maps it to the position and alpha of all three option containers. Start
 * offsets are read once, after the first layout pass, and picking an option stores the type,
 * notifies the listener and forces the menu shut.
 */
package de.gallenor.veed.ui.view.document

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import de.gallenor.veed.databinding.ViewDocumentInkSelectorBinding
import de.gallenor.veed.ui.helper.Ui_Utils

class InkSelectorMenuView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    private val binding = ViewDocumentInkSelectorBinding.inflate(LayoutInflater.from(context))

    /**
     * Tracks the target state of the latest toggle, not whether the animation has finished;
     * animationRunning covers that.
     */
    @JvmField var isOpen: Boolean = false
    private var animationRunning: Boolean = false
    private var springAnimation: SpringAnimation? = null
    private var inkSelectorInterface: InkSelectorInterface? = null

    var currentInkType:InkType = InkType.HIGHLIGHTER

    /**
     * Starts at 100 so the menu begins closed. Each new SpringAnimation drives this same holder,
     * so a reversed toggle springs on from wherever the last one stopped.
     */
    private val floatValue = FloatValueHolder(100F)

    /**
     * Resting offsets (x, y) of each container when the menu is closed, filled in by
     * getStartPositions.
     */
    private var stylusContainerPosition: Pair<Float, Float> = Pair(0F, 0F)
    private var highlighterContainerPosition: Pair<Float, Float> = Pair(0F, 0F)
    private var eraserContainerPosition: Pair<Float, Float> = Pair(0F, 0F)

    init {
        addView(binding.root)
        // Posted so the layout params and margins exist before the offsets are read and applied.
        binding.root.post {
            getStartPositions()
            setStartPositions()
        }
        setListeners()
    }

    fun isOpen(): Boolean {
        return isOpen
    }

    fun setOpen(isOpen: Boolean) {
        // Changes only the flag and runs no animation, so the containers keep their current
        // position and visibility.
        this.isOpen = isOpen
    }

    fun setInterface(inkSelectorInterface: InkSelectorInterface) {
        this.inkSelectorInterface = inkSelectorInterface
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListeners() {
        // Returns false so the touch still reaches the views below while an open menu starts to
        // close; while an animation is running, that close is ignored.
        binding.root.setOnTouchListener { view, motionEvent ->
            if(isOpen) {
                toggleMenu(false)
            }
            false
        }
        // Each option click uses force = true, so the menu closes even while it is still springing
        // open.
        binding.eraserSelectContainer.setOnClickListener {
            currentInkType = InkType.ERASER
            inkSelectorInterface?.onInkSelected(InkType.ERASER)
            toggleMenu(false, true)
        }
        binding.stylusSelectContainer.setOnClickListener {
            currentInkType = InkType.STYLUS
            inkSelectorInterface?.onInkSelected(InkType.STYLUS)
            toggleMenu(false, true)
        }
        binding.highlighterSelectContainer.setOnClickListener {
            currentInkType = InkType.HIGHLIGHTER
            inkSelectorInterface?.onInkSelected(InkType.HIGHLIGHTER)
            toggleMenu(false, true)
        }
    }

    /**
     * Does nothing when the requested state matches the current one. A non-forced call made during
     * an animation is dropped, while a forced call cancels the running spring first.
     */
    fun toggleMenu(isOpen: Boolean, force: Boolean = false) {
        if(isOpen != this.isOpen) {
            if(force) {
                springAnimation?.cancel()
            } else {
                if(animationRunning) {
                    return
                }
            }
            animationRunning = true

            this.isOpen = isOpen

            springAnimation = SpringAnimation(floatValue)

            if(isOpen) {
                springAnimation?.spring = SpringForce(0F)
            } else {
                springAnimation?.spring = SpringForce(100F)
            }

            springAnimation?.spring?.stiffness = 250F
            // A damping ratio below 1 makes the spring overshoot, so f briefly goes past 0 or 100
            // before it settles.
            springAnimation?.spring?.dampingRatio = 0.45F

            // Made visible before the start so a closed menu can be seen sliding open; the end
            // listener hides them again only if the menu ended up closed.
            binding.highlighterSelectContainer.visibility = View.VISIBLE
            binding.stylusSelectContainer.visibility = View.VISIBLE
            binding.eraserSelectContainer.visibility = View.VISIBLE

            springAnimation?.addUpdateListener { _, value, _ ->
                setContainerValues(binding.highlighterSelectContainer, highlighterContainerPosition, value)
                setContainerValues(binding.eraserSelectContainer, eraserContainerPosition, value)
                setContainerValues(binding.stylusSelectContainer, stylusContainerPosition, value)
            }
            springAnimation?.addEndListener { _, _, _, _ ->
                animationRunning = false

                if(!this.isOpen) {
                    binding.highlighterSelectContainer.visibility = View.GONE
                    binding.stylusSelectContainer.visibility = View.GONE
                    binding.eraserSelectContainer.visibility = View.GONE
                }
            }
            springAnimation?.start()
        }
    }

    // f runs from 0 (menu open) to 100 (menu closed)
    private fun setContainerValues(view: View, pair: Pair<Float, Float>, f: Float) {
        val translatedF = (100F - f)
        // For example, with a bottom margin of 40 px and f = 50, the container sits 20 px below
        // its open spot and halfway to its x offset.
        view.translationX = (pair.first * f)/100F + ((translatedF)/100F)
        view.translationY = (pair.second * f)/100F

        // The +10 keeps the input at 0.1 when the menu is fully closed (f = 100).
        view.alpha = Ui_Utils.smoothstep(0F, 1F, (translatedF + 10)/100F)
    }

    private fun getStartPositions() {
        val offset = Ui_Utils.convertDpToPixel(50F, context)

        // All three y offsets come from the highlighter's bottom margin, and a non-margin params
        // type gives 0. The stylus starts 50 dp to the right and the eraser 50 dp to the left.
        highlighterContainerPosition = Pair(0F, (binding.highlighterSelectContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0F)
        stylusContainerPosition = Pair(offset, (binding.highlighterSelectContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0F)
        eraserContainerPosition = Pair(-offset, (binding.highlighterSelectContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0F)
    }

    private fun setStartPositions() {
        binding.highlighterSelectContainer.translationX = highlighterContainerPosition.first
        binding.highlighterSelectContainer.translationY = highlighterContainerPosition.second

        binding.stylusSelectContainer.translationX = stylusContainerPosition.first
        binding.stylusSelectContainer.translationY = stylusContainerPosition.second

        binding.eraserSelectContainer.translationX = eraserContainerPosition.first
        binding.eraserSelectContainer.translationY = eraserContainerPosition.second
    }

    enum class InkType {
        STYLUS,
        HIGHLIGHTER,
        ERASER,
        /**
         * No container in this view picks QA.
         */
        QA
    }
    interface InkSelectorInterface {
        fun onInkSelected(inkType: InkType)
    }
}
