/*
 * Compiles both shaders in the constructor and links them into one program, whose handle
 * subclasses read through program. Callers then call useProgram to make it current before drawing
 * or setting uniforms with it.
 */
package de.gallenor.veed.entities.open_gl

import android.content.Context
import android.opengl.GLES20

/**
 * A linked GL program built from a vertex and a fragment shader kept as raw resources. Must be
 * created on the GL thread. A shader that fails to compile or link throws.
 */
abstract class ShaderProgram(context: Context, vertexShaderResourceId: Int, fragmentShaderResourceId: Int) {

    protected val program: Int

    init {
        // Both shaders are compiled before linking, so a compile error is thrown before any
        // program object is created.
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, readResource(context, vertexShaderResourceId))
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, readResource(context, fragmentShaderResourceId))
        program = linkProgram(vertexShader, fragmentShader)
    }

    fun useProgram() {
        GLES20.glUseProgram(program)
    }

    private fun readResource(context: Context, resourceId: Int): String {
        // use closes the resource stream even when reading fails.
        return context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
    }

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // A status of 0 (GL_FALSE) means failure. The info log is read before the shader is
        // deleted, because deleting the shader object discards its log.
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw RuntimeException("Shader compile failed: $log")
        }
        return shader
    }

    private fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // Same check for linking: the program is deleted and its log is carried in the exception.
        if (status[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            throw RuntimeException("Program link failed: $log")
        }
        return program
    }
}
