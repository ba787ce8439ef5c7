package de.gallenor.veed.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import de.gallenor.veed.R

/**
 * Skeleton placeholder that tiles a drawable and sweeps a rotated linear highlight across it.
 * The highlight is combined with the tile using PorterDuff.Mode.SRC_ATOP, so it only shows where the tile is opaque.
 */
class SkeletonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val highlightPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tilePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shader: LinearGradient? = null
    private var highlightX = 0F
    private var drawable: Drawable? = null
    var animator: ValueAnimator? = null

    init {
        getCustomAttributes(attrs)

        if (drawable != null) {
            // render in a software layer
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // A FrameLayout skips onDraw while it has no background unless told that it draws.
            setWillNotDraw(false)

            // define the shader.
            val gradientPositions = floatArrayOf(0.0f, 0.5f, 1.0f)
            val shaderColors = intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#00FFFFFF"))

            highlightPaint.style = Paint.Style.FILL_AND_STROKE
            highlightPaint.isAntiAlias = true
            highlightPaint.isDither = true
            highlightPaint.alpha = context.resources.getInteger(R.integer.skeleton_alpha)
            highlightPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            // The band is 200 px wide, matching the rectangle drawn in onDraw, and fades out on
            // both edges.
            shader = LinearGradient(0F, 0F, 200F, 0F, shaderColors, gradientPositions, Shader.TileMode.CLAMP)
            highlightPaint.shader = shader
            // The tile repeats in both directions to fill the whole view.
            tilePaint.shader = BitmapShader(getBitmap(drawable!!), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

            if (animator == null) {
                animator = ValueAnimator.ofFloat(0F, 1F)
            }

            // Posted so the view has been laid out and width is no longer 0.
            post {
                animator?.setFloatValues(0F, 1F)
                animator?.addUpdateListener { valueAnimator ->
                    val animatedValue = valueAnimator.animatedValue as Float
                    // Sweeps highlightX from -width/2 to 1.5*width so the band starts and ends fully
                    // outside; for width 400 that is -200 to 600.
                    highlightX = width * 2 * animatedValue - width / 2
                    invalidate()
                }
                animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {

                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {
                        // Re-read on every repeat so a width change takes effect on the next
                        // sweep.
                        animator?.duration = (width * 2).toLong()
                    }
                })
                // Duration of 2*width ms over a travel of 2*width px gives about 1 px per ms at
                // any width; width 400 sweeps in 800 ms.
                animator?.duration = (width * 2).toLong()
                animator?.repeatMode = ValueAnimator.RESTART
                animator?.repeatCount = ValueAnimator.INFINITE
                animator?.start()
            }
        }
    }

    fun toggleAnimation(animate: Boolean) {
        if (animate) {
            if (animator != null) {
                animator?.start()
            }
        } else {
            if (animator != null) {
                // Cancelling leaves highlightX at its last value, so the band stays where it stopped until
                // restarted.
                animator?.cancel()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Carries on a sweep that onDetachedFromWindow paused; a stopped animation stays stopped.
        animator?.resume()
    }

    override fun onDetachedFromWindow() {
        // Paused so a detached view is neither invalidated every frame nor kept alive by the
        // animation.
        animator?.pause()
        super.onDetachedFromWindow()
    }

    /**
     * Reads the drawable used for the skeleton tile from the view's attributes.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SkeletonView)
        // Without this attribute drawable stays null and init sets up neither shader nor
        // animation.
        if (attributes.hasValue(0)) {
            drawable = attributes.getDrawable(0)
        }

        attributes.recycle()
    }

    private fun getBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        // Needs positive intrinsic width and height; createBitmap throws IllegalArgumentException
        // otherwise, for example for a ColorDrawable.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPaint(tilePaint)
        // Saved so the children are drawn on the untranslated, unrotated canvas.
        canvas.save()
        canvas.translate(highlightX, 0F)
        // Tilt the band by 18 degrees; the rectangle extends 100 px above and below so the slanted
        // band still covers the full height.
        canvas.rotate(18F)
        canvas.drawRect(0F, -100F, 200F, (height + 100).toFloat(), highlightPaint)
        canvas.restore()
    }
}
