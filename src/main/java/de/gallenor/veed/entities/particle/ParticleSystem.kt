/*
 * addParticle writes each new particle into a float array and copies only its slice into a direct
 * buffer. bindData points the program's five attributes at that buffer with one shared stride.
 * draw then renders the live count as points, so bindData is needed before draw.
 */
package de.gallenor.veed.entities.particle

import android.graphics.Color
import android.opengl.GLES20
import de.gallenor.veed.entities.open_gl.ParticleShaderConfettiProgram
import de.gallenor.veed.entities.particle.util.Geometry
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A ring buffer of particles drawn as GL points. Each particle is its start position, colour,
 * direction, start time and a random seed; the shader moves it from those. When full, the oldest
 * particle is overwritten.
 */
class ParticleSystem(private val maxParticleCount: Int) {

    /**
     * 11 floats per particle, laid out as position, colour, direction, start time and seed.
     */
    private val particles = FloatArray(maxParticleCount * TOTAL_COMPONENT_COUNT)
    /**
     * Direct and in native byte order, as glVertexAttribPointer with a client-side buffer
     * requires.
     */
    private val vertexData: FloatBuffer = ByteBuffer
        .allocateDirect(particles.size * BYTES_PER_FLOAT)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
    private var currentParticleCount = 0
    private var nextParticle = 0

    fun addParticle(position: Geometry.Point, color: Int, direction: Geometry.Vector, particleStartTime: Float, randomSeed: Float) {
        val particleOffset = nextParticle * TOTAL_COMPONENT_COUNT
        var currentOffset = particleOffset
        // Ring step: with maxParticleCount 3, particles go to slots 0, 1, 2 and then back to 0,
        // overwriting the oldest while the count stays at 3.
        nextParticle++
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++
        }
        if (nextParticle == maxParticleCount) {
            nextParticle = 0
        }

        particles[currentOffset++] = position.x
        particles[currentOffset++] = position.y
        particles[currentOffset++] = position.z

        // Colour channels are scaled from 0..255 to 0..1; alpha is not stored.
        particles[currentOffset++] = Color.red(color) / 255f
        particles[currentOffset++] = Color.green(color) / 255f
        particles[currentOffset++] = Color.blue(color) / 255f

        particles[currentOffset++] = direction.x
        particles[currentOffset++] = direction.y
        particles[currentOffset++] = direction.z

        particles[currentOffset++] = particleStartTime
        particles[currentOffset] = randomSeed

        // Only this particle's slice is copied; the position is then reset to 0 so the buffer is
        // read from its start.
        vertexData.position(particleOffset)
        vertexData.put(particles, particleOffset, TOTAL_COMPONENT_COUNT)
        vertexData.position(0)
    }

    /** Points the program's attributes at the particle data. */
    fun bindData(program: ParticleShaderConfettiProgram?) {
        if (program == null) return
        program.useProgram()
        var offset = 0
        // Offsets in floats run 0, 3, 6, 9, 10, matching the order in which addParticle writes.
        offset = bind(offset, program.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT)
        offset = bind(offset, program.getColorAttributeLocation(), COLOR_COMPONENT_COUNT)
        offset = bind(offset, program.getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT)
        offset = bind(offset, program.getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT)
        bind(offset, program.getParticleRandomSeedAttributLocation(), RANDOM_SEED_COMPONENT_COUNT)
    }

    fun draw() {
        // Slots 0 to count-1 are always all in use, because the count reaches the maximum before
        // nextParticle first wraps.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount)
    }

    private fun bind(offset: Int, attributeLocation: Int, componentCount: Int): Int {
        // A location below 0 (attribute not found) is skipped, but the offset still advances so
        // later attributes keep their place.
        if (attributeLocation >= 0) {
            vertexData.position(offset)
            GLES20.glVertexAttribPointer(attributeLocation, componentCount, GLES20.GL_FLOAT, false, STRIDE, vertexData)
            GLES20.glEnableVertexAttribArray(attributeLocation)
            vertexData.position(0)
        }
        return offset + componentCount
    }

    companion object {
        private const val BYTES_PER_FLOAT = 4
        private const val POSITION_COMPONENT_COUNT = 3
        private const val COLOR_COMPONENT_COUNT = 3
        private const val VECTOR_COMPONENT_COUNT = 3
        private const val PARTICLE_START_TIME_COMPONENT_COUNT = 1
        private const val RANDOM_SEED_COMPONENT_COUNT = 1
        private const val TOTAL_COMPONENT_COUNT = POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT +
                VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT + RANDOM_SEED_COMPONENT_COUNT
        /**
         * 44 bytes: 11 floats of 4 bytes each, from one particle to the next.
         */
        private const val STRIDE = TOTAL_COMPONENT_COUNT * BYTES_PER_FLOAT
    }
}
