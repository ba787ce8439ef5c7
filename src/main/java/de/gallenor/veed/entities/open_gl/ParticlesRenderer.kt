package de.gallenor.veed.entities.open_gl

import android.content.Context
import java.util.Random

/**
 * The particle renderer of the full-screen animation dialog: the confetti renderer, started in a
 * given layout orientation, plus the shared random helpers of the particle emitters.
 */
class ParticlesRenderer(context: Context, layoutOrientation: Int) : ParticlesConfettiRenderer(context) {

    init {
        setLayoutOrientation(layoutOrientation)
    }

    companion object {
        const val PORTRAIT = ParticlesConfettiRenderer.PORTRAIT
        const val LANDSCAPE = ParticlesConfettiRenderer.LANDSCAPE
        const val REVERSE_LANDSCAPE = ParticlesConfettiRenderer.REVERSE_LANDSCAPE

        /** Speed of the drift the device orientation adds to the particles. */
        const val MAX_SPEED = 0.01f

        private val random = Random()

        /** A random float in [min, max). */
        fun randFloat(min: Float, max: Float): Float {
            return random.nextFloat() * (max - min) + min
        }

        /** A random int in [min, max]. */
        fun randInt(min: Int, max: Int): Int {
            return random.nextInt(max - min + 1) + min
        }
    }
}
