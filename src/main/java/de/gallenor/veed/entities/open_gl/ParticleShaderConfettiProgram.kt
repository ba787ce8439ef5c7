package de.gallenor.veed.entities.open_gl

import android.content.Context
import android.opengl.GLES20

import de.gallenor.veed.R

/**
 * Wraps the confetti vertex and fragment shaders and caches their uniform and attribute locations
 * once, so drawing needs no name lookups per frame. These locations are valid only for this linked
 * program.
 */
class ParticleShaderConfettiProgram
/**
 * Initialize the program.
 * @param context Used to access shader code.
 */
(context: Context) : ShaderProgram(context, R.raw.particle_vertex_confetti, R.raw.particle_fragment_confetti_shader) {

    /**
     * u_Matrix, u_Time, alpha, u_TextureUnit
     */
    private var uMatrixLocation: Int = 0
    private var uTimeLocation: Int = 0
    // Holds the location of the uniform named "alpha", not an alpha value. The shader must declare
    // it under exactly that name, without the u_ prefix the others use.
    private var alphaLocation: Int = 0
    private var uTextureUnitLocation: Int = 0

    /**
     * a_Position, a_Color
     * a_DirectionVector
     * a_ParticleStartTime
     * a_RandomSeed
     * a_SpeedVariance
     */
    private var aPositionLocation: Int = 0
    private var aColorLocation: Int = 0

    private var aDirectionVectorLocation: Int = 0
    private var aParticleStartTimeLocation: Int = 0
    private var aParticleRandomSeedLocation: Int = 0
    private var aParticleSpeedVarianceLocation: Int = 0

    // This runs only after the ShaderProgram constructor has finished, so program is ready for the
    // lookups below.
    init {

        // Retrieve uniform locations for the shader program
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix")
        // A name the shader lacks, or declares but never uses, yields -1. GL then silently ignores
        // any uniform write to that location.
        uTimeLocation = GLES20.glGetUniformLocation(program, "u_Time")
        alphaLocation = GLES20.glGetUniformLocation(program, "alpha")
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit")

        // Retrieve attribute locations for the shader program.
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        // The same holds for attributes: an unused or missing one gives -1 here, and callers
        // receive that value from the getters below.
        aColorLocation = GLES20.glGetAttribLocation(program, "a_Color")
        aDirectionVectorLocation = GLES20.glGetAttribLocation(program, "a_DirectionVector")
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, "a_ParticleStartTime")
        aParticleRandomSeedLocation = GLES20.glGetAttribLocation(program, "a_RandomSeed")
        aParticleSpeedVarianceLocation = GLES20.glGetAttribLocation(program, "a_SpeedVariance")
    }

    /**
     * Pass in the uniform data.
     */
    fun setUniforms(matrix: FloatArray?, elapsedTime: Float, alpha: Float) {
        // Pass the matrix into the shader program.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)

        // Pass in the elapsed time.
        GLES20.glUniform1f(uTimeLocation, elapsedTime)

        // Pass in the global alpha
        GLES20.glUniform1f(alphaLocation, alpha)

        // Set the default GL_TEXTURE0 as the texture unit for the shader sampler
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

        // Tell the texture unit the shader sampler will use for this uniform
        GLES20.glUniform1i(uTextureUnitLocation, 0)
    }

    fun getPositionAttributeLocation(): Int {
        return aPositionLocation
    }

    fun getColorAttributeLocation(): Int {
        return aColorLocation
    }

    fun getDirectionVectorAttributeLocation(): Int {
        return aDirectionVectorLocation
    }

    fun getParticleStartTimeAttributeLocation(): Int {
        return aParticleStartTimeLocation
    }

    fun getParticleRandomSeedAttributLocation(): Int {
        return aParticleRandomSeedLocation
    }

    fun getParticleSpeedVarianceLocation(): Int {
        return aParticleSpeedVarianceLocation
    }
}
