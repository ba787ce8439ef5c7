/*
 * Draws an editable four-cornered outline over an image and lets the user drag four corner handles
 * to reshape it. setQuadrilateral maps the given corners into view coordinates, scaling about the
 * display center and then translating, and places each handle so its center sits on a mapped
 * corner. onDraw then links the live handle centers, so the outline follows every drag. Touch
 * movement is divided by the scale factor from setScaleFactor, which defaults to 1, and is clamped
 * to the overlay. On release, the handles' screen positions go to the fragment from
 * setEditFragment.
 */
package de.gallenor.veed.document_detection.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewEditQuadOverlayBinding
import de.gallenor.veed.document_detection.entities.Quadrilateral
import de.gallenor.veed.ui.fragment.upload.EditImageFragment
import de.gallenor.veed.ui.helper.Ui_Utils

class EditOverlay : FrameLayout {
    /**
     * The corners as mapped by setQuadrilateral. Dragging never changes them, so they are the
     * baseline for quadrilateralChangeVector. While this is null, onDraw draws no outline.
     */
    private var transformedQuadrilateral: Quadrilateral? = null
    private var paintQuad: Paint? = null
    private var binding: ViewEditQuadOverlayBinding? = null
    private var path: Path? = null
    /**
     * Handle edge in pixels, from 40dp. Half of it converts between a handle's top-left position
     * and its center.
     */
    private var handleSize = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    /**
     * Every constructor calls this. The binding inflates attached to this view, so the four
     * handles become its children.
     */
    private fun init(context: Context) {
        binding = ViewEditQuadOverlayBinding.inflate(LayoutInflater.from(context), this, true)
        paintQuad = Paint()
        paintQuad!!.color = ContextCompat.getColor(context, R.color.blue_600)
        paintQuad!!.strokeWidth = 10f
        paintQuad!!.style = Paint.Style.STROKE
        paintQuad!!.isAntiAlias = true
        handleSize = Ui_Utils.convertDpToPixel(40f, context).toInt()
        addHandleListener(binding!!.handleTopLeft, 0)
        addHandleListener(binding!!.handleTopRight, 1)
        addHandleListener(binding!!.handleBottomLeft, 2)
        addHandleListener(binding!!.handleBottomRight, 3)
        // One Path is kept and reset on each draw instead of being allocated per frame.
        path = Path()
    }

    private var xTranslate = 0
    private var yTranslate = 0
    private var ratioX = 0f
    private var ratioY = 0f
    private var displayWidth = 0
    private var displayHeight = 0
    /**
     * Example with display 1000x800, ratio 0.5, translate 200x100 and a 120px handle: the corner
     * (200,100) scales about (500,400) to (350,250), shifts by (100,50) to (450,300), and its
     * handle goes to (390,240).
     */
    fun setQuadrilateral(
        quadrilateral: Quadrilateral,
        ratioX: Float,
        ratioY: Float,
        translateWidth: Int,
        translateHeight: Int,
        displayWidth: Int,
        displayHeight: Int
    ) {
        transformedQuadrilateral = Quadrilateral()
        // These unmapped points are replaced by the mapped ones below.
        transformedQuadrilateral!!.setQuadPoints(quadrilateral.quadPointArray)
        // Only half of each translate value is applied. Integer division drops an odd pixel.
        xTranslate = translateWidth / 2
        yTranslate = translateHeight / 2
        this.ratioX = ratioX
        this.ratioY = ratioY
        this.displayWidth = displayWidth
        this.displayHeight = displayHeight
        // The corners are packed as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. mapPoints transforms them in place.
        val points = floatArrayOf(
            quadrilateral.topLeft.x.toFloat(), quadrilateral.topLeft.y.toFloat(),
            quadrilateral.topRight.x.toFloat(), quadrilateral.topRight.y.toFloat(),
            quadrilateral.bottomRight.x.toFloat(), quadrilateral.bottomRight.y.toFloat(),
            quadrilateral.bottomLeft.x.toFloat(), quadrilateral.bottomLeft.y.toFloat()
        )
        val m = Matrix()
        // postScale followed by postTranslate means the scale about the display center happens
        // before the shift.
        m.postScale(ratioX, ratioY, (displayWidth / 2).toFloat(), (displayHeight / 2).toFloat())
        m.postTranslate(xTranslate.toFloat(), yTranslate.toFloat())
        m.mapPoints(points)
        transformedQuadrilateral!!.setQuadPoints(points)
        val halfSize = handleSize / 2
        binding!!.handleTopLeft.x = (transformedQuadrilateral!!.topLeft.x - halfSize).toFloat()
        binding!!.handleTopLeft.y = (transformedQuadrilateral!!.topLeft.y - halfSize).toFloat()
        binding!!.handleTopRight.x =
            (transformedQuadrilateral!!.topRight.x - halfSize).toFloat()
        binding!!.handleTopRight.y =
            (transformedQuadrilateral!!.topRight.y - halfSize).toFloat()
        binding!!.handleBottomLeft.x =
            (transformedQuadrilateral!!.bottomLeft.x - halfSize).toFloat()
        binding!!.handleBottomLeft.y =
            (transformedQuadrilateral!!.bottomLeft.y - halfSize).toFloat()
        binding!!.handleBottomRight.x =
            (transformedQuadrilateral!!.bottomRight.x - halfSize).toFloat()
        binding!!.handleBottomRight.y =
            (transformedQuadrilateral!!.bottomRight.y - halfSize).toFloat()
        // Requests a redraw so the outline matches the newly placed handles.
        invalidate()
    }

    /**
     * The path is built from the handle views rather than from transformedQuadrilateral, so it
     * shows the edited shape. Going around in ring order keeps the edges from crossing.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (transformedQuadrilateral != null) {
            try {
                val halfSize = handleSize / 2
                path!!.reset()
                path!!.moveTo(
                    binding!!.handleTopLeft.x + halfSize,
                    binding!!.handleTopLeft.y + halfSize
                )
                path!!.lineTo(
                    binding!!.handleTopRight.x + halfSize,
                    binding!!.handleTopRight.y + halfSize
                )
                path!!.lineTo(
                    binding!!.handleBottomRight.x + halfSize,
                    binding!!.handleBottomRight.y + halfSize
                )
                path!!.lineTo(
                    binding!!.handleBottomLeft.x + halfSize,
                    binding!!.handleBottomLeft.y + halfSize
                )
                path!!.close()
                canvas.drawPath(path!!, paintQuad!!)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The offset between a handle's position and the finger, taken on ACTION_DOWN and applied on
     * each move. All four handles share it.
     */
    private var dx = 0f
    private var dy = 0f

    @SuppressLint("ClickableViewAccessibility")
    private fun addHandleListener(view: ImageView, corner: Int) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawX and rawY are raw screen pixels. Multiplying by inverseScaleFactor
                    // converts them to this view's unscaled units. With scaleFactor 2, a 100px
                    // finger move shifts the handle by 50.
                    dx = view.x - event.rawX * inverseScaleFactor
                    dy = view.y - event.rawY * inverseScaleFactor
                }
                MotionEvent.ACTION_MOVE -> {
                    var newX = event.rawX * inverseScaleFactor + dx
                    var newY = event.rawY * inverseScaleFactor + dy
                    // The largest top-left position that still keeps the whole handle inside the
                    // root view.
                    val maxX = binding!!.root.width - handleSize
                    val maxY = binding!!.root.height - handleSize

                    // making sure the movement stays within the image bounds
                    if (newX < 0) {
                        newX = 0f
                    }
                    if (newX > maxX) {
                        newX = maxX.toFloat()
                    }
                    if (newY < 0) {
                        newY = 0f
                    }
                    if (newY > maxY) {
                        newY = maxY.toFloat()
                    }
                    // A zero-length animation moves the handle at once.
                    view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()
                    // Redraws the outline so it follows the handle during the drag.
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    setExclusionArea()
                }
                else -> return@setOnTouchListener false
            }
            // Down, move and up events are consumed. Any other action returns false above.
            true
        }
    }

    private var scaleFactor = 1.0f
    private var inverseScaleFactor = 1.0f
    /**
     * Stores the factor together with its reciprocal, which the touch and window-point code use.
     */
    fun setScaleFactor(factor: Float) {
        scaleFactor = factor
        inverseScaleFactor = 1 / scaleFactor
    }

    /**
     * Returns the movement vector of all handles.
     *
     * @return x and y offsets of the four handles
     */
    val quadrilateralChangeVector: ArrayList<Int>
        get() {
            // Gives eight values: x then y for the top-left, top-right, bottom-right and
            // bottom-left corners. Each value is the handle center minus the mapped corner.
            // Example: a handle at x 400 with halfSize 60 has center 460, which gives +10 against
            // a corner at 450. Handle positions are truncated to Int first.
            val adjustmentVector = ArrayList<Int>()
            val halfSize = handleSize / 2
            adjustmentVector.add(binding!!.handleTopLeft.x.toInt() + halfSize - transformedQuadrilateral!!.topLeft.x)
            adjustmentVector.add(binding!!.handleTopLeft.y.toInt() + halfSize - transformedQuadrilateral!!.topLeft.y)
            adjustmentVector.add(binding!!.handleTopRight.x.toInt() + halfSize - transformedQuadrilateral!!.topRight.x)
            adjustmentVector.add(binding!!.handleTopRight.y.toInt() + halfSize - transformedQuadrilateral!!.topRight.y)
            adjustmentVector.add(binding!!.handleBottomRight.x.toInt() + halfSize - transformedQuadrilateral!!.bottomRight.x)
            adjustmentVector.add(binding!!.handleBottomRight.y.toInt() + halfSize - transformedQuadrilateral!!.bottomRight.y)
            adjustmentVector.add(binding!!.handleBottomLeft.x.toInt() + halfSize - transformedQuadrilateral!!.bottomLeft.x)
            adjustmentVector.add(binding!!.handleBottomLeft.y.toInt() + halfSize - transformedQuadrilateral!!.bottomLeft.y)
            return adjustmentVector
        }

    private var editImageFragment: EditImageFragment? = null
    /**
     * With no fragment set, nothing is reported.
     */
    fun setExclusionArea() {
        if (editImageFragment != null) {
            editImageFragment!!.updateSystemGestureArea(windowCropPoints)
        }
    }

    val windowCropPoints: List<Point>
        get() {
            // Every point is raised by the handle size times inverseScaleFactor, rounded. A 120px
            // handle at scaleFactor 2 gives 60.
            val offSet = Math.round(handleSize * inverseScaleFactor)
            val windowCropPoints: MutableList<Point> = ArrayList()
            val locationArray = IntArray(2)
            // One array is reused. getLocationOnScreen overwrites both of its entries before each
            // point is built from the handle's top-left corner.
            binding!!.handleTopLeft.getLocationOnScreen(locationArray)
            windowCropPoints.add(Point(locationArray[0], locationArray[1] - offSet))
            binding!!.handleTopRight.getLocationOnScreen(locationArray)
            windowCropPoints.add(Point(locationArray[0], locationArray[1] - offSet))
            binding!!.handleBottomRight.getLocationOnScreen(locationArray)
            windowCropPoints.add(Point(locationArray[0], locationArray[1] - offSet))
            binding!!.handleBottomLeft.getLocationOnScreen(locationArray)
            windowCropPoints.add(Point(locationArray[0], locationArray[1] - offSet))
            return windowCropPoints
        }

    /**
     * Passing null stops setExclusionArea from reporting.
     */
    fun setEditFragment(editImageFragment: EditImageFragment?) {
        this.editImageFragment = editImageFragment
    }
}
