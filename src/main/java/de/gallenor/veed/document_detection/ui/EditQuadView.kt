/*
 * A FrameLayout holding an image and an edit overlay inside a container that the user can
 * pinch-zoom and drag. setData loads the bitmap and waits for the first layout pass. It then reads
 * the display size, enlarges the container to fit the quadrilateral's corners plus a margin, and
 * hands the quad and size ratios to editOverlay. Touches on rootFrameLayout go to a
 * ScaleGestureDetector first, and drags run only while no scale is in progress. After each gesture
 * the container is animated back toward the display edges, and the overlay's exclusion area is
 * refreshed at once and again 300 ms later. The getters and setEditFragment forward to
 * editOverlay.
 */
package de.gallenor.veed.document_detection.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import de.gallenor.veed.databinding.ViewEditQuadBinding
import de.gallenor.veed.document_detection.entities.Quadrilateral
import de.gallenor.veed.ui.fragment.upload.EditImageFragment
import de.gallenor.veed.ui.helper.Ui_Utils

import java.util.ArrayList

class EditQuadView : FrameLayout {
    private var binding: ViewEditQuadBinding? = null
    /**
     * Gap between the container position and the finger's raw screen position, taken at
     * ACTION_DOWN so the container moves with the finger without jumping; e.g. x 100 and rawX 400
     * give -300, and a finger at 450 puts x at 150.
     */
    private var dx = 0f
    private var dy = 0f
    /**
     * True from onScaleBegin until 300 ms after onScaleEnd; while true, ACTION_DOWN, MOVE and UP
     * are not used for dragging.
     */
    private var isScale = false
    private var scaleGestureDetector: ScaleGestureDetector? = null
    /**
     * Running product of the pinch factors, held in 0.5..6 during a pinch and snapped into 1..5
     * when it ends.
     */
    private var mScaleFactor = 1.0f
    /**
     * Filled only by the layout callback in setData; until then both are 0, which ACTION_UP's
     * bounds also use.
     */
    private var displayWidth = 0
    private var displayHeight = 0

    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        binding = ViewEditQuadBinding.inflate(LayoutInflater.from(context), this, true)
        setListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setListeners() {
        scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(scaleGestureDetector: ScaleGestureDetector): Boolean {
                mScaleFactor *= scaleGestureDetector.scaleFactor
                // e.g. 5.5 × 1.2 = 6.6 is held at 6.0, and 0.4 is raised to 0.5.
                mScaleFactor = mScaleFactor.coerceAtMost(6.0f).coerceAtLeast(0.5f)
                binding!!.overlayContainer.animate().scaleX(mScaleFactor).scaleY(mScaleFactor).setDuration(0).start()
                return true
            }

            override fun onScaleBegin(scaleGestureDetector: ScaleGestureDetector): Boolean {
                isScale = true
                return true
            }

            override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
                // A scale below 1 springs back to 1, and one above 5 springs back to 5, so 0.7
                // becomes 1.0 and 5.8 becomes 5.0.
                if (mScaleFactor < 1.0f) {
                    mScaleFactor = 1.0f
                } else if (mScaleFactor > 5.0f) {
                    mScaleFactor = 5.0f
                }
                binding!!.editOverlay.setExclusionArea()

                // Only animates when the snap changed the factor; a factor already inside 1..5
                // stays put.
                if (binding!!.overlayContainer.scaleX != mScaleFactor) {
                    binding!!.overlayContainer.animate().setInterpolator(OvershootInterpolator()).scaleX(mScaleFactor).scaleY(mScaleFactor).setDuration(250).start()
                }
                // The delay is longer than the 250 ms snap, so the exclusion area is recomputed
                // once the scale animation is done. isScale stays true until then, so no drag
                // starts mid-animation.
                val handler = Handler()
                handler.postDelayed({
                    isScale = false
                    binding!!.editOverlay.setExclusionArea()
                }, 300)
                // Saves mScaleFactor in editOverlay
                binding!!.editOverlay.setScaleFactor(mScaleFactor)
            }
        })

        binding!!.rootFrameLayout.setOnTouchListener { view, event ->
            val scaleResult = scaleGestureDetector!!.onTouchEvent(event)
            if (!isScale) { // no dragging when is scaling
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        dx = binding!!.overlayContainer.x - event.rawX
                        dy = binding!!.overlayContainer.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        binding!!.overlayContainer.animate()
                            .x(event.rawX + dx)
                            .y(event.rawY + dy)
                            .setDuration(0)
                            .start()
                    }
                    MotionEvent.ACTION_UP -> {
                        // Scaling is around the container's centre, so half of xOffset spills past
                        // each side. Example: width 1000 at scale 2 gives xOffset 1000. Then x may
                        // be at most 500 so the scaled left edge stays at or left of 0. It must be
                        // at least displayWidth − 1500 so the scaled right edge reaches the
                        // display's right edge.
                        val x = event.rawX + dx
                        val y = event.rawY + dy
                        val xOffset = binding!!.overlayContainer.width * mScaleFactor - binding!!.overlayContainer.width
                        val yOffset = binding!!.overlayContainer.height * mScaleFactor - binding!!.overlayContainer.height

                        var resultX = x.coerceAtMost(xOffset / 2)
                        // The vertical lower bound uses the root view's height rather than
                        // displayHeight.
                        var resultY = y.coerceAtMost(yOffset / 2)
                        // if scaled out of image on left side
                        if (resultX < displayWidth - binding!!.overlayContainer.width - xOffset / 2) resultX = displayWidth - binding!!.overlayContainer.width - xOffset / 2
                        // if scaled out of image on top side
                        if (resultY < binding!!.root.height - binding!!.overlayContainer.height - yOffset / 2) resultY = binding!!.root.height - binding!!.overlayContainer.height - yOffset / 2

                        // Animate it doesn't move out of image border
                        binding!!.editOverlay.setExclusionArea()
                        binding!!.overlayContainer.animate()
                            .x(resultX)
                            .y(resultY)
                            .setInterpolator(OvershootInterpolator())
                            .setDuration(250)
                            .start()
                        val handler = Handler()
                        handler.postDelayed({ binding!!.editOverlay.setExclusionArea() }, 300)
                    }
                    else -> return@setOnTouchListener false
                }
            }
            // Any action not matched above returns false without this line, ignoring scaleResult.
            // Otherwise the result is scaleResult or FrameLayout's default handling.
            return@setOnTouchListener scaleResult || super.onTouchEvent(event)
        }
    }

    fun setData(bitmap: Bitmap?, quad: Quadrilateral) {
        binding!!.imageView.setImageBitmap(bitmap)
        // The image matrix and sizes are only known after layout; the listener removes itself at
        // the end, so each setData call runs this block once.
        binding!!.imageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val metrics = DisplayMetrics()
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                displayWidth = metrics.widthPixels
                displayHeight = metrics.heightPixels

                val bounds = RectF()
                val factorX: Float
                val factorY: Float
                val drawable = binding!!.imageView.drawable
                if (drawable != null) {
                    binding!!.imageView.imageMatrix.mapRect(bounds, RectF(drawable.bounds))
                    // Ratio of bitmap size to display size, e.g. a 3000 px wide bitmap on a 1080
                    // px display gives about 2.78; with no drawable both ratios are 1.
                    factorX = drawable.intrinsicWidth.toFloat() / displayWidth
                    factorY = drawable.intrinsicHeight.toFloat() / displayHeight
                } else {
                    factorX = 1f
                    factorY = 1f
                }

                // Both margins are 60 dp, added on top of any overshoot.
                val sideOffset = Ui_Utils.convertDpToPixel(60f, context).toInt()
                val topBottomOffset = Ui_Utils.convertDpToPixel(60f, context).toInt()
                // Left-most x of the two left corners; a negative value is how far the quad
                // reaches past the left edge.
                val topLeftX = quad.topLeft.x.coerceAtMost(quad.bottomLeft.x)
                val leftOvershoot = if (topLeftX < 0) Math.abs(topLeftX) else 0
                val higherRightX = quad.topRight.x.coerceAtLeast(quad.bottomRight.x)
                val rightOvershoot = if (higherRightX > displayWidth) higherRightX - displayWidth else 0
                // The larger side overshoot is used and doubled, so both sides get the same room.
                // Example: left −40 and right 1100 on a 1080 display give 40 and 20, so
                // screenWidth = 80 + sideOffset.
                val xOvershoot = leftOvershoot.coerceAtLeast(rightOvershoot)
                val screenWidth = xOvershoot * 2 + sideOffset

                // Same scheme vertically, using the top corners' smallest y and the bottom
                // corners' largest y.
                val topLeftY = quad.topLeft.y.coerceAtMost(quad.topRight.y)
                val topOvershoot = if (topLeftY < 0) Math.abs(topLeftY) else 0
                val higherLeftY = quad.bottomLeft.y.coerceAtLeast(quad.bottomRight.y)
                val bottomOvershoot = if (higherLeftY > displayHeight) higherLeftY - displayHeight else 0
                val yOvershoot = topOvershoot.coerceAtLeast(bottomOvershoot)
                val screenHeight = yOvershoot * 2 + topBottomOffset

                // The container becomes the display size plus the overshoot room and margin, which
                // is also the area ACTION_UP clamps against.
                val lp = binding!!.overlayContainer.layoutParams as LayoutParams
                lp.width = (displayWidth + screenWidth)
                lp.height = (displayHeight + screenHeight)
                binding!!.overlayContainer.layoutParams = lp

                binding!!.editOverlay.setQuadrilateral(quad, factorX, factorY, screenWidth, screenHeight, displayWidth, displayHeight)

                // If a left corner lies beyond the left edge, the container is shifted left by
                // that amount. Otherwise it is shifted left by half the extra width, centring the
                // enlarged container on the display.
                if (topLeftX < 0) {
                    binding!!.overlayContainer.translationX = topLeftX.toFloat()
                } else {
                    binding!!.overlayContainer.translationX = (-screenWidth / 2).toFloat()
                }
                // A corner at y −30 gives translationY +30; otherwise the container moves up by
                // half the extra height.
                if (topLeftY < 0) {
                    binding!!.overlayContainer.translationY = -topLeftY.toFloat()
                } else {
                    binding!!.overlayContainer.translationY = (-screenHeight / 2).toFloat()
                }
                binding!!.imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * The next three methods forward to editOverlay, which holds the edited quadrilateral state.
     */
    fun getQuadrilateralChangeVector(): ArrayList<Int> {
        return binding!!.editOverlay.quadrilateralChangeVector
    }

    fun getWindowCropPoints(): List<Point> {
        return binding!!.editOverlay.windowCropPoints
    }

    fun setEditFragment(fragment: EditImageFragment?) {
        binding!!.editOverlay.setEditFragment(fragment)
    }
}
