/*
 * Draws an overlay on a camera preview: the outline of a detected document and a radar-style
 * animation that turns the scanner on and off. setDetectedDocument takes four corner points from
 * the document's transformed quad and animates four mutable "current" corner Points toward them,
 * and onDraw fills the quad from those points while showDetectedQuad is set. toggleScanner starts,
 * or plays backward, one ValueAnimator that grows two ring drawables from a center point. While
 * that animator runs, animationInProgress is set and onDraw also draws the raw quad outline and a
 * grid. takePhotoAnimation fades the fill toward white, and endTakePhoto restores it; init must
 * run first because every paint is reached with !!.
 */
package de.gallenor.veed.document_detection.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.document_detection.entities.DetectedDocument
import de.gallenor.veed.document_detection.entities.Quadrilateral

class CameraOverlayDocumentScanner : View {
    /**
     * Latest document from setDetectedDocument; the radar pass in onDraw reads its quad
     * coordinates directly, without animation.
     */
    private var detectedDocument: DetectedDocument? = null
    private var paint: Paint? = null
    private var paintQuadInner: Paint? = null
    private var path: Path? = null
    private var paintQuad: Paint? = null
    private var paintQuadRadar: Paint? = null
    private var activateScannerAnimator: ValueAnimator? = null
    /**
     * Target corners from the latest quad; an animation toward them is built only when
     * setDetectedDocument starts a new position animation.
     */
    private var topLeftNew: Point? = null
    private var topRightNew: Point? = null
    private var bottomRightNew: Point? = null
    private var bottomLeftNew: Point? = null
    /**
     * Corners the filled quad is drawn from; the position animators write into these same Point
     * objects, so each frame sees the moved values.
     */
    private var topLeftCurrent: Point? = null
    private var topRightCurrent: Point? = null
    private var bottomRightCurrent: Point? = null
    private var bottomLeftCurrent: Point? = null
    /**
     * Drawn over the filled quad when non-null; endTakePhoto recycles and clears it.
     */
    private var bitmapMesh: Bitmap? = null
    private var bitmapMeshPaint: Paint? = null
    private var radarCircle: Paint? = null
    private var radarCircle1: Drawable? = null
    private var radarCircle2: Drawable? = null
    private var circleCenter: Point? = null
    /**
     * Current diameter of the first ring in pixels, copied from the scanner animator's value (0 to
     * circleMaxSize).
     */
    private var firstCircleProgress = 0
    private var secondCircleProgress = 0
    /**
     * Lag of the second ring behind the first, set to the view height on start;
     * secondCircleProgress stays at or below zero until the first ring is wider than the height.
     */
    private var secondCircleReduction = 0
    /**
     * Desired scanner state; the animator's listeners read it to decide when to show or hide the
     * filled quad.
     */
    var scannerOn = false
    private var circleMaxSize = 0
    /**
     * True from the scanner animator's start to its end, and gates the rings, radar outline and
     * grid in onDraw.
     */
    var animationInProgress = false
    /**
     * A new corner animation starts only when this set is not running, so documents arriving
     * mid-animation update the targets but are not animated toward.
     */
    private var positionAnimator: AnimatorSet? = null
    private var porterDuffPaint: Paint? = null
    var showDetectedQuad = false

    /**
     * Each of the four View constructors calls init, so the paints, path and drawables exist
     * before any setter or draw.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    /**
     * Setup the View attributes
     * @param context application/activity context
     */
    private fun init(context: Context) {
        // Quad rectangle outline
        paint = Paint()
        paint!!.color = ContextCompat.getColor(context, R.color.blue_600)
        paint!!.strokeWidth = 20f
        paint!!.alpha = 150
        paint!!.isAntiAlias = true

        // Alpha Quad
        paintQuadInner = Paint()
        // Alpha is set after color because setting a color replaces the alpha too;
        // takePhotoAnimation and endTakePhoto change both later.
        paintQuadInner!!.color = ContextCompat.getColor(context, R.color.blue_600)
        paintQuadInner!!.alpha = 100
        paintQuadInner!!.style = Paint.Style.FILL_AND_STROKE
        paintQuadInner!!.isAntiAlias = true
        paintQuad = Paint()
        paintQuad!!.color = ContextCompat.getColor(context, R.color.blue_600)
        paintQuad!!.strokeWidth = 5f
        paintQuad!!.style = Paint.Style.STROKE
        paintQuad!!.isAntiAlias = true
        paintQuadRadar = Paint()
        paintQuadRadar!!.color = ContextCompat.getColor(context, R.color.content_primary)
        paintQuadRadar!!.strokeWidth = 10f
        paintQuadRadar!!.style = Paint.Style.STROKE
        // SRC_IN keeps the source only where the destination already has alpha, so this stroke
        // shows only over pixels drawn earlier, such as the rings.
        paintQuadRadar!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        paintQuadRadar!!.isAntiAlias = true
        radarCircle = Paint()
        radarCircle!!.color = ContextCompat.getColor(context, R.color.blue_600)
        radarCircle!!.strokeWidth = 80f
        radarCircle!!.style = Paint.Style.STROKE
        radarCircle!!.isAntiAlias = true
        // Thin grid paint that also uses SRC_IN, so grid lines and circles appear only where
        // something was already drawn.
        porterDuffPaint = Paint()
        porterDuffPaint!!.color = Color.BLACK
        porterDuffPaint!!.style = Paint.Style.STROKE
        porterDuffPaint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        porterDuffPaint!!.strokeWidth = 2f
        bitmapMeshPaint = Paint()
        bitmapMeshPaint!!.alpha = 100
        bitmapMeshPaint!!.isAntiAlias = true
        // One path is reused by both passes in onDraw and reset before each.
        path = Path()
        // Two instances are loaded because each ring gets its own bounds in onDraw.
        radarCircle1 = ContextCompat.getDrawable(
            getContext(),
            R.drawable.background_scanner_animation,
        )
        radarCircle2 = ContextCompat.getDrawable(
            getContext(),
            R.drawable.background_scanner_animation,
        )

        // Created idle so setDetectedDocument can check isRunning before any corner animation has
        // run.
        positionAnimator = AnimatorSet()
        positionAnimator!!.duration = 250
    }

    /**
     * Set custom color of quad lines
     * @param color color to set
     */
    fun setColor(color: Int) {
        // Replaces the full ARGB value, so the alpha 150 from init is replaced by the given
        // color's own alpha.
        paint!!.color = color
    }

    /**
     * Throws if the quad exists but any of its four edges is null. The first quad is copied into
     * the current corners without animation, and later quads animate there over 250 ms.
     */
    fun setDetectedDocument(detectedDocument: DetectedDocument) {
        this.detectedDocument = detectedDocument
        if (detectedDocument.transformedDocQuad != null) {
            // Each corner is the start point (x1, y1) of one edge: AB gives top-left, BC
            // top-right, CD bottom-right, DA bottom-left.
            topLeftNew = Point(
                detectedDocument.transformedDocQuad!!.lineAB!!.x1,
                detectedDocument.transformedDocQuad!!.lineAB!!.y1,
            )
            topRightNew = Point(
                detectedDocument.transformedDocQuad!!.lineBC!!.x1,
                detectedDocument.transformedDocQuad!!.lineBC!!.y1,
            )
            bottomRightNew = Point(
                detectedDocument.transformedDocQuad!!.lineCD!!.x1,
                detectedDocument.transformedDocQuad!!.lineCD!!.y1,
            )
            bottomLeftNew = Point(
                detectedDocument.transformedDocQuad!!.lineDA!!.x1,
                detectedDocument.transformedDocQuad!!.lineDA!!.y1,
            )

            // Copies rather than shares the targets, so the animators that later move the current
            // points leave the targets intact.
            if (topLeftCurrent == null) {
                topLeftCurrent = Point(topLeftNew!!.x, topLeftNew!!.y)
                topRightCurrent = Point(topRightNew!!.x, topRightNew!!.y)
                bottomRightCurrent = Point(bottomRightNew!!.x, bottomRightNew!!.y)
                bottomLeftCurrent = Point(bottomLeftNew!!.x, bottomLeftNew!!.y)
            } else if (!positionAnimator!!.isRunning) {
                val animations: MutableList<Animator> = ArrayList()
                animations.addAll(
                    getAnimationForItems(
                        topLeftCurrent,
                        topLeftNew!!,
                        true,
                    ),
                )
                animations.addAll(
                    getAnimationForItems(
                        topRightCurrent,
                        topRightNew!!,
                        false,
                    ),
                )
                animations.addAll(
                    getAnimationForItems(
                        bottomLeftCurrent,
                        bottomLeftNew!!,
                        false,
                    ),
                )
                animations.addAll(
                    getAnimationForItems(
                        bottomRightCurrent,
                        bottomRightNew!!,
                        false,
                    ),
                )
                // A fresh set holds this round's eight animators; playTogether runs them in
                // parallel, and the set's 250 ms duration applies to each child.
                positionAnimator = AnimatorSet()
                positionAnimator!!.duration = 250
                positionAnimator!!.playTogether(animations)
                positionAnimator!!.start()
            }
        }
    }

    /**
     * Returns one Int animator for x and one for y that write straight into currentPosition and
     * invalidate on each update. For current (100, 200) and new (140, 180), x climbs 100 to 140
     * while y falls 200 to 180. currentPosition must be non-null.
     */
    private fun getAnimationForItems(
        currentPosition: Point?,
        newPosition: Point,
        invalidate: Boolean,
    ): List<ValueAnimator> {
        val changePositionXAnimation = ValueAnimator.ofInt(currentPosition!!.x, newPosition.x)
        changePositionXAnimation.addUpdateListener { animation: ValueAnimator ->
            currentPosition.x = animation.animatedValue as Int
            invalidate()
        }
        val changePositionYAnimation = ValueAnimator.ofInt(currentPosition.y, newPosition.y)
        changePositionYAnimation.addUpdateListener { animation: ValueAnimator ->
            currentPosition.y = animation.animatedValue as Int
            invalidate()
        }

        val animations: MutableList<ValueAnimator> = ArrayList()
        animations.add(changePositionXAnimation)
        animations.add(changePositionYAnimation)
        return animations
    }

    /**
     * Stores the state before starting or reversing because the animator's listeners read
     * scannerOn; the center is used only when a new animator is built.
     */
    fun toggleScanner(scannerOn: Boolean, circleCenter: Point) {
        this.scannerOn = scannerOn
        if (scannerOn) {
            startScanAnimation(circleCenter)
        } else {
            stopScanAnimation(circleCenter)
        }
    }

    /**
     * If the animator is still running, for example while a stop is playing it backward, it is
     * reversed again to turn back without restarting. Otherwise a new animator runs from 0 to four
     * times the view height. With height 1000, circleMaxSize is 4000 and the lag is 1000, so at
     * value 2500 the rings are 2500 and 1500 wide.
     */
    private fun startScanAnimation(quadCenter: Point) {
        if (activateScannerAnimator != null && activateScannerAnimator!!.isRunning) {
            activateScannerAnimator!!.reverse()
        } else {
            secondCircleReduction = height
            circleMaxSize = height * 4
            circleCenter = quadCenter
            activateScannerAnimator = ValueAnimator.ofInt(0, circleMaxSize)
            activateScannerAnimator?.addUpdateListener { animation: ValueAnimator ->
                if (scannerOn && animation.animatedFraction > .7f) {
                    this.showDetectedQuad = true
                } else if (!scannerOn && animation.animatedFraction < .3f) {
                    this.showDetectedQuad = false
                }
                firstCircleProgress = animation.animatedValue as Int
                secondCircleProgress = animation.animatedValue as Int - secondCircleReduction
                invalidate()
            }
            activateScannerAnimator?.addListener(
                object : Animator.AnimatorListener {
                    // A forward start hides the quad and a start with the scanner off shows it;
                    // the end always leaves showDetectedQuad equal to scannerOn.
                    override fun onAnimationStart(animator: Animator) {
                        showDetectedQuad = !scannerOn
                        animationInProgress = true
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animationInProgress = false
                        showDetectedQuad = scannerOn
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationRepeat(animator: Animator) {}
                },
            )
            // stopScanAnimation shortens this same animator to 1500 ms, and the reverse in the
            // running branch above keeps that shorter duration.
            activateScannerAnimator!!.duration = 2500
            activateScannerAnimator!!.start()
        }
    }

    /**
     * Plays the animator backward from its current value toward 0, shrinking the rings;
     * animationInProgress stays true until onAnimationEnd. Nothing happens if the scanner was
     * never started.
     */
    private fun stopScanAnimation(quadCenter: Point) {
        if (activateScannerAnimator != null) {
            activateScannerAnimator!!.duration = 1500
            activateScannerAnimator!!.reverse()
            // Animation is still running until it ends
        }
    }

    /**
     * Blends the fill color from its current value to white over 1000 ms; ArgbEvaluator blends all
     * four channels, alpha included.
     */
    fun takePhotoAnimation(documentShape: Quadrilateral?) {
        val colorAnimator: ValueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            paintQuadInner!!.color,
            Color.WHITE,
        )
        colorAnimator.duration = 1000
        colorAnimator.addUpdateListener { animator: ValueAnimator ->
            val currentAlpha = (animator.animatedFraction * 255).toInt()
            if (currentAlpha > paintQuadInner!!.alpha) {
                paintQuadInner!!.alpha = currentAlpha
            }
            // Setting the blended color sets its alpha as well, so this line decides each frame's
            // final alpha.
            paintQuadInner!!.color = animator.animatedValue as Int
            invalidate()
        }
        colorAnimator.start()
    }

    /**
     * Context must be non-null. Color is set before alpha because setting the color would replace
     * the alpha again.
     */
    fun endTakePhoto(context: Context?) {
        paintQuadInner!!.color = ContextCompat.getColor(context!!, R.color.blue_600)
        paintQuadInner!!.alpha = 100
        paintQuad!!.color = ContextCompat.getColor(context, R.color.blue_600)
        if (bitmapMesh != null) {
            bitmapMesh!!.recycle()
            bitmapMesh = null
        }
    }

    /**
     * Two layers: during the scanner animation, the rings, raw quad outline and grid; then, while
     * showDetectedQuad is set, the filled quad from the animated corners.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (animationInProgress) {
            // A ring is drawn only for diameters from 1 up to, but not including, circleMaxSize,
            // as a square of that side centered on circleCenter. Center (500, 800) with progress
            // 400 gives bounds (300, 600, 700, 1000).
            if (firstCircleProgress >= 1 && firstCircleProgress < circleMaxSize) {
                radarCircle1!!.setBounds(
                    circleCenter!!.x - firstCircleProgress / 2,
                    circleCenter!!.y - firstCircleProgress / 2,
                    circleCenter!!.x + firstCircleProgress / 2,
                    circleCenter!!.y + firstCircleProgress / 2,
                )
                radarCircle1!!.draw(canvas)
            }
            // The upper limit is the second ring's largest possible value, so it vanishes at the
            // end just like the first, and values of zero or below are skipped.
            if (secondCircleProgress > 0 && secondCircleProgress < circleMaxSize - secondCircleReduction) {
                radarCircle2!!.setBounds(
                    circleCenter!!.x - secondCircleProgress / 2,
                    circleCenter!!.y - secondCircleProgress / 2,
                    circleCenter!!.x + secondCircleProgress / 2,
                    circleCenter!!.y + secondCircleProgress / 2,
                )
                radarCircle2!!.draw(canvas)
            }

            // The radar outline uses the document's own coordinates, not the animated corners, and
            // its SRC_IN paint shows only over the rings.
            path!!.reset()
            // Draw detected document with borders
            if (detectedDocument != null) {
                if (detectedDocument!!.transformedDocQuad != null) {
                    try {
                        path!!.moveTo(
                            detectedDocument!!.transformedDocQuad!!.lineAB!!.x1
                                .toFloat(),
                            detectedDocument!!.transformedDocQuad!!.lineAB!!.y1
                                .toFloat(),
                        )
                        path!!.lineTo(
                            detectedDocument!!.transformedDocQuad!!.lineBC!!.x1
                                .toFloat(),
                            detectedDocument!!.transformedDocQuad!!.lineBC!!.y1
                                .toFloat(),
                        )
                        path!!.lineTo(
                            detectedDocument!!.transformedDocQuad!!.lineCD!!.x1
                                .toFloat(),
                            detectedDocument!!.transformedDocQuad!!.lineCD!!.y1
                                .toFloat(),
                        )
                        path!!.lineTo(
                            detectedDocument!!.transformedDocQuad!!.lineDA!!.x1
                                .toFloat(),
                            detectedDocument!!.transformedDocQuad!!.lineDA!!.y1
                                .toFloat(),
                        )
                        path!!.close()

                        canvas.drawPath(path!!, paintQuadRadar!!)
                    } catch (e: Exception) {}
                }
            }

            // Drawn after the rings so its SRC_IN paint has ring pixels to show on.
            drawGrid(canvas)
        }

        // Fill first, then the optional bitmap, then the stroke, so the outline stays on top.
        if (showDetectedQuad) {
            // Draw detected document border
            if (detectedDocument != null) {
                if (detectedDocument!!.transformedDocQuad != null) {
                    try {
                        path!!.reset()
                        path!!.moveTo(topLeftCurrent!!.x.toFloat(), topLeftCurrent!!.y.toFloat())
                        path!!.lineTo(topRightCurrent!!.x.toFloat(), topRightCurrent!!.y.toFloat())
                        path!!.lineTo(
                            bottomRightCurrent!!.x.toFloat(),
                            bottomRightCurrent!!.y.toFloat(),
                        )
                        path!!.lineTo(bottomLeftCurrent!!.x.toFloat(), bottomLeftCurrent!!.y.toFloat())
                        path!!.close()

                        canvas.drawPath(path!!, paintQuadInner!!)
                        if (bitmapMesh != null) {
                            // Eight floats are the four vertices of a 1 by 1 mesh, placed at the
                            // bitmap's own corners, so it draws at its natural size from the
                            // canvas origin.
                            val verts = floatArrayOf(
                                0f,
                                0f,
                                bitmapMesh!!.width
                                    .toFloat(),
                                0f,
                                0f,
                                bitmapMesh!!.height
                                    .toFloat(),
                                bitmapMesh!!.width
                                    .toFloat(),
                                bitmapMesh!!.height
                                    .toFloat(),
                            )
                            canvas.drawBitmapMesh(bitmapMesh!!, 1, 1, verts, 0, null, 0, bitmapMeshPaint)
                        }
                        canvas.drawPath(path!!, paintQuad!!)
                    } catch (e: Exception) {}
                }
            }
        }
    }

    /**
     * Lines are spaced 200 px outward from the view center in both directions. With width 1080,
     * vertical lines fall at 540, then 340 and 140, then 740 and 940.
     */
    private fun drawGrid(canvas: Canvas) {
        val CELL_SIZE = 200
        val CIRCLE_PADDING = 50
        val CIRCLE_SEPARATION = CELL_SIZE + CIRCLE_PADDING
        val xStart = width / 2
        val yStart = height / 2
        canvas.drawLine(
            0f,
            yStart.toFloat(),
            width.toFloat(),
            yStart.toFloat(),
            porterDuffPaint!!,
        )
        // downTo 1 stops before 0, so no line is drawn on the top or left edge.
        for (y in yStart - CELL_SIZE downTo 1 step CELL_SIZE) {
            canvas.drawLine(
                0f,
                y.toFloat(),
                width.toFloat(),
                y.toFloat(),
                porterDuffPaint!!,
            )
        }
        for (y in yStart + CELL_SIZE until height step CELL_SIZE) {
            canvas.drawLine(
                0f,
                y.toFloat(),
                width.toFloat(),
                y.toFloat(),
                porterDuffPaint!!,
            )
        }

        canvas.drawLine(
            xStart.toFloat(),
            0f,
            xStart.toFloat(),
            height.toFloat(),
            porterDuffPaint!!,
        )
        for (x in xStart - CELL_SIZE downTo 1 step CELL_SIZE) {
            canvas.drawLine(
                x.toFloat(),
                0f,
                x.toFloat(),
                height.toFloat(),
                porterDuffPaint!!,
            )
        }
        for (x in xStart + CELL_SIZE until width step CELL_SIZE) {
            canvas.drawLine(
                x.toFloat(),
                0f,
                x.toFloat(),
                height.toFloat(),
                porterDuffPaint!!,
            )
        }

        // Draw helper circles
        for (i in CIRCLE_PADDING until height step CIRCLE_SEPARATION) {
            // Radii are 50, 300, 550 and so on, in steps of 250 while below the height, all
            // centered on the view center.
            canvas.drawCircle(
                xStart.toFloat(),
                yStart.toFloat(),
                i.toFloat(),
                porterDuffPaint!!,
            )
        }
    }
}
