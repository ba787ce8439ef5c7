package de.gallenor.veed.entities.particle.util

/**
 * Points and direction vectors in the 3D space of the particle renderers.
 */
object Geometry {
    class Point(val x: Float, val y: Float, val z: Float) {
        fun translate(vector: Vector): Point = Point(x + vector.x, y + vector.y, z + vector.z)
    }

    class Vector(val x: Float, val y: Float, val z: Float) {
        fun scale(factor: Float): Vector = Vector(x * factor, y * factor, z * factor)
    }
}
