/*
 * Shows a full-screen OpenGL particle animation in a fragment and fades it out after a fixed time.
 * onCreateView sets up a transparent GLSurfaceView for GLES 2 on top of the window and builds a
 * ParticlesRenderer from the current layout orientation. It also starts an animator that lowers
 * the renderer's alpha from 1 to 0. An orientation listener created in onCreate forwards raw
 * device angles to the renderer, and onConfigurationChanged sends the coarse layout orientation.
 * The surface's onResume and onPause follow the fragment lifecycle.
 */
package de.gallenor.veed.ui.fragment

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.hardware.SensorManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.gallenor.veed.databinding.ViewOpenGlBinding
import de.gallenor.veed.entities.open_gl.ParticlesRenderer

class SnowAnimationDialogFragmentK : Fragment() {

    private var renderer: ParticlesRenderer? = null
    private var binding: ViewOpenGlBinding? = null
    /**
     * Created and enabled in onCreate, then disabled and cleared in onDestroy.
     */
    private var orientationEventListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        orientationEventListener =
            object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(orientation: Int) {
                    // The renderer stays null until onCreateView, so angles reported before then
                    // are dropped.
                    renderer?.setOrientation(orientation)
                }
            }
        orientationEventListener?.enable()
    }

    override fun onResume() {
        super.onResume()
        // GLSurfaceView has to receive onResume and onPause to restart and stop its rendering
        // thread.
        binding?.glSurfaceView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.glSurfaceView?.onPause()
    }

    override fun onDestroy() {
        orientationEventListener?.disable()
        orientationEventListener = null
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        renderer?.setLayoutOrientation(getLayoutOrientation(newConfig))
    }

    /**
     * Provides the layoutOrientation of the current display
     * according to the current absolute orientation
     *
     * @return layoutOrientation as defined in [ParticlesRenderer]
     */
    private fun getLayoutOrientation(newConfig: Configuration): Int {
        // A portrait configuration maps to PORTRAIT. Otherwise ROTATION_90 gives REVERSE_LANDSCAPE
        // and ROTATION_270 gives LANDSCAPE, while any other rotation, including null when there is
        // no activity, falls back to PORTRAIT.
        return if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ParticlesRenderer.PORTRAIT
        } else {
            val display = activity?.windowManager
            val outMetrics = DisplayMetrics()
            display?.defaultDisplay?.getMetrics(outMetrics)
            val rotation = display?.defaultDisplay?.rotation
            when (rotation) {
                Surface.ROTATION_90 -> ParticlesRenderer.REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> ParticlesRenderer.LANDSCAPE
                else -> ParticlesRenderer.PORTRAIT
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ViewOpenGlBinding.inflate(layoutInflater)

        try {
            // Placing the surface above the window, together with the RGBA_8888 format, lets
            // transparent pixels show the content behind the particles.
            binding?.glSurfaceView?.setZOrderOnTop(true)
            binding?.glSurfaceView?.setEGLContextClientVersion(2)
            // Requests 8 bits for each of red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil buffer.
            binding?.glSurfaceView?.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            binding?.glSurfaceView?.holder?.setFormat(PixelFormat.RGBA_8888)

            val maxSpeed = ParticlesRenderer.MAX_SPEED

            val layoutOrientation: Int =
                getLayoutOrientation(activity?.resources?.configuration!!)
            renderer = ParticlesRenderer(requireActivity(), layoutOrientation)

            // animate renderer transparency
            val countDown = ValueAnimator.ofFloat(1.0f, 0.0f)
            // The fade begins 8 s after creation and lasts 2 s, so the particles are fully
            // transparent 10 s in.
            countDown.startDelay = 8000L
            countDown.duration = 2000L
            countDown.addUpdateListener { animation -> renderer?.setAlpha(animation.animatedValue as Float) }
            countDown.start()

            // Called after the EGL version and config chooser, as GLSurfaceView requires those to
            // be set before setRenderer.
            binding?.glSurfaceView?.setRenderer(renderer)

        } catch (ignored: Exception) {
        }

        return binding?.root
    }
}
