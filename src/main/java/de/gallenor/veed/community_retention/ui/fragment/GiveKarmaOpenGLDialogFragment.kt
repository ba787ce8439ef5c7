/*
 * Plays a "karma given" celebration: confetti from ParticlesConfettiRenderer is drawn on a
 * transparent GL surface above a karma counter, and a MotionLayout transition moves the shown
 * points up by one partway through. onCreateView does all the setup. It configures the GL surface,
 * creates the renderer, starts an alpha fade animator, attaches the renderer, and then registers
 * the transition listener. onResume and onPause pass the lifecycle on to the GL surface only when
 * a renderer was created.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import de.gallenor.veed.community_retention.databinding.ViewGiveKarmaAnimationBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.open_gl.ParticlesConfettiRenderer
import de.gallenor.veed.module_provider.community_retention.GiveKarmaOpenGLDialogFragmentProvider

class GiveKarmaOpenGLDialogFragment: GiveKarmaOpenGLDialogFragmentProvider() {
    var binding: ViewGiveKarmaAnimationBinding? = null
    /**
     * One-shot guard so the counter is bumped only once, even though onTransitionChange fires on
     * every progress step.
     */
    var updatedValue = false
    var renderer: ParticlesConfettiRenderer? = null

    override fun onResume() {
        super.onResume()
        // If setup failed before the renderer was created, the surface never got a renderer, so
        // the lifecycle calls are skipped.
        if (renderer != null) binding?.glSurfaceView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (renderer != null) binding?.glSurfaceView?.onPause()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =  ViewGiveKarmaAnimationBinding.inflate(layoutInflater)

        try {
            // Putting the surface on top of the window, with an 8-bit alpha channel and an
            // RGBA_8888 format, lets the confetti draw over the normal views with transparency.
            binding?.glSurfaceView?.setZOrderOnTop(true)
            binding?.glSurfaceView?.setEGLContextClientVersion(2)
            binding?.glSurfaceView?.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            binding?.glSurfaceView?.holder?.setFormat(PixelFormat.RGBA_8888)
            // A null selfUser throws here, and the catch below swallows it; the view is still
            // returned, but without confetti or a counter update.
            binding?.textViewKarmaPoints?.text = UtilsK.formatNumber(UserDataHolder.selfUser!!.karmaPoints)
            renderer = ParticlesConfettiRenderer(binding?.root?.context!!)
            // The confetti stays fully opaque for 4000 ms, then its alpha fades from 1 to 0 over
            // 900 ms, so it is gone about 4.9 s after creation.
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.startDelay = 4000
            animator.duration = 900
            animator.addUpdateListener { animation -> renderer?.alpha = animation.animatedValue as Float }
            animator.start()

            // GLSurfaceView requires the EGL version and config calls above to happen before
            // setRenderer.
            binding?.glSurfaceView?.setRenderer(renderer)

            binding?.surfaceLinearLayout?.addTransitionListener(object : MotionLayout.TransitionListener{
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

                }

                override fun onTransitionCompleted(currentId: MotionLayout?, startId: Int) {


                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {

                }

                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                    // Example: with karmaPoints 41, the text reads "41" until the transition
                    // reaches 39% progress, and then reads "42". Only the displayed value changes.
                    if(progress >= 0.39f && !updatedValue) {
                        updatedValue = true
                        binding?.textViewKarmaPoints?.text = UtilsK.formatNumber(UserDataHolder.selfUser!!.karmaPoints + 1)
                    }
                }

            })

        } catch (e: Exception) {
            // errors during the GL and animation setup are logged
            Log.e("GiveKarmaOpenGLDialog", "GL and animation setup failed", e)
        }

        return binding?.root
    }
}
