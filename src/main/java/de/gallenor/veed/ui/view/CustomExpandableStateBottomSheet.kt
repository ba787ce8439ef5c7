/*
 * Hosts a card (fragmentRootLayout) and a drag layer (dragLayout), and moves both vertically
 * between three resting translations: expanded at 0, collapsed with collapsedHeight pixels still
 * showing, and closed at the card's full height. Touches on the drag layer are passed to the card
 * until a drag is detected. After that they move both views together, and on release a spring is
 * chosen from the fling velocity and the drag distance. The springs depend on the card's measured
 * height, so they are built after the first layout and rebuilt after a configuration change. An
 * attached nested scroll view blocks sheet gestures while it is scrolling away from its top.
 */
package de.gallenor.veed.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomExpandableBottomSheetBinding
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK

import kotlin.math.abs

class CustomExpandableStateBottomSheet : FrameLayout {

    var binding: ViewCustomExpandableBottomSheetBinding? = null
    /**
     * This is the target state, not the resting one: findClosestSpring and setState write it as
     * soon as a target is picked, and each spring's end listener writes it again.
     */
    private var currentState: State = State.COLLAPSED
    /**
     * Pixel size read from attribute index 0 (default 0). It is the part of the card that stays
     * visible when collapsed.
     */
    private var collapsedHeight = 0
    /**
     * Collapsed translation equals card height minus collapsedHeight. For example, a 1200 px card
     * with collapsedHeight 300 gives 900. Both this and closed stay 0 until setupSprings runs.
     */
    private var collapsed = 0f
    private var closed = 0f
    var stateInterface : StateChangeInterface? = null
    /**
     * Set once the finger has travelled a tenth of the drag range. While it is true, touches are
     * no longer forwarded to the card.
     */
    private var sheetDragInProgress = false
    /**
     * Together with scrollContainerScrollInProgress, this turns off sheet gestures while the
     * nested content is scrolling and is not at its top.
     */
    private var recyclerIsTop = true
    private var scrollContainerScrollInProgress = false
    private var sliderTouchInProgress = false
    private var dY = 0f
    /**
     * Finger rawY minus the card's translation at ACTION_DOWN, so rawY minus oldY gives the new
     * translation. For example, a sheet at 900 touched at 1500 gives oldY 600, and moving the
     * finger to 1400 gives 800.
     */
    private var oldY = 0f
    /**
     * Drag distance as a fraction of the drag range. The scroll listener reads it to decide
     * whether to spring back to expanded.
     */
    private var dragOffset = 0f
    private var springAnim: SpringAnimation? = null
    private var springAnimCollapsed: SpringAnimation? = null
    private var springAnimExpanded: SpringAnimation? = null
    private var springAnimationClosed: SpringAnimation? = null
    /**
     * Becomes true when the collapse spring started by showBottomSheet ends.
     */
    var isSettled = false
    val state: State
        get() = currentState
    private var dialogFragment: BottomSheetDialogFragmentK? = null

    enum class State {
        CLOSED, COLLAPSED, EXPANDED
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attributes are read before init, because init may build the springs at once, and the
        // collapsed target depends on collapsedHeight.
        getCustomAttributes(attrs)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        getCustomAttributes(attrs)
        init(context)
    }

    /**
     * Reads styleable index 0 as a pixel dimension and recycles the TypedArray.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CustomExpandableStateBottomSheet)
            .run {
                this@CustomExpandableStateBottomSheet.collapsedHeight = getDimensionPixelSize(0, 0)
                recycle()
            }
    }

    private fun init(context: Context) {
        // binding is still null during this inflate, so the inflated children reach super.addView
        // through the addView override and not the card.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_custom_expandable_bottom_sheet, this, true)

        binding = ViewCustomExpandableBottomSheetBinding.bind(view)
        binding?.fragmentRootLayout?.cardElevation = Ui_Utils.convertDpToPixel(6f, context)

        // Runs once: it removes itself, builds the springs from the measured height, and animates
        // the sheet in.
        val listener = object: OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                binding?.fragmentRootLayout?.removeOnLayoutChangeListener(this)
                setupSprings()
                showBottomSheet()
            }
        }

        binding?.fragmentRootLayout?.let {
            // If the card is already laid out, no further layout change may arrive, so the
            // listener is called directly.
            if (it.isLaidOut && !it.isLayoutRequested)
                listener.onLayoutChange(it, 0, 0, 0, 0, 0, 0, 0, 0)
            else
                it.addOnLayoutChangeListener(listener)
        }

        setupBottomSheetLayout()
        setupBottomSheetBehaviour()
    }

    /**
     * Does nothing if the state is unchanged, unless forceChange is set. The animated path relies
     * on the springs, which are null before the first layout; in that case only currentState
     * changes.
     */
    fun setState(
        state: State,
        animated: Boolean,
        forceChange: Boolean = false
    ) {
        if (state == currentState && !forceChange) return
        when (state) {
            State.COLLAPSED -> {
                currentState = State.COLLAPSED
                if (animated) {
                    springAnimCollapsed?.start()
                } else {
                    binding?.dragLayout?.translationY = collapsed
                    binding?.fragmentRootLayout?.translationY = collapsed
                }
            }
            State.EXPANDED -> {
                currentState = State.EXPANDED
                if (animated) {
                    springAnimExpanded?.start()
                } else {
                    binding?.dragLayout?.translationY = 0f
                    binding?.fragmentRootLayout?.translationY = 0f
                }
            }
            State.CLOSED -> {
                currentState = State.CLOSED
                if (animated) {
                    springAnimationClosed?.start()
                } else {
                    binding?.dragLayout?.translationY = closed
                    binding?.fragmentRootLayout?.translationY = closed
                }
            }
        }
    }

    /**
     * onDragStateChange fires on every move, onStateChanged fires on release with the chosen
     * target, and onRestoreState fires after the relayout that follows a configuration change.
     */
    interface StateChangeInterface {
        fun onDragStateChange(state: State)
        fun onStateChanged(state: State)
        fun onRestoreState()
    }

    /**
     * Waits for the card's next layout so that setupSprings sees the new height. The springs are
     * replaced, so the isSettled listener that showBottomSheet added to the old collapse spring is
     * lost.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig == null) return
        val layoutChangeListener = object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                binding?.fragmentRootLayout?.removeOnLayoutChangeListener(this)
                setupBottomSheetLayout()
                setupSprings()
                stateInterface?.onRestoreState()
            }
        }
        binding?.fragmentRootLayout?.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Sizes the card to 100% of the constraint layout's height. The 128 dp top padding keeps an
     * expanded card that far below the top edge.
     */
    private fun setupBottomSheetLayout() {
        val set = ConstraintSet()
        set.clone(binding?.constraintLayout)
        // These non-null assertions throw if binding is unset. init assigns binding before calling
        // this.
        set.constrainDefaultHeight(binding?.fragmentRootLayout?.id!!, ConstraintSet.MATCH_CONSTRAINT_PERCENT)
        set.constrainPercentHeight(binding?.fragmentRootLayout?.id!!, 1f)
        set.constrainMaxHeight(binding?.fragmentRootLayout?.id!!, 0)

        binding?.constraintLayout?.apply {
            val padding = Ui_Utils.convertDpToPixel(128f, this@CustomExpandableStateBottomSheet.context).toInt()

            setPadding(
                paddingLeft,
                padding,
                paddingRight,
                paddingBottom,
            )

        }

        set.applyTo(binding?.constraintLayout)
    }

    /**
     * Each spring drives the card's translationY. Its update listener copies the value to the drag
     * layer so the two move as one, and its end listener pins the drag layer and stores the
     * reached state. A damping ratio of 0.65 is underdamped, so the sheet overshoots slightly.
     */
    private fun setupSprings() {
        collapsed =
            binding?.fragmentRootLayout?.height!!.toFloat() - collapsedHeight
        closed = binding?.fragmentRootLayout?.height!!.toFloat()
        springAnimExpanded = SpringAnimation(
            binding?.fragmentRootLayout,
            DynamicAnimation.TRANSLATION_Y,
            0f
        )
            .apply {
                spring.stiffness = 400f
                spring.dampingRatio = 0.65f

            }
            .addUpdateListener { _, value, _ ->
                binding?.dragLayout?.translationY = value
            }
            .addEndListener { _, _, _, _ ->
                binding?.dragLayout?.translationY = 0f
                currentState = State.EXPANDED
            }

        // The collapsed value is captured here, so a later change to the height needs another
        // setupSprings call.
        springAnimCollapsed = SpringAnimation(
            binding?.fragmentRootLayout,
            DynamicAnimation.TRANSLATION_Y,
            collapsed
        )
            .apply {
                spring.stiffness = 400f
                spring.dampingRatio = 0.65f
            }
            .addUpdateListener { _, value, _ ->
                binding?.dragLayout?.translationY = value
            }
            .addEndListener { _, _, _, _ ->
                binding?.dragLayout?.translationY = collapsed
                currentState = State.COLLAPSED
            }

        springAnimationClosed = SpringAnimation(
            binding?.fragmentRootLayout,
            DynamicAnimation.TRANSLATION_Y,
            closed
        )
            .apply {
                spring.stiffness = 400f
                spring.dampingRatio = 0.65f
            }
            .addUpdateListener { _, value, _ ->
                binding?.dragLayout?.translationY = value
            }
            .addEndListener { _, _, _, _ ->
                binding?.dragLayout?.translationY = closed
                currentState = State.CLOSED
            }
    }

    /**
     * fling, secondOldY and mainDistance are local variables captured by the listeners below and
     * shared across one touch sequence.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomSheetBehaviour() {
        var fling = 0f
        // fling gesture
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Only velocities above FLING_VELOCITY are kept. Otherwise fling stays at the 0
                // set on ACTION_DOWN.
                if (abs(velocityY) > FLING_VELOCITY) {
                    fling = velocityY
                }
                return true
            }
        })
        var secondOldY = 0f
        var mainDistance = 0f
        binding?.dragLayout?.setOnTouchListener { v, event ->
            if (!sheetDragInProgress) {
                binding?.fragmentRootLayout?.dispatchTouchEvent(event)
            }

            // Gestures are skipped while the nested content is scrolling and is not at its top.
            if (!(!recyclerIsTop && scrollContainerScrollInProgress) && !sliderTouchInProgress) {
                gestureDetector.onTouchEvent(event)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        fling = 0f
                        dY = v.y - event.rawY
                        oldY = event.rawY - binding!!.fragmentRootLayout.translationY
                        mainDistance = 0f
                        secondOldY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val distance: Float = event.rawY - oldY
                        // Ratio of drag distance to the drag layout height minus 100 dp. The drag
                        // is flagged once the finger has travelled 0.1 of that height since
                        // ACTION_DOWN.
                        val dragRange = binding!!.dragLayout.height - Ui_Utils.convertDpToPixel(100f, context)
                        dragOffset = distance / dragRange
                        if (abs(event.rawY - secondOldY) / dragRange >= 0.1f) {
                            sheetDragInProgress = true
                        }
                        // Net finger travel since ACTION_DOWN, positive downwards. This value, not
                        // distance, drives the choice on release.
                        mainDistance = event.rawY - secondOldY
                        val offsetY: Float
                        // A drag above the expanded position is pinned at 0, and mainDistance is
                        // reset so that upward travel past the top does not count on release.
                        if (distance < 0) {
                            mainDistance = 0f
                            offsetY = 0f
                        } else {
                            offsetY = distance
                        }
                        // Zero-duration property animations move the views at once on every move
                        // event.
                        binding?.fragmentRootLayout?.animate()
                            ?.translationY(offsetY)?.setDuration(0)?.start()

                        binding?.dragLayout?.animate()
                            ?.translationY(offsetY)?.setDuration(0)?.start()

                        // Reports expanded while the sheet is above the collapsed line, and
                        // collapsed at or below it.
                        if (offsetY < collapsed) {
                            stateInterface?.onDragStateChange(State.EXPANDED)
                        } else {
                            stateInterface?.onDragStateChange(State.COLLAPSED)
                        }
                    }

                    // A fling in the same direction as the drag uses the fling rules. A fling
                    // against the drag and faster than 1000 springs back. Any other case uses only
                    // the distance. For example, from collapsed, a downward fling of 1500 with
                    // mainDistance 200 closes the sheet. onStateChanged reports the target before
                    // the spring ends.
                    MotionEvent.ACTION_UP -> {
                        sheetDragInProgress = false
                        dragOffset = 0f
                        if (fling > 0 && mainDistance > 0) {
                            findClosestSpring(mainDistance, fling)?.start()
                            stateInterface?.onStateChanged(currentState)
                        } else if (fling < 0 && mainDistance < 0) {
                            findClosestSpring(mainDistance, fling)?.start()
                            stateInterface?.onStateChanged(currentState)
                        } else if (abs(fling) > 1000) {
                            springBackToCurrentState()?.start()
                            stateInterface?.onStateChanged(currentState)
                        } else {
                            findClosestSpring(mainDistance, 0f)?.start()
                            stateInterface?.onStateChanged(currentState)
                        }
                    }

                    // Settles by distance alone and does not notify stateInterface.
                    MotionEvent.ACTION_CANCEL -> {
                        sheetDragInProgress = false
                        dragOffset = 0f
                        findClosestSpring(mainDistance, 0f)?.start()
                    }
                }
            }
            true
        }
    }

    /**
     * Places the card one full height below its slot, makes it visible, and springs it up to
     * collapsed. The end listener stays on that spring, so later collapses also set isSettled.
     */
    private fun showBottomSheet() {
        binding?.fragmentRootLayout?.translationY =
            binding?.fragmentRootLayout?.height?.toFloat() ?: 0f
        binding?.fragmentRootLayout?.visibility = VISIBLE
        springAnimCollapsed?.addEndListener { _, _, _, _ ->
            isSettled = true
        }
        springAnimCollapsed?.start()
    }

    /**
     * Returns the spring for the current state. The reassignments leave the state unchanged.
     */
    private fun springBackToCurrentState(): SpringAnimation? {
        when (currentState) {
            State.COLLAPSED -> {
                currentState = State.COLLAPSED
                return springAnimCollapsed
            }

            State.EXPANDED -> {
                currentState = State.EXPANDED
                return springAnimExpanded
            }

            State.CLOSED -> {
                currentState = State.CLOSED
                return springAnimationClosed
            }
        }
    }

    /**
     * Picks the target, sets currentState, and returns that spring. A fling from expanded always
     * collapses. A fling from collapsed closes the sheet if it is downward and expands it if it is
     * upward. A fling from closed falls through to the distance rules.
     */
    private fun findClosestSpring(offset: Float, velocity: Float): SpringAnimation? {
        if (abs(velocity) > FLING_VELOCITY) {
            if (currentState == State.EXPANDED) {
                currentState = State.COLLAPSED
                return springAnimCollapsed
            } else if (currentState == State.COLLAPSED) {
                return if (velocity > 0) {
                    currentState = State.CLOSED
                    springAnimationClosed
                } else {
                    currentState = State.EXPANDED
                    springAnimExpanded
                }
            }
        }
        // At density 2 these come to 200 px and 60 px. From collapsed, a drag up by more than 200
        // px expands and a drag down by more than 60 px closes.
        val expandCollapsePoint: Float = Ui_Utils.convertDpToPixel(100f, context)
        val closedPoint: Float = Ui_Utils.convertDpToPixel(30f, context)
        return when (currentState) {
            State.COLLAPSED -> {
                if (offset < -expandCollapsePoint) {
                    currentState = State.EXPANDED
                    springAnimExpanded
                } else if (offset > closedPoint) {
                    currentState = State.CLOSED
                    springAnimationClosed
                } else {
                    currentState = State.COLLAPSED
                    springAnimCollapsed
                }
            }
            State.EXPANDED -> {
                if (offset < expandCollapsePoint) {
                    currentState = State.EXPANDED
                    springAnimExpanded
                } else {
                    // When the sheet is already below the collapsed target, it closes instead of
                    // collapsing.
                    if ((springAnimCollapsed?.spring?.finalPosition ?: 0f) -
                        (binding?.fragmentRootLayout?.translationY ?: 0f) < 0) {
                        currentState = State.CLOSED
                        springAnimationClosed
                    } else {
                        currentState = State.COLLAPSED
                        springAnimCollapsed
                    }
                }
            }
            else -> {
                currentState = State.COLLAPSED
                springAnimCollapsed
            }
        }
    }

    /**
     * On scroll state 0, this records whether the content can still scroll up and clears the
     * in-progress flag. Any other state marks scrolling and, if the sheet has been dragged down,
     * springs it back to expanded without updating currentState.
     */
    fun setNestedScrollView(nestedScrollView: ScrollStateNestedScrollViewK?) {
        if (nestedScrollView == null) return
        nestedScrollView.setScrollListener(object : ScrollStateNestedScrollViewK.NestedScrollViewScrollStateListener {
            override fun onNestedScrollViewStateChanged(newState: Int) {
                if (newState == 0) {
                    recyclerIsTop = !nestedScrollView.canScrollVertically(-1)
                    scrollContainerScrollInProgress = false
                } else {
                    scrollContainerScrollInProgress = true
                    if (dragOffset > 0)
                        springAnimExpanded?.start()
                }
            }
        })
        // Once the content has scrolled past 5 px, it is treated as not at the top until the
        // scroll state returns to 0.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
                _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 5 && recyclerIsTop) recyclerIsTop = false
        })
    }

    /**
     * Follows the ContextWrapper chain through baseContext until it reaches an Activity, or
     * returns null if it does not find one.
     */
    fun Context.getActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivity()
        else -> null
    }

    /**
     * Once binding exists, children go into the card. During init's inflation, binding is still
     * null, so the inflated layout attaches to this view.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        binding?.let {
            it.fragmentRootLayout.addView(child, index, params)
        } ?: run {
            super.addView(child, index, params)
        }
    }

    companion object {
        /**
         * Compared against GestureDetector velocities, which are in pixels per second.
         */
        const val FLING_VELOCITY = 200f
    }
}
