package de.gallenor.veed.entities.particle

import android.graphics.Color

import de.gallenor.veed.entities.open_gl.ParticlesRenderer
import de.gallenor.veed.entities.particle.util.Geometry

import java.util.Random

/**
 * Emits confetti from one fixed point, with each particle getting a random direction, purple-range
 * colour and seed.
 */
class ParticleConfetti
/**
 *
 * @param angleVariance Angle of change in randomness for direction of particles
 * @param speedVariance Degree of randomness for the speed of particles
 */
    (
        /**
         * Direction of particles
         */
        private val direction: Geometry.Vector,
        /**
         * Angle of change in randomness for direction of particles
         */
        private var angleVariance: Float,
        /**
         * Amount of randomness for the speed of particles
         */
        private val speedVariance: Float) {

    private val random = Random()

    /**
     * Rotation matrix for adjusting the direction vector below
     */
    private val rotationMatrix = FloatArray(16)

    /**
     * Direction vector for storing the calculated direction
     */
    private val directionVector = FloatArray(4)

    /**
     * Result vector for storing the calculation of the rotation matrix and direction vector
     */
    private val resultVector = FloatArray(4)

    init {

        // Set up the direction vector for use in the shader.
        directionVector[0] = direction.x
        directionVector[1] = direction.y
        directionVector[2] = direction.z
    }

    /**
     * Add amount number of particles to the provided particle system
     * @param particleSystem The system to add particles to
     * @param currentTime The current system time
     * @param amount The number of particles to add
     */
    fun addParticles(particleSystem: ParticleSystem, currentTime: Float, amount: Int) {
        // An amount of zero or less adds nothing. Each direction has x in [-0.8, 0.8), y in [1, 1
        // + 2 * speedVariance) and z 0.
        for (i in 0 until amount) {

            // Create random direction vector
            val particleDirection = Geometry.Vector(
                    ParticlesRenderer.randFloat(-0.8f, 0.8f),
                    random.nextFloat() * speedVariance * 2 + 1f,
                    0f
            )

            // Get a position
            val currentPos = getGeometryPointForSide()

            // Red, green and blue are drawn from ranges bounded by 140–170, 70–90 and 200–220,
            // which keeps every piece in a narrow purple band.
            val confettiColor = Color.rgb(ParticlesRenderer.randInt(140, 170), ParticlesRenderer.randInt(70, 90),
                    ParticlesRenderer.randInt(200, 220))

            // Add particles to the particle system
            particleSystem.addParticle(currentPos, confettiColor, particleDirection, currentTime, random.nextFloat())
        }
    }

    /**
     * Create the point at which new particles start
     * @return Geometry point to create particle at
     */
    private fun getGeometryPointForSide(): Geometry.Point {
        // Every particle starts here, just below the bottom (y = -1.1) and at z = 1.
        return Geometry.Point(0f, -1.1f, 1f)
    }
}
