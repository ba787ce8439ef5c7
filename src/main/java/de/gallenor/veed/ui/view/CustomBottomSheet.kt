/*
 * Builds a sliding card: a custom view inflates its own layout, moves any child views it is given
 * into the card, and springs the card up from below once it has a height. A touch listener on the
 * drag area drags the card downward and, on release, either dismisses the attached dialog fragment
 * or springs the card back. A list, a nested scroll view or a slider can be registered, and their
 * scroll and touch state blocks a drag while it is active. Attribute reads must run before init,
 * because init branches on the flags they set.
 */
package de.gallenor.veed.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.slider.RangeSlider

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomBottomSheetBinding
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK

import io.reactivex.SingleObserver

import kotlin.math.roundToInt

/**
 * Touch, scroll and animation callbacks share the flags below, so a change to one path can affect
 * the others.
 */
class CustomBottomSheet : FrameLayout {

    /**
     * Null only while the layout is being inflated, which is why addView checks it before moving
     * children into the card.
     */
    var binding: ViewCustomBottomSheetBinding? = null

    /**
     * When false, the drag listener swallows every touch until a fresh ACTION_DOWN arrives after
     * it turns true again.
     */
    var isDraggable = true
    /**
     * Set once the entry spring ends; this class never resets it.
     */
    var isSettled = false
    private lateinit var springAnim: SpringAnimation
    /**
     * Downward finger travel as a fraction of the drag area height less 100 dp; 0.1 starts a drag
     * and 0.5 permits dismissal.
     */
    private var dragOffset = 0F
    private var oldY = 0F
    private var dY = 0F
    /**
     * Whether the registered list or scroll view is scrolled to its top; only then may a drag
     * start while it scrolls.
     */
    var recyclerIsTop = true
    private var recyclerListener: RecyclerView.OnScrollListener? = null
    private var stateListener: BottomSheetStateListener? = null
    private var dialogFragment: BottomSheetDialogFragmentK? = null
    private var springAnimStart: SpringAnimation? = null
    /**
     * Zero means no cap; a positive attribute value gets 50 dp added before it is used.
     */
    private var maxHeight = 0
    private var sliderTouchInProgress = false
    private var scrollContainerScrollInProgress = false
    private var sheetDragInProgress = false
    private var fixHeightAfterSettle = false
    private var isFullScreen = false
    private var customBackgroundColor = 0
    private var decorationBounds = 0
    private var decorationOutsideBounds = false
    private var defaultColor = 0
    var automaticShow = true
    /**
     * When set, the card fills its parent, its corners round as it moves down, and automatic
     * showing is off.
     */
    private var fillView = false


    /**
     * Every constructor forces a non-null context with !!, and this one skips the attribute reads,
     * so all flags keep their defaults.
     */
    constructor(context: Context?) : super(context!!) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        getCustomAttributes(attrs)
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        (context)!!,
        attrs,
        defStyleAttr
    ) {
        getCustomAttributes(attrs)
        init(context)
    }

    fun setBottomSheetStateListener(stateListener: BottomSheetStateListener?) {
        this.stateListener = stateListener
    }

    fun removeBottomSheetStateListener() {
        stateListener = null
    }

    /**
     * Reports the card height now if layout has already given it a height above zero; otherwise it
     * waits for the next global layout, reports once and removes its listener.
     */
    fun getHeight(observer: SingleObserver<Int?>) {
        if ((binding?.fragmentRootLayout?.height ?: 0) > 0) {
            observer.onSuccess(binding?.fragmentRootLayout?.height!!)
            return
        }
        binding?.fragmentRootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                observer.onSuccess(binding?.fragmentRootLayout?.height!!)
                binding?.fragmentRootLayout?.viewTreeObserver
                    ?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Reads by index into R.styleable.CustomBottomSheet, and each field changes only when its
     * attribute is present. For example, a max height of 300 px becomes 300 plus converted 50 dp.
     * Any value at index 3 turns automaticShow off, whatever index 0 said.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomBottomSheet)
        if (a.hasValue(6)) {
            maxHeight =
                a.getDimensionPixelSize(6, 0)
            if (maxHeight > 0) {
                maxHeight += Ui_Utils.convertDpToPixel(50f, context).toInt()
            }
        }
        if (a.hasValue(2)) {
            decorationBounds =
                a.getDimensionPixelSize(2, 0)
            if (decorationBounds > 0) {
                decorationOutsideBounds = true
            }
        }
        if (a.hasValue(0)) {
            automaticShow =
                a.getBoolean(0, true)
        }
        if (a.hasValue(5)) {
            isFullScreen = a.getBoolean(5, false)
        }
        if (a.hasValue(4)) {
            fixHeightAfterSettle =
                a.getBoolean(4, false)
        }
        if (a.hasValue(1)) {
            customBackgroundColor =
                a.getResourceId(1, 0)
        }
        if (a.hasValue(3)) {
            fillView = a.getBoolean(3, false)
            automaticShow = false
        }
        a.recycle()
    }

    /**
     * Inflating with attachToRoot true calls addView while binding is still null, so the inflated
     * children land on this view itself and not in the card.
     */
    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_bottom_sheet, this, true)
        // The entry animation starts the card offset by its own height, so it has to wait until
        // the card has been laid out; a one-shot layout change listener covers the case where
        // layout is still pending.
        binding = ViewCustomBottomSheetBinding.bind(view).also { sheetBinding ->
                if (sheetBinding.fragmentRootLayout!!.isLaidOut() && !sheetBinding.fragmentRootLayout!!.isLayoutRequested()) {
                    showBottomSheet()
                } else {
                    sheetBinding.fragmentRootLayout!!.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v!!.removeOnLayoutChangeListener(this)
                            showBottomSheet()
                        }
                    })
                }
            }

        // A tap on the root area outside the card dismisses the dialog fragment, if one is set.
        binding?.root?.setOnClickListener(OnClickListener { dialogFragment?.dismiss() })
        // A positive decoration size leaves room above the card and removes its outline.
        if (decorationOutsideBounds) {
            binding?.constraintLayout?.setPadding(0, decorationBounds, 0, 0)
            binding?.fragmentRootLayout?.outlineProvider = null
        }
        defaultColor = ContextCompat.getColor(context, R.color.surface)

        // Needs an Activity somewhere in the context's wrapper chain.
        setupBottomSheetlayout(context.getActivity()?.resources?.configuration!!)
        setupBottomSheetBehaviour()
    }

    fun setCardBackgroundColor(color: Int) {
        binding?.fragmentRootLayout?.setCardBackgroundColor(color)
    }


    fun setTransparent() {
        binding?.fragmentRootLayout?.cardElevation = 0f
        binding?.fragmentRootLayout?.elevation = 0f
        binding?.fragmentRootLayout?.outlineProvider = null
        binding?.fragmentRootLayout?.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
    }


    /**
     * Applies the width and height constraints again for the new screen size and orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            setupBottomSheetlayout(newConfig)
        }
    }

    /**
     * Reads maxHeight, fillView and isFullScreen and writes the card's constraints, replacing the
     * constraints it had before.
     */
    private fun setupBottomSheetlayout(newConfig: Configuration) {
        val set = ConstraintSet()
        set.clone(binding!!.constraintLayout)
        // Caps the card height; the fill and full-screen branches below lift this cap.
        if (maxHeight > 0) {
            set.constrainMaxHeight(binding!!.fragmentRootLayout!!.id, maxHeight)
        }
        if (fillView) {
            // At 100% in percent mode with max height 0 the card fills its parent and the
            // maxHeight limit set above no longer applies.
            set.constrainDefaultHeight(binding!!.fragmentRootLayout!!.id, ConstraintSet.MATCH_CONSTRAINT_PERCENT)
            set.constrainPercentHeight(binding!!.fragmentRootLayout!!.id, 1f)
            set.constrainMaxHeight(binding!!.fragmentRootLayout!!.id, 0)
        } else if (isFullScreen) {
            set.constrainDefaultHeight(binding!!.fragmentRootLayout!!.id, ConstraintSet.MATCH_CONSTRAINT_PERCENT)
            set.constrainPercentHeight(binding!!.fragmentRootLayout!!.id, 1f)
            set.constrainMaxHeight(binding!!.fragmentRootLayout!!.id, 0)
        }

        // For every sheet that does not fill the view, this top padding replaces the decoration
        // padding that init set earlier.
        if (!fillView) {
            binding?.constraintLayout?.let { c ->
                val padding = Ui_Utils.convertDpToPixel(56f, context).toInt()
                c.setPadding(c.paddingLeft, padding, c.paddingRight, c.paddingBottom)
            }
            // Width is in dp. For example, 1000 becomes 850, a 700 landscape width becomes 560,
            // and a 400 portrait width stays 400.
            var maxWidth = newConfig.screenWidthDp
            if (maxWidth > 850) {
                maxWidth = 850
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                maxWidth = (maxWidth * 0.8).roundToInt()
            }
            set.constrainMaxWidth(
                binding!!.fragmentRootLayout!!.id,
                Ui_Utils.convertDpToPixel(maxWidth.toFloat(), context).toInt()
            )
        }

        set.applyTo(binding!!.constraintLayout)
    }

    /**
     * Sets up the spring back to rest and the drag handling on the drag area, which share
     * dragOffset and sheetDragInProgress with the scroll listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomSheetBehaviour() {
        // Springs the card back to translationY 0; dismissal is the other possible ending.
        springAnim = SpringAnimation(binding?.fragmentRootLayout, DynamicAnimation.TRANSLATION_Y, 0f)
        springAnim.spring.stiffness = 400f
        springAnim.spring.dampingRatio = 0.65f
        binding?.dragLayout?.setOnTouchListener(OnTouchListener { view, event ->
            if (!sheetDragInProgress) {
                binding?.fragmentRootLayout?.dispatchTouchEvent(event)
            }
            // Remembers a press made while dragging was off, so the rest of that gesture cannot
            // start a drag after dragging turns back on.
            if (!isDraggable) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragDisabledOnDown = true
                }
                return@OnTouchListener true
            } else {
                if (dragDisabledOnDown) {
                    if (event.action == MotionEvent.ACTION_DOWN && isDraggable) {
                        dragDisabledOnDown = false
                    } else {
                        return@OnTouchListener true
                    }
                }
            }
            // Parsed as (not at top and a scroll is running) or (a slider is touched); either one
            // swallows the event without moving the card.
            if (!recyclerIsTop && scrollContainerScrollInProgress || sliderTouchInProgress) {
                return@OnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // dY is the offset between the drag area's y and the finger, so the card
                    // follows the finger's travel and does not jump under it.
                    dY = view.y - event.rawY
                    oldY = event.rawY
                    dragDisabledOnDown = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val newY = event.rawY + dY
                    val diff = event.rawY - oldY
                    // For example, a 1000 px drag area with 100 dp converted to 200 px gives a
                    // denominator of 800, so 400 px of downward travel yields 0.5.
                    dragOffset = diff / (binding?.dragLayout?.height!!
                        .toFloat() - Ui_Utils.convertDpToPixel(100f, context))
                    // Once this is true, events stop being forwarded to the card until the finger
                    // lifts.
                    if (dragOffset >= 0.1f) {
                        sheetDragInProgress = true
                    }
                    // Moves the card only after the finger is more than 20 px below where it went
                    // down; upward moves leave it in place.
                    if ((event.rawY - oldY) > 20 && oldY < event.rawY) {
                        binding?.fragmentRootLayout?.animate()
                            ?.y(newY)
                            ?.setDuration(0)
                            ?.start()
                    }
                    // In fill mode, the corner radius follows the raw travel in pixels.
                    if (fillView) {
                        calculateCornerRadius(diff)
                    }
                }
                // Dismissal needs an attached fragment that allows dismissal and a drag of at
                // least half the scaled height; in every other case the card springs back.
                MotionEvent.ACTION_UP -> {
                    sheetDragInProgress = false
                    fun close0() {
                        if (dialogFragment != null && dialogFragment!!.isDismissible  && dragOffset >= 0.5f) {
                            dialogFragment!!.dismissAllowingStateLoss()
                        } else {
                            springAnim.start()
                        }
                    }
                    close0()
                }
                // A cancelled gesture gets the same release handling as a lifted finger.
                MotionEvent.ACTION_CANCEL -> {
                    sheetDragInProgress = false
                    fun close1() {
                        if (dialogFragment != null && dialogFragment!!.isDismissible  && dragOffset >= 0.5f) {
                            dialogFragment!!.dismissAllowingStateLoss()
                        } else {
                            springAnim.start()
                        }
                    }
                    close1()
                }
            }
            true
        })
    }

    fun hideKeyBoard(keyboardHelper: KeyboardHelper?) { keyboardHelper?.hideKeyboard(this) }

    fun setDialogFragment(dialogFragment: BottomSheetDialogFragmentK) {
        this.dialogFragment = dialogFragment
    }

    fun removeDialogFragment() {
        dialogFragment = null
    }

    /**
     * Does nothing unless a listener was registered earlier.
     */
    fun unsetRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView == null || recyclerListener == null) {
            return
        }
        recyclerView.removeOnScrollListener(recyclerListener!!)
        recyclerListener = null
    }

    private var dragDisabledOnDown = false

    /**
     * Only one list listener is kept, so the last list registered is the one unsetRecyclerView can
     * remove.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        recyclerListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The top state is measured again only when scrolling stops; onScrolled below can
                // clear it sooner.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerIsTop = !recyclerView.canScrollVertically(-1)
                    scrollContainerScrollInProgress = false
                    return
                }
                scrollContainerScrollInProgress = true
                // If the list starts scrolling while the card is pulled down, the card springs
                // back to rest.
                if (dragOffset > 0) {
                    fun close() {
                        if (dragOffset <= 0) {
                            return
                        }
                        springAnim.start()
                    }
                    close()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 5 && recyclerIsTop) {
                    recyclerIsTop = false
                }
            }
        }
        recyclerView.addOnScrollListener(recyclerListener!!)
        // Starts the top state from the list's current position, so a list that is already
        // scrolled blocks drags while it scrolls.
        recyclerIsTop = !recyclerView.canScrollVertically(-1)
    }

    private var nestedScrollListener: NestedScrollListener? = null

    fun setNestedScrollListener(nestedScrollListener: NestedScrollListener?) {
        this.nestedScrollListener = nestedScrollListener
    }

    /**
     * Applies the same rules as setRecyclerView to a scroll view, and also passes each vertical
     * scroll position on to nestedScrollListener.
     */
    fun setNestedScrollView(nestedScrollView: ScrollStateNestedScrollViewK?) {
        if (nestedScrollView == null) {
            return
        }
        nestedScrollView.setScrollListener(object :
            ScrollStateNestedScrollViewK.NestedScrollViewScrollStateListener {
            override fun onNestedScrollViewStateChanged(newState: Int) {
                // The scroll view's state is compared with the RecyclerView state constants.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerIsTop = !nestedScrollView.canScrollVertically(-1)
                    scrollContainerScrollInProgress = false
                    return
                }
                scrollContainerScrollInProgress = true
                if (dragOffset > 0) {
                    fun close() {
                        if (dragOffset <= 0) {
                            return
                        }
                        springAnim.start()
                    }
                    close()
                }
            }

        })
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, oldx, oldy ->
            if (scrollY > 5 && recyclerIsTop) {
                recyclerIsTop = false
            }
            nestedScrollListener?.onScrollChanged(scrollY)
        })
    }

    /**
     * Pins the card's layout height to its current pixel height, so later content changes no
     * longer resize it.
     */
    fun fixBottomSheetHeight() {
        binding?.fragmentRootLayout?.let { rootLayout ->
            val params = rootLayout.layoutParams
            params.height = binding?.fragmentRootLayout?.height!!
            rootLayout.layoutParams = params
        }
    }

    /**
     * Measures the card's natural height at its current width, then animates the layout height
     * from the old value to the new one.
     */
    fun updateBottomSheetHeight() {
        val startHeight = binding?.fragmentRootLayout?.height!!
        // An unspecified height lets the card report the full height its content needs.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(binding?.fragmentRootLayout?.width ?: 0, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding?.fragmentRootLayout?.measure(widthMeasureSpec, heightMeasureSpec)
        val endHeight = binding?.fragmentRootLayout?.measuredHeight!!
        val diff = endHeight - startHeight
        // The spring runs from 0 to 100, used as a percentage of the height change
        val springForce = SpringForce(100f)
        springForce.stiffness = 250f
        springForce.dampingRatio = 0.65f
        val anim = SpringAnimation(FloatValueHolder(0f))
        anim.spring = springForce
        // For example, a start of 300 px and an end of 500 px give a diff of 200, so a value of 50
        // sets the height to 400. A damping ratio below 1 lets the spring overshoot past 500
        // before it settles.
        anim.addUpdateListener { animation, value, velocity ->
            val pct = value / 100
            binding?.fragmentRootLayout?.let { rootLayout ->
                val params = rootLayout.layoutParams
                params.height = startHeight + (diff * pct).toInt()
                rootLayout.layoutParams = params
            }
        }
        anim.addEndListener({ a, b, c, d ->
            binding?.fragmentRootLayout?.setLayerType(View.LAYER_TYPE_NONE, null)
        })
        // Posting delays the hardware layer and the animation until after the current layout pass;
        // the end listener drops the layer again.
        binding?.fragmentRootLayout?.post {
            binding?.fragmentRootLayout?.setLayerType(View.LAYER_TYPE_HARDWARE, Paint())
            anim.start()
        }
    }

    /**
     * Builds the entry spring from an offset of one card height down to 0. It starts right away
     * only when automaticShow is set; otherwise showBottomSheetManually starts it.
     */
    private fun showBottomSheet() {
        springAnimStart = SpringAnimation(binding?.fragmentRootLayout, DynamicAnimation.TRANSLATION_Y, 0f)
        springAnimStart?.spring?.stiffness =  250f
        springAnimStart?.spring?.dampingRatio = 0.65f

        binding?.fragmentRootLayout?.let { rootLayout ->
            rootLayout.translationY = rootLayout.height.toFloat()
        }
        binding?.fragmentRootLayout?.visibility = View.VISIBLE

        // Uses a hardware layer during entry only when there is no decoration outside the card's
        // bounds.
        if (!decorationOutsideBounds) {
            binding?.fragmentRootLayout?.setLayerType(View.LAYER_TYPE_HARDWARE, Paint())
        }

        springAnimStart?.addEndListener { p0, p1, p2, p3 ->
            if (!decorationOutsideBounds) {
                binding?.fragmentRootLayout?.post {
                    binding?.fragmentRootLayout?.setLayerType(View.LAYER_TYPE_NONE, null)
                }
            }
            // The listener is told first, and then the height may be pinned; isSettled is set only
            // after both.
            dispatchBottomSheetSettled()
            isSettled = true
            if (fillView) {
                binding?.fragmentRootLayout?.radius = 0f
            }
        }

        // In fill mode, the corner radius follows the translation during both the entry spring and
        // the return spring.
        if (fillView) {
            springAnimStart?.addUpdateListener(DynamicAnimation.OnAnimationUpdateListener { animation, value, velocity ->
                if (!fillView) {
                    return@OnAnimationUpdateListener
                }
                calculateCornerRadius(value)
            })
        }

        // Adds this listener to the shared return spring on each call, so repeated calls add more
        // listeners.
        if (fillView) {
            springAnim.addUpdateListener(DynamicAnimation.OnAnimationUpdateListener { animation, value, velocity ->
                if (!fillView) {
                    return@OnAnimationUpdateListener
                }
                calculateCornerRadius(value)
            })
        }

        if (automaticShow) {
            springAnimStart?.start()
        }
    }

    /**
     * Radius is 0 dp below a 20 px offset and reaches 16 dp at 200 px, as scaled by
     * Ui_Utils.smoothstep. A result of 0.5, for example, gives 8 dp before conversion.
     */
    private fun calculateCornerRadius(offset: Float) {
        val fullRadiusOffset = 200f
        val zeroRadiusOffset = 20f
        val smoothstep = Ui_Utils.smoothstep(zeroRadiusOffset, fullRadiusOffset, offset)
        val maxCornerRadius = 16f
        val radiusDp = maxCornerRadius * smoothstep
        binding?.fragmentRootLayout?.let { rootLayout ->
            rootLayout.radius = Ui_Utils.convertDpToPixel(radiusDp,
                rootLayout.context
            )
        }
    }

    /**
     * Clears the drag fraction left from any earlier gesture before showing the card again.
     */
    fun showBottomSheetManually() {
        dragOffset = 0f
        if (fillView) {
            binding?.fragmentRootLayout?.let { rootLayout ->
                val params = rootLayout.layoutParams as ConstraintLayout.LayoutParams
                params.matchConstraintMinHeight = 0
                rootLayout.layoutParams = params
            }
            // In fill mode, both springs become softer and more damped.
            springAnimStart?.spring?.stiffness = 200f
            springAnimStart?.spring?.dampingRatio = 0.8f
            springAnim.spring.stiffness = 200f
            springAnim.spring.dampingRatio = 0.8f
        }
        // Posted so the spring starts after any layout that the parameter change above requested.
        binding?.fragmentRootLayout?.post { springAnimStart?.start() }
    }

    /**
     * With fixHeightAfterSettle, the card keeps the height it had when it settled.
     */
    private fun dispatchBottomSheetSettled() {
        stateListener?.onBottomSheetSettled()
        if (fixHeightAfterSettle) {
            val params = binding!!.fragmentRootLayout!!.layoutParams
            params.height = binding!!.fragmentRootLayout!!.height
            binding!!.fragmentRootLayout!!.layoutParams = params
        }
    }

    interface BottomSheetStateListener {
        fun onBottomSheetSettled()
    }

    interface NestedScrollListener {
        fun onScrollChanged(scrollY: Int)
    }

    /**
     * Walks the ContextWrapper chain through baseContext and returns the first Activity, or null
     * if the chain holds none.
     */
    fun Context.getActivity(): Activity? {
        var currentContext: Context? = this
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    /**
     * After inflation, children added from XML or in code go into the card, not beside it.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (binding != null) {
            binding!!.fragmentRootLayout!!.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    /**
     * The new height is the display's pixel height. The starting translation equals the height
     * gained, for example 2000 minus 800 gives 1200 px, and the spring then animates that back to
     * 0. Success is reported as soon as the spring starts, not when it ends.
     */
    fun transitionToFullScreen(wm: WindowManager, pCallbackObserver: SingleObserver<Boolean?>) {
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        val start = binding?.fragmentRootLayout?.height!!
        val end = displayMetrics.heightPixels
        val diff = end - start
        binding?.fragmentRootLayout?.let { rootLayout ->
            val params = rootLayout.layoutParams
            params.height = displayMetrics.heightPixels
            rootLayout.layoutParams = params
        }
        binding?.fragmentRootLayout?.translationY = (diff.toFloat())

        val springAnim = SpringAnimation(binding?.fragmentRootLayout, DynamicAnimation.TRANSLATION_Y, 0f)
        springAnim.spring.stiffness = 250f
        springAnim.spring.dampingRatio = 0.65f

        springAnim.start()

        pCallbackObserver.onSuccess(true)
    }

    /**
     * Sets the height to the full display height at once, without the spring of transitionToFullScreen.
     */
    fun transitionToFillScreen(wm: WindowManager) {
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        binding?.fragmentRootLayout?.let { rootLayout ->
            rootLayout.layoutParams = rootLayout.layoutParams.also { it.height = displayMetrics.heightPixels }
        }
    }

    /**
     * Marks a slider touch from the first event until it lifts or cancels, and the drag listener
     * yields while the mark is set.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setSlider(slider: RangeSlider?) {
        if (slider == null) {
            return
        }
        // Returns false for most events so the slider still handles them; only a cancel is
        // consumed.
        slider.setOnTouchListener(OnTouchListener { _, m ->
            if (m.action == MotionEvent.ACTION_UP) {
                sliderTouchInProgress = false
                return@OnTouchListener false
            } else if (m.action == MotionEvent.ACTION_CANCEL) {
                sliderTouchInProgress = false
                return@OnTouchListener true
            }
            sliderTouchInProgress = true
            return@OnTouchListener false
        }
        )

    }
}
