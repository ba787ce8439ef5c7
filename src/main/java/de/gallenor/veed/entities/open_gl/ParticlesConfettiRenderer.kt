package de.gallenor.veed.entities.open_gl

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix

import de.gallenor.veed.entities.particle.ParticleConfetti
import de.gallenor.veed.entities.particle.ParticleSystem
import de.gallenor.veed.entities.particle.util.Geometry
import de.gallenor.veed.entities.particle.util.MatrixHelper

import java.util.Random

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlin.math.cos
import kotlin.math.sin

/**
 * Implements Android's view renderer, which basically just decides which color to make every pixel
 * on the screen.
 */
open class ParticlesConfettiRenderer(
        /**
         * Android application context.
         */
        val context: Context
) : GLSurfaceView.Renderer {

    /**
     * These are created in onSurfaceCreated, and onDrawFrame dereferences them with !!, so drawing
     * before surface creation throws.
     */
    private var particleProgram: ParticleShaderConfettiProgram? = null
    private var particleSystem: ParticleSystem? = null
    private var confettiFall: ParticleConfetti? = null
    /**
     * Store the view-projection matrix. This can be computed after each surface change and used by
     * all objects drawn.
     */
    private var projectionMatrix = FloatArray(16)
    private var viewMatrix = FloatArray(16)
    private var viewProjectionMatrix = FloatArray(16)
    private var globalStartTime: Long = 0
    /**
     * The layout orientation; one of PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE
     */
    private var layoutOrientation: Int = 0
    private var translateX: Float = 0.toFloat()
    private var translateY: Float = 0.toFloat()
    private var totalTranslateX: Float = 0.toFloat()
    private var totalTranslateY: Float = 0.toFloat()
    /**
     * The angle of the accelerometer
     */
    private var orientation: Int = 0
    var alpha = 1f
        @JvmName("setAlphaValue") set

    private var random = Random()

    /**
     * Physics values for particles
     */
    var MAX_SPEED = 0.01f
    var SPEED_VARIANCE = 0.1f

    /**
     * Surface ready, setup some of the GL stuff.
     * @param gl10 OpenGl surface to setup.
     * @param eglConfig Config to use.
     */
    override fun onSurfaceCreated(gl10: GL10?, eglConfig: EGLConfig?) {
        // Set the background clear color
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        // Enable blending
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_BLEND, GLES20.GL_ONE)
        // Colour uses ordinary source-over blending. Alpha is written as the incoming fragment's
        // alpha (ONE, ZERO) and is not accumulated.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ZERO)

        // Setup the shaders
        particleProgram = ParticleShaderConfettiProgram(context)

        // Setup the particle system
        particleSystem = ParticleSystem(10000)

        // Note the start time
        globalStartTime = System.nanoTime()

        val particleDirection = Geometry.Vector(0f, -0.3f, 0f)
        // With speed variance 0.5, ParticleConfetti gives each particle a vertical component in
        // [1, 2).
        confettiFall = ParticleConfetti(particleDirection, 5f, 0.5f)
    }

    /**
     * The surface changed size, we will have to do some adjusting
     * @param gl10 OpenGl surface.
     * @param width New surface width.
     * @param height New surface height.
     */
    override fun onSurfaceChanged(gl10: GL10?, width: Int, height: Int) {
        // Set the OpenGL viewport to fill the entire surface.
        GLES20.glViewport(0, 0, width, height)

        // The ratio passed is always width over height. For example, 1080x1920 gives 0.5625 and
        // 1920x1080 gives about 1.78.
        if (width > height) {
            MatrixHelper.perspectiveM(projectionMatrix, 45f, width.toFloat() / height.toFloat(), 1f, 10f)
        } else {
            MatrixHelper.perspectiveM(projectionMatrix, 45f, width.toFloat() / height.toFloat(), 1f, 10f)
        }

        Matrix.setIdentityM(viewMatrix, 0)
        // The eye sits 5 units back, so particles spawned at z = 1 are 4 units away, inside the
        // near 1 / far 10 range.
        Matrix.translateM(viewMatrix, 0, 0f, 0f, -5f)

        // Rebuilding this product also discards the drift that onDrawFrame has piled onto
        // viewProjectionMatrix.
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
    }

    /**
     * The screen was redrawn, lets do some more things with OpenGL.
     * @param gl10 OpenGl surface to draw.
     */
    override fun onDrawFrame(gl10: GL10?) {
        // Clear the rendering surface.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // Let's translate the matrix to match the new orientation.
        var currentTime = (System.nanoTime() - globalStartTime) / 1000000000f;
        // The translation is applied in place every frame, so it accumulates. At translateX 0.01,
        // 60 frames shift the scene by 0.6 units, and the drift speed follows the frame rate.
        Matrix.translateM(viewProjectionMatrix, 0, translateX, translateY, 0f);
        // New confetti (2 per frame) is emitted only at exactly full alpha. Any fade below 1 stops
        // emission while existing particles keep drawing.
        if (alpha == 1f)
            confettiFall?.addParticles(particleSystem!!, currentTime, 2);
        // Draw the particles.
        particleProgram!!.useProgram();
        // Uniforms go to the program in use, so this call must follow useProgram.
        particleProgram!!.setUniforms(viewProjectionMatrix, currentTime, alpha);
        particleSystem!!.bindData(particleProgram);
        particleSystem!!.draw();
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    /**
     * The device changed orientation, lets figure out in what direction the particles should be newly rendered.
     * @param orientation The new orientation of the device as supplied by the accelerometer.
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        // The vector always has length MAX_SPEED. Orientation 90 gives (0.01, 0), and orientation
        // 0 gives (0, -0.01).
        this.translateX = MAX_SPEED * cos(Math.toRadians((orientation - 90).toDouble())).toFloat()
        this.translateY = MAX_SPEED * sin(Math.toRadians((orientation - 90).toDouble())).toFloat()
    }

    fun randFloat(min: Float, max: Float): Float {
        // Because nextFloat is in [0, 1), the result lies in [min, max).
        return random.nextFloat() * (max - min) + min
    }

    fun setLayoutOrientation(layoutOrientation: Int) {
        this.layoutOrientation = layoutOrientation
    }

    companion object {

        /**
         * These are the values accepted for layoutOrientation.
         */
        const val PORTRAIT = 0
        const val LANDSCAPE = 1
        const val REVERSE_LANDSCAPE = 2
    }
}
